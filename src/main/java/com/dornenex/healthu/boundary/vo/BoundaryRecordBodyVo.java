/*
 * A serializable record of body measurements that reuses every field of Boundary and adds the
 * CompareItem item type. It can be built empty, from each measurement value directly, or by
 * copying one Boundary.
 */
package com.dornenex.healthu.boundary.vo;

import androidx.annotation.Keep;

import com.dornenex.healthu.entity.Boundary;

import java.io.Serializable;

import unnamed.CompareItem;

@Keep
public class BoundaryRecordBodyVo extends Boundary implements Serializable,CompareItem{
    public BoundaryRecordBodyVo() {
    }

    public BoundaryRecordBodyVo(Long id, int flag, String infoId, String uid, int type, double neck, double shoulder, double bust, double armLeft, double armRight, double waist, double hipline, double thighLeft, double thighRight, double shankLeft, double shankRight, String timeStamp) {
        super(id, flag, infoId, uid, type, neck, shoulder, bust, armLeft, armRight, waist, hipline, thighLeft, thighRight, shankLeft, shankRight, timeStamp);
    }

    /**
     * Copies all seventeen values, id through timeStamp, from the given Boundary through its
     * getters; a null boundary throws a NullPointerException.
     */
    public BoundaryRecordBodyVo(Boundary boundary) {
       this(boundary.getId() ,
               boundary.getFlag() ,
               boundary.getInfoId(),
               boundary.getUid(),
               boundary.getType(),
               boundary.getNeck(),
               boundary.getShoulder(),
               boundary.getBust(),
               boundary.getArmLeft(),
               boundary.getArmRight(),
               boundary.getWaist(),
               boundary.getHipline(),
               boundary.getThighLeft(),
               boundary.getThighRight(),
               boundary.getShankLeft(),
               boundary.getShankRight(),
               boundary.getTimeStamp());

    }

    @Override
    public int getItemType() {
        // Every instance reports item type 0, whatever its Boundary type field holds.
        return 0;
    }
}
