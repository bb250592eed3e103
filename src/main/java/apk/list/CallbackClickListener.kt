/*
 * Routes a tap to the owner's callbacks with its APK info. Type 0 goes to the item click callback
 * and any other type goes to uninstall.
 */
package apk.list

import android.view.View

class CallbackClickListener(
    val owner: ApkItemDelegate, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> owner.itemClickCallback(owner.apkInfo)
            else -> owner.uninstallCallback(owner.apkInfo)
        }
    }
}
