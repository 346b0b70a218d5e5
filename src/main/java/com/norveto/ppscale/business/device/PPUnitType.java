package com.norveto.ppscale.business.device;

/**
 * Weight units the app can show: kilogram, pound, jin and stone.
 */
public enum PPUnitType {
    Unit_KG,
    Unit_LB,
    PPUnitJin,
    PPUnitST
}
