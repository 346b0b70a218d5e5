/*
 * Records how many cups a user drank on one day, with an update time and a flag, as a plain
 * entity. It has public fields plus getters and setters that read or write each field directly,
 * and nothing here validates or computes values.
 */
package com.dornenex.healthu.entity;

/**
 * One save of the day's drunk cups (250 ml each) as stored in the DRINK_ENTITY table.
 */
public class DrinkEntity {

    /**
     * A boxed Long, so null can mark a record that has no row yet.
     */
    public Long id;
    /**
     * The total amount is cupNum times 250 ml, so 6 cups is 1500 ml.
     */
    public int cupNum;
    /** The day, "yyyy-MM-dd". */
    public String drinkTime;
    /**
     * A primitive long that stays 0 until it is set; it is kept apart from the day text in
     * drinkTime.
     */
    public long updateTime;
    public String userId;
    public int flag;

    public DrinkEntity() {
    }

    /**
     * Arguments follow the field order; drinkTime and userId are both Strings, so the compiler
     * cannot catch a swap between them.
     */
    public DrinkEntity(Long id, int cupNum, String drinkTime, long updateTime, String userId, int flag) {
        this.id = id;
        this.cupNum = cupNum;
        this.drinkTime = drinkTime;
        this.updateTime = updateTime;
        this.userId = userId;
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCupNum() {
        return cupNum;
    }

    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }

    public String getDrinkTime() {
        return drinkTime;
    }

    public void setDrinkTime(String drinkTime) {
        this.drinkTime = drinkTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
