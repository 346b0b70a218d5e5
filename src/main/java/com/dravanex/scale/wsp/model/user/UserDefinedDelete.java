/*
 * Carries one success flag for a user-delete reply through a Parcel, packed into a single byte.
 */
package com.dravanex.scale.wsp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to the vendor "delete these users" command: isSuccess() tells success.
 */
public class UserDefinedDelete implements Parcelable {

    public boolean success;

    public UserDefinedDelete(boolean success) {
        this.success = success;
    }

    public UserDefinedDelete(Parcel in) {
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
        success = in.readByte() != 0;
    }

    public static final Creator<UserDefinedDelete> CREATOR = new Creator<UserDefinedDelete>() {
        @Override
        public UserDefinedDelete createFromParcel(Parcel in) {
            return new UserDefinedDelete(in);
        }

        @Override
        public UserDefinedDelete[] newArray(int size) {
            return new UserDefinedDelete[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0 so that it matches the byte read in the Parcel
        // constructor.
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
