/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on which constructor
 * filled them; kind is a tag. The methods form separate paths, and each one casts the slots to the
 * types its constructor stored. If a method is called on a holder built for another path, the cast
 * throws. The paths are: view background styling, where a view and a GradientShape are restyled
 * and reinstalled; a synchronized linked queue with head and tail; parsing transport-stream
 * program tables; forwarding source and DRM events by remapping their ids and posting tasks to a
 * handler; creating caption tracks; applying window insets to a bottom sheet; and lazy values.
 * Static helpers in the companion build indicator styles and decode animated images.
 */
package app.holder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Pair
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import analytics.EventSnapshot
import androidx.collection.SimpleArrayMap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import binding.BaseBinder
import binding.BindingUtils
import bits.BitReader
import bounds.RangeEnd

import com.bumptech.glide.f_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior

import helper.ActivityHelper
import common.FrozenList
import core.ByteReader
import core.FlagCollection
import core.LooperEventHandler
import core.TimestampShifter
import counters.DecodeStats
import decode.DecodeOptions
import decoder.HeaderListener
import drm.DrmEventListener
import holder.AppContextHolder
import errors.LoadErrorTask
import expr.ExpressionResolver
import expr.ResolvableValue
import extract.TrackIdSource
import extractor.ExtractorSink
import extractor.TrackSink
import handles.SourceHandle

import indicator.AnimationType
import indicator.CircleItem
import indicator.CircleParams
import indicator.FixedPlacement
import indicator.IndicatorStyle
import indicator.PlacementStyle
import indicator.RoundedRectItem
import indicator.StretchedPlacement

import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.roundToInt

import lazyinit.ValueInitializer
import padding.InitialPadding
import pager.IndicatorConnector

import playback.DrmEventTask
import playback.EventForwarder
import playback.LoadEventTask
import playback.PlaybackEventListener
import playback.SourceHolder
import playback.SourceList
import player.TrackFormat
import player.TrackFormatBuilder

import pool.ArrayRecycler
import pool.BitmapRecycler
import queue.QueueNode
import relay.PayloadTask
import shape.GradientDirection
import shape.GradientShape
import signals.StateTask
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

import spec.CircleShape
import spec.DefaultPlacement
import spec.IndicatorAnimation
import spec.IndicatorSpec
import spec.RoundedRectShape
import spec.RoundedRectSpec
import spec.SizeUnit
import spec.SpacingSpec
import spec.StretchPlacement

import stats.StatsTask
import streams.ErrorCapturingStream
import tasks.TaskRegistry
import ts.ProgramMapReader
import ts.SectionConsumer
import ts.SectionReader
import ts.TransportStreamParser
import versions.VersionKey
import widgets.IndicatorView

