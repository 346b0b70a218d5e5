/*
 * Two sexes, with female declared first so its ordinal is 0 and male's is 1.
 */
package com.norveto.ppscale.vo;

public enum PPUserSex {
    PPUserSexFemal,
    PPUserSexMale
}
