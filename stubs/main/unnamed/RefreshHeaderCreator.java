// Stand-in for SmartRefreshLayout 1.x's RefreshHeaderCreator type, under the name the first commit gives it.
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Makes the header of every refresh layout when it is created.
 */
public interface RefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
