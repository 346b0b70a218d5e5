package com.dornenex.healthu.entity;

/**
 * A row of the SETTINGS table, which is only cleared.
 */
public class Settings {

    public Long id;

    public Settings() {
    }

    public Settings(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
