package com.dornenex.healthu.business.login.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.business.login.gpsexplain.GuideGpsOpenActivity
import com.dornenex.healthu.business.login.loginselect.LoginSelectActivity
import com.dornenex.healthu.ui.activity.MainActivity
import unnamed.AppPreferences
import unnamed.LocationUtils

/**
 * The launcher: a fresh install goes to the login / register choice; later launches go to the main
 * screen, or first to the GPS guide while location is off.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.launchCount++
        val next = when {
            AppPreferences.initInstance(this).isLauncher -> LoginSelectActivity::class.java
            LocationUtils.isGpsEnabled(this) -> MainActivity::class.java
            else -> GuideGpsOpenActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }
}
