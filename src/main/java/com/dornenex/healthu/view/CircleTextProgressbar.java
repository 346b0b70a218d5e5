/*
 * Counts down timeMillis as a white ring that shrinks clockwise from the top around the view's
 * text. reStart arms a one-second tick on the main looper. Each tick works out the whole seconds
 * left, redraws the ring and tells the listener. It stops at zero, or when stop() is called, which
 * also happens on detach. onDraw works out the remaining time separately from the same startTime,
 * so the ring and the reported seconds agree.
 */
package com.dornenex.healthu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown shown as a shrinking ring around its text. Once a second it tells its listener the
 * whole seconds left, down to 0.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        /** what: the id the listener was set with; secondsLeft: whole seconds still to go. */
        void onProgress(int what, int secondsLeft);
    }

    public interface ProgressListener extends OnCountdownProgressListener {
    }

    /**
     * Main-looper handler, so ticks, listener calls and invalidate all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private OnCountdownProgressListener listener;
    private int listenerWhat;
    /**
     * Full countdown length; it must be set before reStart, and 0 or less draws a full ring.
     */
    private long timeMillis;
    /**
     * Uptime at the last reStart; elapsed time is measured from here.
     */
    private long startTime;
    private boolean running;
    /**
     * Set once a tick reports 0; onDraw then draws an empty ring until the next reStart.
     */
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = Math.max(0, timeMillis - (SystemClock.uptimeMillis() - startTime));
            // Rounds up, so any part of a second counts: 4001 ms or 3990 ms left both give 4. The
            // tick for 0 comes once left reaches 0.
            int secondsLeft = (int) ((left + 999) / 1000);
            invalidate();
            if (listener != null) {
                listener.onProgress(listenerWhat, secondsLeft);
            }
            if (secondsLeft <= 0) {
                finished = true;
                running = false;
            } else if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.WHITE);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /** Starts the countdown again from its full length. */
    public void reStart() {
        // Drops any tick still pending, so repeated restarts never leave two ticks running.
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        finished = false;
        running = true;
        // The first report comes one second after the start, not at once.
        handler.postDelayed(tick, 1000);
        invalidate();
    }

    public void stop() {
        // Clears running, but not finished, so onDraw then shows the full ring.
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick when the view leaves the window, so the handler no longer runs
        // it.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When stopped but not finished, nothing counts as elapsed: left equals timeMillis, and
        // the ring is drawn full.
        float left = timeMillis <= 0 || finished ? 0 : Math.max(0, timeMillis - (running ? SystemClock.uptimeMillis() - startTime : 0));
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep is the fraction left: 2500 of 5000 ms gives 180 degrees, starting at -90
        // (top). The ring changes only when a tick invalidates, so it shrinks once a second.
        canvas.drawArc(ringBounds, -90, timeMillis <= 0 ? 360 : 360 * left / timeMillis, false, ringPaint);
        super.onDraw(canvas);
    }
}
