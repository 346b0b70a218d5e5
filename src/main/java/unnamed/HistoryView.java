package unnamed;

import com.dornenex.healthu.entity.BodyFat;

import java.util.List;

/**
 * The day history screen as its presenter sees it.
 */
public interface HistoryView {
    void onQueryBodyFatSuccess(List<BodyFat> bodyFatList);
}
