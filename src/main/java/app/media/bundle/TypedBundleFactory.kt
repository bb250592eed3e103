/*
 * Rebuilds media objects (track formats, media items and their metadata, clipping and live
 * settings, ratings, timeline periods and windows, ad groups, track groups and selection
 * overrides) from Android Bundles, and also answers a set of small callback, provider and
 * validation interfaces. Every method switches on the immutable typeId, so one instance runs
 * exactly one variant per method, and the same typeId can pick unrelated variants in different
 * methods. createFromBundle reads keys named by FIELD_ constants. fromBundle reads keys made by
 * rendering small integers in base 36. Both decode nested sub-bundles by handing them to the
 * CREATOR of the nested type and fall back to defaults when keys are absent. No state other than
 * typeId is shared, so methods can be called in any order and from any number of callers.
 */
package app.media.bundle

import android.net.Uri
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.media3.common.MediaItem

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.kwai.network.image.lp
import com.kwai.network.image.si
import com.kwai.network.image.t7_2
import com.kwai.network.image.ug
import com.kwai.network.image.x7_2
import com.kwai.network.image.xg
import com.kwai.network.library.crash.model.message.ExceptionMessage
import com.vungle.ads.internal.util.FileUtility
import com.yandex.mobile.ads.impl.mp

import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.Collections
import java.util.UUID

import javax.inject.Provider

/**
 * Shared implementation of many small callback and bundle-creator interfaces; [typeId] selects
 * which variant each method runs.
 */
