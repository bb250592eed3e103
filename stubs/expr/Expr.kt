// Stand-in for a layout engine's field expressions: constants and templates, single or in lists.
package expr

import checks.ListValidator
import checks.Predicate
import json.parse.TypeCheck
import schema.ErrorLogger

typealias Expr = ResolvableValue

/** A template such as "@{name}": evaluates to the resolver's variable; transform and checks apply to that value. */
class TemplateExpr(
    @JvmField val key: String, @JvmField val raw: String, @JvmField val transform: (Any?) -> Any?, @JvmField val validator: Predicate,
    @JvmField val logger: ErrorLogger, @JvmField val typeCheck: TypeCheck, @JvmField val fallback: Expr?,
) : ResolvableValue(null, raw.removePrefix("@{").removeSuffix("}"))

interface ExprList

class FixedExprList(@JvmField val values: List<Any?>) : ExprList

class TemplateExprList(
    @JvmField val key: String, @JvmField val items: List<Expr>, @JvmField val validator: ListValidator, @JvmField val logger: ErrorLogger,
) : ExprList
