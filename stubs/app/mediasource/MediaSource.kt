// Stand-in for a media library's media source and its per-item provider.
package app.mediasource

import androidx.media3.common.MediaItem

interface MediaSource

fun interface MediaSourceProvider { fun getSource(mediaItem: MediaItem): MediaSource }
