// Stand-in for the Play Core logger: formats the message and writes it to logcat under "PlayCore".
package app.logging

import android.util.Log

class PlayLogger(@JvmField val tag: String) {
    fun info(message: String, args: Array<Any?>) {
        if (Log.isLoggable("PlayCore", Log.INFO)) log(tag, message, args)
    }

    companion object {
        @JvmStatic
        fun log(tag: String, message: String, args: Array<Any?>): Int = Log.i("PlayCore", "$tag : " + String.format(message, *args))
    }
}
