/*
 * Serializable response holder with code, message, status and error fields, wrapping an ObjBean
 * whose sportType defaults to 0.
 */
package com.dornenex.healthu.business.mine.userinfo

import java.io.Serializable

class SportModeVo : Serializable {
    val code: Int? = null
    val msg: String? = null
    val obj: ObjBean? = null
    val status: Boolean? = null
    val webError: Any? = null

    class ObjBean : Serializable {
        val sportType: Int = 0
    }
}
