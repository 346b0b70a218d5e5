package unnamed;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.dornenex.healthu.entity.BodyFat;

import java.util.List;
import java.util.Locale;

/**
 * The weight curve's items by bType (the order of rg_curve's buttons): 0 weight, 1 heart rate,
 * 2 BMI, 3 body fat, 4 water, 5 muscle, 6 visceral fat, 7 bone, 8 BMR, 9 protein, 10 subcutaneous
 * fat, 11 fat-free mass, 12 skeletal muscle, 13 body age. Masses are shown in the chosen unit.
 */
public class CurveDataHelper {

    /** The value of item bType in record i. */
    public static float getValue(int bType, List<BodyFat> fats, int i) {
        BodyFat fat = fats.get(i);
        AppPreferences prefs = AppPreferences.getInstance();
        switch (bType) {
            case 0:
                return WeightFormatter.convertWeight(prefs, fat.getWeightKg());
            case 1:
                return fat.getHeartRate();
            case 2:
                return (float) fat.getBmi();
            case 3:
                return (float) fat.getFat();
            case 4:
                return (float) fat.getWatercontent();
            case 5:
                return WeightFormatter.convertWeight(prefs, fat.getMuscleKg());
            case 6:
                return (float) fat.getVisceralfat();
            case 7:
                return WeightFormatter.convertWeight(prefs, fat.getBoneKg());
            case 8:
                return fat.getMetabolize();
            case 9:
                return (float) fat.getProtein();
            case 10:
                return (float) fat.getSubFat();
            case 11:
                return WeightFormatter.convertWeight(prefs, fat.getNofatWeightKg());
            case 12:
                return (float) fat.getBodySkeletal();
            case 13:
                return fat.getBodyAge();
            default:
                return 0f;
        }
    }

    /** The unit of item bType, "" for BMI, visceral fat and body age. */
    public static String getUnit(int bType) {
        switch (bType) {
            case 0:
            case 5:
            case 7:
            case 11:
                return WeightFormatter.getWeightUnit(AppPreferences.getInstance());
            case 1:
                return "bpm";
            case 3:
            case 4:
            case 9:
            case 10:
            case 12:
                return "%";
            case 8:
                return "kcal";
            default:
                return "";
        }
    }

    /** Shows the chosen item's name (its button's text) and unit as the curve's title. */
    public static void updateTitle(TextView title, int bType, RadioGroup group) {
        if (title == null || group == null || bType < 0 || bType >= group.getChildCount()) {
            return;
        }
        CharSequence name = ((RadioButton) group.getChildAt(bType)).getText();
        String unit = getUnit(bType);
        title.setText(unit.isEmpty() ? name.toString() : name + " (" + unit + ")");
    }

    /** The marker's text for a point: its value, to the item's precision, and the unit. */
    public static String formatMarkerValue(Context context, Entry entry, int bType) {
        String pattern = "%.1f";
        if (bType == 8 || bType == 13 || bType == 1) {
            pattern = "%.0f";
        } else if (bType == 7 || bType == 5) {
            pattern = "%.2f";
        }
        String unit = getUnit(bType);
        String value = String.format(Locale.UK, pattern, entry.getY());
        return unit.isEmpty() ? value : value + " " + unit;
    }
}
