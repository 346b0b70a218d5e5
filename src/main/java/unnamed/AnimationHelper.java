package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dornenex.healthu.R;

/**
 * Turns a view round and round while the scale is searched for.
 */
public class AnimationHelper {

    public static void startAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
