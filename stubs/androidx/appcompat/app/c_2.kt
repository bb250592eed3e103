// Stand-in for an obfuscated request-metadata builder (media URI, search query, extras); the Int is unused.
package androidx.appcompat.app

import android.net.Uri
import android.os.Bundle

class c_2(@JvmField val kind: Int) {
    @JvmField var u: Uri? = null
    @JvmField var v: String? = null
    @JvmField var w: Bundle? = null
}
