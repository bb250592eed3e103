/*
 * @JvmField and @JvmStatic expose processName and checkArgument to Java as a static field and a
 * static method of e_2.
 */
package com.bumptech.glide

object e_2 {
    /** The current process name, worked out once by MyApplication. */
    @JvmField
    var processName: String? = null

    /** Argument check: throws IllegalArgumentException when [ok] is false. */
    @JvmStatic
    fun checkArgument(ok: Boolean) = require(ok)
}
