/*
 * Rebuilds a Play services ConnectionResult from a Parcel. After the header check it reads tagged
 * fields, in whatever order they were written, until the returned end position. It then checks the
 * position and constructs the result. newArray supplies typed arrays as the Parcelable.Creator
 * contract requires.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

/**
 * 连接结果创建者
 *
 */
public final class ConnectionResultCreator implements Parcelable.Creator {

    /**
     * 从Parcel中创建ConnectionResult对象
     * @param parcel 包含ConnectionResult数据的Parcel对象
     * @return ConnectionResult对象
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as an end position rather than a count, and the loop stops
        // once dataPosition reaches it.
        int size = SafeParcelReader.validateObjectHeader(parcel);
        int errorCode = 0, resolution = 0;
        PendingIntent resolutionIntent = null;
        String errorMessage = null;
        while (parcel.dataPosition() < size) {
            int val = parcel.readInt();
            // The low 16 bits are the field id. Ids 1 to 4 fill the constructor arguments, and any
            // field that never appears keeps 0 or null. Unknown ids are skipped instead of ending
            // the read.
            switch (0xFFFF & val) {
                case 1:
                    errorCode = SafeParcelReader.readInt(parcel, val);
                    break;
                case 2:
                    resolution = SafeParcelReader.readInt(parcel, val);
                    break;
                case 3:
                    resolutionIntent = SafeParcelReader.createParcelable(parcel, val, PendingIntent.CREATOR);
                    break;
                case 4:
                    errorMessage = SafeParcelReader.createString(parcel, val);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, val);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new ConnectionResult(errorCode, resolution, resolutionIntent, errorMessage);
    }

    /**
     * 创建一个ConnectionResult对象的数组
     * @param size 要创建的数组大小
     * @return ConnectionResult对象数组
     */
    @Override
    public final Object[] newArray(int size) {
        // The array is typed ConnectionResult[] even though the signature returns Object[].
        return new ConnectionResult[size];
    }

}
