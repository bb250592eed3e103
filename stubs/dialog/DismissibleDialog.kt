// Stand-in for a library dialog that can be dismissed by a touch outside it.
package dialog

import android.app.Dialog
import android.content.Context

class DismissibleDialog(context: Context) : Dialog(context)
