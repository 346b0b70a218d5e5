/*
 * Carries the integer result of a consent request through a Parcel as a single int.
 */
package com.dravanex.scale.wsp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to "consent" (user visit): getResult() is the control point's response value, 1 = success.
 */
public class UserVisit implements Parcelable {

    public int result;

    /**
     * Stores the raw response value without interpreting it. Callers compare the number themselves
     * rather than getting a boolean.
     */
    public UserVisit(int result) {
        this.result = result;
    }

    public UserVisit(Parcel in) {
        result = in.readInt();
    }

    public static final Creator<UserVisit> CREATOR = new Creator<UserVisit>() {
        @Override
        public UserVisit createFromParcel(Parcel in) {
            return new UserVisit(in);
        }

        @Override
        public UserVisit[] newArray(int size) {
            return new UserVisit[size];
        }
    };

    public int getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
    }
}