class TaggedHolder : DecodeListener, SourceEventListener, DrmEventListener, SectionConsumer, OnApplyWindowInsetsListener,
    OnCompleteListener<Any?>, EventForwarder {

    /**
     * Tag chosen by the constructor. Among the methods shown, only toString reads it, for kind 26;
     * the view constructor also checks it for kind 21.
     */
    var kind = 0
    /**
     * First slot. Depending on kind it holds a view, a queue head, a bit reader, a source holder,
     * a handler, a flag collection, a task registry or a value initializer.
     */
    var primary: Any? = null
    /**
     * Second slot, overriding the EventForwarder property. Depending on kind it holds a background
     * shape, a queue tail, a stream parser, a source list, a listener or a lazily computed value.
     */
    override var secondary: Any? = null

    /**
     * Kind 3 pairs an empty atomic reference with an empty array map.
     */
    constructor() {
        kind = 3
        primary = AtomicReference<Any?>()
        secondary = SimpleArrayMap<Any?, Any?>()
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 7 stores the handler that notifyListener posts to, and the listener that receives the
     * events.
     */
    constructor(handler: Handler?, listener: PlaybackEventListener?) {
        kind = 7
        primary = handler
        secondary = listener
    }

    /**
     * For every kind except 21, secondary is the view's own GradientShape background, or a default
     * shape when the background is of another type. The setters further down need that shape. Kind
     * 21 stores only the view.
     */
    constructor(view: View, kind: Int) {
        this.kind = kind
        if (kind != 21) {
            primary = view
            val background = view.background
            secondary = if (background is GradientShape) background else GradientShape.createDefault()
        } else {
            primary = view
        }
    }

    /**
     * Kind 11 reads program table sections for the parser. The BitReader wraps a 4-byte scratch
     * array that consume refills for each program entry.
     */
    constructor(parser: TransportStreamParser) {
        kind = 11
        secondary = parser
        primary = BitReader(ByteArray(4), 6)
    }

    /**
     * Copies the event for each key in the flag collection into a new SparseArray. Every flag key
     * must have an entry in events, because a missing entry makes the non-null cast throw.
     */
    constructor(flags: FlagCollection, events: SparseArray<*>) {
        kind = 6
        primary = flags
        val flagArray = flags.flags
        val copy = SparseArray<EventSnapshot>(flagArray.size())
        for (index in 0 until flagArray.size()) {
            val key = flags.flagAt(index)
            val event = events.get(key) as EventSnapshot
            copy.append(key, event)
        }
        secondary = copy
    }

    constructor(baseBinder: BaseBinder, pagerIndicatorConnector: IndicatorConnector) {
        kind = 22
        primary = baseBinder
        secondary = pagerIndicatorConnector
    }

    /**
     * The value must not be null, because !! throws on null; it delegates with fallback 1, giving
     * kind 24.
     */
    constructor(value: Int?) : this(value!!, 1)

    constructor(value: Int, fallbackValue: Number) {
        kind = 24
        primary = value
        secondary = fallbackValue
    }

    /**
     * Kind 8 keeps a set of sessions that releaseSessions drains; the argument is not used.
     */
    constructor(ignored: Any?) {
        kind = 8
        primary = HashSet<Any?>()
    }

    constructor(secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 27. A null suffix throws before any field is assigned.
     */
    constructor(name: String?, suffix: String?) {
        kind = 27
        if (suffix == null) {
            throw NullPointerException("Suffix must be provided.")
        }
        primary = name
        secondary = suffix
    }

    /**
     * Kind 10 for caption tracks. It allocates one empty sink slot per format, and
     * createCaptionTracks fills the slots in the same order.
     */
    constructor(formats: List<*>) {
        kind = 10
        primary = formats
        secondary = arrayOfNulls<TrackSink>(formats.size)
    }

    constructor(lower: RangeEnd, upper: RangeEnd) {
        kind = 13
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
        primary = lower
        secondary = upper
    }

    /**
     * Kind 23 stores the initializer alone; secondary stays null.
     */
    constructor(initializer: ValueInitializer) {
        kind = 23
        primary = initializer
    }

    constructor(handle: SourceHandle?, kind: Int) {
        this.kind = kind
        secondary = null
        primary = handle
    }

    /**
     * Takes the array from the recycler in secondary when one is set, and otherwise allocates a
     * fresh array of the requested size.
     */
    fun allocateBytes(size: Int): ByteArray {
        val pool = secondary as ArrayRecycler?
        return if (pool == null) {
            ByteArray(size)
        } else {
            pool.obtain(ByteArray::class.java, size) as ByteArray
        }
    }

    /**
     * Kind 8 only. It clears secondary and copies the session set into a frozen list before
     * clearing the set, so the loop below walks the snapshot while the live set is already empty.
     */
    fun releaseSessions(error: Exception?, thrown: Boolean) {
        secondary = null
        val sessions = FrozenList.copyOf(primary as Set<*>?)
        (primary as MutableSet<*>).clear()

        val iterator = sessions.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as com.google.android.exoplayer2.drm.a
            // Every session receives the same error, with code 1 when the release came from a
            // throw and 3 otherwise.
            session.e(if (thrown) 1 else 3, error)
        }
    }

    /**
     * Pops the head of the queue. When the last node is removed, the tail is cleared as well,
     * which keeps the rule that head and tail are either both null or both set; addToTail depends
     * on that rule.
     */
    @Synchronized
    fun removeHead(): QueueNode? {
        val head = primary as QueueNode?
        if (head != null) {
            this.primary = head.next
            if (this.primary == null) {
                this.secondary = null
            }
        }
        return head
    }

    /**
     * Waits at most once, for up to 1000 ms, and only when the queue is empty. It can return null
     * after a timeout or a wakeup that finds the queue still empty, so callers must handle null.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun takeBlocking(): QueueNode? {
        if (this.primary == null) {
            (this as java.lang.Object).wait(1000)
        }
        return this.removeHead()
    }

    /**
     * Precondition: secondary holds a shape, as the view constructor provides for every kind
     * except 21. The colors are replaced only when the shape does not already hold exactly one
     * entry equal to the resolved color. The resulting shape is stored back and installed on the
     * view, so the next setter starts from it.
     */
    fun setBackgroundColor(color: Int) {
        if (primary == null) return
        val shape = ActivityHelper.checkNotNull(secondary as Drawable?).clone() as GradientShape
        val resolved = ActivityHelper.resolveColor(color)
        val colors = shape.colors
        if (colors.size != 1 || colors[0] != resolved) {
            shape.colors = IntArray(1)
            shape.colors[0] = resolved
        }
        secondary = shape
        val view = primary as View
        view.setBackgroundDrawable(shape)
    }

    /**
     * Applies the same radius to all four corners.
     */
    fun setCornerRadius(radius: Float) {
        setCornerRadii(floatArrayOf(radius, radius, radius, radius))
    }

    /**
     * Takes up to four corner radii in dp and ignores any extra entries. Each radius is written
     * twice, as the x and y pair of an 8-slot array; for example, 4 dp at density 2.5 fills two
     * slots with 10 px. If fewer than four radii are given, the remaining slots stay 0.
     */
    fun setCornerRadii(radii: FloatArray) {
        if (primary == null) return
        val shape = ActivityHelper.checkNotNull(secondary as Drawable?).clone() as GradientShape
        val length = Math.min(radii.size, 4)
        val scaled = FloatArray(8)
        var i = 0
        while (i < length) {
            // Throws when the application context has not been set in AppContextHolder.
            val context: Context = AppContextHolder.context ?: throw IllegalArgumentException("EMLibrary未初始化")
            val pxValue = radii[i] * context.resources.displayMetrics.density
            val i2 = i * 2
            scaled[i2] = pxValue
            scaled[i2 + 1] = pxValue
            i++
        }
        val current = shape.radii
        // Copies into the shape's existing radii array and calls onRadiiChanged only when the
        // values differ.
        if (!current.contentEquals(scaled)) {
            System.arraycopy(scaled, 0, current, 0, 8)
            shape.onRadiiChanged()
        }
        secondary = shape
        val view = primary as View
        view.setBackgroundDrawable(shape)
    }

    /**
     * Resolves the caller's color array in place, so the caller sees the resolved values
     * afterwards. The direction is always reset to TOP.
     */
    fun setGradientColors(style: IntArray) {
        val targetDirection = GradientDirection.TOP
        if (primary == null) return

        val shape = ActivityHelper.checkNotNull(secondary as Drawable?).clone() as GradientShape

        // 颜色处理
        val count = style.size
        for (index in 0 until count) {
            style[index] = ActivityHelper.resolveColor(style[index])
        }

        if (!shape.colors.contentEquals(style)) {
            shape.colors = style
        }

        if (shape.direction != targetDirection) {
            shape.direction = targetDirection
        }

        secondary = shape

        val view = primary as View

        view.setBackgroundDrawable(shape)
    }

    // The view-style kind's view and background shape.
    var view: Any? get() = primary; set(value) { primary = value }
    var background: Any? get() = secondary; set(value) { secondary = value }
    /**
     * Installs the colors through setGradientColors, which forces TOP, and then sets the requested
     * direction on the shape that is now in secondary and already installed on the view.
     */
    fun setGradientStyle(style: IntArray, direction: GradientDirection = GradientDirection.TOP) {
        setGradientColors(style)
        (secondary as GradientShape).direction = direction
    }

    /**
     * Does nothing unless secondary is set and the view's window has focus. A visible view takes
     * focus directly. A hidden view that still holds focus passes it upward from its root view.
     */
    fun requestFocusIfNeeded() {
        if (secondary == null || !(primary as View).hasWindowFocus()) return
        val view = this.primary as View
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        if (view.isShown) {
            view.requestFocus()
        } else if (view.hasFocus()) {
            val rootView: View? = view.rootView
            rootView?.requestFocus(View.FOCUS_UP)
        }
    }

    /**
     * Parses a section as an MPEG-TS program association table. Sections whose first byte is not
     * table id 0, or whose syntax indicator bit is clear, are ignored. The six skipped bytes are
     * the remaining header fields.
     */
    override fun consume(data: ByteReader) {
        if (data.readUnsignedByte() != 0) {
            return
        }
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        data.skipBytes(6)
        // Each program entry is 4 bytes, so 12 remaining bytes give 3 entries.
        val count = data.bytesLeft() / 4
        for (index in 0 until count) {
            val bits = primary as BitReader
            data.readBytes(bits.data, 0, 4)
            bits.setPosition(0)
            // Program number 0 carries the network PID, which is skipped. Any other program gives
            // the PID of its program map table.
            val programNumber = bits.readBits(16)
            bits.skipBits(3)
            if (programNumber == 0) {
                bits.skipBits(13)
            } else {
                val pid = bits.readBits(13)
                // A PID gets a new program map reader only once, and each new reader raises
                // pendingTables by one.
                if ((secondary as TransportStreamParser).readers.get(pid) == null) {
                    val parser = secondary as TransportStreamParser
                    val reader = SectionReader(ProgramMapReader(parser, pid))
                    parser.readers.put(pid, reader)
                    (secondary as TransportStreamParser).pendingTables++
                }
            }
        }
        (secondary as TransportStreamParser).readers.remove(0)
    }

    /**
     * Each DRM and load callback below follows the same pattern. It remaps the ids through
     * makeKey, drops the event when makeKey returns null, and otherwise posts a task to the source
     * list's handler. The DRM codes are: keys loaded 0, restored 1, removed 2, released 3.
     */
    override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(DrmEventTask(this, pair, 1))
        }
    }

    /**
     * Does nothing for this class.
     */
    override fun init(adjuster: TimestampShifter?, output: ExtractorSink?, idGenerator: TrackIdSource?) {
    }

    override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(StateTask(this, pair, state, 6))
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(PayloadTask(this, pair, error, 20))
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(DrmEventTask(this, pair, 0))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(PayloadTask(this, pair, loadData, 19))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 1))
        }
    }

    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(DrmEventTask(this, pair, 3))
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(DrmEventTask(this, pair, 2))
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 0))
        }
    }

    /**
     * Sets the stream's mark limit to its current buffer size while holding the stream's lock.
     */
    override fun onBoundsObtained() {
        val stream = primary as MarkableBufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * If the stream captured an error during decoding, the decoded bitmap goes back to the
     * recycler and the error is rethrown. Without an error, the call does nothing.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, recycler: BitmapRecycler) {
        val error = (secondary as ErrorCapturingStream).error
        if (error != null) {
            if (bitmap != null) {
                recycler.recycle(bitmap)
            }
            throw error
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        val pair = makeKey(windowIndex, periodId)
        if (pair != null) {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(
                LoadErrorTask(this, pair, loadInfo, loadData, error, wasCanceled, 2)
            )
        }
    }

    /**
     * Removes this holder's completion source from the registry's pending set while holding the
     * registry lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = primary as TaskRegistry
        val source = secondary as TaskCompletionSource<*>?
        synchronized(registry.lock) {
            registry.pending.remove(source)
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = makeKey(windowIndex, periodId)
        pair?.let {
            val list = secondary as SourceList
            (list.eventHandler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 2))
        }
    }

    fun clearFields() {
        primary = null
        secondary = null
    }

    /**
     * Reads the flag bit at index from the FlagCollection in primary.
     */
    fun isFlagSet(index: Int): Boolean {
        return (primary as FlagCollection).flags.get(index)
    }

    /**
     * Applies system-bar insets to the view, using the initial padding in secondary as a base.
     * Each flag on the behavior decides whether one padding or margin side follows the insets. In
     * right-to-left layouts, start and end swap: with start 8, end 16 and a left inset of 0, the
     * left padding becomes 16. The insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val helper = primary as androidx.appcompat.widget.a
        val padding = secondary as InitialPadding
        val start = padding.start
        val end = padding.end
        val bottom = padding.bottom
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestures = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val behavior = helper.c as BottomSheetBehavior<*>
        // The top system-bar inset is always stored, whatever the flags are.
        behavior.w = systemBars.top
        val rtl = AppContextHolder.isRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        if (behavior.o) {
            behavior.v = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            paddingBottom = behavior.v + bottom
        }
        val left = systemBars.left
        if (behavior.p) {
            paddingLeft = (if (rtl) end else start) + left
        }
        val right = systemBars.right
        if (behavior.q) {
            paddingRight = (if (!rtl) end else start) + right
        }
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        if (behavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left
            marginsChanged = true
        }
        if (behavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right
            marginsChanged = true
        }
        // Writes the margins that differ and calls setLayoutParams at most once for all of them.
        if (behavior.u && marginLayoutParams.topMargin != systemBars.top) {
            marginLayoutParams.topMargin = systemBars.top
            view.setLayoutParams(marginLayoutParams)
        } else if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams)
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val fitGestures = helper.b
        if (fitGestures) {
            behavior.m = gestures.bottom
        }
        // Calls I() whenever the bottom inset or the gesture inset was recorded.
        if (behavior.o || fitGestures) {
            behavior.I()
        }
        return insets
    }

    /**
     * Kind 10 only. For each format it creates a new track of type 3, rejects any mime type other
     * than CEA-608 or CEA-708 by throwing, and writes a copy of the format's id, mime type,
     * selection flags, language, accessibility channel and initialization data to the track.
     * Formats without an id take the generator's format id.
     */
    fun createCaptionTracks(output: ExtractorSink, idGenerator: TrackIdSource) {
        val outputs = secondary as Array<TrackSink?>
        var i = 0
        while (i < outputs.size) {
            idGenerator.generateNewId()
            val trackOutput = output.track(idGenerator.trackId(), 3)
            val format = (primary as List<*>)[i] as TrackFormat
            val mimeType = format.sampleMimeType
            f_2.checkArgument(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption mime type provided: $mimeType"
            )
            val id = format.id ?: idGenerator.formatId()
            val builder = TrackFormatBuilder()
            builder.id = id
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData

            trackOutput.format(TrackFormat(builder))
            outputs[i] = trackOutput
            ++i
        }
    }

    /**
     * Kind 26 prints its key and map as a tuple; other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {
            26 -> String.format("VersionTagsTuple<%s, %s>", primary as VersionKey?, secondary as Map<*, *>?)
            else -> super.toString()
        }
    }

    /**
     * Posts a StatsTask to the handler in primary. With no handler, nothing happens.
     */
    fun notifyListener(stats: DecodeStats) {
        synchronized(stats) {
        }
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(StatsTask(this, stats, 0))
        }
    }

    /**
     * Appends a node and wakes threads that are waiting in takeBlocking. Having no tail while a
     * head exists breaks the queue rule and throws. In an empty queue, the node becomes both head
     * and tail.
     */
    @Synchronized
    fun addToTail(node: QueueNode?) {
        val tail = secondary as QueueNode?
        if (tail != null) {
            tail.next = node
            secondary = node
        } else if (primary != null) {
            throw java.lang.IllegalStateException("Head present, but no tail")
        } else {
            secondary = node
            primary = node
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Calls the function in primary the first time and caches the result in secondary. A null
     * result, or a slot cleared in the meantime, makes the call throw.
     */
    fun lazyValue(): Any {
        if (secondary == null) {
            secondary = (primary as Function0<*>).invoke()
        }
        return secondary ?: throw ConcurrentModificationException("Set to null by another thread")
    }

    /**
     * Translates a child source's ids into the parent's space. The window index is shifted by
     * firstWindowIndex, so index 2 with offset 5 gives 7. The period id is rewritten only when an
     * active period has the same sequence number; the new uid pairs the holder's uid with the old
     * period uid. If no active period matches, the result is null and the event is dropped. A null
     * period id passes through as null.
     */
    fun makeKey(windowIndex: Int, periodId: PeriodId?): Pair<Int, PeriodId?>? {
        var mappedId: PeriodId? = null
        if (periodId != null) {
            val holder = primary as SourceHolder
            var i = 0
            while (i < holder.activePeriods.size) {
                if ((holder.activePeriods[i] as PeriodId).sequenceNumber == periodId.sequenceNumber) {
                    val uid = holder.uid
                    mappedId = periodId.withPeriodUid(Pair.create(uid, periodId.periodUid))
                    break
                }
                i++
            }
            if (mappedId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + (primary as SourceHolder).firstWindowIndex, mappedId)
    }

    companion object {
        @JvmStatic
        fun scaleWith(shape: f_2, scale: Float, color: Int?): f_2 {
            if (shape is RoundedRectItem) {
                val resolvedColor = color ?: shape.color()
                val params = shape.params
                return BindingUtils.createRoundedRect(
                    resolvedColor, params.width, params.height, params.cornerRadius, scale,
                    shape.strokeWidth, shape.strokeColor
                )
            }
            if (shape !is CircleItem) {
                throw NoWhenBranchMatchedException()
            }
            val resolvedColor = color ?: shape.color()
            val radius = shape.params.radius
            return CircleItem(resolvedColor, CircleParams(radius * scale))
        }

        /**
         * Converts a rounded-rectangle spec into pixel values. The stroke width is converted in
         * its unit, which defaults to DP, and rounded: 1.5 dp at density 2 gives 3 px. The fill
         * color comes from the spec, or from the fallback when the spec has none. Without a
         * stroke, both the stroke width and the stroke color are null.
         */
        @JvmStatic
        fun resolveDimension(
            spec: RoundedRectSpec,
            metrics: DisplayMetrics,
            resolver: ExpressionResolver,
            fallbackColor: ResolvableValue,
            scale: Float
        ): RoundedRectItem {
            val stroke = spec.stroke
            val unit = stroke?.unit?.evaluate(resolver) as SizeUnit? ?: SizeUnit.DP

            val strokeWidthPx: Int?
            val widthValue = stroke?.width
            if (widthValue != null) {
                val number = (widthValue.evaluate(resolver) as Number).toDouble()
                // SizeUnit order maps onto TypedValue complex units
                val complexUnit = when (unit.ordinal) {
                    0 -> TypedValue.COMPLEX_UNIT_DIP
                    1 -> TypedValue.COMPLEX_UNIT_SP
                    2 -> TypedValue.COMPLEX_UNIT_PX
                    else -> throw NoWhenBranchMatchedException()
                }
                strokeWidthPx = TypedValue.applyDimension(complexUnit, number.toFloat(), metrics).roundToInt()
            } else {
                strokeWidthPx = null
            }

            val colorValue = spec.color ?: fallbackColor
            val color = (colorValue.evaluate(resolver) as Number).toInt()
            val width = BindingUtils.dimensionToPx(spec.width, metrics, resolver)
            val height = BindingUtils.dimensionToPx(spec.height, metrics, resolver)
            val cornerRadius = BindingUtils.dimensionToPx(spec.cornerRadius, metrics, resolver)
            val strokeWidth: Float? = strokeWidthPx?.toFloat()
            val strokeColor = stroke?.color?.evaluate(resolver) as Int?
            return BindingUtils.createRoundedRect(color, width, height, cornerRadius, scale, strokeWidth, strokeColor)
        }

        /**
         * Picks the inactive shape first, because the active and minimum shapes are derived from
         * it when they are not given.
         */
        @JvmStatic
        fun applyIndicatorStyle(view: IndicatorView, resolver: ExpressionResolver, spec: IndicatorSpec) {
            val displayMetrics = view.resources.displayMetrics
            val activeShape = spec.activeShape
            val activeSize = (spec.activeItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val minimumSize = (spec.minimumItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val inactiveColor = spec.inactiveColor
            val inactiveShape = spec.inactiveShape
            val minimumShape = spec.minimumShape
            // Order of choice: an explicit inactive shape at scale 1; else the active shape shrunk
            // by 1/activeSize, so size 2 gives scale 0.5; else the minimum shape shrunk by
            // 1/minimumSize; else the plain item shape at scale 1.
            val inactive: f_2 = if (inactiveShape != null) {
                resolveDimension(inactiveShape, displayMetrics, resolver, inactiveColor, 1.0f)
            } else if (activeShape != null) {
                resolveDimension(activeShape, displayMetrics, resolver, inactiveColor, 1 / activeSize)
            } else {
                val scaledMinimum: f_2? = if (minimumShape != null) {
                    resolveDimension(minimumShape, displayMetrics, resolver, inactiveColor, 1 / minimumSize)
                } else {
                    null
                }
                scaledMinimum ?: run {
                    val itemShape = spec.shape
                    if (itemShape is RoundedRectShape) {
                        resolveDimension(itemShape.rect, displayMetrics, resolver, inactiveColor, 1.0f)
                    } else {
                        if (itemShape !is CircleShape) {
                            throw NoWhenBranchMatchedException()
                        }
                        val radius = BindingUtils.dimensionToPx(itemShape.circle.radius, displayMetrics, resolver)
                        val color = (inactiveColor.evaluate(resolver) as Number).toInt()
                        CircleItem(color, CircleParams(radius * 1.0f))
                    }
                }
            }

            val activeColor = spec.activeColor
            val active: f_2 = if (activeShape != null) {
                resolveDimension(activeShape, displayMetrics, resolver, activeColor, 1.0f)
            } else {
                // Without an explicit active shape, the inactive shape is scaled up by activeSize
                // and takes the active color.
                scaleWith(inactive, activeSize, activeColor.evaluate(resolver) as Int?)
            }

            val minimum: f_2 = if (minimumShape != null) {
                resolveDimension(minimumShape, displayMetrics, resolver, inactiveColor, 1.0f)
            } else {
                // Passes null as the color, so the minimum shape keeps the inactive color.
                scaleWith(inactive, minimumSize, null)
            }

            val animation = spec.animation.evaluate(resolver) as IndicatorAnimation
            // Only worm and slider have their own animation types; every other value maps to
            // scale.
            val animationType = if (animation == IndicatorAnimation.WORM) {
                AnimationType.WORM
            } else if (animation == IndicatorAnimation.SLIDER) {
                AnimationType.SLIDER
            } else {
                AnimationType.SCALE
            }

            // When no placement is given, fixed spacing comes from spaceBetweenCenters.
            val placement = spec.placement ?: DefaultPlacement(SpacingSpec(spec.spaceBetweenCenters))
            val placementStyle: PlacementStyle
            if (placement is DefaultPlacement) {
                val spacing = BindingUtils.fixedSizeToPx(placement.spec.spacing, displayMetrics, resolver)
                placementStyle = FixedPlacement(spacing)
            } else {
                if (placement !is StretchPlacement) {
                    throw NoWhenBranchMatchedException()
                }
                val stretch = placement.spec
                val spacing = BindingUtils.fixedSizeToPx(stretch.itemSpacing, displayMetrics, resolver)
                val maxVisible = (stretch.maxVisibleItems.evaluate(resolver) as Number).toLong()
                // clamp the long to the int range
                val high = maxVisible shr 31
                // A value fits in Int exactly when shifting it right by 31 gives 0 or -1. For
                // example, 3,000,000,000 shifted gives 1 and is clamped to Int.MAX_VALUE.
                val visibleCount = if (high != 0L && high != -1L) {
                    if (maxVisible > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    maxVisible.toInt()
                }
                placementStyle = StretchedPlacement(spacing, visibleCount)
            }
            view.setStyle(IndicatorStyle(animationType, active, inactive, minimum, placementStyle))
        }

        /**
         * Decodes with a header listener set up for the target size and options. A result that is
         * not an AnimatedImageDrawable fails with an IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): DrawableResource {
            val drawable = ImageDecoder.decodeDrawable(source, HeaderListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableResource(drawable, 2)
        }

        /**
         * Builds a view holder of kind 19. Because the kind is not 21, the holder carries a
         * background shape for the style setters.
         */
        @JvmStatic
        fun forView(view: View): TaggedHolder {
            return TaggedHolder(view, 19)
        }
    }
}
