package app.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.example.clean.ui.ApkManagerActivity

/** The APK details sheet; ApkManagerLambda fills in its content. */
class ApkInfoDialog(activity: ApkManagerActivity) : Dialog(activity, themeRes) {
    companion object {
        val themeRes = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar

        /** "Size: 1.00 MB" with the label up to the colon in bold. */
        fun styleText(text: String): CharSequence = SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, text.indexOf(':') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
