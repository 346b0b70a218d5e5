// Stands in for Play services' sign-in result (`zzcwe`): a version, a result code and its intent.
package com.google.android.gms.internal;

import android.content.Intent;

public class zzcwe {
    public final int versionCode;
    public final int resultCode;
    public final Intent data;

    public zzcwe(int versionCode, int resultCode, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
