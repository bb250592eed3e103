// Stand-in for the layout engine's context wrapper handed to spans.
package core

import android.content.Context
import android.content.ContextWrapper

open class AppContext(base: Context) : ContextWrapper(base)
