/*
 * Rebuilds a zzcwe from a Parcel of header-tagged fields. The low 16 bits of each header select
 * field 1 (code), 2 (resultCode) or 3 (an Intent), and any other id is skipped. Reading stops at
 * the end position taken from the object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzcwe;

public final class ScaleResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel p) {
    int pos = SafeParcelReader.validateObjectHeader(p);
    // Fields missing from the parcel keep these defaults of 0, 0 and null.
    int code = 0;
    Intent data = null;
    int resultCode = 0;
    while (p.dataPosition() < pos) {
      int readInt = p.readInt();
      switch (0xFFFF & readInt) {
        case 1:
          code = SafeParcelReader.readInt(p, readInt);
          break;
        case 2:
          resultCode = SafeParcelReader.readInt(p, readInt);
          break;
        case 3:
          data = SafeParcelReader.createParcelable(p, readInt, Intent.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(p, readInt);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(p, pos);
    return new zzcwe(code, resultCode, data);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzcwe[size];
  }
}
