// Stand-in for SmartRefreshLayout 1.x's RefreshLayout as handed to its refresh listener, under the name the first commit gives it.
package unnamed;

/**
 * A pull-to-refresh layout as its refresh listener sees it.
 */
public interface PullRefreshLayout extends RefreshLayout {
}
