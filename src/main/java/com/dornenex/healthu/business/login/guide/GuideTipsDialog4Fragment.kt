/*
 * Fourth guide tips step: gives GuideTipsDialogChildFragment the splash_guide_id_04 root id and
 * the guide_layout_tips_4 layout.
 */
package com.dornenex.healthu.business.login.guide

import com.dornenex.healthu.R

class GuideTipsDialog4Fragment : GuideTipsDialogChildFragment() {

    override fun getRootViewId(): Int {
        return R.id.splash_guide_id_04
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_layout_tips_4
    }
}
