// Stand-in for androidx.viewbinding (not served on Maven Central): the one interface generated bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
