// Stand-in for SmartRefreshLayout 1.x's RefreshInitializer type, under the name the first commit gives it.
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Sets the defaults of every refresh layout when it is created.
 */
public interface RefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
