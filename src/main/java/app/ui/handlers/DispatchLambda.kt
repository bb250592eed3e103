/*
 * Bundles several unrelated deferred actions into one no-argument function, choosing by caseIndex
 * and casting target and argument to whatever that case needs. Cases 0 to 2 run side effects and
 * return Unit. Case 3 evaluates an expression, 4 reads a value and completes its request, 5 names
 * a profile file, and 6 parses a stored JSON blob. Every other index builds a ResultTransformer.
 * Wrong types for target or argument fail with ClassCastException only when invoked.
 */
package app.ui.handlers

import android.content.Context
import android.view.View
import androidx.appcompat.app.TransformerArgs
import androidx.room.ResultTransformer
import storage.ColumnMap
import storage.CursorRow
import app.media.model.ApkInfo
import com.example.clean.ui.ApkManagerActivity
import registry.ExpressionRegistry
import clicks.ClickHolder
import java.io.File
import java.nio.charset.StandardCharsets
import javax.inject.Provider
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import expr.ExpressionResolver
import org.greenrobot.eventbus.EventBus
import datasource.Request
import datasource.ValueSource
import app.event.ExitEvent
import selection.SelectableItem

class DispatchLambda(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            dispatchVoid()
            Unit
        }
        1 -> {
            dispatchVoid()
            Unit
        }
        2 -> {
            dispatchVoid()
            Unit
        }
        3 -> (target as ExpressionRegistry).resolver.evaluate(argument as ExpressionResolver)
        4 -> evaluateWithObserver(target as ValueSource, argument as Request)
        5 -> (target as Context).run {
            val pattern = "divkit_optimized_viewpool_profile_%s.json"
            val args = arrayOf(argument as String)
            // The argument fills the %s. For example, "abc" gives
            // divkit_optimized_viewpool_profile_abc.json under filesDir. The File is only named
            // here, not created.
            File(filesDir, String.format(pattern, *args))
        }
        6 -> {
            val row = target as CursorRow
            // A closed row is rejected before its cursor is read. Otherwise the blob is decoded as
            // UTF-8 and parsed, so invalid JSON throws.
            if (row.isClosed) {
                throw IllegalStateException("Data no longer valid!")
            }
            val colIdx = ColumnMap.indexOf(argument as ColumnMap, row.cursor, "raw_json_data")
            JSONObject(String(row.cursor.getBlob(colIdx), StandardCharsets.UTF_8))
        }
        else -> {
            // With no provider, only the default transformer built from the two arguments is
            // returned. Otherwise the provided one wraps it.
            val provider = target as Provider<*>?
            if (provider == null) {
                val binder = argument as TransformerArgs
                ResultTransformer(binder.first, binder.second)
            } else {
                val external = provider.get()
                val binder = argument as TransformerArgs
                // The external transformer comes first, then the default one built from the arguments
                val transformers = arrayOf(external, ResultTransformer(binder.first, binder.second))
                ResultTransformer(transformers[0], transformers[1])
            }
        }
    }

    fun dispatchVoid() {
        when (caseIndex) {
            0 -> {
                val activity = target as ApkManagerActivity
                // The argument is cast unchecked, so a list holding anything other than ApkInfo
                // fails only later, when an element is used.
                activity.adapter.submitList(argument as ArrayList<ApkInfo>)
                activity.refreshTotalSize()
                val allSelected = activity.isAllSelected()
                if (activity.selectAll != allSelected) {
                    activity.selectAll = allSelected
                    activity.updateSelectAllIcon()
                }
                // Posting defers the delete button's update to the view's message queue, after the new
                // list has been submitted.
                activity.binding.contentView.post {
                    activity.updateUninstallButton()
                }
                // After updating the list, an ExitEvent is posted on the default EventBus.
                EventBus.getDefault().post(ExitEvent())
            }
            1 -> {
                val holder = target as ClickHolder
                @Suppress("UNCHECKED_CAST")
                val handler = holder.handler as (SelectableItem) -> Unit
                handler(argument as SelectableItem)
            }
            else -> (target as View.OnClickListener).onClick(argument as View)
        }
    }

    private fun evaluateWithObserver(source: ValueSource, request: Request): Any {
        val result = source.read(request.key)
        // The value is read first, and the request is completed with its key id before that value
        // is returned.
        request.complete(request.key.id)
        return result
    }
}
