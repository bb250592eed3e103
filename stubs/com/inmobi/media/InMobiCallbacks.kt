// Stand-in for obfuscated ad-SDK (media) pieces: each runs the work it was built with, or keeps what it is given.
package com.inmobi.media

import kotlin.jvm.internal.Ref
import org.json.JSONObject

class t6_2(private val work: () -> Unit) {
    companion object { fun a(target: t6_2) = target.work() }
}

class u9_2 {
    companion object {
        var config: JSONObject? = null
        /** Makes the JSON the current configuration. */
        fun b(json: JSONObject) { config = json }
    }
}

class wc_2(val work: () -> Unit)

class vc_2 {
    companion object { fun a(target: wc_2) = target.work() }
}

/** Receives PixelCopy results: the flag is set when the copy succeeded (result 0). */
class m9_2 {
    var lastResult = -1
    companion object {
        fun a(flag: Ref.BooleanRef, holder: m9_2, result: Int) {
            holder.lastResult = result
            flag.element = result == 0
        }
    }
}

class P {
    companion object {
        fun a(action: () -> Unit) = action()
        fun b(action: () -> Unit) = action()
    }
}

/** A list row's holder as the ad SDK's click dispatch sees it. */
class W6

/** Dispatches a click on a row to the handler it was built with. */
class x7_2(private val handler: (W6, android.view.View?) -> Unit) {
    companion object { fun a(owner: x7_2, holder: W6, v: android.view.View?) = owner.handler(holder, v) }
}
