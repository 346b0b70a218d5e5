/*
 * Wraps the time to set on the scale so it can pass through a Parcel, where it is stored as
 * milliseconds since the epoch.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The time to set on the scale (command 800).
 */
public class SyncTime implements Parcelable {

    public Date time;

    public SyncTime(Parcel in) {
        time = new Date(in.readLong());
    }

    public static final Creator<SyncTime> CREATOR = new Creator<SyncTime>() {
        @Override
        public SyncTime createFromParcel(Parcel in) {
            return new SyncTime(in);
        }

        @Override
        public SyncTime[] newArray(int size) {
            return new SyncTime[size];
        }
    };

    public Date getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires time to be non-null, since it is written through getTime. There is no marker
        // value for an absent date.
        dest.writeLong(time.getTime());
    }
}
