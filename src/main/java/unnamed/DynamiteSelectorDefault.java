/*
 * Implements DynamiteModule's a_2 interface without declaring any members of its own.
 */
package unnamed;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteSelectorDefault implements DynamiteModule.a_2 {
}
