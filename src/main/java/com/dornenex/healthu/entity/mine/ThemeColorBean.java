package com.dornenex.healthu.entity.mine;

/**
 * A theme colour of the theme colour screen; that screen takes its colours as drawable ids.
 */
public class ThemeColorBean {
}
