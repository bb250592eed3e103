// Stand-in for an ad SDK's obfuscated crash-report callbacks (x7_2, xg), payload (ug) and the sinks they call.
package com.kwai.network.image

import com.kwai.network.library.crash.model.message.ExceptionMessage

fun interface ug { fun a(kind: Int): Any? }

fun interface x7_2 { fun a(payload: ug): Any? }

fun interface xg { fun a(code: Int, message: ExceptionMessage) }

object si {
    /** Asks the payload for the part of the given kind. */
    @JvmStatic
    fun a(kind: Int, payload: ug): Any? = payload.a(kind)
}

/** Collects the crash reports sent to it, in order. */
object lp {
    @JvmField val reports = ArrayList<Pair<Int, ExceptionMessage>>()
    @JvmStatic
    fun a(code: Int, message: ExceptionMessage) { reports.add(code to message) }
}
