/*
 * Shared holder of a MeasureItem list through the static INSTANCE; setItems stores the given
 * reference itself, so later changes to that list show through getItems.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.wsp.model.item.MeasureItem;

import java.util.List;

public class ReadingHolder {
    public List<MeasureItem> items;

    public static final ReadingHolder INSTANCE = new ReadingHolder();

    public static ReadingHolder getInstance() {
        return INSTANCE;
    }

    public void setItems(List<MeasureItem> infos) {
        this.items = infos;
    }

    public List<MeasureItem> getItems() {
        return items;
    }

}
