/*
 * Exercises the navigator's two roles under Robolectric: turning a numeric mode or a static opener
 * call into a started screen with the right extras, and a set of codec helpers covering secure
 * playback, timestamps and decoder start-up. Every navigation call starts an intent from one bare
 * host activity. The test then pulls that intent back from the host's shadow, so each read must
 * come right after its own call and in the same order. The codec test registers a fake decoder
 * with ShadowMediaCodec before asking the navigator to start it by name.
 */
package app.media.codec

import android.app.Activity
import android.media.MediaFormat
import com.example.clean.ui.ApkManagerActivity
import com.example.clean.ui.BrowseActivity
import com.example.clean.ui.HomeActivity
import com.example.clean.ui.JunkCleanActivity
import com.example.clean.ui.MediaCleanActivity
import com.example.clean.ui.MediasCategoryActivity
import com.example.clean.ui.RecycleBinActivity
import com.example.clean.ui.ShortcutCleanActivity
import com.example.clean.ui.WifiStatusActivity
import mediacodec.CodecConfig
import mediacodec.CodecInfo
import mediacodec.MediaCodecInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
class CodecNavigatorTest {
    /**
     * Built with get() and no lifecycle calls; it only serves as the Context that records started
     * intents.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    /**
     * Takes the oldest started intent off the shadow's queue, so two reads in a row see two
     * different starts; when nothing was started the later `!!` fails the test.
     */
    private fun next() = shadowOf(activity).nextStartedActivity

    @Test
    fun openActivityForModeStartsTheScreenOfEachMode() {
        // Mode 0 is expected to open the same screen as mode 18.
        val screens = mapOf(10 to ApkManagerActivity::class, 12 to HomeActivity::class, 13 to JunkCleanActivity::class,
            17 to ShortcutCleanActivity::class, 18 to WifiStatusActivity::class, 0 to WifiStatusActivity::class)
        for ((mode, screen) in screens) {
            CodecNavigator(mode).openActivityForMode(activity)
            // The intent's component holds a class name string, so the expected KClass is compared
            // through its Java name.
            assertEquals(screen.java.name, next().component!!.className)
        }
    }

    @Test
    fun pageOpenersPutTheirExtras() {
        CodecNavigator.openRecycleBin(activity, 1)
        // The -1 default means a missing extra cannot pass as tab index 1.
        assertEquals(1, next().also { assertEquals(RecycleBinActivity::class.java.name, it.component!!.className) }.getIntExtra("select_tab_index", -1))
        CodecNavigator.openMediasCategory(activity, true)
        // The photo flag is not a top-level extra; it sits inside the nested bundle stored under
        // this key.
        assertTrue(next().also { assertEquals(MediasCategoryActivity::class.java.name, it.component!!.className) }
            .getBundleExtra("BUNDLE")!!.getBoolean("MEDIA_PHOTO_TYPE"))
        CodecNavigator.openMediaClean(activity, "Photos", "3", "1 MB", true, ArrayList())
        val clean = next().getBundleExtra("bundle")!!
        assertEquals(listOf("Photos", "3", "1 MB"), listOf("navi_title", "media_count", "media_size").map { clean.getString(it) })
        // The default is true, so this passes only when the extra was actually stored as false.
        assertFalse(clean.getBoolean("media_big_video", true))
        CodecNavigator.openPrivacyPolicy(activity)
        assertEquals("https://app.example/policy", next().also { assertEquals(BrowseActivity::class.java.name, it.component!!.className) }.getStringExtra("EXTRA_KEY_URL"))
        CodecNavigator.openTermsOfService(activity)
        assertEquals("https://app.example/terms", next().getStringExtra("EXTRA_KEY_URL"))
    }

    @Test
    fun codecPart() {
        val nav = CodecNavigator()
        // A navigator built with no arguments reports neither explicit secure decoders nor a
        // secure-decoder requirement when the last argument is null.
        assertFalse(nav.secureDecodersExplicit() || nav.requiresSecureDecoder("secure-playback", null))
        // With the same feature string and a null last argument, only the AVC type counts as
        // supported; HEVC does not.
        assertTrue(nav.isSecurePlaybackSupported("secure-playback", "video/avc", null))
        assertFalse(nav.isSecurePlaybackSupported("secure-playback", "video/hevc", null))
        assertEquals(77L, nav.normalizeTimestamp(77L))
        // Robolectric can only create codecs it has been told about; the two numbers are the fake
        // codec's input and output buffer sizes, and the callback does nothing with the buffers.
        ShadowMediaCodec.addDecoder("test.decoder", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val format = MediaFormat.createVideoFormat("video/avc", 16, 16)
        // The cast checks that the navigator returns the concrete instance type that wraps the
        // created MediaCodec.
        val codec = nav.startCodec(CodecConfig(CodecInfo("test.decoder"), format, null, null)) as MediaCodecInstance
        assertEquals("test.decoder", codec.codec.name)
        // Releasing frees the shadow codec so it does not carry state into later tests.
        codec.release()
    }
}
