/*
 * Starts the login flow from a screen offering login or registration. Login opens LoginActivity
 * straight away; registration first opens PrivacyAgreementActivity for a result with request code
 * 2. onActivityResult then sends a successful request 2 on to RegisterActivity. A result code of 1
 * from any request resets two stored flags and opens the user info editor instead.
 */
package com.dornenex.healthu.business.login.loginselect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dornenex.healthu.R
import com.dornenex.healthu.ui.activity.LoginActivity
import com.dornenex.healthu.ui.activity.RegisterActivity
import com.dornenex.healthu.ui.activity.UserInfoEditActivity
import com.dornenex.protocol.PrivacyAgreementActivity

import unnamed.AppPreferences

class LoginSelectActivity : AppCompatActivity() {

    fun initView() {
        findViewById<TextView>(R.id.login_select_id_login).setOnClickListener {
            startActivity(Intent(this@LoginSelectActivity, LoginActivity::class.java))
        }
        findViewById<TextView>(R.id.login_select_id_regist).setOnClickListener {
            var intent =
                Intent(this@LoginSelectActivity, PrivacyAgreementActivity::class.java).apply {
                    this.putExtra("type", 1)
                }
            // Request code 2 is the one onActivityResult checks to continue to registration.
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Nothing on this screen starts a request with code 1.
                1 -> {
                    startActivity(Intent(this, LoginActivity::class.java))
                }

                2 -> {
                    var intent = Intent(this, RegisterActivity::class.java)
                    //登录
                    intent.putExtra("PARAMS_LOGIN", 1)
                    startActivity(intent)
                }
            }
        } else if (resultCode == 1) {
            // Stores launcher as false and bindDevicePageFirst as true before opening the editor,
            // so both values are already saved when UserInfoEditActivity starts.
            AppPreferences.getInstance().launcher = false
            AppPreferences.getInstance().bindDevicePageFirst = true
            var intent = Intent(this, UserInfoEditActivity::class.java)
            intent.putExtra("UPDATE_ADD_DELETE_USER", 1)
            intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1)
            intent.putExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    fun getLayoutId() = R.layout.activity_login_select
}
