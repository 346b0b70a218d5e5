/*
 * Empty marker interface; ScaleManager stores an instance through setListener.
 */
package com.dravanex.scale.config;

public interface Listener {
}
