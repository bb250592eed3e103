/*
 * Drives TaggedDispatcher, a single class that wraps a target object together with an integer kind
 * and offers many callback methods. Each test wraps one concrete target, calls one method and
 * checks that the call reaches that target's own behaviour. The kind and the target's type
 * together pick the path, so the same method can give different results for kind 8 and kind 0.
 */
package app.callback

import android.content.ClipDescription
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.r1_2
import androidx.media3.common.MediaItem
import androidx.media3.common.b_2
import app.codec.CodecInfo
import app.common.Player
import app.common.PlayerEvents
import app.exocodec.ExoCodecInfo
import app.exoextractor.ExoStreamMetadata
import app.exotext.CueGroup
import app.exovideo.VideoSize
import app.extractor.StreamMetadata
import app.function.Mapper
import app.mediasource.MediaSource
import app.offline.DownloadTask
import app.offline.ProgressDownloader
import app.player.ComponentListener
import app.player.DeviceInfo
import app.player.PlayerImpl
import app.video.DisplayHelper
import com.applovin.impl.tl
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.WifiStatusActivity
import com.google.android.exoplayer2.metadata.Metadata
import com.kwai.network.image.jo
import com.kwai.network.image.lo
import core.FlagCollection
import media.FormatBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import player.MediaMetadata
import player.TrackFormat
import player.TrackFormatBuilder

