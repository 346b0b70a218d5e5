package com.dornenex.healthu.order;

/**
 * The home screen's card groups; HIDDEN holds the cards the user took off the screen.
 */
public enum OrderGroup {
    BODY, HEALTH, DRINK, HIDDEN
}
