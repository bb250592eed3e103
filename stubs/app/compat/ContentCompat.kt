// Stand-in for a compat wrapper holding an input-content info or a content-info builder as `impl`.
package app.compat

import android.content.ClipData
import app.media.bundle.ContentInfoBuilder

class ContentCompat(@JvmField val impl: Any) {
    /** A wrapper around a builder of content-info for [clip] from [source]. */
    constructor(clip: ClipData, source: Int) : this(ContentInfoBuilder(clip, source))
}
