package unnamed;

import java.util.Locale;

/**
 * A weight given in kilograms, shown in stones and pounds.
 */
public class StoneWeightValue extends WeightValue {
    public final double kg;

    public StoneWeightValue(double kg) {
        this.kg = kg;
    }

    /** e.g. 70 kg gives "11st 0.3lb". */
    @Override
    public String toString() {
        double pounds = kg * 2.2046226;
        int stones = (int) (pounds / 14);
        return stones + "st " + String.format(Locale.UK, "%.1f", pounds - stones * 14) + "lb";
    }

    @Override
    public String getUnit() {
        return "st";
    }

    /** The weight in stones, e.g. 70 kg gives about 11.02. */
    @Override
    public float getValue() {
        return (float) (kg / 6.35029318);
    }

    @Override
    public double toKilograms() {
        return kg;
    }
}
