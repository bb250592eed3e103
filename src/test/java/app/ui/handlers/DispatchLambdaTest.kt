/*
 * Covers DispatchLambda, which takes an integer kind, a receiver and an argument and runs a
 * different action on invoke() for each kind. The cases cover submitting an APK list to a live
 * ApkManagerActivity, click forwarding, value lookup and expression resolution, a profile file
 * path, JSON parsing from a cursor row, and building result transformers. Several cases check both
 * the returned value and side effects such as the keys a request records as completed.
 */
package app.ui.handlers

import android.app.AppOpsManager
import android.database.MatrixCursor
import android.os.Looper
import android.view.View
import androidx.appcompat.app.TransformerArgs
import androidx.room.ResultTransformer
import clicks.ClickHolder
import com.example.clean.ui.ApkManagerActivity
import datasource.Key
import datasource.Request
import datasource.ValueSource
import expr.ExpressionResolver
import expr.ResolvableValue
import java.io.File
import javax.inject.Provider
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
import org.robolectric.shadows.ShadowEnvironment
import registry.ExpressionRegistry
import selection.SelectableItem
import storage.ColumnMap
import storage.CursorRow

@RunWith(RobolectricTestRunner::class)
class DispatchLambdaTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun apkListSubmittedAndSelectionRecomputed() {
        // Adds external storage but denies the all-files-access app op, so the activity starts
        // without that permission.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        // setup() drives the activity through its lifecycle so its adapter and binding exist.
        val activity = Robolectric.buildActivity(ApkManagerActivity::class.java).setup().get()
        activity.selectAll = true
        // Kind 0 submits the empty list and returns Unit.
        assertEquals(Unit, DispatchLambda(0, activity, ArrayList<Any>()).invoke())
        // Queued main-looper work must run before the selection and button state can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.selectAll)
        assertEquals(0, activity.adapter.itemCount)
        // With nothing listed, select-all is cleared and the delete button is hidden.
        assertEquals(View.GONE, activity.binding.btnDelete.visibility)
    }

    @Test
    fun clickCases() {
        val item = object : SelectableItem {}
        var got: Any? = null
        // Kind 1 passes the item to the holder's callback, and kind 2 passes the view to a click
        // listener.
        DispatchLambda(1, ClickHolder({ s: SelectableItem -> got = s }), item).invoke()
        assertSame(item, got)
        val v = View(app)
        DispatchLambda(2, View.OnClickListener { got = it }, v).invoke()
        assertSame(v, got)
    }

    @Test
    fun valueCases() {
        // Kind 3 resolves the registry's value through the given resolver, which always answers
        // 42.
        assertEquals(42, DispatchLambda(3, ExpressionRegistry(ResolvableValue(null, "v")), ExpressionResolver { 42 }).invoke())
        val req = Request(Key("k"))
        assertEquals(1, DispatchLambda(4, ValueSource(mapOf("k" to 1)), req).invoke())
        // A successful lookup records its key in the request's completed list.
        assertEquals(listOf("k"), req.completed)
        val missing = Request(Key("z"))
        assertTrue(runCatching { DispatchLambda(4, ValueSource(emptyMap()), missing).invoke() }.isFailure)
        // A missing key makes the call fail and leaves nothing recorded as completed.
        assertTrue(missing.completed.isEmpty())
        // Kind 5 builds a file under filesDir whose name embeds the given id before ".json".
        assertEquals(File(app.filesDir, "divkit_optimized_viewpool_profile_p.json"), DispatchLambda(5, app, "p").invoke())
        // moveToFirst is needed so the cursor points at the single row when it is read.
        val cur = MatrixCursor(arrayOf("raw_json_id", "raw_json_data")).apply { addRow(arrayOf<Any>("a", """{"x":1}""".toByteArray())); moveToFirst() }
        // Kind 6 parses the raw_json_data bytes of the current row as a JSON object.
        assertEquals(1, (DispatchLambda(6, CursorRow(cur), ColumnMap()).invoke() as org.json.JSONObject).getInt("x"))
        cur.close()
        // Reading from a closed cursor gives an IllegalStateException.
        assertTrue(runCatching { DispatchLambda(6, CursorRow(cur), ColumnMap()).invoke() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun transformerCases() {
        // Kind 7 ignores the null receiver and builds a transformer from the two arguments in
        // order.
        val plain = DispatchLambda(7, null, TransformerArgs("a", "b")).invoke() as ResultTransformer
        assertEquals("a" to "b", plain.first to plain.second)
        // Kind 8 puts the provider's value first and nests a plain transformer of the arguments
        // second.
        val withProvider = DispatchLambda(8, Provider { "ext" }, TransformerArgs("a", "b")).invoke() as ResultTransformer
        assertEquals("ext", withProvider.first)
        assertEquals("a" to "b", (withProvider.second as ResultTransformer).let { it.first to it.second })
    }
}
