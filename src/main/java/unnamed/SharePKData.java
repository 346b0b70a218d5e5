package unnamed;

import com.dornenex.healthu.entity.BodyItem;

/**
 * One row of the PK page: a metric in the newer and the older record, and how much it changed.
 */
public class SharePKData {
    public final BodyItem currentItem;
    public final BodyItem previousItem;
    public final double weightChange;

    public SharePKData(BodyItem currentItem, BodyItem previousItem, double weightChange) {
        this.currentItem = currentItem;
        this.previousItem = previousItem;
        this.weightChange = weightChange;
    }

    public BodyItem getCurrentItem() {
        return currentItem;
    }

    public BodyItem getPreviousItem() {
        return previousItem;
    }

    public double getWeightChange() {
        return weightChange;
    }
}
