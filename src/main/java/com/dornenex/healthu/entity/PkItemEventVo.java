package com.dornenex.healthu.entity;

import unnamed.CompareItem;

/**
 * A measurement row of the compare list (item type 0): a copy of the record.
 */
public class PkItemEventVo extends BodyFat implements CompareItem {

    public PkItemEventVo(BodyFat b) {
        super(b.id, b.uid, b.infoId, b.fat, b.muscleKg, b.visceralfat, b.metabolize, b.watercontent, b.boneKg, b.protein,
                b.nofatWeightKg, b.obsLevel, b.subFat, b.bodyAge, b.bodyScore, b.bodyType, b.standardWeightKg, b.weightKg,
                b.sex, b.height, b.age, b.impedance, b.flag, b.timeStamp, b.scaleType, b.scaleName, b.bmi, b.standTime,
                b.heartRate, b.dataType, b.bodySkeletal, b.sportType);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
