/*
 * Carries a scale user slot's index and consent code through an Android Parcel. The Parcel
 * constructor and writeToParcel must keep the same field order, userIndex then consentCode,
 * because a Parcel holds values by position and not by name. CREATOR is what the framework uses to
 * rebuild single instances and arrays.
 */
package com.dravanex.scale.wsp.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user slot on a WSP scale: its index and the consent code that unlocks it.
 */
public class MeasureItem implements Parcelable {

    public int userIndex;
    public int consentCode;

    /**
     * Reads in the order writeToParcel writes. Swapping these two reads would silently exchange
     * the index and the code.
     */
    public MeasureItem(Parcel in) {
        userIndex = in.readInt();
        consentCode = in.readInt();
    }

    public static final Creator<MeasureItem> CREATOR = new Creator<MeasureItem>() {
        @Override
        public MeasureItem createFromParcel(Parcel in) {
            return new MeasureItem(in);
        }

        @Override
        public MeasureItem[] newArray(int size) {
            return new MeasureItem[size];
        }
    };

    public int getUserIndex() {
        return userIndex;
    }

    public int getConsentCode() {
        return consentCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(consentCode);
    }

    @Override
    public String toString() {
        return "MeasureItem{userIndex=" + userIndex + ", consentCode=" + consentCode + "}";
    }
}
