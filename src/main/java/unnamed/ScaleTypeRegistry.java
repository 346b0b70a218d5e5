package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scale names and types the app tells apart. The named scales are the ones the bind screens know
 * by name; no scale is known to lack the extended metrics, so the exclusion lists are empty.
 */
public class ScaleTypeRegistry {

    public static final List<String> knownScaleNames = Arrays.asList(
            "Health Scale", "LFScale", "Energy Scale", "Electronic Scale", "ADORE");

    /** Body-fat scales whose binding sets up the body-fat card order. */
    public static final List<String> bodyFatScaleNames = knownScaleNames;

    /** Scales whose binding clears the saved card order when no weight unit is set yet. */
    public static final List<String> names = knownScaleNames;

    /** Scale types the readings are tagged with ("CF" body-fat scales). */
    public static final List<String> scaleTypes = Arrays.asList("CF");

    /** Scale names and types shown without protein, subcutaneous fat, body age and lean mass. */
    public static final List<String> excludedScaleNames = new ArrayList<>();
    public static final List<String> excludedScaleTypes = new ArrayList<>();
}
