// Stands in for Play services' ConnectionResult: the outcome of connecting to a Play service.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public final int versionCode;
    public final int statusCode;
    public final PendingIntent resolution;
    public final String errorMessage;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String errorMessage) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }
}
