/*
 * Holds the view, resolver and type code that BackgroundSpanDrawer reads when painting a span.
 */
package textspan

import android.view.View
import expr.ExpressionResolver

internal class SpanLineMetrics(val view: View, val resolver: ExpressionResolver, val type: Int)
    : LineMetrics()
