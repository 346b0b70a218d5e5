// Stands in for Play services' DynamiteModule, holding the module-selector type (`a_2`) that
// DynamiteSelectorDefault implements.
package com.google.android.gms.dynamite;

public class DynamiteModule {
    public interface a_2 {
    }
}
