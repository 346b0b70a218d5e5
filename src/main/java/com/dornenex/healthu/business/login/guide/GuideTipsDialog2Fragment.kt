/*
 * Second guide tips step: gives GuideTipsDialogChildFragment the splash_guide_id_02 root id and
 * the guide_layout_tips_2 layout.
 */
package com.dornenex.healthu.business.login.guide

import com.dornenex.healthu.R

class GuideTipsDialog2Fragment : GuideTipsDialogChildFragment() {

    override fun getRootViewId(): Int {
        return R.id.splash_guide_id_02
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_layout_tips_2
    }
}
