package com.dornenex.healthu.ui.fragment;

import com.dornenex.healthu.entity.BodyItem;

/**
 * The home list's one-stop-health card: a body item that the lists show without a value row.
 */
public class HomeBodyItemHealth extends BodyItem {
}
