// Stand-in for an obfuscated ad-SDK error reporter: keeps the errors reported to it.
package com.kwai.network.image

class t7_2 {
    companion object {
        val reported = ArrayList<Throwable>()
        fun a(error: Throwable) { reported.add(error) }
        val messages = ArrayList<Pair<Int, com.kwai.network.library.crash.model.message.ExceptionMessage>>()
        fun a(code: Int, message: com.kwai.network.library.crash.model.message.ExceptionMessage) { messages.add(code to message) }
    }
}
