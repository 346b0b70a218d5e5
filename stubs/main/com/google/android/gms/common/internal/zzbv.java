// Stands in for Play services' binder callback (`zzbv`), which RemoteService takes as a type only.
package com.google.android.gms.common.internal;

public class zzbv {
}
