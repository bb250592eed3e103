// Stand-in for a text-input library's edit: at offset, delta characters inserted and length removed.
package textdiff

data class StringEdit(val offset: Int, val delta: Int, val length: Int)
