/*
 * Lists body goals and exercise habits, each pairing a Chinese display text with an int value;
 * goals use 0 to 3 and exercise habits 5 to 7, and getValue returns that number.
 */
package com.ixrivio.constant;

/**
 * 身材目标：GOAL_NONE,GOAL_LOSE_FAT,GOAL_STAY_HEALTH,GOAL_GAIN_MUSCLE
 */
public enum BodyGoal {
    /**
     * 未选择
     */
    GOAL_NONE("未选择目标", 0),
    /**
     * 减脂
     */
    GOAL_LOSE_FAT("减脂", 1),
    /**
     * 保持健康
     */
    GOAL_STAY_HEALTH("保持健康", 2),
    /**
     * 增肌
     */
    GOAL_GAIN_MUSCLE("增肌", 3),

    /**
     * 力量型，如器械训练
     */
    POWER_OFTEN_EXERCISE("每周数次力量型运动，如器械练习", 5),
    /**
     * 基础型
     */
    POWER_LITTLE_EXERCISE("基础不错，但缺乏系统性训练", 6),
    /**
     * 耐力型
     */
    POWER_OFTEN_RUN("每周数次有氧型运动，如跑步", 7);

    BodyGoal(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String text;
    /**
     * Distinct for every constant, so the int alone identifies the choice.
     */
    public int value;

    public int getValue() {
        return value;
    }
}