@RunWith(RobolectricTestRunner::class)
class TaggedDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun timeUsToSampleIndexPerKind() {
        // 500000 us at 44100 Hz is 0.5 s, so sample 22050.
        assertEquals(22050L, TaggedDispatcher(StreamMetadata(44100, 100000), 8).timeUsToSampleIndex(500000))
        // 10 s would be sample 441000, beyond the 100000 samples in total, so the index is clamped
        // to the last one, 99999.
        assertEquals(99999L, TaggedDispatcher(StreamMetadata(44100, 100000), 8).timeUsToSampleIndex(10_000_000))
        // With 1000 samples, the same 22050 clamps to 999.
        assertEquals(999L, TaggedDispatcher(ExoStreamMetadata(44100, 1000), 0).timeUsToSampleIndex(500000))
    }

    @Test
    fun getScorePerKind() {
        val aac = b_2(FormatBuilder().apply { sampleMimeType = "audio/mp4a-latm" })
        // A matching MIME type scores 1 and a different one 0.
        assertEquals(1, TaggedDispatcher(aac, 4).getScore(CodecInfo("c", "audio/mp4a-latm")))
        assertEquals(0, TaggedDispatcher(aac, 4).getScore(CodecInfo("c", "audio/opus")))
        // A format with no MIME type at all scores -1.
        assertEquals(-1, TaggedDispatcher(b_2(FormatBuilder()), 4).getScore(CodecInfo("c", "audio/opus")))
        val joc = TrackFormat(TrackFormatBuilder().apply { sampleMimeType = "audio/eac3-joc" })
        // An eac3-joc format still matches an eac3 codec and scores 1.
        assertEquals(1, TaggedDispatcher(joc, 0).getScore(ExoCodecInfo("c", "audio/eac3")))
        val big = TrackFormat(TrackFormatBuilder().apply { sampleMimeType = "video/avc"; width = 3840; height = 2160 })
        // A matching MIME type still scores 0 when the 3840 by 2160 format is larger than the
        // codec's 1920 by 1080.
        assertEquals(0, TaggedDispatcher(big, 0).getScore(ExoCodecInfo("c", "video/avc", 1920, 1080)))
    }

    @Test
    fun invokePerKind() {
        val got = ArrayList<Any>()
        val exo = object : player.PlayerListener {
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { got += mediaMetadata }
            override fun onMetadata(metadata: Metadata) { got += metadata }
            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) { got += deviceInfo }
            override fun onCues(cues: CueGroup) { got += cues }
            override fun onVideoSizeChanged(videoSize: VideoSize) { got += videoSize }
        }
        val player = PlayerImpl()
        // Each target is paired with the kind at the same position in the list below: 14 to 18,
        // then 0.
        val targets = listOf(MediaMetadata.EMPTY, ComponentListener(player), Metadata(), DeviceInfo(0, 0, 15), CueGroup(listOf("hi"), 0), VideoSize(640, 480))
        targets.zip(listOf(14, 15, 16, 17, 18, 0)).forEach { (t, k) -> TaggedDispatcher(t, k).invoke(exo) }
        // The ComponentListener target delivers its player's mediaMetadata rather than itself;
        // every other target reaches the listener unchanged and in order.
        assertEquals(listOf(MediaMetadata.EMPTY, player.mediaMetadata) + targets.drop(2), got)
        val media3 = object : app.common.PlayerListener {
            override fun onMediaMetadataChanged(mediaMetadata: media.MediaMetadata) { got += mediaMetadata }
        }
        // Kind 2 with the media package's MediaMetadata reaches the app.common listener type
        // instead.
        TaggedDispatcher(media.MediaMetadata.EMPTY, 2).invoke(media3)
        assertSame(media.MediaMetadata.EMPTY, got.last())
    }

    @Test
    fun adSdkCallbacksAndApply() {
        val got = ArrayList<Any>()
        // Each callback records its arguments, so the list shows that a() passes them on
        // unchanged, the float array by its values.
        TaggedDispatcher(jo { i, v -> got.add(i); got.add(v.toList()) }, 0).a(2, floatArrayOf(1f))
        TaggedDispatcher(lo { a, b, c -> got.add(listOf(a, b, c)) }, 0).a(1L, 2L, 3L)
        assertEquals(listOf(2, listOf(1f), listOf(1L, 2L, 3L)), got)
        val ad = tl(arrayOf("title"))
        // apply runs the Mapper on its argument; here the mapper returns the ad's first asset,
        // "title".
        assertEquals("title", TaggedDispatcher(Mapper { (it as tl).assets[0] }, 0).apply(ad))
    }

    @Test
    fun onStatusChangedDeniedShowsNoPermissionToast() {
        val wifi = Robolectric.buildActivity(WifiStatusActivity::class.java).setup().get()
        // false stands for a denied permission, which makes the activity show the
        // no-location-permission toast.
        TaggedDispatcher(wifi, 0).onStatusChanged(false)
        assertEquals(app.getString(R.string.text_no_location_perm), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun getSourceAndDispatchEvents() {
        val source = object : MediaSource {}
        val item = MediaItem("id", media.ClippingProperties.UNSET, null, media.LiveConfiguration.UNSET, media.MediaMetadata.EMPTY)
        // getSource returns the wrapped source, whatever item is passed.
        assertSame(source, TaggedDispatcher(source, 0).getSource(item))
        val player = object : Player {}
        var got: PlayerEvents? = null
        // Only flag 3 is set.
        val flags = FlagCollection(SparseBooleanArray().apply { put(3, true) })
        TaggedDispatcher(player, 0).dispatchEvents(object : app.common.PlayerListener {
            override fun onEvents(player: Player, events: PlayerEvents) { got = events }
        }, flags)
        assertTrue(got!!.contains(3))
        // The events carry the very same FlagCollection, not a copy.
        assertSame(flags, got!!.flags)
    }

    @Test
    fun performCommitDeliversContentWithLinkAndInfo() {
        val view = View(app)
        var payload: ContentInfoCompat? = null
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, p -> payload = p; null }
        val link = Uri.parse("https://example.com/a")
        val info = InputContentInfo(Uri.parse("content://x/1"), ClipDescription("img", arrayOf("image/png")), link)
        // Committing with flags 1 delivers the content to the view's receive-content listener and
        // returns true.
        assertTrue(TaggedDispatcher(view, 0).performCommit(InputContentInfoCompat.wrap(info)!!, 1, null))
        assertEquals(link, payload!!.linkUri)
        // The original InputContentInfo travels in the extras, and the content URI becomes the
        // clip's first item.
        assertSame(info, payload!!.extras!!.getParcelable<InputContentInfo>("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        assertEquals(Uri.parse("content://x/1"), payload!!.clip.getItemAt(0).uri)
        // A view with no receive-content listener takes nothing, so performCommit returns false.
        assertFalse(TaggedDispatcher(View(app), 0).performCommit(InputContentInfoCompat.wrap(info)!!, 0, null))
    }

    @Test
    fun onDisplayChangedReadsRefreshRate() {
        val helper = DisplayHelper()
        TaggedDispatcher(helper, 0).onDisplayChanged(app.getSystemService(DisplayManager::class.java).getDisplay(0))
        // The vsync duration is one second in nanoseconds divided by the refresh rate: 60 Hz gives
        // 16666666 ns.
        assertEquals((1e9 / helper.refreshRate).toLong(), helper.vsyncDurationNs)
    }

    @Test
    fun updateProgressStoresPercentAndReportsNewLength() {
        val msgs = ArrayList<List<Int>>()
        val task = DownloadTask(Handler(Looper.getMainLooper()) { msgs.add(listOf(it.what, it.arg1, it.arg2)); true })
        val d = TaggedDispatcher(ProgressDownloader(task), 0)
        // 250 and then 500 of 1000 bytes leave 50 percent.
        d.updateProgress(1000, 250)
        d.updateProgress(1000, 500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50f, task.progress.percentDownloaded)
        // The two updates send one message (what 10, arg1 0, arg2 1000), because the length
        // changed only once, on the first update.
        assertEquals(listOf(listOf(10, 0, 1000)), msgs)
        // An unknown length of -1 makes the percentage -1, while the byte count is still stored.
        d.updateProgress(-1, 600)
        assertEquals(-1f, task.progress.percentDownloaded)
        assertEquals(600L, task.progress.bytesDownloaded)
        // A downloader with no task must not throw.
        TaggedDispatcher(ProgressDownloader(null), 0).updateProgress(10, 1)
    }

    @Test
    fun onCancelRunsOperationCancel() {
        var cancelled = false
        // onCancel runs the wrapped lambda.
        TaggedDispatcher(r1_2 { cancelled = true }, 0).onCancel()
        assertTrue(cancelled)
    }
}
