package com.dornenex.healthu.entity;

import unnamed.BodyMeasureData;

/**
 * A reading the scale stored while offline, matched to the user it belongs to.
 */
public class WeightOfflineBean {
    public BodyMeasureData peopleGeneral;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String date;
    public String matchUid;

    public WeightOfflineBean(BodyMeasureData peopleGeneral, String date, String matchUid) {
        this.peopleGeneral = peopleGeneral;
        this.date = date;
        this.matchUid = matchUid;
    }

    public BodyMeasureData getPeopleGeneral() {
        return peopleGeneral;
    }

    public String getDate() {
        return date;
    }

    public String getMatchUid() {
        return matchUid;
    }
}
