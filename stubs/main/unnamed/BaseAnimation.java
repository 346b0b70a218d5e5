// Stands in for pageindicatorview's BaseAnimation: an animator of type T, its duration and the
// listener its values go to.
package unnamed;

import android.animation.Animator;

public abstract class BaseAnimation<T extends Animator> {
    public T animator;
    public long animationDuration = 350;
    public ValueController.UpdateListener listener;

    public BaseAnimation(ValueController.UpdateListener listener) {
        this.listener = listener;
    }

    public abstract T createAnimation();

    public abstract BaseAnimation setProgress(float progress);

    public BaseAnimation setAnimationDuration(long duration) {
        animationDuration = duration;
        return this;
    }
}