class TypedBundleFactory(
    @JvmField val typeId: Int,
) : media.BundleCreator<media.BundleStorable>,
    Function<Any?, Any?>,
    player.BundleReader<player.BundleWritable>,
    common.ListenerEvent<Any?>,
    x7_2,
    mp<Any?>,
    com.monetization.ads.exo.drm.g_2.b_2,
    com.monetization.ads.exo.drm.m_2.c_2,
    FileUtility.ObjectInputStreamProvider,
    tasks.StateListener,
    ordering.Prioritized,
    providers.Source,
    checks.Predicate,
    checks.ListValidator,
    checks.Filter,
    ordering.Ranked,
    shared.Event,
    common.Consumer,
    xg,
    Provider<Any?> {
    /**
     * Ignores typeId: the UUID is passed straight through to n_2.d and its result is returned
     * unchanged.
     */
    override fun a(uuid: UUID): com.monetization.ads.exo.drm.m_2 =
        com.monetization.ads.exo.drm.n_2.d(uuid)

    /**
     * Passes typeId along with the payload to si.a, so the choice of variant for this call is made
     * inside si.a rather than here.
     */
    override fun a(payload: ug): Any? = si.a(typeId, payload)

    /**
     * Both targets receive the same code and message; only the callee changes.
     */
    override fun a(code: Int, message: ExceptionMessage) {
        // typeId 0 routes to lp.a; every other value, negatives included, routes to t7_2.a.
        when (typeId) {
            0 -> lp.a(code, message)
            else -> t7_2.a(code, message)
        }
    }

    /**
     * A null argument or one of another type makes the cast below throw before any listener method
     * runs.
     */
    override fun a(o: Any?) {
        val listener = o as com.monetization.ads.exo.drm.f_2.a
        // typeId 2 calls c(), typeId 3 calls b(), and any other value, including 0 and 1, calls
        // a(); exactly one method is called per invocation.
        when (typeId) {
            2 -> listener.c()
            3 -> listener.b()
            else -> listener.a()
        }
    }

    /**
     * Does nothing for every typeId; the enabled flag is ignored.
     */
    override fun onEnabledChanged(enabled: Boolean): Unit = Unit

    /**
     * Hands the instance's own typeId to the receiver, so a factory built with 5 always reports
     * index 5; a null or wrongly typed argument makes the cast throw.
     */
    override fun accept(o: Any?) {
        (o as streams.IndexReceiver).onIndex(typeId)
    }

    /**
     * The argument must be a tl; the cast throws for anything else, including null.
     */
    override fun apply(o: Any?): Any? {
        val ad = o as tl
        // typeId 0 through 6 pick one of seven static functions on b_2, for example 3 picks W. Any
        // other value, such as 7 or -1, falls through to AppLovinNativeAdImpl.x.
        return when (typeId) {
            0 -> com.applovin.impl.sdk.ad.b_2.F(ad)
            1 -> com.applovin.impl.sdk.ad.b_2.Q(ad)
            2 -> com.applovin.impl.sdk.ad.b_2.J(ad)
            3 -> com.applovin.impl.sdk.ad.b_2.W(ad)
            4 -> com.applovin.impl.sdk.ad.b_2.B(ad)
            5 -> com.applovin.impl.sdk.ad.b_2.N(ad)
            6 -> com.applovin.impl.sdk.ad.b_2.U(ad)
            else -> AppLovinNativeAdImpl.x(ad)
        }
    }

    /**
     * Every instance reports the largest possible Int whatever its typeId, so no other priority
     * can compare greater than it.
     */
    override fun getPriority(): Int = Int.MAX_VALUE

    /**
     * typeId 16 accepts any value, null included. typeId 17 accepts any String. typeIds 21 to 23
     * accept only non-empty Strings. Every other typeId treats the value as a Long and accepts
     * zero or above. For example, "" under 21 gives false, and -1L under 5 gives false.
     */
    override fun isValid(o: Any?): Boolean =
        when (typeId) {
            16 -> true
            17 -> {
                // The cast's result is discarded; its only effect is to throw for a null or
                // non-String value, so every String passes.
                o as String
                true
            }
            // Branches 21, 22 and 23 compute the same test in different spellings: true for a
            // string of length one or more, so "a" passes and "" fails.
            21 -> !(o as String).isEmpty()
            22 -> (o as String).length > 0
            23 -> (o as String).length > 0
            // Zero counts as valid in this and the following Long branches: 0L gives true and -1L
            // gives false. A non-Long value makes the cast throw.
            26 -> (o as Long) >= 0L
            27 -> (o as Long) >= 0L
            28 -> (o as Long) >= 0L
            else -> (o as Long) >= 0L
        }

    /**
     * Chooses the target type by typeId and reads each field under a named FIELD_ key. typeIds 13
     * to 20 and 25 to 27 have their own branches. Every other value, 21 to 24 included, decodes a
     * timeline period.
     */
    override fun createFromBundle(bundle: Bundle): player.BundleWritable =
        when (typeId) {
            // Each scalar falls back to the matching value of TrackFormat.DEFAULT when its key is
            // absent, so an empty bundle yields a format whose scalar fields equal DEFAULT's.
            13 -> {
                val builder = player.TrackFormatBuilder()
                // The class loader is set before any getParcelable call below, because
                // unparcelling Metadata and DrmInitData needs a loader that can see those classes;
                // moving this line after those reads would leave them without it.
                bundle.classLoader = compat.BundleSupport::class.java.classLoader
                val defaultFormat = player.TrackFormat.DEFAULT
                // getString returns null both for a missing key and for a stored null, and the
                // elvis operator replaces either case with DEFAULT's value.
                builder.id = bundle.getString(player.TrackFormat.FIELD_ID) ?: defaultFormat.id
                builder.label = bundle.getString(player.TrackFormat.FIELD_LABEL) ?: defaultFormat.label
                builder.language = bundle.getString(player.TrackFormat.FIELD_LANGUAGE) ?: defaultFormat.language
                builder.selectionFlags =
                    bundle.getInt(player.TrackFormat.FIELD_SELECTION_FLAGS, defaultFormat.selectionFlags)
                builder.roleFlags = bundle.getInt(player.TrackFormat.FIELD_ROLE_FLAGS, defaultFormat.roleFlags)
                builder.averageBitrate =
                    bundle.getInt(player.TrackFormat.FIELD_AVERAGE_BITRATE, defaultFormat.averageBitrate)
                builder.peakBitrate = bundle.getInt(player.TrackFormat.FIELD_PEAK_BITRATE, defaultFormat.peakBitrate)
                builder.codecs = bundle.getString(player.TrackFormat.FIELD_CODECS) ?: defaultFormat.codecs
                builder.metadata =
                    bundle.getParcelable<Metadata>(player.TrackFormat.FIELD_METADATA) ?: defaultFormat.metadata
                builder.containerMimeType =
                    bundle.getString(player.TrackFormat.FIELD_CONTAINER_MIME_TYPE) ?: defaultFormat.containerMimeType
                builder.sampleMimeType =
                    bundle.getString(player.TrackFormat.FIELD_SAMPLE_MIME_TYPE) ?: defaultFormat.sampleMimeType
                builder.maxInputSize =
                    bundle.getInt(player.TrackFormat.FIELD_MAX_INPUT_SIZE, defaultFormat.maxInputSize)
                // Initialization data entries use consecutive indexed keys until one is missing.
                val initializationData = ArrayList<ByteArray>()
                // Keys are the base field name, an underscore and the index in base 36: index 0
                // gives "_0", 35 gives "_z" and 36 gives "_10".
                var index = 0
                // Reading stops at the first missing index, so entries stored after a gap are
                // never read, and the list stays empty when "_0" is absent.
                while (true) {
                    val bytes =
                        bundle.getByteArray(
                            player.TrackFormat.FIELD_INITIALIZATION_DATA + "_" + index.toString(Character.MAX_RADIX),
                        ) ?: break
                    initializationData.add(bytes)
                    index++
                }
                builder.initializationData = initializationData
                // Unlike the scalar fields, this read has no fallback: an absent key leaves
                // drmInitData null rather than DEFAULT's value, and the same holds for
                // projectionData below.
                builder.drmInitData = bundle.getParcelable<DrmInitData>(player.TrackFormat.FIELD_DRM_INIT_DATA)
                builder.subsampleOffsetUs =
                    bundle.getLong(player.TrackFormat.FIELD_SUBSAMPLE_OFFSET_US, defaultFormat.subsampleOffsetUs)
                builder.width = bundle.getInt(player.TrackFormat.FIELD_WIDTH, defaultFormat.width)
                builder.height = bundle.getInt(player.TrackFormat.FIELD_HEIGHT, defaultFormat.height)
                builder.frameRate = bundle.getFloat(player.TrackFormat.FIELD_FRAME_RATE, defaultFormat.frameRate)
                builder.rotationDegrees =
                    bundle.getInt(player.TrackFormat.FIELD_ROTATION_DEGREES, defaultFormat.rotationDegrees)
                builder.pixelWidthHeightRatio =
                    bundle.getFloat(
                        player.TrackFormat.FIELD_PIXEL_WIDTH_HEIGHT_RATIO,
                        defaultFormat.pixelWidthHeightRatio,
                    )
                builder.projectionData = bundle.getByteArray(player.TrackFormat.FIELD_PROJECTION_DATA)
                builder.stereoMode = bundle.getInt(player.TrackFormat.FIELD_STEREO_MODE, defaultFormat.stereoMode)
                // The builder's colorInfo is assigned only when a nested bundle exists; otherwise
                // it keeps whatever value the builder started with.
                val colorInfoBundle = bundle.getBundle(player.TrackFormat.FIELD_COLOR_INFO)
                if (colorInfoBundle != null) {
                    // Decoding is delegated to ColorSpec.CREATOR, and the cast throws if that
                    // creator returns another type.
                    builder.colorInfo = color.ColorSpec.CREATOR.createFromBundle(colorInfoBundle) as color.ColorSpec
                }
                builder.channelCount =
                    bundle.getInt(player.TrackFormat.FIELD_CHANNEL_COUNT, defaultFormat.channelCount)
                builder.sampleRate = bundle.getInt(player.TrackFormat.FIELD_SAMPLE_RATE, defaultFormat.sampleRate)
                builder.pcmEncoding = bundle.getInt(player.TrackFormat.FIELD_PCM_ENCODING, defaultFormat.pcmEncoding)
                builder.encoderDelay =
                    bundle.getInt(player.TrackFormat.FIELD_ENCODER_DELAY, defaultFormat.encoderDelay)
                builder.encoderPadding =
                    bundle.getInt(player.TrackFormat.FIELD_ENCODER_PADDING, defaultFormat.encoderPadding)
                builder.accessibilityChannel =
                    bundle.getInt(player.TrackFormat.FIELD_ACCESSIBILITY_CHANNEL, defaultFormat.accessibilityChannel)
                builder.cryptoType = bundle.getInt(player.TrackFormat.FIELD_CRYPTO_TYPE, defaultFormat.cryptoType)
                builder.tileCountHorizontal =
                    bundle.getInt(player.TrackFormat.FIELD_TILE_COUNT_HORIZONTAL, defaultFormat.tileCountHorizontal)
                builder.tileCountVertical =
                    bundle.getInt(player.TrackFormat.FIELD_TILE_COUNT_VERTICAL, defaultFormat.tileCountVertical)
                // The format is built only after every field above is set, so it captures the
                // builder's final state.
                player.TrackFormat(builder)
            }

            // A heart rating requires the stored rating type to be 0; a missing type reads as -1
            // and fails the check.
            14 -> {
                com.bumptech.glide.f_2.checkArgument(bundle.getInt(player.Rating.FIELD_RATING_TYPE, -1) == 0)
                // When the rated flag is false or absent, an unrated HeartRating is returned and
                // the heart flag is never read.
                if (bundle.getBoolean(player.HeartRating.FIELD_RATED, false)) {
                    player.HeartRating(bundle.getBoolean(player.HeartRating.FIELD_IS_HEART, false))
                } else {
                    player.HeartRating()
                }
            }

            // Decodes a playback item; each nested part falls back to a fixed constant when its
            // sub-bundle is missing.
            15 -> {
                // An absent media id becomes the empty string, never null.
                val mediaId = bundle.getString(player.PlaybackItem.FIELD_MEDIA_ID, "")
                val liveConfigurationBundle = bundle.getBundle(player.PlaybackItem.FIELD_LIVE_CONFIGURATION)
                val liveConfiguration =
                    if (liveConfigurationBundle == null) {
                        player.LiveConfiguration.UNSET
                    } else {
                        player.LiveConfiguration.CREATOR.createFromBundle(liveConfigurationBundle)
                            as player.LiveConfiguration
                    }
                val mediaMetadataBundle = bundle.getBundle(player.PlaybackItem.FIELD_MEDIA_METADATA)
                val mediaMetadata =
                    if (mediaMetadataBundle == null) {
                        player.MediaMetadata.EMPTY
                    } else {
                        player.MediaMetadata.CREATOR.createFromBundle(mediaMetadataBundle) as player.MediaMetadata
                    }
                val clippingBundle = bundle.getBundle(player.PlaybackItem.FIELD_CLIPPING_PROPERTIES)
                val clippingProperties =
                    if (clippingBundle == null) {
                        player.ClippingProperties.UNSET
                    } else {
                        player.ClippingConfiguration.CREATOR.createFromBundle(clippingBundle)
                            as player.ClippingProperties
                    }
                val requestMetadataBundle = bundle.getBundle(player.PlaybackItem.FIELD_REQUEST_METADATA)
                val requestMetadata =
                    if (requestMetadataBundle == null) {
                        player.RequestMetadata.EMPTY
                    } else {
                        player.RequestMetadata.CREATOR.createFromBundle(requestMetadataBundle)
                            as player.RequestMetadata
                    }
                // The third constructor argument is always null here, and the request metadata is
                // passed last.
                player.PlaybackItem(mediaId, clippingProperties, null, liveConfiguration, mediaMetadata, requestMetadata)
            }

            // Clipping bounds fall back to ClippingConfiguration.DEFAULT and are checked before
            // being stored.
            16 -> {
                val builder = media.ClippingBuilder()
                val defaults = player.ClippingConfiguration.DEFAULT
                val startPositionMs =
                    bundle.getLong(player.ClippingConfiguration.FIELD_START_POSITION_MS, defaults.startPositionMs)
                // The start must be zero or greater; a stored -1 fails this check before the end
                // position is read.
                com.bumptech.glide.f_2.checkArgument(startPositionMs >= 0L)
                builder.startPositionMs = startPositionMs
                val endPositionMs =
                    bundle.getLong(player.ClippingConfiguration.FIELD_END_POSITION_MS, defaults.endPositionMs)
                // The end may be Long.MIN_VALUE or any value zero or greater, so -5 fails while
                // Long.MIN_VALUE passes.
                com.bumptech.glide.f_2.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
                builder.endPositionMs = endPositionMs
                builder.relativeToLiveWindow =
                    bundle.getBoolean(
                        player.ClippingConfiguration.FIELD_RELATIVE_TO_LIVE_WINDOW,
                        defaults.relativeToLiveWindow,
                    )
                builder.relativeToDefaultPosition =
                    bundle.getBoolean(
                        player.ClippingConfiguration.FIELD_RELATIVE_TO_DEFAULT_POSITION,
                        defaults.relativeToDefaultPosition,
                    )
                builder.startsAtKeyFrame =
                    bundle.getBoolean(
                        player.ClippingConfiguration.FIELD_STARTS_AT_KEY_FRAME,
                        defaults.startsAtKeyFrame,
                    )
                player.ClippingProperties(builder)
            }

            // The three offsets default to one above Long.MIN_VALUE and the two speeds to
            // -Float.MAX_VALUE when absent. Arguments are positional: target, minimum and maximum
            // offset, then minimum and maximum speed.
            17 ->
                player.LiveConfiguration(
                    bundle.getLong(player.LiveConfiguration.FIELD_TARGET_OFFSET_MS, -9223372036854775807L),
                    bundle.getLong(player.LiveConfiguration.FIELD_MIN_OFFSET_MS, -9223372036854775807L),
                    bundle.getLong(player.LiveConfiguration.FIELD_MAX_OFFSET_MS, -9223372036854775807L),
                    bundle.getFloat(player.LiveConfiguration.FIELD_MIN_PLAYBACK_SPEED, -3.4028235E38f),
                    bundle.getFloat(player.LiveConfiguration.FIELD_MAX_PLAYBACK_SPEED, -3.4028235E38f),
                )

            // Only three fields are read: the media URI, the search query and the extras bundle;
            // each stays null when its key is absent.
            18 -> {
                val builder = androidx.appcompat.app.c_2(16)
                builder.u = bundle.getParcelable<Uri>(player.RequestMetadata.FIELD_MEDIA_URI)
                builder.v = bundle.getString(player.RequestMetadata.FIELD_SEARCH_QUERY)
                builder.w = bundle.getBundle(player.RequestMetadata.FIELD_EXTRAS)
                player.RequestMetadata(builder)
            }

            // Each text field is read with getCharSequence and stays null when its key is absent.
            19 -> {
                val builder = player.MediaMetadataBuilder()
                builder.title = bundle.getCharSequence(player.MediaMetadata.FIELD_TITLE)
                builder.artist = bundle.getCharSequence(player.MediaMetadata.FIELD_ARTIST)
                builder.albumTitle = bundle.getCharSequence(player.MediaMetadata.FIELD_ALBUM_TITLE)
                builder.albumArtist = bundle.getCharSequence(player.MediaMetadata.FIELD_ALBUM_ARTIST)
                builder.displayTitle = bundle.getCharSequence(player.MediaMetadata.FIELD_DISPLAY_TITLE)
                builder.subtitle = bundle.getCharSequence(player.MediaMetadata.FIELD_SUBTITLE)
                builder.description = bundle.getCharSequence(player.MediaMetadata.FIELD_DESCRIPTION)
                val artworkData = bundle.getByteArray(player.MediaMetadata.FIELD_ARTWORK_DATA)
                // The artwork type is boxed and set only when its key exists, because getInt would
                // return 0 for a missing key, which could not be told apart from a stored 0.
                val artworkDataType =
                    if (bundle.containsKey(player.MediaMetadata.FIELD_ARTWORK_DATA_TYPE)) {
                        bundle.getInt(player.MediaMetadata.FIELD_ARTWORK_DATA_TYPE)
                    } else {
                        null
                    }
                // Cloning gives the builder its own array, so later writes to the bundle's byte
                // array do not reach the metadata; null stays null.
                builder.artworkData = artworkData?.clone()
                builder.artworkDataType = artworkDataType
                builder.artworkUri = bundle.getParcelable<Uri>(player.MediaMetadata.FIELD_ARTWORK_URI)
                builder.writer = bundle.getCharSequence(player.MediaMetadata.FIELD_WRITER)
                builder.composer = bundle.getCharSequence(player.MediaMetadata.FIELD_COMPOSER)
                builder.conductor = bundle.getCharSequence(player.MediaMetadata.FIELD_CONDUCTOR)
                builder.genre = bundle.getCharSequence(player.MediaMetadata.FIELD_GENRE)
                builder.compilation = bundle.getCharSequence(player.MediaMetadata.FIELD_COMPILATION)
                builder.station = bundle.getCharSequence(player.MediaMetadata.FIELD_STATION)
                builder.extras = bundle.getBundle(player.MediaMetadata.FIELD_EXTRAS)
                // A rating is decoded only when the key exists and holds a non-null bundle;
                // otherwise the builder's userRating is left untouched.
                if (bundle.containsKey(player.MediaMetadata.FIELD_USER_RATING)) {
                    val ratingBundle = bundle.getBundle(player.MediaMetadata.FIELD_USER_RATING)
                    if (ratingBundle != null) {
                        // The nested rating goes through Rating.CREATOR, which selects the
                        // concrete rating kind from the type stored inside ratingBundle.
                        builder.userRating = player.Rating.CREATOR.createFromBundle(ratingBundle) as player.Rating
                    }
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_OVERALL_RATING)) {
                    val ratingBundle = bundle.getBundle(player.MediaMetadata.FIELD_OVERALL_RATING)
                    if (ratingBundle != null) {
                        builder.overallRating = player.Rating.CREATOR.createFromBundle(ratingBundle) as player.Rating
                    }
                }
                // Each numeric or boolean field below follows the same rule: it is copied only
                // when its key is present, so missing values stay unset instead of becoming 0 or
                // false.
                if (bundle.containsKey(player.MediaMetadata.FIELD_TRACK_NUMBER)) {
                    builder.trackNumber = bundle.getInt(player.MediaMetadata.FIELD_TRACK_NUMBER)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_TOTAL_TRACK_COUNT)) {
                    builder.totalTrackCount = bundle.getInt(player.MediaMetadata.FIELD_TOTAL_TRACK_COUNT)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_FOLDER_TYPE)) {
                    builder.folderType = bundle.getInt(player.MediaMetadata.FIELD_FOLDER_TYPE)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_IS_BROWSABLE)) {
                    builder.isBrowsable = bundle.getBoolean(player.MediaMetadata.FIELD_IS_BROWSABLE)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_IS_PLAYABLE)) {
                    builder.isPlayable = bundle.getBoolean(player.MediaMetadata.FIELD_IS_PLAYABLE)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RECORDING_YEAR)) {
                    builder.recordingYear = bundle.getInt(player.MediaMetadata.FIELD_RECORDING_YEAR)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RECORDING_MONTH)) {
                    builder.recordingMonth = bundle.getInt(player.MediaMetadata.FIELD_RECORDING_MONTH)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RECORDING_DAY)) {
                    builder.recordingDay = bundle.getInt(player.MediaMetadata.FIELD_RECORDING_DAY)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RELEASE_YEAR)) {
                    builder.releaseYear = bundle.getInt(player.MediaMetadata.FIELD_RELEASE_YEAR)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RELEASE_MONTH)) {
                    builder.releaseMonth = bundle.getInt(player.MediaMetadata.FIELD_RELEASE_MONTH)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_RELEASE_DAY)) {
                    builder.releaseDay = bundle.getInt(player.MediaMetadata.FIELD_RELEASE_DAY)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_DISC_NUMBER)) {
                    builder.discNumber = bundle.getInt(player.MediaMetadata.FIELD_DISC_NUMBER)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_TOTAL_DISC_COUNT)) {
                    builder.totalDiscCount = bundle.getInt(player.MediaMetadata.FIELD_TOTAL_DISC_COUNT)
                }
                if (bundle.containsKey(player.MediaMetadata.FIELD_MEDIA_TYPE)) {
                    builder.mediaType = bundle.getInt(player.MediaMetadata.FIELD_MEDIA_TYPE)
                }
                player.MediaMetadata(builder)
            }

            // A percentage rating requires rating type 1.
            20 -> {
                com.bumptech.glide.f_2.checkArgument(bundle.getInt(player.Rating.FIELD_RATING_TYPE, -1) == 1)
                val percent = bundle.getFloat(player.PercentageRating.FIELD_PERCENT, -1f)
                // -1f marks an unrated value, so both a missing key and a stored -1f give an
                // unrated PercentageRating.
                if (percent == -1f) player.PercentageRating() else player.PercentageRating(percent)
            }

            // Reads the rating type once and passes the whole bundle to the matching creator,
            // which checks the type again itself; for example, type 2 goes to StarRating.
            25 -> {
                val ratingType = bundle.getInt(player.Rating.FIELD_RATING_TYPE, -1)
                when (ratingType) {
                    0 -> player.HeartRating.CREATOR.createFromBundle(bundle) as player.Rating
                    1 -> player.PercentageRating.CREATOR.createFromBundle(bundle) as player.Rating
                    2 -> player.StarRating.CREATOR.createFromBundle(bundle) as player.Rating
                    3 -> player.ThumbRating.CREATOR.createFromBundle(bundle) as player.Rating
                    else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
                }
            }

            26 -> {
                com.bumptech.glide.f_2.checkArgument(bundle.getInt(player.Rating.FIELD_RATING_TYPE, -1) == 2)
                // maxStars defaults to 5 when absent, and a star value of -1f, stored or
                // defaulted, yields an unrated StarRating with that maximum.
                val maxStars = bundle.getInt(player.StarRating.FIELD_MAX_STARS, 5)
                val starRating = bundle.getFloat(player.StarRating.FIELD_STAR_RATING, -1f)
                if (starRating == -1f) player.StarRating(maxStars) else player.StarRating(maxStars, starRating)
            }

            27 -> {
                // A thumb rating requires rating type 3, and the thumbs-up flag is read only when
                // the rated flag is true.
                com.bumptech.glide.f_2.checkArgument(bundle.getInt(player.Rating.FIELD_RATING_TYPE, -1) == 3)
                if (bundle.getBoolean(player.ThumbRating.FIELD_RATED, false)) {
                    player.ThumbRating(bundle.getBoolean(player.ThumbRating.FIELD_IS_THUMBS_UP, false))
                } else {
                    player.ThumbRating()
                }
            }

            else -> {
                // Any typeId without a branch decodes a timeline period: window index and position
                // default to 0, and the duration defaults to one above Long.MIN_VALUE.
                val windowIndex = bundle.getInt(player.TimelinePeriod.FIELD_WINDOW_INDEX, 0)
                val durationUs = bundle.getLong(player.TimelinePeriod.FIELD_DURATION_US, -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(player.TimelinePeriod.FIELD_POSITION_IN_WINDOW_US, 0L)
                val isPlaceholder = bundle.getBoolean(player.TimelinePeriod.FIELD_PLACEHOLDER, false)
                val adPlaybackStateBundle = bundle.getBundle(player.TimelinePeriod.FIELD_AD_PLAYBACK_STATE)
                val adPlaybackState =
                    if (adPlaybackStateBundle != null) {
                        // A nested ad playback state goes through AdPlaybackState.F; without a
                        // sub-bundle the constant AdPlaybackState.z is used.
                        AdPlaybackState.F.createFromBundle(adPlaybackStateBundle) as AdPlaybackState
                    } else {
                        AdPlaybackState.z
                    }
                val period = player.TimelinePeriod()
                // The first two arguments of set are always null, so only the decoded values reach
                // the period.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder)
                period
            }
        }

    /**
     * Same idea as createFromBundle, but every key is a small integer rendered in base 36: 10
     * becomes "a", 29 becomes "t" and 1000 becomes "rs". Branches exist for typeIds 2, 3, 5, 7 to
     * 13, 18 to 20 and 22 to 27; any other value, such as 0, 1, 4 or 6, decodes Tracks.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromBundle(bundle: Bundle): media.BundleStorable =
        when (typeId) {
            2 -> {
                // Ad groups are stored as a list of sub-bundles under key "1", and each element is
                // decoded by AdGroup.CREATOR in list order.
                val adGroupBundles = bundle.getParcelableArrayList<Bundle>(1.toString(Character.MAX_RADIX))
                val adGroups: Array<media.AdGroup?>
                if (adGroupBundles == null) {
                    // An absent list yields an empty array rather than null, so the state always
                    // holds an array.
                    adGroups = arrayOfNulls(0)
                } else {
                    adGroups = arrayOfNulls(adGroupBundles.size)
                    for (i in adGroupBundles.indices) {
                        adGroups[i] = media.AdGroup.CREATOR.fromBundle(adGroupBundles[i]) as media.AdGroup
                    }
                }
                // The content duration defaults to 0, the resume offset to one above
                // Long.MIN_VALUE, and the removed group count to 0 through getInt's default.
                val contentDurationUs = bundle.getLong(2.toString(Character.MAX_RADIX), 0L)
                val contentResumeOffsetUs = bundle.getLong(3.toString(Character.MAX_RADIX), -9223372036854775807L)
                val removedAdGroupCount = bundle.getInt(4.toString(Character.MAX_RADIX))
                androidx.media3.common.AdPlaybackState(
                    null,
                    adGroups,
                    contentDurationUs,
                    contentResumeOffsetUs,
                    removedAdGroupCount,
                )
            }

            // Missing arrays below become empty arrays of their type, so the ad group never
            // receives null arrays.
            3 -> {
                val timeUs = bundle.getLong(0.toString(Character.MAX_RADIX))
                // The ad count defaults to -1 when absent, while the time under key "0" defaults
                // to 0.
                val count = bundle.getInt(1.toString(Character.MAX_RADIX), -1)
                val uris = bundle.getParcelableArrayList<Uri>(2.toString(Character.MAX_RADIX))
                val states = bundle.getIntArray(3.toString(Character.MAX_RADIX))
                val durationsUs = bundle.getLongArray(4.toString(Character.MAX_RADIX))
                val contentResumeOffsetUs = bundle.getLong(5.toString(Character.MAX_RADIX))
                val isServerSideInserted = bundle.getBoolean(6.toString(Character.MAX_RADIX))
                // The lengths of the three arrays are passed as read and are not compared with
                // count here.
                media.AdGroup(
                    timeUs,
                    count,
                    states ?: IntArray(0),
                    uris?.toTypedArray() ?: arrayOf<Uri>(),
                    durationsUs ?: LongArray(0),
                    contentResumeOffsetUs,
                    isServerSideInserted,
                )
            }

            // The three integers default to -1 when absent, and the byte array under key "3" stays
            // null.
            5 ->
                media.ColorInfo(
                    bundle.getInt(0.toString(Character.MAX_RADIX), -1),
                    bundle.getInt(1.toString(Character.MAX_RADIX), -1),
                    bundle.getInt(2.toString(Character.MAX_RADIX), -1),
                    bundle.getByteArray(3.toString(Character.MAX_RADIX)),
                )

            // Decodes a format with base-36 keys "0" to "t", taking each fallback from the
            // matching field of b_2.Z, as the named-key branch does with TrackFormat.DEFAULT.
            7 -> {
                val builder = media.FormatBuilder()
                // The class loader is set before the getParcelable calls below for the same reason
                // as in the named-key format branch.
                bundle.classLoader = parcels.BundleListUtil::class.java.classLoader
                val defaultFormat = androidx.media3.common.b_2.Z
                builder.id = bundle.getString(0.toString(Character.MAX_RADIX)) ?: defaultFormat.n
                builder.label = bundle.getString(1.toString(Character.MAX_RADIX)) ?: defaultFormat.u
                builder.language = bundle.getString(2.toString(Character.MAX_RADIX)) ?: defaultFormat.v
                builder.selectionFlags = bundle.getInt(3.toString(Character.MAX_RADIX), defaultFormat.w)
                builder.roleFlags = bundle.getInt(4.toString(Character.MAX_RADIX), defaultFormat.x)
                builder.averageBitrate = bundle.getInt(5.toString(Character.MAX_RADIX), defaultFormat.y)
                builder.peakBitrate = bundle.getInt(6.toString(Character.MAX_RADIX), defaultFormat.z)
                builder.codecs = bundle.getString(7.toString(Character.MAX_RADIX)) ?: defaultFormat.B
                builder.metadata =
                    bundle.getParcelable<androidx.media3.common.Metadata>(8.toString(Character.MAX_RADIX))
                        ?: defaultFormat.C
                builder.containerMimeType = bundle.getString(9.toString(Character.MAX_RADIX)) ?: defaultFormat.D
                builder.sampleMimeType = bundle.getString(10.toString(Character.MAX_RADIX)) ?: defaultFormat.E
                builder.maxInputSize = bundle.getInt(11.toString(Character.MAX_RADIX), defaultFormat.F)
                // Initialization data entries use consecutive indexed keys until one is missing.
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    // Keys come from b_2.d(index), and reading stops at the first index with no
                    // stored array, so the list may be empty.
                    val bytes = bundle.getByteArray(androidx.media3.common.b_2.d(index)) ?: break
                    initializationData.add(bytes)
                    index++
                }
                builder.initializationData = initializationData
                builder.drmInitData =
                    bundle.getParcelable<androidx.media3.common.DrmInitData>(13.toString(Character.MAX_RADIX))
                builder.subsampleOffsetUs = bundle.getLong(14.toString(Character.MAX_RADIX), defaultFormat.I)
                builder.width = bundle.getInt(15.toString(Character.MAX_RADIX), defaultFormat.J)
                builder.height = bundle.getInt(16.toString(Character.MAX_RADIX), defaultFormat.K)
                builder.frameRate = bundle.getFloat(17.toString(Character.MAX_RADIX), defaultFormat.L)
                builder.rotationDegrees = bundle.getInt(18.toString(Character.MAX_RADIX), defaultFormat.M)
                builder.pixelWidthHeightRatio = bundle.getFloat(19.toString(Character.MAX_RADIX), defaultFormat.N)
                builder.projectionData = bundle.getByteArray(20.toString(Character.MAX_RADIX))
                builder.stereoMode = bundle.getInt(21.toString(Character.MAX_RADIX), defaultFormat.P)
                // When key "m" (22) is absent, colorInfo is set to null explicitly rather than
                // left at the builder's value.
                val colorInfoBundle = bundle.getBundle(22.toString(Character.MAX_RADIX))
                builder.colorInfo =
                    (if (colorInfoBundle != null) media.ColorInfo.CREATOR.fromBundle(colorInfoBundle) else null)
                        as media.ColorInfo?
                builder.channelCount = bundle.getInt(23.toString(Character.MAX_RADIX), defaultFormat.R)
                builder.sampleRate = bundle.getInt(24.toString(Character.MAX_RADIX), defaultFormat.S)
                builder.pcmEncoding = bundle.getInt(25.toString(Character.MAX_RADIX), defaultFormat.T)
                builder.encoderDelay = bundle.getInt(26.toString(Character.MAX_RADIX), defaultFormat.U)
                builder.encoderPadding = bundle.getInt(27.toString(Character.MAX_RADIX), defaultFormat.V)
                builder.accessibilityChannel = bundle.getInt(28.toString(Character.MAX_RADIX), defaultFormat.W)
                builder.cryptoType = bundle.getInt(29.toString(Character.MAX_RADIX), defaultFormat.X)
                // The finished format is built only after every field is assigned.
                androidx.media3.common.b_2(builder)
            }

            8 -> {
                // Key "0" holds the rating type and must be 0; key "1" is the rated flag and key
                // "2" the heart flag.
                com.bumptech.glide.e_2.checkArgument(bundle.getInt(0.toString(Character.MAX_RADIX), -1) == 0)
                if (bundle.getBoolean(1.toString(Character.MAX_RADIX), false)) {
                    media.HeartRating(bundle.getBoolean(2.toString(Character.MAX_RADIX), false))
                } else {
                    media.HeartRating()
                }
            }

            // Decodes a media item from keys "0" to "3"; unlike the named-key variant, no request
            // metadata is read.
            9 -> {
                val mediaId = bundle.getString(0.toString(Character.MAX_RADIX), "")
                val liveConfigurationBundle = bundle.getBundle(1.toString(Character.MAX_RADIX))
                val liveConfiguration =
                    if (liveConfigurationBundle == null) {
                        media.LiveConfiguration.UNSET
                    } else {
                        // A present live-configuration sub-bundle is decoded by
                        // LiveConfiguration.CREATOR; when absent, LiveConfiguration.UNSET is used.
                        media.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle) as media.LiveConfiguration
                    }
                val mediaMetadataBundle = bundle.getBundle(2.toString(Character.MAX_RADIX))
                val mediaMetadata =
                    if (mediaMetadataBundle == null) {
                        media.MediaMetadata.EMPTY
                    } else {
                        media.MediaMetadata.CREATOR.fromBundle(mediaMetadataBundle) as media.MediaMetadata
                    }
                val clippingBundle = bundle.getBundle(3.toString(Character.MAX_RADIX))
                val clippingProperties =
                    if (clippingBundle == null) {
                        media.ClippingProperties.UNSET
                    } else {
                        media.ClippingConfiguration.CREATOR.fromBundle(clippingBundle) as media.ClippingProperties
                    }
                // The media id defaults to "", and the third argument is always null.
                MediaItem(mediaId, clippingProperties, null, liveConfiguration, mediaMetadata)
            }

            // Defaults are literal values rather than a DEFAULT instance: start 0, end
            // Long.MIN_VALUE and all flags false.
            10 -> {
                val builder = media.ClippingBuilder()
                val startPositionMs = bundle.getLong(0.toString(Character.MAX_RADIX), 0L)
                com.bumptech.glide.e_2.checkArgument(startPositionMs >= 0L)
                builder.startPositionMs = startPositionMs
                val endPositionMs = bundle.getLong(1.toString(Character.MAX_RADIX), Long.MIN_VALUE)
                // A missing end key yields Long.MIN_VALUE, which passes the check, while a stored
                // -5 fails it.
                com.bumptech.glide.e_2.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
                builder.endPositionMs = endPositionMs
                builder.relativeToLiveWindow = bundle.getBoolean(2.toString(Character.MAX_RADIX), false)
                builder.relativeToDefaultPosition = bundle.getBoolean(3.toString(Character.MAX_RADIX), false)
                builder.startsAtKeyFrame = bundle.getBoolean(4.toString(Character.MAX_RADIX), false)
                media.ClippingProperties(builder)
            }

            // The defaults match the named-key variant: one above Long.MIN_VALUE for the offsets
            // and -Float.MAX_VALUE for the speeds.
            11 ->
                media.LiveConfiguration(
                    bundle.getLong(0.toString(Character.MAX_RADIX), -9223372036854775807L),
                    bundle.getLong(1.toString(Character.MAX_RADIX), -9223372036854775807L),
                    bundle.getLong(2.toString(Character.MAX_RADIX), -9223372036854775807L),
                    bundle.getFloat(3.toString(Character.MAX_RADIX), -3.4028235E38f),
                    bundle.getFloat(4.toString(Character.MAX_RADIX), -3.4028235E38f),
                )

            // Text fields use keys "0" to "6" plus "m", "n", "o", "r" and "s"; the artwork data is
            // under "a" (10), its type under "t" (29) and the extras under "rs" (1000).
            12 -> {
                val builder = androidx.media3.common.c_2()
                builder.a = bundle.getCharSequence(0.toString(Character.MAX_RADIX))
                builder.b = bundle.getCharSequence(1.toString(Character.MAX_RADIX))
                builder.c = bundle.getCharSequence(2.toString(Character.MAX_RADIX))
                builder.d = bundle.getCharSequence(3.toString(Character.MAX_RADIX))
                builder.e = bundle.getCharSequence(4.toString(Character.MAX_RADIX))
                builder.f = bundle.getCharSequence(5.toString(Character.MAX_RADIX))
                builder.g = bundle.getCharSequence(6.toString(Character.MAX_RADIX))
                builder.h = bundle.getParcelable<Uri>(7.toString(Character.MAX_RADIX))
                val artworkData = bundle.getByteArray(10.toString(Character.MAX_RADIX))
                val artworkDataType =
                    if (bundle.containsKey(29.toString(Character.MAX_RADIX))) {
                        bundle.getInt(29.toString(Character.MAX_RADIX))
                    } else {
                        null
                    }
                // The clone keeps the builder's array separate from the bundle's, and the type
                // stays null when key "t" is absent.
                builder.k = artworkData?.clone()
                builder.l = artworkDataType
                builder.m = bundle.getParcelable<Uri>(11.toString(Character.MAX_RADIX))
                builder.x = bundle.getCharSequence(22.toString(Character.MAX_RADIX))
                builder.y = bundle.getCharSequence(23.toString(Character.MAX_RADIX))
                builder.z = bundle.getCharSequence(24.toString(Character.MAX_RADIX))
                builder.C = bundle.getCharSequence(27.toString(Character.MAX_RADIX))
                builder.D = bundle.getCharSequence(28.toString(Character.MAX_RADIX))
                builder.E = bundle.getBundle(1000.toString(Character.MAX_RADIX))
                // Ratings under keys "8" and "9" are decoded only when present and non-null, and
                // Rating.CREATOR chooses the concrete kind.
                if (bundle.containsKey(8.toString(Character.MAX_RADIX))) {
                    val ratingBundle = bundle.getBundle(8.toString(Character.MAX_RADIX))
                    if (ratingBundle != null) {
                        builder.i = media.Rating.CREATOR.fromBundle(ratingBundle) as media.Rating
                    }
                }
                if (bundle.containsKey(9.toString(Character.MAX_RADIX))) {
                    val ratingBundle = bundle.getBundle(9.toString(Character.MAX_RADIX))
                    if (ratingBundle != null) {
                        builder.j = media.Rating.CREATOR.fromBundle(ratingBundle) as media.Rating
                    }
                }
                // Each field below is copied only when its key exists, because getInt and
                // getBoolean would otherwise supply 0 or false for missing keys.
                if (bundle.containsKey(12.toString(Character.MAX_RADIX))) {
                    builder.n = bundle.getInt(12.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(13.toString(Character.MAX_RADIX))) {
                    builder.o = bundle.getInt(13.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(14.toString(Character.MAX_RADIX))) {
                    builder.p = bundle.getInt(14.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(15.toString(Character.MAX_RADIX))) {
                    builder.q = bundle.getBoolean(15.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(16.toString(Character.MAX_RADIX))) {
                    builder.r = bundle.getInt(16.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(17.toString(Character.MAX_RADIX))) {
                    builder.s = bundle.getInt(17.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(18.toString(Character.MAX_RADIX))) {
                    builder.t = bundle.getInt(18.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(19.toString(Character.MAX_RADIX))) {
                    builder.u = bundle.getInt(19.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(20.toString(Character.MAX_RADIX))) {
                    builder.v = bundle.getInt(20.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(21.toString(Character.MAX_RADIX))) {
                    builder.w = bundle.getInt(21.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(25.toString(Character.MAX_RADIX))) {
                    builder.A = bundle.getInt(25.toString(Character.MAX_RADIX))
                }
                if (bundle.containsKey(26.toString(Character.MAX_RADIX))) {
                    builder.B = bundle.getInt(26.toString(Character.MAX_RADIX))
                }
                media.MediaMetadata(builder)
            }

            13 -> {
                // The rating type must be 1, and a percentage of -1f, stored or defaulted, gives
                // an unrated rating.
                com.bumptech.glide.e_2.checkArgument(bundle.getInt(0.toString(Character.MAX_RADIX), -1) == 1)
                val percent = bundle.getFloat(1.toString(Character.MAX_RADIX), -1f)
                if (percent == -1f) media.PercentageRating() else media.PercentageRating(percent)
            }

            18 -> {
                // The type under key "0" chooses the creator, for example 3 selects ThumbRating; a
                // missing key reads -1 and throws with that value.
                val ratingType = bundle.getInt(0.toString(Character.MAX_RADIX), -1)
                when (ratingType) {
                    0 -> media.HeartRating.CREATOR.fromBundle(bundle) as media.Rating
                    1 -> media.PercentageRating.CREATOR.fromBundle(bundle) as media.Rating
                    2 -> media.StarRating.CREATOR.fromBundle(bundle) as media.Rating
                    3 -> media.ThumbRating.CREATOR.fromBundle(bundle) as media.Rating
                    else -> throw IllegalArgumentException("Encountered unknown rating type: $ratingType")
                }
            }

            19 -> {
                // The rating type must be 2; maxStars defaults to 5 and a star value of -1f means
                // unrated.
                com.bumptech.glide.e_2.checkArgument(bundle.getInt(0.toString(Character.MAX_RADIX), -1) == 2)
                val maxStars = bundle.getInt(1.toString(Character.MAX_RADIX), 5)
                val starRating = bundle.getFloat(2.toString(Character.MAX_RADIX), -1f)
                if (starRating == -1f) media.StarRating(maxStars) else media.StarRating(maxStars, starRating)
            }

            20 -> {
                // The rating type must be 3; the thumbs-up flag under key "2" is read only when
                // key "1" is true.
                com.bumptech.glide.e_2.checkArgument(bundle.getInt(0.toString(Character.MAX_RADIX), -1) == 3)
                if (bundle.getBoolean(1.toString(Character.MAX_RADIX), false)) {
                    media.ThumbRating(bundle.getBoolean(2.toString(Character.MAX_RADIX), false))
                } else {
                    media.ThumbRating()
                }
            }

            22 -> {
                // The window index defaults to 0 and the duration to one above Long.MIN_VALUE; the
                // placeholder flag defaults to false through getBoolean.
                val windowIndex = bundle.getInt(0.toString(Character.MAX_RADIX), 0)
                val durationUs = bundle.getLong(1.toString(Character.MAX_RADIX), -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(2.toString(Character.MAX_RADIX), 0L)
                val isPlaceholder = bundle.getBoolean(3.toString(Character.MAX_RADIX))
                val adPlaybackStateBundle = bundle.getBundle(4.toString(Character.MAX_RADIX))
                val adPlaybackState =
                    if (adPlaybackStateBundle != null) {
                        // A nested ad state goes through AdPlaybackState.B; without a sub-bundle
                        // the constant z is used.
                        androidx.media3.common.AdPlaybackState.B.fromBundle(adPlaybackStateBundle)
                            as androidx.media3.common.AdPlaybackState
                    } else {
                        androidx.media3.common.AdPlaybackState.z
                    }
                val period = media.TimelinePeriod()
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder)
                period
            }

            23 -> {
                // Unlike the media-item branch, an absent item or live configuration stays null
                // here instead of becoming a constant.
                val mediaItemBundle = bundle.getBundle(1.toString(Character.MAX_RADIX))
                val mediaItem =
                    if (mediaItemBundle != null) MediaItem.y.fromBundle(mediaItemBundle) as MediaItem else null
                // All three timestamps default to one above Long.MIN_VALUE when absent, while
                // positions and period indices default to 0.
                val presentationStartTimeMs = bundle.getLong(2.toString(Character.MAX_RADIX), -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(3.toString(Character.MAX_RADIX), -9223372036854775807L)
                val elapsedRealtimeEpochOffsetMs =
                    bundle.getLong(4.toString(Character.MAX_RADIX), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(5.toString(Character.MAX_RADIX), false)
                val isDynamic = bundle.getBoolean(6.toString(Character.MAX_RADIX), false)
                val liveConfigurationBundle = bundle.getBundle(7.toString(Character.MAX_RADIX))
                val liveConfiguration =
                    if (liveConfigurationBundle != null) {
                        media.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle) as media.LiveConfiguration
                    } else {
                        null
                    }
                val isPlaceholder = bundle.getBoolean(8.toString(Character.MAX_RADIX), false)
                val defaultPositionUs = bundle.getLong(9.toString(Character.MAX_RADIX), 0L)
                val durationUs = bundle.getLong(10.toString(Character.MAX_RADIX), -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(11.toString(Character.MAX_RADIX), 0)
                val lastPeriodIndex = bundle.getInt(12.toString(Character.MAX_RADIX), 0)
                val positionInFirstPeriodUs = bundle.getLong(13.toString(Character.MAX_RADIX), 0L)
                val timelineWindow = media.TimelineWindow()
                // The window always gets SINGLE_WINDOW_UID as its uid, and its third argument is
                // null.
                timelineWindow.set(
                    media.TimelineWindow.SINGLE_WINDOW_UID,
                    mediaItem,
                    null,
                    presentationStartTimeMs,
                    windowStartTimeMs,
                    elapsedRealtimeEpochOffsetMs,
                    isSeekable,
                    isDynamic,
                    liveConfiguration,
                    defaultPositionUs,
                    durationUs,
                    firstPeriodIndex,
                    lastPeriodIndex,
                    positionInFirstPeriodUs,
                )
                // set(...) takes no placeholder argument, so the flag is assigned after it.
                timelineWindow.isPlaceholder = isPlaceholder
                timelineWindow
            }

            24 -> {
                // Format sub-bundles are decoded with b_2.a0 as the creator; a missing list gives
                // an empty group.
                val formatBundles = bundle.getParcelableArrayList<Bundle>(0.toString(Character.MAX_RADIX))
                val formats: List<*> =
                    if (formatBundles != null) {
                        parcels.BundleListUtil.fromBundleList(androidx.media3.common.b_2.a0, formatBundles)
                    } else {
                        collect.RegularImmutableSequence.EMPTY
                    }
                // The decoded list is spread into the vararg constructor in stored order.
                media.TrackGroup(*(formats as List<androidx.media3.common.b_2>).toTypedArray())
            }

            25 -> {
                // Each sub-bundle becomes a TrackGroup through TrackGroup.CREATOR; an absent list
                // yields an empty array.
                val trackGroupBundles = bundle.getParcelableArrayList<Bundle>(0.toString(Character.MAX_RADIX))
                val trackGroups: List<*> =
                    if (trackGroupBundles != null) {
                        parcels.BundleListUtil.fromBundleList(media.TrackGroup.CREATOR, trackGroupBundles)
                    } else {
                        collect.RegularImmutableSequence.EMPTY
                    }
                media.TrackGroupArray(*(trackGroups as List<media.TrackGroup>).toTypedArray())
            }

            26 -> {
                // The decoded overrides are keyed in the map by their own track group.
                val overrideBundles = bundle.getParcelableArrayList<Bundle>(0.toString(Character.MAX_RADIX))
                var overrides: collect.RegularImmutableSequence<*> = collect.RegularImmutableSequence.EMPTY
                if (overrideBundles != null) {
                    overrides =
                        parcels.BundleListUtil.fromBundleList(media.TrackSelectionOverride.CREATOR, overrideBundles)
                }
                val builder = mapping.MapBuilder<media.TrackGroup, media.TrackSelectionOverride>()
                // Overrides are put into the map in list order, and an empty or missing list
                // yields an empty map.
                for (i in 0 until overrides.count) {
                    val trackOverride = overrides.get(i) as media.TrackSelectionOverride
                    builder.put(trackOverride.trackGroup, trackOverride)
                }
                media.TrackSelectionOverrides(builder.build())
            }

            27 -> {
                // The track group is required: if key "0" is missing, the non-null assertion
                // throws NullPointerException before anything else is read.
                val trackGroupBundle = bundle.getBundle(0.toString(Character.MAX_RADIX))!!
                val trackGroup = media.TrackGroup.CREATOR.fromBundle(trackGroupBundle) as media.TrackGroup
                val trackIndices = bundle.getIntArray(1.toString(Character.MAX_RADIX))
                // A missing index array uses the one-argument constructor, and an empty array
                // passes an empty list.
                if (trackIndices == null) {
                    media.TrackSelectionOverride(trackGroup)
                } else {
                    media.TrackSelectionOverride(
                        trackGroup,
                        if (trackIndices.isEmpty()) {
                            Collections.emptyList<Int>()
                        } else {
                            // A non-empty array is wrapped by IntArrayAsList over offsets 0 to its
                            // length, so every index in the array is included.
                            primitives.IntArrayAsList(trackIndices, 0, trackIndices.size)
                        },
                    )
                }
            }

            else -> {
                // Group sub-bundles are decoded by TrackGroupInfo.CREATOR; a missing list yields
                // Tracks with no groups.
                val groupBundles = bundle.getParcelableArrayList<Bundle>(0.toString(Character.MAX_RADIX))
                val groups =
                    if (groupBundles != null) {
                        parcels.BundleListUtil.fromBundleList(media.TrackGroupInfo.CREATOR, groupBundles)
                    } else {
                        collect.RegularImmutableSequence.EMPTY
                    }
                media.Tracks(groups)
            }
        }

    /**
     * typeId 0 returns the same SharedValue.INSTANCE on every call; any other value returns a new
     * IntBox(6) each time.
     */
    override fun get(): Any? =
        when (typeId) {
            0 -> providers.SharedValue.INSTANCE
            else -> core.IntBox(6)
        }

    /**
     * The argument must be a PlayerListener; any other value makes the cast throw.
     */
    override fun invoke(o: Any?) {
        val listener = o as player.PlayerListener
        // typeId 10 reports a PlaybackFailure built from fixed values, typeId 11 reports a
        // processed seek, and any other value reports the first rendered frame.
        when (typeId) {
            10 ->
                listener.onPlayerError(
                    player.PlaybackFailure(2, player.OperationTimeoutException(1), 1003),
                )

            11 -> listener.onSeekProcessed()
            else -> listener.onRenderedFirstFrame()
        }
    }

    /**
     * Accepts every list, including an empty one, without reading its contents, whatever typeId
     * is.
     */
    override fun isValid(list: List<Any?>): Boolean = true

    /**
     * Delegates to FileUtility.a; the IOException declaration makes Java callers handle it.
     */
    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream =
        FileUtility.a(stream)

    /**
     * Ignores typeId and makes a static call with no arguments, so no instance state is involved.
     */
    override fun release() {
        com.monetization.ads.exo.drm.g_2.b_2.b()
    }
}
