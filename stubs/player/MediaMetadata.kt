// Stand-in for a media player's media metadata, its builder and bundle keys.
package player

import android.net.Uri
import android.os.Bundle

/**
 * Holds only public fields, with none of the setters or the build method of the player's
 * MediaMetadata.Builder; a MediaMetadata is made by passing this builder itself, which it then
 * keeps.
 */
class MediaMetadataBuilder {
    var title: CharSequence? = null; var artist: CharSequence? = null; var albumTitle: CharSequence? = null
    var albumArtist: CharSequence? = null; var displayTitle: CharSequence? = null; var subtitle: CharSequence? = null
    var description: CharSequence? = null; var artworkData: ByteArray? = null; var artworkDataType: Int? = null
    var artworkUri: Uri? = null; var writer: CharSequence? = null; var composer: CharSequence? = null
    var conductor: CharSequence? = null; var genre: CharSequence? = null; var compilation: CharSequence? = null
    var station: CharSequence? = null; var extras: Bundle? = null; var userRating: Rating? = null; var overallRating: Rating? = null
    var trackNumber: Int? = null; var totalTrackCount: Int? = null; var folderType: Int? = null
    var isBrowsable: Boolean? = null; var isPlayable: Boolean? = null
    var recordingYear: Int? = null; var recordingMonth: Int? = null; var recordingDay: Int? = null
    var releaseYear: Int? = null; var releaseMonth: Int? = null; var releaseDay: Int? = null
    var discNumber: Int? = null; var totalDiscCount: Int? = null; var mediaType: Int? = null
}

/** Keeps the builder it was made from: its fields are the metadata's values. */
class MediaMetadata(@JvmField val builder: MediaMetadataBuilder) : BundleWritable {
    companion object {
        const val FIELD_TITLE = "0"; const val FIELD_ARTIST = "1"; const val FIELD_ALBUM_TITLE = "2"; const val FIELD_ALBUM_ARTIST = "3"
        const val FIELD_DISPLAY_TITLE = "4"; const val FIELD_SUBTITLE = "5"; const val FIELD_DESCRIPTION = "6"
        const val FIELD_USER_RATING = "8"; const val FIELD_OVERALL_RATING = "9"; const val FIELD_ARTWORK_DATA = "a"
        const val FIELD_ARTWORK_URI = "b"; const val FIELD_TRACK_NUMBER = "c"; const val FIELD_TOTAL_TRACK_COUNT = "d"
        const val FIELD_FOLDER_TYPE = "e"; const val FIELD_IS_PLAYABLE = "f"; const val FIELD_RECORDING_YEAR = "g"
        const val FIELD_RECORDING_MONTH = "h"; const val FIELD_RECORDING_DAY = "i"; const val FIELD_RELEASE_YEAR = "j"
        const val FIELD_RELEASE_MONTH = "k"; const val FIELD_RELEASE_DAY = "l"; const val FIELD_WRITER = "m"
        const val FIELD_COMPOSER = "n"; const val FIELD_CONDUCTOR = "o"; const val FIELD_DISC_NUMBER = "p"
        const val FIELD_TOTAL_DISC_COUNT = "q"; const val FIELD_GENRE = "r"; const val FIELD_COMPILATION = "s"
        const val FIELD_ARTWORK_DATA_TYPE = "t"; const val FIELD_STATION = "u"; const val FIELD_MEDIA_TYPE = "v"
        const val FIELD_IS_BROWSABLE = "w"; const val FIELD_EXTRAS = "rs"
        @JvmField val EMPTY = MediaMetadata(MediaMetadataBuilder())
        @JvmField val CREATOR = reader(19)
    }
}
