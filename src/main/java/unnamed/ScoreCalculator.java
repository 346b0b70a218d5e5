package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;

import java.util.Locale;

/**
 * Scores a stand time (on one leg, eyes closed) against the time that is good for the person's
 * age and sex, and shows it on the rank bar: the four marks are the seconds at which each level
 * begins, the indicator sits at the score.
 */
public class ScoreCalculator {

    /** Seconds that score 100: shorter with age, a little shorter for women (sex 0). */
    public static double goodSeconds(int gender, int age) {
        double seconds;
        if (age < 40) {
            seconds = 30;
        } else if (age < 50) {
            seconds = 20;
        } else if (age < 60) {
            seconds = 12;
        } else {
            seconds = 8;
        }
        return gender == 1 ? seconds : seconds * 0.9;
    }

    /** 0..100: the share of the good time reached. */
    public static int score(int gender, int age, double seconds) {
        int score = (int) Math.round(100 * seconds / goodSeconds(gender, age));
        return Math.max(0, Math.min(100, score));
    }

    public static int calculate(final LinearLayout rankBar, final ImageView indicator, TextView point1, TextView point2,
                                TextView point3, TextView point4, int gender, int age, double seconds) {
        final int score = score(gender, age, seconds);
        double good = goodSeconds(gender, age);
        TextView[] points = {point1, point2, point3, point4};
        int[] levels = {40, 60, 80, 100};
        for (int i = 0; i < points.length; i++) {
            points[i].setText(String.format(Locale.US, "%.1fs", good * levels[i] / 100));
        }
        rankBar.post(new Runnable() {
            @Override
            public void run() {
                indicator.setTranslationX((rankBar.getWidth() - indicator.getWidth()) * score / 100f);
                indicator.setVisibility(View.VISIBLE);
            }
        });
        return score;
    }

    public static String getLevel(Context context, int score) {
        if (score < 40) {
            return context.getString(R.string.soofacye_level_poor);
        } else if (score < 60) {
            return context.getString(R.string.soofacye_level_fair);
        } else if (score < 80) {
            return context.getString(R.string.soofacye_level_good);
        }
        return context.getString(R.string.soofacye_level_excellent);
    }
}
