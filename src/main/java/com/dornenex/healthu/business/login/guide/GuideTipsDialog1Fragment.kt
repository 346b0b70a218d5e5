/*
 * First guide tips step: gives GuideTipsDialogChildFragment the splash_guide_id_01 root id and the
 * guide_layout_tips_1 layout.
 */
package com.dornenex.healthu.business.login.guide

import com.dornenex.healthu.R

class GuideTipsDialog1Fragment : GuideTipsDialogChildFragment() {

    override fun getRootViewId(): Int {
        return R.id.splash_guide_id_01
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_layout_tips_1
    }
}
