// Stand-in for a library's pair of transformer arguments (under an appcompat package name).
package androidx.appcompat.app

class TransformerArgs(val first: Any?, val second: Any?)
