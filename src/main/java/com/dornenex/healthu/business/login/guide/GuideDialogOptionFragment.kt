/*
 * FragmentManager extensions that show the guide dialogs and pass their results into a single
 * optional OnDismissListener. After a confirm, option 1 goes on to GuideTipsDialogFragment and
 * forwards that dialog's result instead of its own. Option 2 passes its result straight through.
 */
package com.dornenex.healthu.business.login.guide

import androidx.fragment.app.FragmentManager
import unnamed.OnDismissListener
import unnamed.AppPreferences

@JvmOverloads
fun FragmentManager.showGuideDialogOption1(
    listener: OnDismissListener? = null
) {
    // Returns early when isGuideFirstTips is true: no dialog is shown and the listener is not
    // called.
    if (AppPreferences.getInstance().isGuideFirstTips()) return
    val dialog = GuideDialogOption1Fragment().apply {
        setOnGuideDialogOptionDismissListener { result ->
            if (result) {
                val tips = GuideTipsDialogFragment()
                tips.setOnGuideDialogOptionDismissListener { dismissResult ->
                    listener?.onDismiss(dismissResult)
                }
                // this@showGuideDialogOption1 is the FragmentManager, since a plain this inside
                // apply would be the dialog.
                tips.show(this@showGuideDialogOption1, "GuideTipsDialogFragment")
            } else {
                listener?.onDismiss(false)
            }

        }
    }
    dialog.show(this, "GuideDialogOption1Fragment")
}

/**
 * Option2弹窗
 */
@JvmOverloads
fun FragmentManager.showGuideDialogOption2(
    listener: OnDismissListener? = null
) {
    // Unlike option 1, shown without checking AppPreferences.
    val dialog = GuideDialogOption2Fragment().apply {
        setOnGuideDialogOptionDismissListener { result ->
            listener?.onDismiss(result)
        }
    }
    dialog.show(this, "GuideDialogOption2Fragment")
}
