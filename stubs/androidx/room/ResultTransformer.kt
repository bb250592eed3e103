// Stand-in for a library's result transformer (not androidx Room), built from up to two parts.
package androidx.room

class ResultTransformer(val first: Any? = null, val second: Any? = null)
