// Stand-in for the layout engine's themed context.
package themes

import android.content.Context
import android.view.ContextThemeWrapper

open class ThemedContext(base: Context, theme: Int) : ContextThemeWrapper(base, theme)
