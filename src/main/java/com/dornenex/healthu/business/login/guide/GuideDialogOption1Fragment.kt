/*
 * Two-button guide dialog. Tapping ok or cancel first dismisses it, then reports true or false to
 * the stored OnDismissListener, which showGuideDialogOption1 uses to decide whether the tips
 * dialog follows.
 */
package com.dornenex.healthu.business.login.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornenex.healthu.R
import unnamed.OnDismissListener
import unnamed.AppPreferences

class GuideDialogOption1Fragment : AbDialogFragment() {
    /**
     * Set through either setter overload; while it is null, a tap only dismisses the dialog.
     */
    var dismissListener: OnDismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guide_layout_tips_option1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.guide_id_option_1_ok).setOnClickListener {
            // dismissAllowingStateLoss lets the tap close the dialog even after the host's state
            // has been saved.
            dismissAllowingStateLoss()
            dismissListener?.onDismiss(true)
        }
        requireView().findViewById<TextView>(R.id.guide_id_option_1_cancel).setOnClickListener {
            dismissAllowingStateLoss()
            dismissListener?.onDismiss(false)
        }
        // Called each time the view is created, including on recreation, so merely showing this
        // dialog runs clearGuideFirstTipsView, whether or not a button is ever tapped.
        AppPreferences.getInstance().clearGuideFirstTipsView()
    }

    fun setOnGuideDialogOptionDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Lambda overload that wraps the block in Option1FunctionDismissListener, so Kotlin callers
     * can pass a plain function.
     */
    fun setOnGuideDialogOptionDismissListener(block: (Boolean) -> Unit) {
        setOnGuideDialogOptionDismissListener(Option1FunctionDismissListener(block))
    }
}
