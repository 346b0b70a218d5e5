/*
 * Single-button guide dialog. Its only button, tinted with the theme color, dismisses the dialog
 * and always reports true to the stored OnDismissListener. There is no cancel button, so this
 * class never reports false.
 */
package com.dornenex.healthu.business.login.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornenex.healthu.R
import unnamed.OnDismissListener
import unnamed.ThemeColorUtils

class GuideDialogOption2Fragment : AbDialogFragment() {
    var dismissListener: OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guide_layout_tips_option2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The option2 layout reuses the id name guide_id_option_1_ok for its button.
        requireView().findViewById<TextView>(R.id.guide_id_option_1_ok).setTextColor(ThemeColorUtils.getThemeColor(view.context))
        requireView().findViewById<TextView>(R.id.guide_id_option_1_ok).setOnClickListener {
            // The dialog is dismissed before the callback runs; with no listener set, the tap just
            // closes it.
            dismissAllowingStateLoss()
            dismissListener?.onDismiss(true)
        }
    }

    fun setOnGuideDialogOptionDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Wraps the block in Option2FunctionDismissListener so a plain Kotlin function can be passed.
     */
    fun setOnGuideDialogOptionDismissListener(block: (Boolean) -> Unit) {
        setOnGuideDialogOptionDismissListener(Option2FunctionDismissListener(block))
    }

}
