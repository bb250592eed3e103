// Stand-in for the layout engine's binding context: the root view and its expression resolver.
package core

import divview.DivView
import expr.ExpressionResolver

class BindingContext(val divView: DivView, val expressionResolver: ExpressionResolver)
