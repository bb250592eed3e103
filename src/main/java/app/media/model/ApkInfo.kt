package app.media.model

import android.graphics.drawable.Drawable

/** An installed app or an APK file on storage. */
data class ApkInfo(
    val packageName: String,
    var selected: Boolean = false,
    val apkSize: Long,
    val iconDrawable: Drawable?,
    val displayName: String,
    val versionName: String,
    val downloadTimestamp: Long,
    val filePath: String,
    val isInstalled: Boolean
)
