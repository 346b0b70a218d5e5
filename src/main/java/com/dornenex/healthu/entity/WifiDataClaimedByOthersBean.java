package com.dornenex.healthu.entity;

import java.util.List;

/**
 * A Wi-Fi scale's push (socket code 2004): records claimed for a user, named by their claim keys.
 */
public class WifiDataClaimedByOthersBean {

    public int code;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1: the records were claimed for this account. */
        public int type;
        public List<String> claimKeys;

        public int getType() {
            return type;
        }

        public List<String> getClaimKeys() {
            return claimKeys;
        }
    }
}
