// Stand-in for a compat library's content-info builder and view content receiving (over androidx.core's).
package app.media.bundle

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

class ContentInfoBuilder(clip: ClipData, source: Int) {
    private val builder = ContentInfoCompat.Builder(clip, source)
    fun setLinkUri(uri: Uri?) { builder.setLinkUri(uri) }
    fun setExtras(extras: Bundle?) { builder.setExtras(extras) }
    fun build(): ContentInfoCompat = builder.build()
}

object ViewContentReceiver {
    /** Offers the content to the view's receiver; returns what was not consumed (null when all was). */
    fun performReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? = ViewCompat.performReceiveContent(view, payload)
}
