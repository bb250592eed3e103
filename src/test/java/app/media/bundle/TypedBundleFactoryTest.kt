/*
 * Tests TypedBundleFactory, where an int id picks one behavior per method: isValid checks a value,
 * createFromBundle rebuilds types from named bundle fields, and fromBundle rebuilds others from
 * fields keyed by base-36 numbers. invoke, a, accept, apply, get and provideObjectInputStream
 * dispatch on the same id to listener calls, report sinks, asset lookups and providers. Absent
 * fields fall back to defaults or shared instances, and nested objects are read from nested
 * bundles.
 */
package app.media.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.MediaItem
import androidx.media3.common.b_2
import com.applovin.impl.tl
import com.kwai.network.image.lp
import com.kwai.network.image.t7_2
import com.kwai.network.library.crash.model.message.ExceptionMessage
import com.monetization.ads.exo.drm.n_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.TrackFormat

@RunWith(RobolectricTestRunner::class)
class TypedBundleFactoryTest {
    /**
     * Field keys are numbers written in base 36, so k(10) is "a", k(29) is "t" and k(35) is "z".
     */
    private fun k(n: Int) = n.toString(Character.MAX_RADIX)
    private fun bundle(vararg pairs: Pair<String, Any?>) = Bundle().apply {
        // Values are put by runtime type; a value of any other type, including null, is silently
        // skipped.
        for ((key, v) in pairs) when (v) {
            is Int -> putInt(key, v); is Long -> putLong(key, v); is Float -> putFloat(key, v)
            is Boolean -> putBoolean(key, v); is String -> putString(key, v); is Bundle -> putBundle(key, v)
            is ByteArray -> putByteArray(key, v); is IntArray -> putIntArray(key, v); is Uri -> putParcelable(key, v)
            is ArrayList<*> -> @Suppress("UNCHECKED_CAST") putParcelableArrayList(key, v as ArrayList<android.os.Parcelable>)
        }
    }
    private fun create(id: Int, b: Bundle) = TypedBundleFactory(id).createFromBundle(b)
    private fun from(id: Int, b: Bundle) = TypedBundleFactory(id).fromBundle(b)
    private inline fun <reified T : Throwable> throws(block: () -> Unit) {
        // The AssertionError thrown in try is caught too and rethrown because it is not T, so the
        // helper fails when nothing is thrown.
        try { block(); throw AssertionError("nothing thrown") } catch (e: Throwable) { if (e !is T) throw e }
    }

    @Test
    fun validatorsByTypeId() {
        // Id 16 accepts null.
        assertTrue(TypedBundleFactory(16).isValid(null))
        assertTrue(TypedBundleFactory(17).isValid("s"))
        // Id 17 casts to String, so an Int fails with ClassCastException.
        throws<ClassCastException> { TypedBundleFactory(17).isValid(5) }
        // Ids 21 and 23 reject the empty string, while 22 accepts a non-empty one.
        assertFalse(TypedBundleFactory(21).isValid(""))
        assertTrue(TypedBundleFactory(22).isValid("a"))
        assertFalse(TypedBundleFactory(23).isValid(""))
        assertTrue(TypedBundleFactory(0).isValid(0L))
        // Id 26 rejects a negative long.
        assertFalse(TypedBundleFactory(26).isValid(-1L))
        // Id 0 expects a Long, so an Int fails with ClassCastException, yet it also accepts a
        // list.
        throws<ClassCastException> { TypedBundleFactory(0).isValid(1) }
        assertTrue(TypedBundleFactory(0).isValid(listOf(null)))
        // Id 3 reports the highest priority, Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, TypedBundleFactory(3).getPriority())
    }

