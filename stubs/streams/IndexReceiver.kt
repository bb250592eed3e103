// Stand-in for a receiver of an index.
package streams

fun interface IndexReceiver { fun onIndex(index: Int) }
