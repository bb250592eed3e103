/*
 * Exercises TaggedHolder, whose constructor overloads and int tag each select a different role.
 * These include a view background styler, a focus helper, a task completion listener, a program
 * table reader, a media event forwarder, a blocking node queue, a byte allocator, a DRM session
 * releaser, a decoder stats notifier, flag lookup, caption track setup, lazy initialisation,
 * bottom sheet insets, decode callbacks and indicator styling. Most tests build one holder, call
 * it once and check the object it acted on. Callbacks that post to the main looper are checked
 * only after the Robolectric looper is idled.
 */
package app.holder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Insets
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import analytics.EventSnapshot
import androidx.core.view.WindowInsetsCompat
import app.logging.PlayLogger
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.ByteReader
import core.FlagCollection
import core.LooperEventHandler
import counters.DecodeStats
import drm.DrmEventListener
import expr.ResolvableValue
import extract.TrackIdSource
import extractor.ExtractorSink
import holder.AppContextHolder
import indicator.AnimationType
import indicator.FixedPlacement
import indicator.RoundedRectItem
import indicator.StretchedPlacement
import decode.DecodeOptions
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import playback.PlaybackEventListener
import playback.SourceHolder
import playback.SourceList
import player.TrackFormat
import player.TrackFormatBuilder
import pool.ArrayRecycler
import pool.BitmapRecycler
import queue.QueueNode
import shape.GradientDirection
import shape.GradientShape
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import spec.CircleShape
import spec.CircleSpec
import spec.DimensionSpec
import spec.IndicatorAnimation
import spec.IndicatorSpec
import spec.RoundedRectShape
import spec.RoundedRectSpec
import spec.SizeUnit
import spec.StretchPlacement
import spec.StretchSpec
import spec.StrokeSpec
import streams.ErrorCapturingStream
import tasks.TaskRegistry
import ts.ProgramMapReader
import ts.TransportStreamParser
import widgets.IndicatorView

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read on every access; dp inputs in the assertions are multiplied by it to get pixels.
     */
    private val density get() = app.resources.displayMetrics.density

    @Test
    fun viewStyleInstallsRoundedColourAndGradient() {
        // Styling reads resources through this static application, which must be set first (see
        // viewStyleNeedsTheAppContext).
        AppContextHolder.application = app
        val view = View(app)
        val style = TaggedHolder.forView(view)
        // Each input value fills two adjacent entries of the 8-float radii array, scaled from dp,
        // so 4 lands at indexes 2 and 3 as 4 × density.
        style.setCornerRadii(floatArrayOf(0f, 4f))
        assertEquals(4 * density, (view.background as GradientShape).radii[2], 0f)
        // Setting a colour keeps the radii already applied; the resource id is resolved to
        // Color.WHITE.
        style.setBackgroundColor(android.R.color.white)
        val shape = view.background as GradientShape
        assertArrayEquals(floatArrayOf(0f, 0f, 4 * density, 4 * density, 0f, 0f, 0f, 0f), shape.radii, 0f)
        assertArrayEquals(intArrayOf(Color.WHITE), shape.colors)

        val colors = intArrayOf(android.R.color.black, android.R.color.white)
        TaggedHolder.forView(view).apply { shape.direction = GradientDirection.LEFT }.setGradientColors(colors)
        // The ids are resolved in place and the gradient always runs from the top.
        assertArrayEquals(intArrayOf(Color.BLACK, Color.WHITE), colors)
        // assertSame shows the caller's array becomes the drawable's colours, so changing it later
        // changes the gradient.
        assertSame(colors, (view.background as GradientShape).colors)
        // The LEFT set before the call does not survive.
        assertEquals(GradientDirection.TOP, (view.background as GradientShape).direction)
        assertEquals(4 * density, (view.background as GradientShape).radii[2], 0f)
    }

    @Test
    fun viewStyleNeedsTheAppContext() {
        AppContextHolder.application = null
        val error = assertThrows(IllegalArgumentException::class.java) { TaggedHolder.forView(View(app)).setCornerRadius(2f) }
        // The message is compared exactly, as the code produces it.
        assertEquals("EMLibrary未初始化", error.message)
    }

    @Test
    fun backKeyHelperTakesFocusOnlyWithAListener() {
        // A resumed activity with window focus and an idle looper is needed before requestFocus
        // can take effect.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val view = View(controller.get())
        controller.get().setContentView(view)
        controller.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        val helper = TaggedHolder(view, 21)
        // With no secondary set, the helper does not request focus.
        helper.requestFocusIfNeeded()
        assertTrue(!view.isFocused)
        helper.secondary = Any()
        // Any non-null secondary is enough for the helper to take focus.
        helper.requestFocusIfNeeded()
        assertTrue(view.isFocused)
    }

    @Test
    fun reviewTaskCompletionDropsThePendingSource() {
        val registry = TaskRegistry(PlayLogger("test"))
        val source = TaskCompletionSource<Any?>()
        registry.pending.add(source)
        // Tag 16 removes the source from registry.pending once its task completes.
        source.task.addOnCompleteListener(TaggedHolder(16, registry, source))
        source.setResult(1)
        // Completion listeners run on the main looper, so it must be idled before pending is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(registry.pending.isEmpty())
    }

    @Test
    fun programTableRegistersOneReaderPerNewPid() {
        val parser = TransportStreamParser()
        parser.readers.put(0, null)
        // An 8-byte header (table id 0; 0xB0 sets the section syntax bit) followed by four 4-byte
        // entries of program number and PID.
        val section = byteArrayOf(0, 0xB0.toByte(), 1, 2, 3, 4, 5, 6) +
            byteArrayOf(0, 1, 0xE1.toByte(), 0) + byteArrayOf(0, 2, 0xE1.toByte(), 0) +
            byteArrayOf(0, 0, 0xE0.toByte(), 0x10) + byteArrayOf(0, 3, 0xE2.toByte(), 0)
        // The PID is the low 13 bits of an entry's last two bytes: 0xE1 0x00 gives 256 and 0xE2
        // 0x00 gives 512, while the entry for program 0 (PID 16) is not turned into a reader.
        TaggedHolder(parser).consume(ByteReader(section))
        // Programs 1 and 2 share PID 256, so only one reader is added for it, and the entry that
        // stood at PID 0 is gone.
        assertEquals(listOf(256, 512), (0 until parser.readers.size()).map { parser.readers.keyAt(it) })
        assertEquals(512, (parser.readers.get(512).consumer as ProgramMapReader).pid)
        // One pending table per newly added reader: 256 and 512.
        assertEquals(2, parser.pendingTables)
        // Another table id, or a section without the syntax bit, is skipped.
        TaggedHolder(parser).consume(ByteReader(byteArrayOf(2, 0xB0.toByte())))
        TaggedHolder(parser).consume(ByteReader(byteArrayOf(0, 0x30)))
        assertEquals(2, parser.pendingTables)
    }

    /**
     * Implements both listener types and logs "name window periodUid", so the mapping of every
     * callback can be checked in one list.
     */
    private class Recorder : SourceEventListener, DrmEventListener {
        val events = ArrayList<String>()
        private fun add(name: String, window: Int, id: PeriodId?) = events.add("$name $window ${id?.periodUid}")
        override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) { add("started", windowIndex, periodId) }
        override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) { add("completed", windowIndex, periodId) }
        override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) { add("canceled", windowIndex, periodId) }
        override fun onLoadError(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?, error: IOException?, wasCanceled: Boolean) { add("error ${error?.message}", windowIndex, periodId) }
        override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData?) { add("format", windowIndex, periodId) }
        override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) { add("acquired $state", windowIndex, periodId) }
        override fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?) { add("loaded", windowIndex, periodId) }
        override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) { add("restored", windowIndex, periodId) }
        override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) { add("removed", windowIndex, periodId) }
        override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) { add("released", windowIndex, periodId) }
        override fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception?) { add("drm error", windowIndex, periodId) }
    }

    @Test
    fun forwardersPostMappedEventsToTheListHandler() {
        val recorder = Recorder()
        // The child's uid "child" and number 5 are what the forwarder applies to each event.
        val child = SourceHolder("child", 5).apply { activePeriods.add(PeriodId("p", 7)) }
        val list = SourceList(LooperEventHandler(Looper.getMainLooper()), recorder, recorder)
        // Tag 0 builds the forwarder that maps child events onto the list's handler and listeners.
        val forwarder = TaggedHolder(list, child, 0)
        val period = PeriodId("p", 7)
        forwarder.onLoadStarted(2, period, null, null)
        forwarder.onLoadCompleted(2, period, null, null)
        forwarder.onLoadCanceled(2, period, null, null)
        forwarder.onLoadError(2, period, null, null, IOException("x"), false)
        forwarder.onDownstreamFormatChanged(2, null, null)
        forwarder.onDrmSessionAcquired(0, period, 4)
        forwarder.onDrmKeysLoaded(0, period)
        forwarder.onDrmKeysRestored(0, period)
        forwarder.onDrmKeysRemoved(0, period)
        forwarder.onDrmSessionReleased(0, period)
        forwarder.onDrmSessionManagerError(0, period, null)
        // A period the child does not have is dropped.
        forwarder.onDrmKeysLoaded(0, PeriodId("q", 8))
        // Nothing is delivered synchronously; every event is posted to the list's handler.
        assertTrue(recorder.events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // The forwarded period uid pairs the child uid with the original period uid.
        val uid = "Pair{child p}"
        assertEquals(
            listOf(
                "started 7 $uid", "completed 7 $uid", "canceled 7 $uid", "error x 7 $uid", "format 7 null",
                "acquired 4 5 $uid", "loaded 5 $uid", "restored 5 $uid", "removed 5 $uid", "released 5 $uid", "drm error 5 $uid"
            ),
            recorder.events
        )
    }

    @Test
    fun eventQueue() {
        val queue = TaggedHolder(0)
        val a = QueueNode("a")
        val b = QueueNode("b")
        // Nodes come out in insertion order.
        queue.addToTail(a)
        queue.addToTail(b)
        assertSame(a, queue.removeHead())
        assertSame(b, queue.takeBlocking())
        assertNull(queue.removeHead())
        // On an empty queue takeBlocking waits about a second (at least 0.9 s here) and then
        // returns null.
        val start = System.nanoTime()
        assertNull(queue.takeBlocking())
        assertTrue(System.nanoTime() - start >= 900_000_000L)
        // A holder whose primary was set directly, not through addToTail, makes the next addToTail
        // throw IllegalStateException.
        val broken = TaggedHolder(0).apply { primary = a }
        assertThrows(IllegalStateException::class.java) { broken.addToTail(b) }
    }

    @Test
    fun allocateBytesWithAndWithoutPool() {
        // Without a pool a new array of exactly the requested size is returned.
        assertEquals(8, TaggedHolder(0).allocateBytes(8).size)
        val kept = ByteArray(16)
        val pool = ArrayRecycler().apply { put(kept) }
        // With a pool, the pooled 16-byte array is returned for an 8-byte request, the same
        // instance.
        assertSame(kept, TaggedHolder(pool, null, 0).allocateBytes(8))
    }

    @Test
    fun releaseSessionsFailsEachSession() {
        val sessions = setOf(com.google.android.exoplayer2.drm.a(), com.google.android.exoplayer2.drm.a())
        val holder = TaggedHolder(null as Any?)
        @Suppress("UNCHECKED_CAST")
        (holder.primary as MutableSet<Any?>).addAll(sessions)
        val error = Exception("provisioning")
        // With the flag true, every session fails with error source 1 and the given exception, and
        // the set is emptied.
        holder.releaseSessions(error, true)
        assertTrue((holder.primary as Set<*>).isEmpty())
        sessions.forEach { assertEquals(1, it.errorSource); assertSame(error, it.error) }
        sessions.forEach { (holder.primary as MutableSet<Any?>).add(it) }
        // With a null error and the flag false, the error source is 3.
        holder.releaseSessions(null, false)
        sessions.forEach { assertEquals(3, it.errorSource) }
    }

    @Test
    fun notifyListenerPostsStats() {
        val got = ArrayList<DecodeStats>()
        val stats = DecodeStats()
        // The stats are posted through the handler, so nothing arrives until the looper runs.
        TaggedHolder(Handler(Looper.getMainLooper()), object : PlaybackEventListener {
            override fun onDecoderEnabled(stats: DecodeStats) { got.add(stats) }
        }).notifyListener(stats)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(stats), got)
        // A null handler and listener make notifyListener a no-op that does not throw.
        TaggedHolder(null as Handler?, null).notifyListener(stats)
    }

    @Test
    fun flagsNeedAnEventEach() {
        val flags = SparseBooleanArray().apply { put(3, true) }
        val holder = TaggedHolder(FlagCollection(flags), SparseArray<Any>().apply { put(3, EventSnapshot("open")) })
        // Flag 3 is set and has an event, so it reads true; flag 4 was never set.
        assertTrue(holder.isFlagSet(3))
        assertTrue(!holder.isFlagSet(4))
        // A set flag with no matching event makes construction fail with NullPointerException.
        assertThrows(NullPointerException::class.java) { TaggedHolder(FlagCollection(flags), SparseArray<Any>()) }
    }

    @Test
    fun captionTracks() {
        val cea = TrackFormat(TrackFormatBuilder().apply { sampleMimeType = "application/cea-608"; language = "en" })
        val sink = ExtractorSink()
        // A CEA-608 format produces a caption track whose id "1/0" comes from the TrackIdSource
        // values.
        TaggedHolder(listOf(cea)).createCaptionTracks(sink, TrackIdSource(1, 0, 1))
        // The caption track is registered with id 0 and type 3.
        val format = sink.track(0, 3).lastFormat!!
        assertEquals("1/0", format.id)
        assertEquals("en", format.language)
        val wrong = TrackFormat(TrackFormatBuilder().apply { sampleMimeType = "text/vtt" })
        // A non-CEA mime type such as text/vtt is rejected.
        assertThrows(IllegalArgumentException::class.java) {
            TaggedHolder(listOf(wrong)).createCaptionTracks(sink, TrackIdSource(1, 0, 1))
        }
    }

    @Test
    fun lazyValueInitializesOnce() {
        var calls = 0
        val holder = TaggedHolder(object : lazyinit.ValueInitializer { override fun invoke() = ++calls })
        // The first call runs the initializer; the second returns the cached 1 without calling it
        // again.
        assertEquals(1, holder.lazyValue())
        assertEquals(1, holder.lazyValue())
        assertEquals(1, calls)
    }

    @Test
    fun bottomSheetInsets() {
        val view = View(app).apply { layoutParams = ViewGroup.MarginLayoutParams(10, 10) }
        // The four flags enable every inset adjustment the behavior supports.
        val behavior = BottomSheetBehavior<View>().apply { o = true; p = true; q = true; u = true }
        val insets = WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 50, 8, 30))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 40)).build()
        // The initial padding is 16 left, 4 right and 2 bottom, to which the insets are added.
        val holder = TaggedHolder(padding.InitialPadding(16, 4, 2), androidx.appcompat.widget.a(true, behavior), 0)
        holder.onApplyWindowInsets(view, WindowInsetsCompat.toWindowInsetsCompat(insets))
        // Left 16 + 24 = 40, right 4 + 8 = 12, bottom 2 + 30 = 32.
        assertEquals(listOf(40, 12, 32), listOf(view.paddingLeft, view.paddingRight, view.paddingBottom))
        // The top system bar inset of 50 becomes the top margin instead of padding.
        assertEquals(50, (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // The behavior keeps the top inset (50), the bottom bar inset (30) and the gesture inset
        // (40); the peek height here equals 40 + 30.
        assertEquals(listOf(50, 30, 40, 70), listOf(behavior.w, behavior.v, behavior.m, behavior.calculatedPeekHeight))
    }

    @Test
    fun decodeCallbacks() {
        val stream = MarkableBufferedStream(ByteArrayInputStream(ByteArray(4)), 64)
        // On bounds, the mark limit is set to the buffer size the stream was built with, 64.
        TaggedHolder(null, stream, 0).onBoundsObtained()
        assertEquals(64, stream.markLimit)

        val failing = ErrorCapturingStream(object : InputStream() {
            override fun read(): Int = throw IOException("broken")
        })
        // The read failure is captured by the stream; runCatching keeps it from failing the test
        // here.
        runCatching { failing.read() }
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val recycler = BitmapRecycler()
        // onDecodeComplete returns the bitmap to the recycler and then rethrows the captured
        // IOException.
        val error = assertThrows(IOException::class.java) { TaggedHolder(failing, null, 0).onDecodeComplete(bitmap, recycler) }
        assertEquals("broken", error.message)
        assertEquals(listOf(bitmap), recycler.kept)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun stillImageIsNotAnAnimatedDrawable() {
        // A real 2×2 PNG; decoding it needs native graphics mode.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val error = assertThrows(IOException::class.java) {
            // A still image does not yield an animated drawable, so decodeAnimatedDrawable throws
            // IOException.
            TaggedHolder.decodeAnimatedDrawable(ImageDecoder.createSource(ByteBuffer.wrap(png)), 1, 1, DecodeOptions())
        }
        assertTrue(error.message!!.startsWith("Received unexpected drawable type for animated image"))
    }

    @Test
    fun indicatorStyleFromTheItemShape() {
        val view = IndicatorView(app)
        fun v(value: Any?) = ResolvableValue(value)
        fun dp(value: Float) = DimensionSpec(v(value))
        // The rounded rect is 10 by 6 dp, with a 2 dp corner and a 1.5 px stroke.
        val rect = RoundedRectSpec(null, dp(10f), dp(6f), dp(2f), StrokeSpec(null, v(SizeUnit.PX), v(1.5)))
        val spec = IndicatorSpec(
            v(Color.RED), null, v(2.0), v(IndicatorAnimation.WORM), v(Color.GRAY), null, v(0.5), null, null,
            RoundedRectShape(rect), dp(15f)
        )
        // The lambda supplies no expression values, so every ResolvableValue is used as it stands.
        TaggedHolder.applyIndicatorStyle(view, { null }, spec)
        val style = view.indicatorStyle!!
        assertEquals(AnimationType.WORM, style.animation)
        // The fixed spacing of 15 dp is converted to pixels.
        assertEquals(15 * density, (style.placement as FixedPlacement).spacing, 0.01f)
        val inactive = style.inactive as RoundedRectItem
        assertEquals(listOf(Color.GRAY, 2), listOf(inactive.color(), inactive.strokeWidth!!.toInt()))
        assertEquals(10 * density, inactive.params.width, 0.01f)
        val active = style.active as RoundedRectItem
        assertEquals(Color.RED, active.color())
        // The active item is the inactive item scaled by 2.0: 10 dp wide becomes 20 dp.
        assertEquals(20 * density, active.params.width, 0.01f)
        // The minimum item is scaled by 0.5: 6 dp tall becomes 3 dp.
        assertEquals(3 * density, (style.minimum as RoundedRectItem).params.height, 0.01f)
        // With only a minimum shape, the inactive item is that shape divided by the minimum size.
        val fromMinimum = IndicatorSpec(
            v(Color.RED), null, v(2.0), v(IndicatorAnimation.WORM), v(Color.GRAY), null, v(0.5), rect, null,
            CircleShape(CircleSpec(dp(3f))), dp(15f)
        )
        TaggedHolder.applyIndicatorStyle(view, { null }, fromMinimum)
        // Worked: the 10 dp minimum width divided by 0.5 gives a 20 dp inactive width.
        assertEquals(20 * density, (view.indicatorStyle!!.inactive as RoundedRectItem).params.width, 0.01f)

        // Circles, stretched placement (its item count clamped to Int), and other animations.
        val circle = IndicatorSpec(
            v(Color.RED), null, v(2.0), v(IndicatorAnimation.SCALE), v(Color.GRAY), null, v(1.0), null,
            StretchPlacement(StretchSpec(dp(4f), v(1L shl 31))), CircleShape(CircleSpec(dp(3f))), dp(15f)
        )
        TaggedHolder.applyIndicatorStyle(view, { null }, circle)
        val stretched = view.indicatorStyle!!.placement as StretchedPlacement
        // 2^31 exceeds Int.MAX_VALUE and is clamped to it.
        assertEquals(Int.MAX_VALUE, stretched.maxVisibleItems)
        assertEquals(AnimationType.SCALE, view.indicatorStyle!!.animation)
        // Circle radius 3 dp doubled by the active scale gives 6 dp.
        assertEquals(6 * density, (view.indicatorStyle!!.active as indicator.CircleItem).params.radius, 0.01f)
    }

    @Test
    fun suffixIsRequired() {
        // A null suffix fails with NullPointerException.
        assertThrows(NullPointerException::class.java) { TaggedHolder("name", null) }
        // Tag 26 formats the map and key as the VersionTagsTuple string.
        assertEquals("VersionTagsTuple<VersionKey(name=v1), {}>", TaggedHolder(emptyMap<Any, Any>(), versions.VersionKey("v1"), 26).toString())
    }
}
