// Stand-in for a compat library's input-content info implementation (wraps the platform InputContentInfo).
package app.callback

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContentInfoImpl(private val info: InputContentInfo) {
    val description: ClipDescription get() = info.description
    fun getContentUri(): Uri = info.contentUri
    fun getLinkUri(): Uri? = info.linkUri
    fun requestPermission() = info.requestPermission()
    fun unwrap(): Any = info
}
