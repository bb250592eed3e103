// Stand-in for a media library's player, its event set and its listener.
package app.common

import core.FlagCollection
import media.MediaMetadata

interface Player

/** The events of one player iteration. */
class PlayerEvents(@JvmField val flags: FlagCollection) {
    fun contains(event: Int) = flags.flags.get(event)
}

interface PlayerListener {
    fun onEvents(player: Player, events: PlayerEvents) {}
    fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
}
