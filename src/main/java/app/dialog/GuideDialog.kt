package app.dialog

import android.app.Activity
import android.app.Dialog

/** The one-time swipe guide of the shortcut-clean screen; ShortcutGuideLoader fills it in. */
class GuideDialog(activity: Activity) : Dialog(activity)
