// Stand-in for a mutable boxed int.
package core

class IntBox(@JvmField var value: Int)
