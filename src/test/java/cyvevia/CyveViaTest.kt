/*
 * Robolectric tests cover CyveVia's several roles. It is a subtitle decoder factory keyed by MIME
 * type, and an empty sample stream and extractor with an unseekable seek map. It also provides
 * static helpers for string diffs, content-change notices, a minute-by-minute refresh check, a
 * one-time readiness wait, and SDK launch and sizing. setUp gives AppContextHolder the test
 * application and clears ReadyGate's flag and observer before each test, because that state
 * outlives a single test.
 */
package cyvevia

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.view.View
import app.media.codec.CodecNavigator
import base.ReadyGate
import cea.Cea608Decoder
import cea.Cea708Decoder
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import decoder.DecoderInputBuffer
import dvb.DvbDecoder
import holder.AppContextHolder
import media.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import subtitle.CueDecoder
import textdiff.StringEdit
import ttml.TtmlDecoder
import webvtt.Mp4WebvttDecoder
import webvtt.WebvttDecoder

@RunWith(RobolectricTestRunner::class)
class CyveViaTest {
    private val context = RuntimeEnvironment.getApplication()
    private val player = CyveVia()

    @Before
    fun setUp() {
        AppContextHolder.application = context
        // ReadyGate instances share their flag and observer, as the later test shows, so resetting
        // a fresh instance clears whatever an earlier test left.
        ReadyGate().apply { ready = false; observer = null }
    }

    @Test
    fun createsTheDecoderForEachSupportedMimeType() {
        val data = listOf(byteArrayOf(1))
        assertTrue(player.createDecoder(Format("text/vtt")) is WebvttDecoder)
        assertTrue(player.createDecoder(Format("application/x-mp4-vtt")) is Mp4WebvttDecoder)
        assertTrue(player.createDecoder(Format("application/ttml+xml")) is TtmlDecoder)
        assertTrue(player.createDecoder(Format("text/x-exoplayer-cues")) is CueDecoder)
        // The DVB decoder keeps the very list of initialization data given in the Format.
        assertSame(data, (player.createDecoder(Format("application/dvbsubs", -1, data)) as DvbDecoder).initializationData)
        // The numeric Format argument becomes the channel of the CEA-608 and CEA-708 decoders: 2
        // and 3 here.
        assertEquals(2, (player.createDecoder(Format("application/cea-608", 2)) as Cea608Decoder).channel)
        assertEquals(3, (player.createDecoder(Format("application/cea-708", 3)) as Cea708Decoder).channel)
        // Each of these types must be both reported as supported and given a decoder. The
        // assertion message names the failing type.
        for (mime in listOf("application/x-mp4-vtt", "application/x-subrip", "application/pgs",
                "application/x-quicktime-tx3g", "application/x-mp4-cea-608", "application/cea-708")) {
            assertTrue(mime, player.supportsFormat(Format(mime)))
            assertNotNull(player.createDecoder(Format(mime)))
        }
    }

    @Test
    fun rejectsUnsupportedMimeTypes() {
        // A null MIME type takes the same path and appears in the message as the text null.
        for (mime in listOf("video/mp4", null)) {
            assertFalse(player.supportsFormat(Format(mime)))
            val error = runCatching { player.createDecoder(Format(mime)) }.exceptionOrNull()
            assertEquals("Attempted to create decoder for unsupported MIME type: $mime", error?.message)
        }
    }

    @Test
    fun emptyStreamAndUnseekableSeeker() {
        val buffer = DecoderInputBuffer()
        // With no data, readData returns -4 and sets flag 4 on the buffer. The stream still counts
        // as ready, skips nothing, and read returns -1.
        assertEquals(-4, player.readData(null, buffer, 0))
        assertEquals(4, buffer.flags)
        assertTrue(player.isReady())
        assertEquals(0, player.skipData(1000))
        assertEquals(-1L, player.read(null))
        val seekMap = player.createSeekMap()
        assertFalse(seekMap.isSeekable())
        assertEquals(-9223372036854775807L, seekMap.getDurationUs())
    }

    @Test
    fun computeDiffFindsTheChangedRange() {
        // StringEdit holds the start of the changed range, then how many characters of the new
        // string and of the old string it spans. For abc to abXc, that is index 2 with one new
        // character and none old; for abc to aXYc, it is index 1 with two new and one old.
        assertEquals(StringEdit(2, 1, 0), CyveVia.computeDiff("abc", "abXc"))
        assertEquals(StringEdit(2, 0, 1), CyveVia.computeDiff("abXc", "abc"))
        assertEquals(StringEdit(1, 2, 1), CyveVia.computeDiff("abc", "aXYc"))
        assertEquals(StringEdit(1, 1, 2), CyveVia.computeDiff("aXYc", "abc"))
    }

    @Test
    fun notifyStorageChangedCallsTheProviderAndNotifies() {
        // notifyStorageChanged must produce exactly one change on this URI once the main looper
        // runs.
        val uri = CodecNavigator.buildUri(context, AppContextHolder.decode("", ""))
        var changes = 0
        context.contentResolver.registerContentObserver(uri, true, object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) { changes++ }
        })
        CyveVia.notifyStorageChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, changes)
    }

    @Test
    fun scheduleRefreshChecksAgainEveryMinuteWhileNotDue() {
        val looper = shadowOf(Looper.getMainLooper())
        CyveVia.scheduleRefresh()
        // The next queued task must be exactly one minute past the current uptime, both at first
        // and after that minute passes. So a check that finds nothing due queues the next one.
        assertEquals(Duration.ofMinutes(1), looper.nextScheduledTaskTime.minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())))
        looper.idleFor(Duration.ofMinutes(1))
        assertEquals(Duration.ofMinutes(1), looper.nextScheduledTaskTime.minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())))
    }

    @Test
    fun whenReadyOnceWaitsForTheFlagWithOneObserver() {
        var runs = 0
        // Two waits made before the flag is set must share a single observer on the readiness URI
        // and run neither block.
        CyveVia.whenReadyOnce { runs++ }
        CyveVia.whenReadyOnce { runs++ }
        val uri = CodecNavigator.buildUri(context, ReadyGate.readyKey)
        assertEquals(1, shadowOf(context.contentResolver).getContentObservers(uri).size)
        assertSame(ReadyGate().observer, shadowOf(context.contentResolver).getContentObservers(uri).single())
        assertEquals(0, runs)
        // Even after the flag is set, none of the blocks runs in this test, neither the earlier
        // ones nor the new one.
        ReadyGate().ready = true
        CyveVia.whenReadyOnce { runs++ }
        assertEquals(0, runs)
    }

    @Test
    fun sdkHelpers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The map entry becomes an intent extra, and the class passed in is kept on
        // AllianceEmptyShellActivity.u.
        CyveVia.startEmptyShellActivity(activity, Activity::class.java, mapOf("k" to 5))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AllianceEmptyShellActivity::class.java.name, started.component!!.className)
        assertEquals(5, started.getSerializableExtra("k"))
        assertSame(Activity::class.java, AllianceEmptyShellActivity.u)
        // Ten dp in pixels is 10 × density: 10 at density 1 and 20 at density 2.
        assertEquals(10f * context.resources.displayMetrics.density, CyveVia.tenDpInPixels(View(context)))
        // Repeated calls with the same context return the same object.
        assertSame(player.getSharedInstance(context), player.getSharedInstance(context))
    }
}
