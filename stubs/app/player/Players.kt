// Stand-in for a media player's implementation, its component listener and device info.
package app.player

import player.MediaMetadata

class PlayerImpl {
    @JvmField var mediaMetadata: MediaMetadata = MediaMetadata.EMPTY
}

class ComponentListener(@JvmField val player: PlayerImpl)

class DeviceInfo(@JvmField val playbackType: Int, @JvmField val minVolume: Int, @JvmField val maxVolume: Int)
