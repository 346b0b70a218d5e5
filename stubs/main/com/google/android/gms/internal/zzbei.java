// Stands in for Play services' image request (`zzbei`), which DrawableTarget takes as a type only.
package com.google.android.gms.internal;

public class zzbei {
}
