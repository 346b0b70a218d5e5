/*
 * Maps one row of unclaimed Wi-Fi scale records: the record's infoId paired with the claim key it
 * is looked up by, plus a boxed row id that stays null until set. Fields are filled either through
 * setters or all at once by the three-argument constructor.
 */
package com.dornenex.healthu.entity;

/**
 * A Wi-Fi scale record not yet claimed by a user, found by its claim key.
 */
public class WifiUnclaimData {

    public Long id;
    public String infoId;
    public String claimKey;

    public WifiUnclaimData() {
    }

    public WifiUnclaimData(Long id, String infoId, String claimKey) {
        this.id = id;
        this.infoId = infoId;
        this.claimKey = claimKey;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getClaimKey() {
        return this.claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }
}
