// Stand-in for MPAndroidChart's LineChart: draws the line data sets it is given, with axes, limit lines and a marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Extends View directly, unlike MPAndroidChart, where LineChart comes from BarLineChartBase and
 * Chart, which extends ViewGroup.
 */
public class LineChart extends View {
    private ChartData<ILineDataSet> data;
    private OnChartValueSelectedListener selectedListener;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /**
     * The grid background starts on here and is filled light grey behind the content area. In
     * MPAndroidChart it starts off until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Typeface noDataTypeface;
    private MarkerView marker;
    private float visibleXMax;
    private float visibleXMin;
    /** Left edge of the visible x window. */
    private float lowX;
    private float phaseX = 1f;
    private Entry highlighted;
    private int highlightedSet;

    // Layout of the last drawing, for touch handling.
    private final RectF content = new RectF();
    private float drawnLowX;
    private float drawnRange;
    private float downX;
    private float lastX;
    private boolean dragging;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The axis of the given side. */
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zooming by gestures is not done by this stand-in; these keep the settings. */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataTypeface = typeface;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public ChartData<ILineDataSet> getData() {
        return data;
    }

    public void setData(ChartData<ILineDataSet> data) {
        this.data = data;
        highlighted = null;
        lowX = -Float.MAX_VALUE;
        invalidate();
    }

    /** Drops the data; the no-data text shows. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Removes every data set from the data. */
    public void clearValues() {
        if (data != null) {
            data.getDataSets().clear();
        }
        highlighted = null;
        invalidate();
    }

