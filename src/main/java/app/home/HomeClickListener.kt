/*
 * Routes taps on the home screen entries to their screens, using one listener per entry that is
 * told at construction which entry it serves. HomeFragment creates one with type 0 for the top
 * clean area and types 1 to 3 for the three center items, in list order. The storage-gated entries
 * return silently when access is missing. The Wi-Fi entry shows a toast instead of opening
 * anything when the active network is not Wi-Fi.
 */
package app.home

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.duty.deviceclean.phonesto.R
import app.media.codec.CodecNavigator
import com.example.clean.ui.WifiStatusActivity

/**
 * Keeps the fragment so that its context and strings are read at tap time. requireContext throws
 * if the fragment is no longer attached when the tap arrives.
 */
class HomeClickListener(
    val fragment: HomeFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // type selects the destination of the tapped home entry
        when (type) {
            // Type 0, the top clean area. On API 30 and above it needs all-files access; below
            // that, both the legacy read and write permissions must be granted.
            0 -> {
                val context = fragment.requireContext()
                // Storage access is required before opening the junk cleaner
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        // Nothing is requested or shown here, so the tap is just ignored while
                        // access is missing.
                        return
                    }
                } else {
                    val readPerm = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    val writePerm = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    if (readPerm != PackageManager.PERMISSION_GRANTED || writePerm != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }
                CodecNavigator(13).openActivityForMode(context)
            }

            // Type 1, the junk clean center item, runs the same checks as type 0 and opens the
            // same mode-13 navigator, so both entries lead to the same screen.
            1 -> {
                val context = fragment.requireContext()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        return
                    }
                } else {
                    val readPerm = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    val writePerm = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    if (readPerm != PackageManager.PERMISSION_GRANTED || writePerm != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }
                CodecNavigator(13).openActivityForMode(context)
            }

            2 -> {
                val context = fragment.requireContext()
                // Only the active network is inspected, so a device that is on Wi-Fi while another
                // network is active counts as not on Wi-Fi.
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                // No active network gives null capabilities and counts as not on Wi-Fi.
                if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    val text = fragment.getString(R.string.text_no_available_wifi)
                    // An empty string shows no toast at all.
                    if (text.isNotEmpty()) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The Wi-Fi screen opens only when the active network reports a Wi-Fi
                    // transport.
                    WifiStatusActivity.navigator.openActivityForMode(context)
                }
            }

            else -> {
                // Type 3, the APK manager item, and any other value open mode 10 with no
                // permission check.
                val context = fragment.requireContext()
                CodecNavigator(10).openActivityForMode(context)
            }
        }
    }
}
