package com.dornenex.healthu.entity;

/**
 * A record picked for comparison, with the event name it was picked under.
 */
public class PkItemEvent {
    public String event;
    public BodyFat bodyFat;

    public PkItemEvent(String event, BodyFat bodyFat) {
        this.event = event;
        this.bodyFat = bodyFat;
    }

    public BodyFat getBodyFat() {
        return bodyFat;
    }
}
