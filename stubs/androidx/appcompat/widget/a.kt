// Stand-in for an obfuscated insets-listener owner: `b` fit to gesture insets, `c` the bottom-sheet behavior.
package androidx.appcompat.widget

class a(@JvmField val b: Boolean, @JvmField val c: Any?)
