package unnamed;

import com.dornenex.healthu.entity.BodyFat;

import java.util.List;

/**
 * The share screen's PK page as its presenter sees it.
 */
public interface SharePKView {
    /** The newer record first, then the one before it. */
    void onGetPagerData(BodyFat fat1, BodyFat fat2);

    void onGetPagerDataEmpty();

    void onGetPagerDataSuccess(List<SharePKData> tmpItems);
}