    @Test
    fun createFromBundleTrackFormatAndRequestParts() {
        // Initialization data keys carry an _index suffix.
        val f = create(13, bundle(TrackFormat.FIELD_ID to "t1", TrackFormat.FIELD_WIDTH to 640,
            TrackFormat.FIELD_INITIALIZATION_DATA + "_0" to byteArrayOf(1), TrackFormat.FIELD_INITIALIZATION_DATA + "_1" to byteArrayOf(2),
            TrackFormat.FIELD_INITIALIZATION_DATA + "_3" to byteArrayOf(3), TrackFormat.FIELD_COLOR_INFO to bundle("0" to 6))) as TrackFormat
        assertEquals("t1", f.id)
        assertEquals(640, f.width)
        // Fields not in the bundle fall back to TrackFormat.DEFAULT.
        assertEquals(TrackFormat.DEFAULT.height, f.height)
        // Reading stops at the first missing index, so _3 is ignored after _2 is absent, leaving 2
        // entries.
        assertEquals(2, f.initializationData.size)
        // colorInfo is read from the nested bundle, whose "0" key is the colour space.
        assertEquals(6, f.colorInfo!!.colorSpace)
        assertNull(f.projectionData)

        val item = create(15, bundle(player.PlaybackItem.FIELD_MEDIA_ID to "m",
            player.PlaybackItem.FIELD_LIVE_CONFIGURATION to bundle(player.LiveConfiguration.FIELD_TARGET_OFFSET_MS to 9L),
            player.PlaybackItem.FIELD_REQUEST_METADATA to bundle(player.RequestMetadata.FIELD_SEARCH_QUERY to "q"))) as player.PlaybackItem
        assertEquals("m", item.mediaId)
        assertEquals(9L, item.liveConfiguration.targetOffsetMs)
        // An absent minimum offset defaults to Long.MIN_VALUE + 1.
        assertEquals(Long.MIN_VALUE + 1, item.liveConfiguration.minOffsetMs)
        assertEquals("q", item.requestMetadata.searchQuery)
        // Absent nested parts are the shared UNSET and EMPTY instances, not new objects.
        assertSame(player.ClippingProperties.UNSET, item.clippingConfiguration)
        assertSame(player.MediaMetadata.EMPTY, item.mediaMetadata)

        val clip = create(16, bundle(player.ClippingConfiguration.FIELD_START_POSITION_MS to 5L)) as player.ClippingProperties
        assertEquals(5L, clip.startPositionMs)
        // An absent end position defaults to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, clip.endPositionMs)
        // A negative start or end is rejected with IllegalArgumentException.
        throws<IllegalArgumentException> { create(16, bundle(player.ClippingConfiguration.FIELD_START_POSITION_MS to -1L)) }
        throws<IllegalArgumentException> { create(16, bundle(player.ClippingConfiguration.FIELD_END_POSITION_MS to -5L)) }

        val md = (create(19, bundle(player.MediaMetadata.FIELD_TITLE to "T", player.MediaMetadata.FIELD_TRACK_NUMBER to 4,
            player.MediaMetadata.FIELD_ARTWORK_DATA to byteArrayOf(7),
            player.MediaMetadata.FIELD_USER_RATING to bundle(player.Rating.FIELD_RATING_TYPE to 1, player.PercentageRating.FIELD_PERCENT to 50f)))
            as player.MediaMetadata).builder
        assertEquals("T", md.title)
        assertEquals(4, md.trackNumber)
        // Fields not written stay null.
        assertNull(md.discNumber)
        assertArrayEquals(byteArrayOf(7), md.artworkData)
        assertEquals(50f, (md.userRating as player.PercentageRating).percent)

        val period = create(0, bundle(player.TimelinePeriod.FIELD_WINDOW_INDEX to 2)) as player.TimelinePeriod
        assertEquals(2, period.windowIndex)
        // An absent duration defaults to Long.MIN_VALUE + 1, and the ad state defaults to the
        // shared instance.
        assertEquals(Long.MIN_VALUE + 1, period.durationUs)
        assertSame(com.google.android.exoplayer2.source.ads.AdPlaybackState.z, period.adPlaybackState)
    }

