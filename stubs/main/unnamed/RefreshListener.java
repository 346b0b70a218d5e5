// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, under the name the first commit gives it.
package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout down.
 */
public interface RefreshListener {
    void onRefresh(@NonNull PullRefreshLayout refreshLayout);
}
