/*
 * Drives SwitchLambda, which pairs a held target with an integer kind and returns a one-argument
 * function whose behaviour the kind selects. Each test builds SwitchLambda with a target and kind,
 * calls it with a matching argument, then checks the target or the return value. Most cases run on
 * real Robolectric views, handlers and an in-memory SQLite database. Some cases depend on order:
 * cache entries are dropped before observers run, and an old subscription is closed before the new
 * observer is registered.
 */
package app.ui.callback

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import errors.ErrorBindingObserver
import errors.ErrorCollectors
import errors.ErrorIndicatorController
import errors.ErrorModel
import images.ImageDrawable
import logs.TagHolder
import observers.ObserverChain
import observers.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registry.VariableRegistry
import registry.VariableScope
import runtime.BindingInfo
import runtime.LogIdKey
import runtime.ObserverRegistration
import runtime.TokenScheduler
import scaling.ScalableView
import scaling.ToggleTarget
import schema.ScaleMode
import sliders.SliderTick
import storage.SqlDatabaseHandle
import tracking.VariableTracker
import variables.VariableEntry
import views.CounterFrame
import views.EllipsizingTextView
import widgets.GridContainerView
import widgets.InputView
import widgets.InterceptAll
import widgets.InterceptingLayout
import widgets.PathedView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Supplies a fixed, possibly null path so both branches of the path-collecting kind can be
     * reached.
     */
    class Pathed(c: Context, private val p: String?) : View(c), PathedView { override fun getPath() = p }

    @Test
    fun storeFailureLeavesActiveFiles() {
        val store = FileStore(File(ctx.filesDir, "s"))
        // activeFiles is a shared static set; the store's path is registered so the test can see
        // whether the call removes it.
        FileStore.activeFiles.add(store.storeFile().absolutePath)
        SwitchLambda(store, 0)(null)
        assertNull(store.state.current)
        // The path is registered again just before the failing call, so the final emptiness check
        // reflects that call alone.
        FileStore.activeFiles.add(store.storeFile().absolutePath)
        val e = RuntimeException()
        SwitchLambda(store, 0)(e)
        // A failure is kept as a FailedState holding the very exception passed in.
        assertSame(e, (store.state.current as FailedState).error)
        assertTrue(FileStore.activeFiles.isEmpty())
        // The default logger is only called here, to show it accepts a message and an error
        // without throwing.
        ErrorMessageLogger.DEFAULT_INSTANCE(StoreMessage("m"), e)
    }

    @Test
    fun listKinds() {
        val v = View(ctx).apply { transitionName = "a" }
        val entry = mapOf("k" to v).entries.first()
        // Kind 1 tests whether the entry's view has a transition name found in the held list.
        assertEquals(true, SwitchLambda(listOf("a"), 1)(entry))
        assertEquals(false, SwitchLambda(listOf("b"), 1)(entry))
        val list = mutableListOf<Any?>("x")
        // Kind 7 appends the held value to the end of the list it receives.
        SwitchLambda("o", 7)(list)
        assertEquals(listOf("x", "o"), list)
        assertEquals(true, SwitchLambda(TagHolder("t"), 11)(LogIdKey("t")))
        assertEquals(false, SwitchLambda(TagHolder("u"), 11)(LogIdKey("t")))
        // Kind 25 returns true when the tick lies outside the held range: 2 is outside 0..1 and
        // 0.5 is inside.
        assertEquals(true, SwitchLambda(0f..1f, 25)(SliderTick(2f)))
        assertEquals(false, SwitchLambda(0f..1f, 25)(SliderTick(0.5f)))
    }

    @Test
    fun variableCacheObserversAndChangeListeners() {
        val t = VariableTracker()
        t.dependents["v"] = mutableSetOf("x")
        t.cache["x"] = 1
        var seen: Any? = 0
        t.observers["x"] = ObserverChain().apply { add { seen = t.cache["x"] } }
        // Kind 8 finds the names that depend on "v" and drops their cached values, then runs their
        // observers. The observer therefore reads null, which shows the eviction happens first.
        SwitchLambda(t, 8)(VariableEntry("v"))
        assertFalse(t.cache.containsKey("x"))
        assertNull(seen)
        val got = ArrayList<String>()
        // Kinds 9 and 10 forward the received name to every change listener of the registry or
        // scope.
        SwitchLambda(VariableRegistry().apply { changeListeners.add { got.add("r$it") } }, 9)("n")
        SwitchLambda(VariableScope().apply { changeListeners.add { got.add("s$it") } }, 10)("n")
        assertEquals(listOf("rn", "sn"), got)
    }

    @Test
    fun handlerCallbacksRemovedByToken() {
        val h = Handler(Looper.getMainLooper())
        val ran = ArrayList<String>()
        val token = mapOf("a" to 1)
        // Both callbacks are due at the same time; only the second one is posted under a different
        // token.
        h.postAtTime({ ran.add("mine") }, token, SystemClock.uptimeMillis() + 10)
        h.postAtTime({ ran.add("other") }, mapOf("b" to 2), SystemClock.uptimeMillis() + 10)
        // Kind 12 removes from the handler only the callbacks posted with the received token.
        SwitchLambda(TokenScheduler(h), 12)(token)
        // Advancing the paused main looper by a second runs whatever callbacks are still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("other"), ran)
    }

    @Test
    fun viewKinds() {
        val paths = HashMap<Any?, View>()
        // A view that is not a PathedView gives true and is not recorded. A pathed view is stored
        // under its path and gives false, and a null path is not stored.
        assertEquals(true, SwitchLambda(paths, 13)(View(ctx)))
        val p = Pathed(ctx, "p")
        assertEquals(false, SwitchLambda(paths, 13)(p))
        assertEquals(false, SwitchLambda(paths, 13)(Pathed(ctx, null)))
        assertEquals(mapOf<Any?, View>("p" to p), paths)
        val d = ImageDrawable().apply { pendingImage = "x" }
        val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        SwitchLambda(d, 14)(bmp)
        // Kind 14 installs the bitmap, clears the pending image and marks the drawable as changed.
        assertSame(bmp, d.bitmap); assertNull(d.pendingImage); assertTrue(d.bitmapChanged)
        val grid = GridContainerView(ctx)
        SwitchLambda(grid, 15)(3L)
        assertEquals(3, grid.columnCount)
        SwitchLambda(grid, 15)(Long.MAX_VALUE)
        // A Long beyond the Int range is capped at Int.MAX_VALUE, not truncated to -1.
        assertEquals(Int.MAX_VALUE, grid.columnCount)
        val input = InputView(ctx)
        SwitchLambda(input, 16)(false)
        assertFalse(input.isEnabled)
        SwitchLambda(input, 16)(true)
        assertTrue(input.isEnabled)
        val e = EllipsizingTextView(ctx)
        SwitchLambda(e, 17)("..")
        assertEquals("..", e.ellipsis)
        val tv = TextView(ctx)
        SwitchLambda(tv, 18)("hi")
        assertEquals("hi", tv.text.toString())
        // Kind 19 returns Unit for a target that implements none of ToggleTarget's members.
        assertEquals(Unit, SwitchLambda(object : ToggleTarget {}, 19)(true))
        val s = ScalableView(ctx)
        SwitchLambda(s, 20)(ScaleMode.FIT)
        assertEquals(ImageView.ScaleType.FIT_CENTER, s.scaleType)
        val il = InterceptingLayout(ctx)
        SwitchLambda(il, 21)(true)
        // Kind 21 installs the shared InterceptAll instance when given true and removes the
        // listener when given false.
        assertSame(InterceptAll.instance, il.listener)
        SwitchLambda(il, 21)(false)
        assertNull(il.listener)
        val pool = RecyclerView.RecycledViewPool()
        val rv = RecyclerView(ctx)
        // Kind 24 makes the received RecyclerView use the held pool.
        SwitchLambda(pool, 24)(rv)
        assertSame(pool, rv.recycledViewPool)
    }

    @Test
    fun errorCounterAndDetails() {
        val root = FrameLayout(ctx)
        val c = ErrorIndicatorController(root)
        val show = SwitchLambda(c, 22)
        show(ErrorModel(errorCount = 2, warningCount = 1))
        // Kind 22 adds a CounterFrame to the root, and its first child is the text view holding
        // the counter.
        val counter = (root.getChildAt(0) as CounterFrame).getChildAt(0) as AppCompatTextView
        // With both counts the counter reads "errors/warnings".
        assertEquals("2/1", counter.text.toString())
        show(ErrorModel(warningCount = 1))
        // With no errors only the warning count is shown.
        assertEquals("1", counter.text.toString())
        show(ErrorModel(errorCount = 1, warningCount = 1, errorDetails = "e", warningDetails = "w"))
        // Clicking the counter swaps it for the details view, so the counter container is gone.
        counter.performClick()
        assertNull(c.counterContainer)
        // Error and warning details are joined by a blank line.
        assertEquals("e\n\nw", c.detailsView!!.messageView.text.toString())
        show(ErrorModel(showDetails = true, errorCount = 1, errorDetails = "e", warningDetails = "w"))
        // With a zero warning count, the warning details are left out even though they are set.
        assertEquals("e", c.detailsView!!.messageView.text.toString())
        // The details view's second child closes it, and the root again has one child.
        c.detailsView!!.getChildAt(1).performClick()
        assertNull(c.detailsView)
        assertEquals(1, root.childCount)
        show(ErrorModel())
        // An empty model removes every indicator view from the root.
        assertEquals(0, root.childCount)
    }

    @Test
    fun errorObserversResubscribe() {
        val collectors = ErrorCollectors()
        val err = RuntimeException()
        collectors.getOrCreate("t", null).reportedErrors.add(err)
        var closed = false
        var got: Any? = null
        val observer: (Any?, Any?) -> Any? = { e, w -> got = e to w }
        // The connector starts out holding an older subscription; the flag records whether it gets
        // closed.
        val conn = ErrorBindingObserver.Connector(collectors, Subscription { closed = true }, observer)
        // Kind 23 closes the old subscription, pushes the current errors and warnings for the tag
        // to the observer, and registers the observer with the collector.
        SwitchLambda(ErrorBindingObserver(conn), 23)(BindingInfo("t", null))
        assertTrue(closed)
        assertEquals(listOf(err) to emptyList<Throwable>(), got)
        assertTrue(collectors.getOrCreate("t", null).observers.contains(observer))
        (conn.f as ObserverRegistration).close()
        // Closing the registration left in the connector takes the observer back out of the
        // collector.
        assertFalse(collectors.getOrCreate("t", null).observers.contains(observer))
    }

    @Test
    fun rawJsonQuery() {
        // Passing null to create gives an in-memory database.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_json (raw_json_id TEXT, raw_json_data BLOB)")
        // The id with a quote checks that the ids are matched as values, and "d" must be excluded.
        for (id in listOf("a", "b'c", "d")) db.execSQL("INSERT INTO raw_json VALUES (?, ?)", arrayOf(id, byteArrayOf()))
        // Kind 26 queries the raw_json table for rows whose id is in the held set and returns the
        // open cursor.
        val cur = SwitchLambda(setOf("a", "b'c"), 26)(SqlDatabaseHandle(db)) as Cursor
        val ids = ArrayList<String>()
        while (cur.moveToNext()) ids.add(cur.getString(0))
        assertEquals(setOf("a", "b'c"), ids.toSet())
    }
}
