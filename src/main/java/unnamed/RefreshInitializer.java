package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Sets the defaults of every refresh layout when it is created.
 */
public interface RefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
