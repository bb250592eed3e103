// Stand-in for media3's obfuscated Format (b_2) and MediaMetadata builder (c_2) as this app's fragments use them.
package androidx.media3.common

import android.net.Uri
import android.os.Bundle
import media.BundleStorable
import media.FormatBuilder
import media.creator

class b_2(f: FormatBuilder) : BundleStorable {
    @JvmField val n = f.id; @JvmField val u = f.label; @JvmField val v = f.language; @JvmField val w = f.selectionFlags
    @JvmField val x = f.roleFlags; @JvmField val y = f.averageBitrate; @JvmField val z = f.peakBitrate; @JvmField val B = f.codecs
    @JvmField val C = f.metadata; @JvmField val D = f.containerMimeType; @JvmField val E = f.sampleMimeType
    @JvmField val F = f.maxInputSize; @JvmField val G: List<ByteArray> = f.initializationData.orEmpty(); @JvmField val H = f.drmInitData
    @JvmField val I = f.subsampleOffsetUs; @JvmField val J = f.width; @JvmField val K = f.height; @JvmField val L = f.frameRate
    @JvmField val M = f.rotationDegrees; @JvmField val N = f.pixelWidthHeightRatio; @JvmField val O = f.projectionData
    @JvmField val P = f.stereoMode; @JvmField val Q = f.colorInfo; @JvmField val R = f.channelCount; @JvmField val S = f.sampleRate
    @JvmField val T = f.pcmEncoding; @JvmField val U = f.encoderDelay; @JvmField val V = f.encoderPadding
    @JvmField val W = f.accessibilityChannel; @JvmField val X = f.cryptoType

    companion object {
        @JvmField val Z = b_2(FormatBuilder())
        @JvmField val a0 = creator(7)

        /** Bundle key of initialization data entry [index]: field 12 ("c") and the index, both in base 36. */
        @JvmStatic
        fun d(index: Int): String = 12.toString(Character.MAX_RADIX) + "_" + index.toString(Character.MAX_RADIX)
    }
}

class c_2 {
    @JvmField var a: CharSequence? = null; @JvmField var b: CharSequence? = null; @JvmField var c: CharSequence? = null
    @JvmField var d: CharSequence? = null; @JvmField var e: CharSequence? = null; @JvmField var f: CharSequence? = null
    @JvmField var g: CharSequence? = null; @JvmField var h: Uri? = null; @JvmField var i: media.Rating? = null
    @JvmField var j: media.Rating? = null; @JvmField var k: ByteArray? = null; @JvmField var l: Int? = null; @JvmField var m: Uri? = null
    @JvmField var n: Int? = null; @JvmField var o: Int? = null; @JvmField var p: Int? = null; @JvmField var q: Boolean? = null
    @JvmField var r: Int? = null; @JvmField var s: Int? = null; @JvmField var t: Int? = null; @JvmField var u: Int? = null
    @JvmField var v: Int? = null; @JvmField var w: Int? = null; @JvmField var x: CharSequence? = null; @JvmField var y: CharSequence? = null
    @JvmField var z: CharSequence? = null; @JvmField var A: Int? = null; @JvmField var B: Int? = null; @JvmField var C: CharSequence? = null
    @JvmField var D: CharSequence? = null; @JvmField var E: Bundle? = null
}
