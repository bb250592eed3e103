// Stand-in for an SDK's process-wide instance and the configuration it is created with.
package shared

import android.content.Context

class SharedInstance(val context: Context, val config: Any?) {
    companion object {
        @JvmStatic
        @Volatile
        var instance: SharedInstance? = null

        var config: Any? = null
    }
}
