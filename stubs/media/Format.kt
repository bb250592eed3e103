// Stand-in for a media player's track format as the subtitle decoder factory reads it.
package media

class Format(val mimeType: String?, val channel: Int = -1, val initializationData: List<ByteArray> = emptyList())
