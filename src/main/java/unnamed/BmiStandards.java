package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BMIEntity;

import java.util.ArrayList;

/**
 * The BMI bands of the level bar, on the same cut-offs as BodyMetricEvaluator.getBmiCategoryByAge.
 */
public class BmiStandards {

    /** Age 5 and under: 16 / 19 / 23; older: 18.5 / 24 / 28. The last band ends at the bar's top. */
    public static ArrayList<BMIEntity> getBabyRanges(Context context, int age) {
        double[] bounds = age <= 5 ? new double[]{16, 19, 23, 30} : new double[]{18.5, 24, 28, 35};
        ArrayList<BMIEntity> ranges = new ArrayList<>();
        ranges.add(new BMIEntity(context.getString(R.string.slim), bounds[0], Color.parseColor("#4FA9F5")));
        ranges.add(new BMIEntity(context.getString(R.string.health), bounds[1], Color.parseColor("#4CC775")));
        ranges.add(new BMIEntity(context.getString(R.string.overWeight), bounds[2], Color.parseColor("#F5A623")));
        ranges.add(new BMIEntity(context.getString(R.string.overOverWeight), bounds[3], Color.parseColor("#F25252")));
        return ranges;
    }
}
