// Stands in for Play services' service request (`zzz`), which CallbackService takes as a type only.
package com.google.android.gms.common.internal;

public class zzz {
}
