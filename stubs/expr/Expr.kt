// Stand-in for a layout engine's field expressions: constants and templates, single or in lists.
package expr

import checks.ListValidator
import checks.Predicate
import json.parse.TypeCheck
import schema.ErrorLogger

typealias Expr = ResolvableValue

/**
 * A template such as "@{name}" as parsed: it keeps its key, raw text, transform, checks and fallback
 * and applies none of them; evaluated, it gives the resolver's variable as is.
 */
class TemplateExpr(
    @JvmField val key: String, @JvmField val raw: String, @JvmField val transform: (Any?) -> Any?, @JvmField val validator: Predicate,
    @JvmField val logger: ErrorLogger, @JvmField val typeCheck: TypeCheck, @JvmField val fallback: Expr?,
) : ResolvableValue(null, raw.removePrefix("@{").removeSuffix("}"))

interface ExprList

class FixedExprList(@JvmField val values: List<Any?>) : ExprList

class TemplateExprList(
    @JvmField val key: String, @JvmField val items: List<Expr>, @JvmField val validator: ListValidator, @JvmField val logger: ErrorLogger,
) : ExprList
