// Stand-in for a media player's video size.
package app.exovideo

class VideoSize(@JvmField val width: Int, @JvmField val height: Int)
