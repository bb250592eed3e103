/*
 * Reports codec lists and secure-playback answers, creates and starts MediaCodec instances, and
 * launches app screens, all from one class implementing several interfaces. The instance's mode
 * picks the screen openActivityForMode opens. The companion holds static helpers that start other
 * screens with extras, and one that calls a content provider through a Uri built around the
 * package name. Codec startup runs createCodec, then configure, then start, each inside a trace
 * section, and releases the codec if any step throws.
 */
package app.media.codec

import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Trace
import app.media.model.MediaData
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.MyApplication
import com.example.clean.ui.ApkManagerActivity
import com.example.clean.ui.BrowseActivity
import com.example.clean.ui.HomeActivity
import com.example.clean.ui.JunkCleanActivity
import com.example.clean.ui.MediaCleanActivity
import com.example.clean.ui.MediasCategoryActivity
import com.example.clean.ui.RecycleBinActivity
import com.example.clean.ui.ShortcutCleanActivity
import com.example.clean.ui.WifiStatusActivity
import decoder.SecureDecoderPolicy
import mediacodec.CodecConfig
import mediacodec.CodecHost
import mediacodec.CodecInstance
import mediacodec.CodecSource
import mediacodec.MediaCodecInstance
import playback.CodecCapabilityChecker
import playback.CodecListProvider
import holder.AppContextHolder
import java.io.IOException
import java.util.ArrayList

/**
 * The no-arg constructor sets mode to 26, which no case in openActivityForMode names, so that path
 * opens WifiStatusActivity.
 */
class CodecNavigator(@JvmField var mode: Int) : CodecCapabilityChecker,
    CodecListProvider,
    SecureDecoderPolicy,
    CodecSource,
    CodecHost {

    constructor() : this(26)

    // The second argument only tells this constructor apart from the primary one.
    constructor(mode: Int, ignored: Int) : this(mode)

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when MyApplication has
     * no context.
     */
    fun getAppContext(): Context =
        MyApplication.context() ?: throw UninitializedPropertyAccessException("context")

    fun openActivityForMode(context: Context) {
        // Modes 10, 12, 13 and 17 each pick a screen; any other value, including the default 26,
        // opens WifiStatusActivity.
        when (mode) {
            10 -> {
                context.startActivity(Intent(context, ApkManagerActivity::class.java))
            }

            12 -> {
                context.startActivity(Intent(context, HomeActivity::class.java))
            }

            13 -> {
                context.startActivity(Intent(context, JunkCleanActivity::class.java))
            }

            17 -> {
                context.startActivity(Intent(context, ShortcutCleanActivity::class.java))
            }

            else -> {
                context.startActivity(Intent(context, WifiStatusActivity::class.java))
            }
        }
    }

    /**
     * Secure decoders are reported neither as explicit nor as required, whatever feature or
     * capabilities are passed.
     */
    override fun secureDecodersExplicit(): Boolean = false

    override fun requiresSecureDecoder(
        feature: String?,
        caps: MediaCodecInfo.CodecCapabilities?
    ): Boolean = false

    override fun isSecurePlaybackSupported(
        feature: String?,
        mimeType: String?,
        caps: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // True only when the secure-playback feature is asked about AVC video, and capabilities
        // are ignored; the same feature with HEVC gives false.
        return MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback == feature && MediaFormat.MIMETYPE_VIDEO_AVC == mimeType
    }

    /**
     * Index-based access straight over MediaCodecList; valid indexes run 0 until getCodecCount().
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    /**
     * Returns a new empty ArrayList on every call, typed as Any.
     */
    override fun newList(): Any = ArrayList<Any>()

    @Throws(IOException::class)
    override fun startCodec(config: CodecConfig): CodecInstance {
        // codec stays null until createCodec returns, so the catch releases only a codec that was
        // created, then rethrows the same exception.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(config)
            Trace.beginSection("configureCodec")
            codec.configure(config.format, config.surface, config.crypto, 0)
            Trace.endSection()

            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()

            return MediaCodecInstance(codec)
        } catch (e: Exception) {
            codec?.release()
            throw e
        }
    }

    /**
     * Timestamps pass through unchanged.
     */
    override fun normalizeTimestamp(timestamp: Long): Long = timestamp

    companion object {
        @JvmStatic
        fun callProvider(args: Bundle?, method: String?): Bundle? {
            try {
                val context = f_2.context ?: throw UninitializedPropertyAccessException(
                    AppContextHolder.decode(
                        "",
                        ""
                    )
                )
                val uri = buildUri(context, null)
                return context.contentResolver.call(uri, method, null, args)
            } catch (t: Throwable) {
                AppContextHolder.decode("", "")
                AppContextHolder.decode("", "")
                AppContextHolder.decode("", "")
                args.toString()
                AppContextHolder.decode("", "")
                t.toString()
                return null
            }
        }

        @JvmStatic
        fun buildUri(context: Context, path: String?): Uri {
            val authority = AppContextHolder.decode("", "")
            val sb = StringBuilder()
            sb.append(authority)
            sb.append(context.packageName)
            sb.append(AppContextHolder.decode("", ""))
            sb.append(path ?: "")

            return Uri.parse(sb.toString())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(config: CodecConfig): MediaCodec {
            // The codec is created by the exact name in config.info, so that name must be one the
            // device's codec list reports; the trace section name carries it.
            val name = config.info.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun openRecycleBin(context: Context, selectTabIndex: Int) {
            // The tab index travels as an Int extra under select_tab_index.
            val intent = Intent(context, RecycleBinActivity::class.java).apply {
                putExtra("select_tab_index", selectTabIndex)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openMediasCategory(context: Context, isPhotoType: Boolean) {
            // The photo flag is nested in a Bundle stored under BUNDLE rather than put on the
            // intent directly.
            val intent = Intent(context, MediasCategoryActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putBoolean("MEDIA_PHOTO_TYPE", isPhotoType)
                }
                putExtra("BUNDLE", bundle)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openMediaClean(
            context: Context,
            title: String,
            count: String,
            size: String,
            isPhotoType: Boolean,
            photosList: ArrayList<MediaData>
        ) {
            // The extras go in a Bundle under lowercase bundle, with media_big_video always false.
            // The media list is not put in the intent; it is appended to the shared
            // MediaCleanActivity.mediaList, so this method adds to whatever that list already
            // holds.
            val intent = Intent(context, MediaCleanActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putBoolean("media_photo_type", isPhotoType)
                    putString("navi_title", title)
                    putString("media_count", count)
                    putString("media_size", size)
                    putBoolean("media_big_video", false)
                }
                MediaCleanActivity.mediaList.addAll(photosList)
                putExtra("bundle", bundle)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPrivacyPolicy(context: Context) {
            // A title from a string resource and a fixed policy address go to BrowseActivity as
            // extras.
            val intent = Intent(context, BrowseActivity::class.java).apply {
                putExtra("EXTRA_KEY_TITLE", context.getString(R.string.privacy_policy))
                putExtra("EXTRA_KEY_URL", "https://app.example/policy")
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openTermsOfService(context: Context) {
            // Uses the same extras keys as openPrivacyPolicy, with the terms title and the terms
            // address.
            val intent = Intent(context, BrowseActivity::class.java).apply {
                putExtra("EXTRA_KEY_TITLE", context.getString(R.string.terms_of_service))
                putExtra("EXTRA_KEY_URL", "https://app.example/terms")
            }
            context.startActivity(intent)
        }
    }
}
