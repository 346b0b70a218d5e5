package unnamed;

import com.dornenex.healthu.entity.BodyFat;

/**
 * A record in a list where it can be ticked.
 */
public class SelectableHistoryItem {
    public BodyFat data;
    public boolean selected;

    public BodyFat getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
