// Stand-in for fancyshowcase's FancyShowCaseView: a dimmed layer over the screen with a clear circle on the focused spot (a position or a view) and a custom view on top. The Builder's boolean setters keep the obfuscated names the code calls, a, b and c: the library has three (closeOnTouch, enableTouchOnFocusedView, fitSystemWindows) and which letter is which is not known; here c closes on touch and a and b do nothing.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    public interface OnViewInflateListener {
        void onViewInflated(View view);
    }

    private final Activity activity;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusX = -1;
    private int focusY = -1;
    private int focusRadius;
    private int backgroundColor = Color.argb(200, 0, 0, 0);
    private boolean closeOnTouch;

    FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(v -> {
            if (closeOnTouch) {
                hide();
            }
        });
    }

    /** Shows the layer over the activity's content. */
    public void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Hides the layer. */
    public void hide() {
        removeView();
    }

    /** Takes the layer off the screen. */
    public void removeView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (focusRadius > 0) {
            int[] own = new int[2];
            getLocationOnScreen(own);
            canvas.drawCircle(focusX - own[0], focusY - own[1], focusRadius, clearPaint);
        }
        super.dispatchDraw(canvas);
    }

    private void inflateCustom(int layoutId, OnViewInflateListener listener) {
        if (layoutId == 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        if (listener != null) {
            listener.onViewInflated(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private int x = -1;
        private int y = -1;
        private int radius;
        private View focus;
        private double radiusFactor = 1.0;
        private int layoutId;
        private OnViewInflateListener listener;
        private boolean closeOnTouch;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Fit system windows. */
        public Builder a(boolean fit) {
            return this;
        }

        /** Place the text by the focus automatically. */
        public Builder b(boolean auto) {
            return this;
        }

        /** Close when the layer is touched. */
        public Builder c(boolean close) {
            closeOnTouch = close;
            return this;
        }

        public Builder focusOn(View view) {
            focus = view;
            return this;
        }

        /** The focus circle's size against the view's. */
        public Builder focusCircleRadiusFactor(double factor) {
            radiusFactor = factor;
            return this;
        }

        public Builder focusCircleAtPosition(int x, int y, int radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            return this;
        }

        public Builder customView(int layoutId, OnViewInflateListener listener) {
            this.layoutId = layoutId;
            this.listener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            FancyShowCaseView view = new FancyShowCaseView(activity);
            view.focusX = x;
            view.focusY = y;
            view.focusRadius = radius;
            if (focus != null) {
                int[] location = new int[2];
                focus.getLocationOnScreen(location);
                view.focusX = location[0] + focus.getWidth() / 2;
                view.focusY = location[1] + focus.getHeight() / 2;
                view.focusRadius = (int) (Math.max(focus.getWidth(), focus.getHeight()) / 2 * radiusFactor);
            }
            view.closeOnTouch = closeOnTouch;
            view.inflateCustom(layoutId, listener);
            return view;
        }
    }
}
