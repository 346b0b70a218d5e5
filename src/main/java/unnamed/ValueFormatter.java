package unnamed;

import com.dornenex.healthu.entity.BodyFat;
import com.norveto.ppscale.vo.PPUserModel;

/**
 * Stored records turned back into measurements.
 */
public class ValueFormatter {

    /**
     * A stored record as a measurement for user: recomputed from its weight and impedance when it
     * has an impedance, else carrying the record's stored composition.
     */
    public static BodyMeasureData toBodyMeasureData(BodyFat bodyFat, PPUserModel user) {
        if (bodyFat.getImpedance() > 0) {
            return new BodyMeasureData(bodyFat.getWeightKg(), bodyFat.getImpedance(), bodyFat.getScaleType(), user, bodyFat.getScaleName());
        }
        BodyMeasureData data = new BodyMeasureData(bodyFat.getWeightKg(), bodyFat.getScaleType(), user, bodyFat.getScaleName());
        data.setBodyFat(bodyFat.getFat());
        data.setBoneKg(bodyFat.getBoneKg());
        data.setMuscleKg(bodyFat.getMuscleKg());
        data.setVisceralFat((int) bodyFat.getVisceralfat());
        data.setWaterContent(bodyFat.getWatercontent());
        data.setBmr(bodyFat.getMetabolize());
        data.setBmi(bodyFat.getBmi());
        data.setBodyAge(bodyFat.getBodyAge());
        data.setBodyScore(bodyFat.getBodyScore());
        data.setProtein(bodyFat.getProtein());
        data.setBodyType(bodyFat.getBodyType());
        data.setBodySkeletal(bodyFat.getBodySkeletal());
        data.setSubFat(bodyFat.getSubFat());
        return data;
    }
}
