/*
 * Gathers many single-method callbacks into one object: each callback casts `target` to the type
 * that call needs and forwards the arguments, or returns the target itself. `kind` is read only by
 * timeUsToSampleIndex, getScore and invoke, where it picks which target and listener types are
 * assumed, with every unlisted kind falling to the `else` branch. The other callbacks ignore
 * `kind` and always cast the same way. If a dispatcher is built with a target that does not match
 * the callback invoked on it, the cast throws a ClassCastException at call time rather than at
 * construction.
 */
package app.callback

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Display
import android.view.View
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.r1_2
import androidx.media3.common.MediaItem
import app.codec.CodecInfo
import app.codec.DecoderQueryException
import app.codec.ScoreProvider
import core.FlagCollection as FlagSet
import media.MediaMetadata
import app.common.Player
import app.common.PlayerEvents
import app.common.PlayerListener
import app.exocodec.ExoCodecInfo
import app.exocodec.ExoCodecUtil
import app.exocodec.ExoScoreProvider
import app.exoextractor.ExoStreamMetadata
import app.exoextractor.ExoTimestampConverter
import app.exotext.CueGroup
import app.exoutil.ExoListenerEvent
import app.exoutil.ExoUtil
import app.exovideo.VideoSize
import app.extractor.StreamMetadata
import app.extractor.TimestampConverter
import app.function.Mapper
import app.mediasource.MediaSource
import app.mediasource.MediaSourceProvider
import app.offline.DownloadTask
import app.offline.ProgressDownloader
import app.player.ComponentListener
import app.player.DeviceInfo
import player.MediaMetadata as ExoMediaMetadata
import player.PlayerListener as ExoPlayerListener
import player.TrackFormat as Format
import app.result.ResultListener
import app.util.IterationFinishedEvent
import common.ListenerEvent
import app.util.Util
import app.video.DisplayHelper
import com.applovin.impl.tl
import com.example.clean.ui.WifiStatusActivity
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.kwai.network.image.jo
import com.kwai.network.image.lo
import com.kwai.network.image.tn
import com.kwai.network.image.vm