    /** Draws the lines in from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Scrolls so the visible window starts at x (as far as the data allows). */
    public void moveViewToX(float x) {
        lowX = x;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXMax = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXMin = range;
        invalidate();
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float[] xBounds() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).entries) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return new float[]{min, max};
    }

    private float[] yBounds(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            if (line.axisDependency != axis.dependency) {
                continue;
            }
            for (Entry e : line.entries) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0f;
            max = 1f;
        }
        float range = Math.abs(max - min) == 0 ? 1f : max - min;
        float low = axis.customMin ? axis.axisMin : min - range * axis.spaceBottom / 100f;
        float high = axis.customMax ? axis.axisMax : max + range * axis.spaceTop / 100f;
        if (high <= low) {
            high = low + 1f;
        }
        return new float[]{low, high};
    }

    /** Width of the visible x window: the zoom, bounded by the visible-range settings and the data. */
    private float visibleRange(float dataRange) {
        float range = dataRange / viewPortHandler.scaleX;
        if (visibleXMax > 0) {
            range = Math.min(range, visibleXMax);
        }
        if (visibleXMin > 0) {
            range = Math.max(range, visibleXMin);
        }
        return Math.min(range, dataRange);
    }

    private String[] yLabels(YAxis axis, float[] bounds) {
        int count = axis.labelCount;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from the bottom bound to the top bound, both ends included,
            // so the values are not rounded. MPAndroidChart instead picks a rounded interval for
            // the labels. For example, bounds 0 to 10 with 6 labels give 0, 2, 4, 6, 8 and 10.
            float value = bounds[0] + (bounds[1] - bounds[0]) * i / (count - 1);
            labels[i] = axis.formatter.getFormattedValue(value);
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTypeface(noDataTypeface);
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float[] xb = xBounds();
        float dataRange = xb[1] - xb[0];
        float range = visibleRange(dataRange);
        float start = Math.max(xb[0], Math.min(lowX, xb[1] - range));
        float[] leftBounds = yBounds(axisLeft);
        float[] rightBounds = yBounds(axisRight);
        String[] leftLabels = yLabels(axisLeft, leftBounds);
        String[] rightLabels = yLabels(axisRight, rightBounds);

        // Room for the axis labels around the content area.
        float pad = dp(10f);
        float left = pad;
        float right = pad;
        if (axisLeft.enabled && axisLeft.drawLabels) {
            left = Math.max(pad, widest(leftLabels, axisLeft) + dp(axisLeft.xOffset));
        }
        if (axisRight.enabled && axisRight.drawLabels) {
            right = Math.max(pad, widest(rightLabels, axisRight) + dp(axisRight.xOffset));
        }
        float top = pad;
        float bottom = pad;
        if (xAxis.enabled && xAxis.drawLabels) {
            textPaint.setTextSize(dp(xAxis.textSize));
            // The room kept for x labels comes from a fixed sample text rather than the real
            // labels. Longer labels can overlap the legend or the view edge. MPAndroidChart
            // measures the longest formatted label instead.
            float w = textPaint.measureText("00/00/00");
            float h = textPaint.getFontSpacing();
            double angle = Math.toRadians(xAxis.labelRotation);
            float labelHeight = (float) (Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle)));
            if (xAxis.position == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        if (legend.enabled) {
            bottom += dp(legendSize());
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
        drawnLowX = start;
        drawnRange = range;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, start, range);
        drawYAxis(canvas, axisLeft, leftBounds, leftLabels, true);
        drawYAxis(canvas, axisRight, rightBounds, rightLabels, false);
        drawLimitLines(canvas, leftBounds, rightBounds, true);

        int saved = canvas.save();
        canvas.clipRect(content.left - dp(6f), content.top - dp(30f), content.right + dp(6f), content.bottom);
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            drawSet(canvas, line, start, range, line.axisDependency == YAxis.AxisDependency.LEFT ? leftBounds : rightBounds);
        }
        canvas.restoreToCount(saved);
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            drawValues(canvas, line, start, range, line.axisDependency == YAxis.AxisDependency.LEFT ? leftBounds : rightBounds);
        }
        drawLimitLines(canvas, leftBounds, rightBounds, false);
        drawHighlight(canvas, start, range, leftBounds, rightBounds);

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            paint.setPathEffect(null);
            canvas.drawRect(content, paint);
        }
        if (description.enabled && description.text.length() > 0) {
            textPaint.setColor(description.textColor);
            textPaint.setTextSize(dp(description.textSize));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - pad, getHeight() - pad, textPaint);
        }
        if (legend.enabled) {
            drawLegend(canvas);
        }
    }

    private float widest(String[] labels, YAxis axis) {
        textPaint.setTextSize(dp(axis.textSize));
        float max = 0;
        for (String label : labels) {
            max = Math.max(max, textPaint.measureText(label));
        }
        return max;
    }

    private float px(float x, float start, float range) {
        if (range <= 0) {
            return content.centerX();
        }
        return content.left + (x - start) / range * content.width();
    }

    private float py(float y, float[] bounds) {
        return content.bottom - (y - bounds[0]) / (bounds[1] - bounds[0]) * content.height();
    }

    private void linePaint(int color, float widthDp, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    private void drawXAxis(Canvas canvas, float start, float range) {
        if (!xAxis.enabled) {
            return;
        }
        float step = range / Math.max(1, xAxis.labelCount - 1);
        if (xAxis.granularity > 0) {
            step = Math.max(xAxis.granularity, (float) Math.ceil(step / xAxis.granularity) * xAxis.granularity);
        }
        if (step <= 0) {
            step = 1f;
        }
        float first = (float) Math.ceil(start / step) * step;
        float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
        textPaint.setColor(xAxis.textColor);
        textPaint.setTextSize(dp(xAxis.textSize));
        textPaint.setTypeface(null);
        for (float x = first; x <= start + range + 0.0001f; x += step) {
            float pos = px(x, start, range);
            if (xAxis.drawGridLines) {
                linePaint(Color.LTGRAY, 1f, xAxis.gridDash);
                canvas.drawLine(pos, content.top, pos, content.bottom, paint);
            }
            if (xAxis.drawLabels) {
                String label = xAxis.formatter.getFormattedValue(xAxis.centerLabels ? x + step / 2f : x);
                float labelX = xAxis.centerLabels ? px(x + step / 2f, start, range) : pos;
                float w = textPaint.measureText(label);
                if (xAxis.avoidFirstLastClipping) {
                    labelX = Math.max(w / 2f, Math.min(getWidth() - w / 2f, labelX));
                }
                int saved = canvas.save();
                float baseline = xAxis.position == XAxis.XAxisPosition.BOTTOM
                        ? labelY + textPaint.getFontSpacing() : labelY - dp(4f);
                canvas.rotate(xAxis.labelRotation, labelX, baseline);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, labelX, baseline, textPaint);
                canvas.restoreToCount(saved);
            }
        }
        if (xAxis.drawAxisLine) {
            linePaint(Color.GRAY, 1f, null);
            canvas.drawLine(content.left, labelY, content.right, labelY, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] bounds, String[] labels, boolean leftSide) {
        if (!axis.enabled) {
            return;
        }
        textPaint.setColor(axis.textColor);
        textPaint.setTextSize(dp(axis.textSize));
        textPaint.setTypeface(null);
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < labels.length; i++) {
            float value = bounds[0] + (bounds[1] - bounds[0]) * i / (labels.length - 1);
            float y = py(value, bounds);
            if (axis.drawGridLines) {
                linePaint(Color.LTGRAY, 1f, axis.gridDash);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.drawLabels && (axis.drawTopLabel || i < labels.length - 1)) {
                float x = leftSide ? content.left - dp(axis.xOffset) : content.right + dp(axis.xOffset);
                canvas.drawText(labels[i], x, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axis.drawAxisLine) {
            linePaint(Color.GRAY, 1f, null);
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, float[] leftBounds, float[] rightBounds, boolean behind) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.enabled || axis.limitLinesBehindData != behind) {
                continue;
            }
            float[] bounds = axis == axisLeft ? leftBounds : rightBounds;
            for (LimitLine line : axis.limitLines) {
                float y = py(line.limit, bounds);
                linePaint(line.lineColor, line.lineWidth, line.dash);
                canvas.drawLine(content.left, y, content.right, y, paint);
                if (line.label != null && line.label.length() > 0) {
                    textPaint.setColor(line.lineColor);
                    textPaint.setTextSize(dp(axis.textSize));
                    boolean right = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP
                            || line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                    boolean topSide = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP
                            || line.labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP;
                    textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = right ? content.right - dp(4f) : content.left + dp(4f);
                    float ty = topSide ? y - dp(4f) : y + textPaint.getTextSize() + dp(4f);
                    canvas.drawText(line.label, x, ty, textPaint);
                }
            }
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float start, float range, float[] bounds) {
        List<Entry> entries = set.entries;
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = px(e.getX(), start, range);
            float y = py(e.getY(), bounds);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.drawFilled) {
            Path fill = new Path(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(px(entries.get(0).getX(), start, range), content.bottom);
            fill.close();
            int saved = canvas.save();
            canvas.clipPath(fill);
            if (set.fillDrawable != null) {
                set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.fillDrawable.draw(canvas);
            } else {
                canvas.drawColor((set.fillColor & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restoreToCount(saved);
        }
        linePaint(set.color, set.lineWidth, null);
        canvas.drawPath(path, paint);

        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = px(e.getX(), start, range);
            float y = py(e.getY(), bounds);
            paint.setColor(set.circleColor);
            canvas.drawCircle(x, y, dp(set.circleRadius), paint);
            if (set.drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(set.circleRadius) / 2f, paint);
            }
        }
    }

    /** The value labels of the points inside the visible window, kept inside the view. */
    private void drawValues(Canvas canvas, LineDataSet set, float start, float range, float[] bounds) {
        if (!set.drawValues) {
            return;
        }
        ValueFormatter formatter = set.valueFormatter == null ? new ValueFormatter() : set.valueFormatter;
        textPaint.setColor(set.valueTextColor);
        textPaint.setTextSize(dp(set.valueTextSize));
        textPaint.setTypeface(set.valueTypeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int count = (int) Math.ceil(set.entries.size() * phaseX);
        for (int i = 0; i < count; i++) {
            Entry e = set.entries.get(i);
            if (e.getX() < start - 0.001f || e.getX() > start + range + 0.001f) {
                continue;
            }
            String label = formatter.getPointLabel(e);
            if (label != null && label.length() > 0) {
                float half = textPaint.measureText(label) / 2f;
                float x = Math.max(half, Math.min(getWidth() - half, px(e.getX(), start, range)));
                canvas.drawText(label, x, py(e.getY(), bounds) - dp(set.circleRadius) - dp(4f), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, float start, float range, float[] leftBounds, float[] rightBounds) {
        if (highlighted == null || highlightedSet >= data.getDataSets().size()) {
            return;
        }
        LineDataSet set = (LineDataSet) data.getDataSets().get(highlightedSet);
        float x = px(highlighted.getX(), start, range);
        float y = py(highlighted.getY(), set.axisDependency == YAxis.AxisDependency.LEFT ? leftBounds : rightBounds);
        if (x < content.left - 1 || x > content.right + 1) {
            return;
        }
        linePaint(set.highlightColor, set.highlightLineWidth, set.highlightDash);
        if (set.drawVerticalHighlight) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (set.drawHorizontalHighlight) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), highlightedSet));
            marker.draw(canvas, x, y);
        }
    }

    private float legendSize() {
        float size = 0;
        for (ILineDataSet set : data.getDataSets()) {
            size = Math.max(size, ((LineDataSet) set).formSize);
        }
        return size + 6f;
    }

    private void drawLegend(Canvas canvas) {
        float x = content.left;
        float y = getHeight() - dp(4f);
        textPaint.setColor(legend.textColor);
        textPaint.setTextSize(dp(legend.textSize));
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet s : data.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            float form = dp(set.formSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(set.color);
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + dp(4f);
            if (set.label != null && set.label.length() > 0) {
                canvas.drawText(set.label, x, y, textPaint);
                x += textPaint.measureText(set.label) + dp(8f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && content.width() > 0 && drawnRange > 0) {
                    lowX = drawnLowX - (event.getX() - lastX) / content.width() * drawnRange;
                    drawnLowX = lowX;
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    pick(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    /** Highlights the point nearest to the tapped x, or clears the highlight on a tap beside the data. */
    private void pick(float touchX) {
        // A tap only compares x distance on screen, within 24 dp, and tapping the highlighted
        // point again highlights it anew. In MPAndroidChart, a second tap on the same highlight
        // clears it.
        Entry best = null;
        int bestSet = 0;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : ((LineDataSet) sets.get(s)).entries) {
                float distance = Math.abs(px(e.getX(), drawnLowX, drawnRange) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best != null && bestDistance <= dp(24f)) {
            highlighted = best;
            highlightedSet = bestSet;
            if (selectedListener != null) {
                selectedListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
            }
        } else {
            highlighted = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        }
        invalidate();
    }
}
