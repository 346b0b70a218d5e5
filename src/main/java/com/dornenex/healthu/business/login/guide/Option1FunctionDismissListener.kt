/*
 * Adapts a Kotlin lambda to OnDismissListener, passing the confirmed flag through unchanged.
 */
package com.dornenex.healthu.business.login.guide

import unnamed.OnDismissListener

class Option1FunctionDismissListener(private val block: (Boolean) -> Unit) : OnDismissListener {
    override fun onDismiss(confirmed: Boolean) {
        block(confirmed)
    }

}
