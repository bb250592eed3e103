// The app's click listener under an ad SDK's name: closes the dialog it was built with.
package com.applovin.mediation.nativeAds

import android.app.Dialog
import android.view.View

class DismissOnClick(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    /**
     * Every click dismisses the dialog given at construction, whatever view was clicked, even a
     * null one.
     */
    override fun onClick(v: View?) = dialog.dismiss()
}
