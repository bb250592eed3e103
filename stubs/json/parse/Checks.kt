// Stand-in for a layout engine's field-reader helpers: value and type checks, transforms, list validators.
package json.parse

typealias ValueCheck = checks.Predicate

typealias ListValidator = checks.ListValidator

typealias ValueTransform = (Any?) -> Any?

fun interface TypeCheck { fun isTypeValid(value: Any?): Boolean }

fun interface IntTypeCheck : TypeCheck

class DefaultValue
