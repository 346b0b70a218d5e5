/*
 * Builds and drives a drop-shaped indicator animation: width changes across the full duration
 * while height and radius go out and back, each over half the duration. setValues rebuilds the
 * AnimatorSet only when one of its five inputs differs from the stored ones. Each child
 * ValueAnimator writes its int into one field of a shared DropAnimationValue and hands that object
 * to the listener. seekProgress lets a caller scrub the set by hand, mapping a 0–1 progress onto
 * each child's play time.
 */
package com.rd.animation.type;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.BaseAnimation;
import unnamed.DropAnimationValue;
import unnamed.ValueController;

public class DropAnimation extends BaseAnimation<AnimatorSet> {

    /**
     * Last values given to setValues, which hasChanged compares against; while all are still zero,
     * a call with all-zero arguments builds nothing.
     */
    public int fromWidth;
    public int toWidth;
    public int fromHeight;
    public int toHeight;
    public int radius;

    /**
     * One object reused for every update, so it holds the latest width, height and radius
     * together, whichever child fired.
     */
    public DropAnimationValue animationValues = new DropAnimationValue();

    public DropAnimation(@NonNull ValueController.UpdateListener listener) {
        super(listener);
    }

    public DropAnimation setValues(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        // When all five values match the stored ones, the existing animator is kept.
        if (hasChanged(fromWidth, toWidth, fromHeight, toHeight, radius)) {
            animator = createAnimation();

            this.fromWidth = fromWidth;
            this.toWidth = toWidth;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            this.radius = radius;

            // The radius shrinks to two thirds at the midpoint and comes back: radius 15 gives
            // (int)(15 / 1.5) = 10.
            int middleRadius = (int) (radius / 1.5);
            long halfDuration = animationDuration / 2;

            ValueAnimator widthAnim = createAnimator(fromWidth, toWidth, animationDuration, AnimationType.Width);
            ValueAnimator heightAnim = createAnimator(fromHeight, toHeight, halfDuration, AnimationType.Height);
            ValueAnimator radiusAnim = createAnimator(radius, middleRadius, halfDuration, AnimationType.Radius);

            // These run after the first group and return height and radius to their start; width
            // has no reverse and keeps changing through both halves.
            ValueAnimator heightAnimReverse = createAnimator(toHeight, fromHeight, halfDuration, AnimationType.Height);
            ValueAnimator radiusAnimReverse = createAnimator(middleRadius, radius, halfDuration, AnimationType.Radius);

            ((AnimatorSet) animator).play(heightAnim)
                    .with(radiusAnim)
                    .with(widthAnim)
                    .before(heightAnimReverse)
                    .before(radiusAnimReverse);
        }

        return this;
    }

    @Override
    public BaseAnimation setProgress(float progress) {
        seekProgress(progress);
        return this;
    }

    @Override
    @NonNull
    public AnimatorSet createAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    // Moves every child animator to the play time matching the given progress.
    public DropAnimation seekProgress(float progress) {
        if (animator != null) {
            // Progress is scaled to milliseconds of the whole set: with 300 ms, 0.8 gives 240.
            long playTime = (long) (progress * animationDuration);

            boolean isFirstStep = true;
            for (ValueAnimator childAnimator : (ArrayList<ValueAnimator>) (ArrayList) ((AnimatorSet) animator).getChildAnimations()) {
                long duration = childAnimator.getDuration();
                long currentPlayTime = playTime;
                // After a full-length child has been seen, later children are shifted back by
                // their own duration: at 240 ms a 150 ms child plays at 90, while at 90 ms it gets
                // -60 and is skipped.
                if (!isFirstStep) {
                    currentPlayTime = playTime - duration;
                }

                if (currentPlayTime < 0) {
                    continue;
                }

                // Clamping holds a finished child at its end: at 240 ms a 150 ms child sits at
                // 150.
                currentPlayTime = currentPlayTime >= duration ? duration : currentPlayTime;

                if (childAnimator.getValues() != null && childAnimator.getValues().length > 0) {
                    childAnimator.setCurrentPlayTime(currentPlayTime);
                }

                // The flag flips only on a child at least as long as the whole duration, which in
                // the set built here is the width animator.
                if (isFirstStep && duration >= animationDuration) {
                    isFirstStep = false;
                }
            }
        }

        return this;
    }

    public DropAnimation setDuration(long duration) {
        super.setAnimationDuration(duration);
        return this;
    }

    public final ValueAnimator createAnimator(int from, int to, long duration, final AnimationType type) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(animation, type);
            }
        });

        return anim;
    }

    public final void applyAnimatedValue(@NonNull ValueAnimator animation, @NonNull AnimationType type) {
        int value = (int) animation.getAnimatedValue();

        switch (type) {
            case Width:
                animationValues.setWidth(value);
                break;
            case Height:
                animationValues.setHeight(value);
                break;
            case Radius:
                animationValues.setRadius(value);
                break;
        }

        // The listener gets the shared object after each single-field change.
        if (listener != null) {
            listener.onValueUpdated(animationValues);
        }
    }

    public final boolean hasChanged(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        if (this.fromWidth != fromWidth) return true;
        if (this.toWidth != toWidth) return true;
        if (this.fromHeight != fromHeight) return true;
        if (this.toHeight != toHeight) return true;

        return this.radius != radius;
    }

    public enum AnimationType {Width, Height, Radius}
}
