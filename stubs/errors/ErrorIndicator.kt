// Stand-in for the layout engine's error indicator (model, controller, details view, collectors).
package errors

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.callback.SwitchLambda
import observers.Subscription

data class ErrorModel(
    val showDetails: Boolean = false,
    val errorCount: Int = 0,
    val warningCount: Int = 0,
    val errorDetails: String = "",
    val warningDetails: String = "",
) {
    /** "errors/warnings" when both are present, else the one count present, else empty. */
    fun counterText(): String = when {
        errorCount > 0 && warningCount > 0 -> "$errorCount/$warningCount"
        errorCount > 0 -> "$errorCount"
        warningCount > 0 -> "$warningCount"
        else -> ""
    }
}

class ErrorIndicatorController(val root: ViewGroup) {
    var lastModel: ErrorModel? = null
    var counterContainer: ViewGroup? = null
    var detailsView: ErrorDetailsView? = null

    /** Shows the last model again with the details shown or not, through SwitchLambda kind 22. */
    fun showDetails(show: Boolean) {
        lastModel?.let { SwitchLambda(this, 22)(it.copy(showDetails = show)) }
    }
}

/** Kind 0 copies the details to the clipboard; any other kind closes them. */
class ErrorViewAction(val controller: ErrorIndicatorController, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return controller.showDetails(false)
        val text = controller.detailsView?.messageView?.text ?: return
        val clipboard = controller.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("errors", text))
    }
}

class ErrorDetailsView(context: Context, primaryAction: () -> Unit, dismiss: () -> Unit) : LinearLayout(context) {
    val messageView = TextView(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = "\u2398"; setOnClickListener { primaryAction() } })
        addView(TextView(context).apply { text = "\u2715"; setOnClickListener { dismiss() } })
        addView(messageView)
    }
}

/** Errors and warnings of one binding; refresh publishes the errors reported since (no warnings are reported here). */
class ErrorCollector(val tag: String, val data: Any?) {
    val observers = LinkedHashSet<(Any?, Any?) -> Any?>()
    val reportedErrors = ArrayList<Throwable>()
    var errors: List<Throwable> = emptyList()
        private set
    val warnings: List<Throwable> = emptyList()

    fun refresh() {
        errors = reportedErrors.toList()
    }
}

class ErrorCollectors {
    private val byTag = HashMap<String, ErrorCollector>()
    fun getOrCreate(tag: String, data: Any?): ErrorCollector = byTag.getOrPut(tag) { ErrorCollector(tag, data) }
}

class ErrorBindingObserver(val connector: Connector) {
    /** a: the collectors, f: the current subscription, g: the observer. */
    class Connector(var a: Any?, var f: Subscription?, var g: Any?)
}