    @Test
    fun createFromBundleRatings() {
        val type = player.Rating.FIELD_RATING_TYPE
        // Id 14 reads a HeartRating and needs rating type 0.
        val heart = create(14, bundle(type to 0, player.HeartRating.FIELD_RATED to true, player.HeartRating.FIELD_IS_HEART to true)) as player.HeartRating
        assertTrue(heart.isRated && heart.isHeart)
        // Without the rated field, isRated is false.
        assertFalse((create(14, bundle(type to 0, player.HeartRating.FIELD_IS_HEART to true)) as player.HeartRating).isRated)
        // An empty bundle lacks the type and is rejected.
        throws<IllegalArgumentException> { create(14, bundle()) }
        // An absent percentage defaults to -1.
        assertEquals(-1f, (create(20, bundle(type to 1)) as player.PercentageRating).percent)
        val star = create(25, bundle(type to 2, player.StarRating.FIELD_STAR_RATING to 3f)) as player.StarRating
        // An absent max star count defaults to 5.
        assertEquals(5, star.maxStars)
        assertEquals(3f, star.starRating)
        assertTrue((create(27, bundle(type to 3, player.ThumbRating.FIELD_RATED to true)) as player.ThumbRating).isRated)
        // A rating type that does not match the id fails with IllegalArgumentException.
        throws<IllegalArgumentException> { create(25, bundle(type to 9)) }
        throws<IllegalArgumentException> { create(26, bundle(type to 3)) }
        val live = create(17, bundle()) as player.LiveConfiguration
        // An absent maximum playback speed defaults to -Float.MAX_VALUE.
        assertEquals(-Float.MAX_VALUE, live.maxPlaybackSpeed)
        assertEquals("q", (create(18, bundle(player.RequestMetadata.FIELD_SEARCH_QUERY to "q")) as player.RequestMetadata).searchQuery)
    }

    @Test
    fun fromBundleAdsColourFormatAndItem() {
        // Ad group fields: 0 is the time (10), 1 the count (2), 3 the states.
        val group = bundle(k(0) to 10L, k(1) to 2, k(3) to intArrayOf(1, 0))
        val ads = from(2, bundle(k(1) to arrayListOf(group), k(4) to 1)) as AdPlaybackState
        assertEquals(1, ads.adGroups.size)
        assertEquals(10L, ads.adGroups[0]!!.timeUs)
        // No URIs are given, so the list is empty.
        assertEquals(0, ads.adGroups[0]!!.uris.size)
        assertEquals(0L, ads.contentDurationUs)
        // Field 4 gives the removed group count; an absent content duration reads as 0.
        assertEquals(1, ads.removedAdGroupCount)
        // An absent count defaults to -1.
        assertEquals(-1, (from(3, bundle()) as media.AdGroup).count)
        val colour = from(5, bundle(k(1) to 2)) as media.ColorInfo
        // An absent colour space defaults to -1, while field 1 sets the range to 2.
        assertEquals(-1, colour.colorSpace)
        assertEquals(2, colour.colorRange)

        // b_2.d(0) gives the key of the first initialization data entry; field 22 holds the nested
        // colour info.
        val format = from(7, bundle(k(0) to "f", k(15) to 320, b_2.d(0) to byteArrayOf(1), k(22) to bundle(k(0) to 1))) as b_2
        assertEquals("f", format.n)
        assertEquals(320, format.J)
        // Unset fields take the value of the shared b_2.Z instance.
        assertEquals(b_2.Z.K, format.K)
        assertEquals(1, format.G.size)
        assertEquals(1, format.Q!!.colorSpace)

        val item = from(9, bundle(k(0) to "id", k(3) to bundle(k(0) to 4L))) as MediaItem
        assertEquals("id", item.mediaId)
        // Field 3 is the nested clipping bundle.
        assertEquals(4L, item.clippingConfiguration.startPositionMs)
        // Absent live configuration and metadata are the shared UNSET and EMPTY instances.
        assertSame(media.LiveConfiguration.UNSET, item.liveConfiguration)
        assertSame(media.MediaMetadata.EMPTY, item.mediaMetadata)
        assertEquals(Long.MIN_VALUE, (from(10, bundle()) as media.ClippingProperties).endPositionMs)
        // A negative end position fails with IllegalArgumentException.
        throws<IllegalArgumentException> { from(10, bundle(k(1) to -5L)) }
        assertEquals(3L, (from(11, bundle(k(2) to 3L)) as media.LiveConfiguration).maxOffsetMs)

        val md = (from(12, bundle(k(0) to "t", k(10) to byteArrayOf(5), k(29) to 3, k(12) to 7,
            k(8) to bundle(k(0) to 3, k(1) to true, k(2) to true))) as media.MediaMetadata).builder
        assertEquals("t", md.a)
        // Field 29 fills l and field 12 fills n, while o, never written, stays null.
        assertEquals(3, md.l)
        assertEquals(7, md.n)
        assertNull(md.o)
        assertTrue((md.i as media.ThumbRating).isThumbsUp)
    }

