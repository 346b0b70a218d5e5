package unnamed;

import android.content.Context;

import com.dornenex.healthu.entity.BMIEntity;

import java.util.ArrayList;

/**
 * The weight bands of a height: the adult BMI bands (BmiStandards) as weights in kg, each bound
 * being that BMI times the height in metres squared.
 */
public class WeightRangeUtils {

    /** sex does not change the BMI bands; heightCm 0 gives bounds of 0. */
    public static ArrayList<BMIEntity> getStandardSections(Context context, int sex, double heightCm) {
        double m = heightCm / 100;
        ArrayList<BMIEntity> sections = BmiStandards.getBabyRanges(context, 18);
        for (BMIEntity section : sections) {
            section.wight = FloatFormatter.roundFloat(section.wight * m * m);
        }
        return sections;
    }
}
