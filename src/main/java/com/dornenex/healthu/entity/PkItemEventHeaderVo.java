package com.dornenex.healthu.entity;

import unnamed.CompareItem;

/**
 * A day header of the compare list (item type 1); timeStamp holds the day as shown.
 */
public class PkItemEventHeaderVo implements CompareItem {
    public String timeStamp;

    public PkItemEventHeaderVo(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