    @Test
    fun fromBundleRatings() {
        assertTrue((from(8, bundle(k(0) to 0, k(1) to true, k(2) to true)) as media.HeartRating).isHeart)
        // Id 8 requires rating type 0 and rejects type 1.
        throws<IllegalArgumentException> { from(8, bundle(k(0) to 1)) }
        // Field 1 gives the percentage, 20.
        assertEquals(20f, (from(13, bundle(k(0) to 1, k(1) to 20f)) as media.PercentageRating).percent)
        assertEquals(4, (from(18, bundle(k(0) to 2, k(1) to 4)) as media.StarRating).maxStars)
        // An empty bundle has no type and is rejected.
        throws<IllegalArgumentException> { from(18, bundle()) }
        // An absent star rating defaults to -1.
        assertEquals(-1f, (from(19, bundle(k(0) to 2)) as media.StarRating).starRating)
        // Without field 1 the thumb rating is not rated, even though field 2 is set.
        assertFalse((from(20, bundle(k(0) to 3, k(2) to true)) as media.ThumbRating).isRated)
    }

    @Test
    fun fromBundleTimelineAndTracks() {
        val period = from(22, bundle(k(0) to 1, k(3) to true)) as media.TimelinePeriod
        assertEquals(1, period.windowIndex)
        assertTrue(period.isPlaceholder)
        // An absent ad state is the shared AdPlaybackState.z.
        assertSame(AdPlaybackState.z, period.adPlaybackState)
        // Field 1 is the nested media item; field 8 marks a placeholder and field 12 the last
        // period index.
        val window = from(23, bundle(k(1) to bundle(k(0) to "w"), k(8) to true, k(12) to 3)) as media.TimelineWindow
        assertEquals("w", window.mediaItem!!.mediaId)
        assertTrue(window.isPlaceholder)
        assertEquals(3, window.lastPeriodIndex)
        assertNull(window.liveConfiguration)
        // An absent uid is the shared single-window uid.
        assertSame(media.TimelineWindow.SINGLE_WINDOW_UID, window.uid)

        val groupBundle = bundle(k(0) to arrayListOf(bundle(k(0) to "a"), bundle(k(0) to "b")))
        val group = from(24, groupBundle) as media.TrackGroup
        assertEquals(listOf("a", "b"), group.formats.map { it.n })
        // A missing format list gives an empty group.
        assertEquals(0, (from(24, bundle()) as media.TrackGroup).formats.size)
        assertEquals(1, (from(25, bundle(k(0) to arrayListOf(groupBundle))) as media.TrackGroupArray).groups.size)
        // Without field 1, every track index of the group (0 and 1) is selected.
        assertEquals(listOf(0, 1), (from(27, bundle(k(0) to groupBundle)) as media.TrackSelectionOverride).trackIndices)
        assertEquals(listOf(1), (from(27, bundle(k(0) to groupBundle, k(1) to intArrayOf(1))) as media.TrackSelectionOverride).trackIndices)
        // An explicit empty array stays empty instead of meaning all tracks.
        assertEquals(emptyList<Int>(), (from(27, bundle(k(0) to groupBundle, k(1) to IntArray(0))) as media.TrackSelectionOverride).trackIndices)
        // A missing track group fails with NullPointerException.
        throws<NullPointerException> { from(27, bundle()) }
        val overrides = from(26, bundle(k(0) to arrayListOf(bundle(k(0) to groupBundle)))) as media.TrackSelectionOverrides
        assertEquals(2, overrides.overrides.values.single().trackGroup.formats.size)
        val tracks = from(0, bundle(k(0) to arrayListOf(bundle(k(0) to groupBundle)))) as media.Tracks
        assertEquals(1, tracks.groups.size)
        assertEquals(0, (from(4, bundle()) as media.Tracks).groups.size)
    }

