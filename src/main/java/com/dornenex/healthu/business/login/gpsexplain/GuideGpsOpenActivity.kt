/*
 * Screen that asks the user to turn on location. The close icon goes straight to MainActivity, and
 * the set button opens the system location settings. onResume also moves on to MainActivity once
 * LocationUtils.isGpsEnabled reports true.
 */
package com.dornenex.healthu.business.login.gpsexplain

import android.widget.Button
import android.widget.ImageView
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.ui.activity.MainActivity
import unnamed.ActivityNavigator
import unnamed.GuideGpsPresenter
import unnamed.LocationUtils
import unnamed.ThemeColorUtils

class GuideGpsOpenActivity : BaseMvpActivity<Any, GuideGpsPresenter>() {
    override fun creatPresenter(): GuideGpsPresenter {
        return GuideGpsPresenter()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.guide_open_id_close).setOnClickListener {
            ActivityNavigator.navigate(this@GuideGpsOpenActivity, MainActivity::class.java, true)
        }
        findViewById<Button>(R.id.guide_open_gps_id_set).setOnClickListener {
            LocationUtils.openLocationSettings(this@GuideGpsOpenActivity)
        }
        // The set button's background is taken from ThemeColorUtils, so it follows the current
        // theme.
        findViewById<Button>(R.id.guide_open_gps_id_set).background = ThemeColorUtils.getThemeDrawable(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_open_gps_layout
    }

    override fun initEvent() {
    }

    override fun initData() {
    }

    /**
     * Runs when the screen first shows and again when the user comes back from the settings
     * screen, so turning GPS on there moves on without another tap.
     */
    override fun onResume() {
        super.onResume()
        if (LocationUtils.isGpsEnabled(this)) {
            ActivityNavigator.navigate(this, MainActivity::class.java, true)
        }
    }
}
