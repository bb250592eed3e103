// Stand-in for an ad SDK's shell activity: opens the activity class set in u with its own extras.
package com.kwai.network.framework.adCommon.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class AllianceEmptyShellActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        u?.let { startActivity(Intent(this, it).putExtras(intent)) }
        finish()
    }

    companion object {
        @JvmField
        var u: Class<*>? = null
    }
}
