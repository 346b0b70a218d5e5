package com.dravanex.scale.wsp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to "delete user data": getResult() is the control point's response value, 1 = success.
 * Only ever read from a broadcast; this SDK sends none.
 */
public class UserDelete implements Parcelable {

    public int result;

    public UserDelete(Parcel in) {
        result = in.readInt();
    }

    public static final Creator<UserDelete> CREATOR = new Creator<UserDelete>() {
        @Override
        public UserDelete createFromParcel(Parcel in) {
            return new UserDelete(in);
        }

        @Override
        public UserDelete[] newArray(int size) {
            return new UserDelete[size];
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
