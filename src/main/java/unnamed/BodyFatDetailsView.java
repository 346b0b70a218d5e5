package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The body-details screen: one page per body item, opened at index.
 */
public interface BodyFatDetailsView {
    void showBodyFat(List<Fragment> fragments, int index);
}
