package unnamed;

/**
 * A weight shown in one unit: its unit's name, its value in that unit and the same weight in kg.
 */
public abstract class WeightValue {

    public abstract String getUnit();

    public abstract float getValue();

    public abstract double toKilograms();
}
