// Stand-in for SmartRefreshLayout 1.x's RefreshHeader type, under the name the first commit gives it.
package unnamed;

import android.view.View;

/**
 * The view shown above the content of a refresh layout while it refreshes.
 */
public interface RefreshHeader {
    View getView();
}