    @Test
    fun listenerEventsAndOtherVariants() {
        val events = ArrayList<String>()
        val listener = object : player.PlayerListener {
            override fun onPlayerError(error: player.PlaybackFailure) { events.add("error ${error.errorCode}") }
            override fun onSeekProcessed() { events.add("seek") }
            override fun onRenderedFirstFrame() { events.add("frame") }
        }
        // Ids 10, 11 and 12 call onPlayerError with code 1003, onSeekProcessed and
        // onRenderedFirstFrame in turn.
        for (id in listOf(10, 11, 12)) TypedBundleFactory(id).invoke(listener)
        assertEquals(listOf("error 1003", "seek", "frame"), events)

        val drm = object : com.monetization.ads.exo.drm.f_2.a {
            override fun a() { events.add("a") }
            override fun b() { events.add("b") }
            override fun c() { events.add("c") }
        }
        // Ids 2, 3 and 4 call c, b and a in that order.
        for (id in listOf(2, 3, 4)) TypedBundleFactory(id).a(drm as Any?)
        // Id 9 passes 9 to the receiver.
        TypedBundleFactory(9).accept(streams.IndexReceiver { events.add("index $it") })
        // The first three entries come from the player listener and are dropped.
        assertEquals(listOf("c", "b", "a", "index 9"), events.drop(3))

        val ad = tl(Array(8) { "asset$it" })
        // Ids 0 to 6 return the asset at that index, and 99 returns the last one, asset 7.
        assertEquals((0..7).map { "asset$it" }, listOf(0, 1, 2, 3, 4, 5, 6, 99).map { TypedBundleFactory(it).apply(ad) })
        val uuid = UUID.randomUUID()
        // Id 1 wraps the UUID in an n_2.
        assertEquals(uuid, (TypedBundleFactory(1).a(uuid) as n_2).uuid)
        // Id 5 hands 5 to the given function and returns its result.
        assertEquals("part 5", TypedBundleFactory(5).a(com.kwai.network.image.ug { "part $it" }))
        val message = ExceptionMessage("m")
        // Id 0 sends the code and message to lp.reports, and id 1 sends them to t7_2.messages.
        TypedBundleFactory(0).a(7, message)
        TypedBundleFactory(1).a(8, message)
        assertEquals(7 to message, lp.reports.last())
        assertEquals(8 to message, t7_2.messages.last())

        // Id 0 returns the shared singleton, and id 1 an IntBox holding 6.
        assertSame(providers.SharedValue.INSTANCE, TypedBundleFactory(0).get())
        assertEquals(6, (TypedBundleFactory(1).get() as core.IntBox).value)
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject("x") } }.toByteArray()
        // The provided stream reads back the serialized string "x".
        assertEquals("x", TypedBundleFactory(0).provideObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