class TaggedDispatcher(val target: Any, val kind: Int) :
    CancellationSignal.OnCancelListener, ListenerEvent<Any?>, IterationFinishedEvent, ScoreProvider, MediaSourceProvider,
    TimestampConverter, Mapper, OnCompleteListener<Any>, ResultListener, ExoListenerEvent, ExoTimestampConverter,
    ExoScoreProvider, vm, tn.b_2 {

    /**
     * Turns a time in microseconds into a sample index as timeUs * sampleRate / 1,000,000, clamped
     * to 0..totalSamples-1; for example 500000 us at 44100 Hz gives 22050. Multiplying before
     * dividing keeps sub-second precision. Kind 8 reads StreamMetadata and any other kind reads
     * ExoStreamMetadata.
     */
    override fun timeUsToSampleIndex(timeUs: Long): Long {
        return when (kind) {
            8 -> {
                val metadata = target as StreamMetadata
                Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
            }
            else -> {
                val metadata = target as ExoStreamMetadata
                ExoUtil.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
            }
        }
    }

    /**
     * Passes the index and array unchanged to the static helper, with the target as its first
     * argument.
     */
    override fun a(index: Int, values: FloatArray) {
        jo.b(target as jo, index, values)
    }

    override fun a(first: Long, second: Long, third: Long) {
        lo.b(target as lo, first, second, third)
    }

    /**
     * The input must be a `tl` and the target a Mapper, or the casts throw.
     */
    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.C(target as Mapper, input as tl)
    }

    /**
     * Kind 4 scores 1 when the codec supports the format, 0 when it does not, and leaves -1 when
     * the support query throws DecoderQueryException. Any other kind scores 0 when the codec MIME
     * type matches neither the sample MIME type nor the alternative one, or when
     * isFormatSupported(format, false) fails, and 1 otherwise.
     */
    override fun getScore(item: Any?): Int {
        return when (kind) {
            4 -> {
                val format = target as androidx.media3.common.b_2
                val codecInfo = item as CodecInfo
                var score = -1
                try {
                    score = if (codecInfo.isFormatSupported(format)) 1 else 0
                } catch (e: DecoderQueryException) {
                }
                score
            }
            else -> {
                val format = target as Format
                val codecInfo = item as ExoCodecInfo
                val sampleMimeType = format.sampleMimeType
                val mimeType = codecInfo.mimeType
                if ((!mimeType.equals(sampleMimeType) && !mimeType.equals(ExoCodecUtil.alternativeMimeType(format))) || !codecInfo.isFormatSupported(format, false)) 0 else 1
            }
        }
    }

    /**
     * A null result fails the Boolean cast, so the caller must always deliver true or false.
     */
    override fun onStatusChanged(result: Any?) {
        val activity = target as WifiStatusActivity
        val granted = result as Boolean
        activity.handleLocationPermission(granted)
    }

    /**
     * The media item is ignored; every call returns the same target source.
     */
    override fun getSource(mediaItem: MediaItem): MediaSource {
        return target as MediaSource
    }

    /**
     * Wraps the raw flag set in PlayerEvents so the listener receives the target player together
     * with the events.
     */
    override fun dispatchEvents(listener: Any?, events: FlagSet) {
        val player = target as Player
        val playerListener = listener as PlayerListener
        playerListener.onEvents(player, PlayerEvents(events))
    }

    /**
     * Sends committed input-method content to the view as a ClipData of the content URI, tagged
     * with the input-method source and carrying the link URI and extras.
     * ViewCompat.performReceiveContent returns whatever part it did not consume, so this returns
     * true only when it returns null.
     */
    fun performCommit(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var handled = false
        var extras = bundle
        // On API 25+ with the grant-read flag set, read permission is requested first. If that
        // throws, the method returns false and no content is delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                return handled
            }
            // The unwrapped platform content info is stored under the extra key so the receiver
            // can reach it.
            val parcelable = contentInfo.unwrap() as Parcelable
            // Copies the caller's bundle instead of writing into it.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val data = ClipData(
            contentInfo.description,
            ClipData.Item(contentInfo.contentUri)
        )
        val builder = ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        val uri = contentInfo.linkUri
        builder.setLinkUri(uri)
        builder.setExtras(extras)
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            handled = true
        }
        return handled
    }

    fun onDisplayChanged(display: Display) {
        (target as DisplayHelper).updateDisplay(display)
    }

    fun updateProgress(contentLength: Long, bytesDownloaded: Long) {
        val listener = (target as ProgressDownloader).progressListener
        if (listener != null) {
            // Percent is bytesDownloaded * 100 / contentLength, for example 250 of 1000 bytes
            // gives 25.0. It is -1 when the length is unknown (-1) or zero, which also avoids
            // dividing by zero.
            val percent = if (contentLength != -1L && contentLength != 0L) bytesDownloaded * 100.0F / contentLength else -1.0F
            val task = listener as DownloadTask
            task.progress.bytesDownloaded = bytesDownloaded
            task.progress.percentDownloaded = percent
            // The handler message goes out only when the length differs from the one cached on the
            // task, so repeated progress calls with the same length post nothing.
            if (contentLength != task.contentLength) {
                task.contentLength = contentLength
                val handler = task.handler
                if (handler != null) {
                    // message 10 carries the new content length split into high and low words
                    handler.obtainMessage(10, (contentLength shr 32).toInt(), contentLength.toInt(), task).sendToTarget()
                }
            }
        }
    }

    /**
     * Kind 2 calls the PlayerListener metadata callback. Kinds 14 to 18 call the metadata,
     * component-player metadata, raw metadata, device info and cues callbacks on
     * ExoPlayerListener. Any other kind treats the target as a VideoSize.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                val mediaMetadata = target as MediaMetadata
                val playerListener = listener as PlayerListener
                playerListener.onMediaMetadataChanged(mediaMetadata)
                return
            }
            14 -> {
                val mediaMetadata = target as ExoMediaMetadata
                val playerListener = listener as ExoPlayerListener
                playerListener.onMediaMetadataChanged(mediaMetadata)
                return
            }
            15 -> {
                val componentListener = target as ComponentListener
                (listener as ExoPlayerListener).onMediaMetadataChanged(componentListener.player.mediaMetadata)
                return
            }
            16 -> {
                val metadata = target as Metadata
                (listener as ExoPlayerListener).onMetadata(metadata)
                return
            }
            17 -> {
                val deviceInfo = target as DeviceInfo
                (listener as ExoPlayerListener).onDeviceInfoChanged(deviceInfo)
                return
            }
            18 -> {
                val cues = target as CueGroup
                (listener as ExoPlayerListener).onCues(cues)
                return
            }
            else -> {
                val videoSize = target as VideoSize
                (listener as ExoPlayerListener).onVideoSizeChanged(videoSize)
                return
            }
        }
    }

    override fun onCancel() {
        val operation = target as r1_2
        // Cancellation runs the target's `a()` and nothing else.
        operation.a()
    }

    /**
     * The completed task is ignored; neither its result nor its failure is read.
     */
    override fun onComplete(it: Task<Any>) {
    }
}
