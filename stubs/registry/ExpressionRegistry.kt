// Stand-in for the layout engine's expression registry (holds the value its resolver evaluates).
package registry

import expr.ResolvableValue

class ExpressionRegistry(val resolver: ResolvableValue)
