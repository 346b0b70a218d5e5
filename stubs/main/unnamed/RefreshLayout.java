// Stand-in for SmartRefreshLayout 1.x's RefreshLayout type, under the name the first commit gives it.
package unnamed;

/**
 * The settings of a pull-to-refresh layout.
 */
public interface RefreshLayout {
    void setReboundDuration(int duration);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableNestedScroll(boolean enabled);

    void setDisableContentWhenRefresh(boolean disable);

    void finishRefresh(boolean success);

    void setHeaderHeight(float heightDp);
}
