/*
 * Forwards the given page mode unchanged to MobclickAgent's page-collection setting.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;

public final class AnalyticsPageMode {
    public static void setPageCollection(MobclickAgent.PageMode pageMode) {
        MobclickAgent.setPageCollectionMode(pageMode);
    }
}
