// Stand-in for a media player's sample stream (its format holder is the app's TaggedHolder).
package source

import app.holder.TaggedHolder
import decoder.DecoderInputBuffer

interface SampleStream {
    fun readData(formatHolder: TaggedHolder?, buffer: DecoderInputBuffer, readFlags: Int): Int
    fun isReady(): Boolean
    fun maybeThrowError()
    fun skipData(positionUs: Long): Int
}
