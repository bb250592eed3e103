// Stand-in for the Play in-app review error table: message and documentation anchor per error code.
package app.review

object ReviewErrors {
    @JvmField val messages: Map<Int, String> = mapOf(-1 to "The Play Store app is either not installed or not the official version.")
    @JvmField val anchors: Map<Int, String> = mapOf(-1 to "PLAY_STORE_NOT_FOUND")
}
