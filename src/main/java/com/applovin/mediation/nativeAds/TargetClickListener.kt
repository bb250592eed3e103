// The app's click listener under an ad SDK's name: closes a screen (2), a dialog (4) or opens error details (15).
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.app.Dialog
import android.view.View
import errors.ErrorIndicatorController

/**
 * target is cast only when a click arrives, so a target of the wrong type for its kind throws
 * ClassCastException then, not at construction.
 */
class TargetClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 2, 4 or 15 makes the click do nothing.
        when (kind) {
            2 -> (target as Activity).finish()
            4 -> (target as Dialog).dismiss()
            15 -> (target as ErrorIndicatorController).showDetails(true)
        }
    }
}
