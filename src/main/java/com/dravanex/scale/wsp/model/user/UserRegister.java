/*
 * Carries a user-registration reply, a success flag and the index assigned to the user, through a
 * Parcel.
 */
package com.dravanex.scale.wsp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to "register new user": isSuccess() tells success, getUserIndex() the index the scale
 * gave the user.
 */
public class UserRegister implements Parcelable {

    public boolean success;
    public int userIndex;

    public UserRegister(boolean success, int userIndex) {
        this.success = success;
        this.userIndex = userIndex;
    }

    /**
     * Must read in writeToParcel's order: the flag as one byte first, then the index as an int.
     * Any non-zero byte counts as success.
     */
    public UserRegister(Parcel in) {
        success = in.readByte() != 0;
        userIndex = in.readInt();
    }

    public static final Creator<UserRegister> CREATOR = new Creator<UserRegister>() {
        @Override
        public UserRegister createFromParcel(Parcel in) {
            return new UserRegister(in);
        }

        @Override
        public UserRegister[] newArray(int size) {
            return new UserRegister[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is packed into a byte, 1 or 0, because the Parcel constructor reads a byte
        // at this position before the int index.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(userIndex);
    }
}
