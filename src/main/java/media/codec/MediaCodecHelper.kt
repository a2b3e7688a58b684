/*
 * Gathers unrelated helpers behind one class that implements several interfaces: ALPN
 * protocol-list encoding, a hop-by-hop header filter, response body stripping, MediaCodec creation
 * and startup, a variant-selected collection factory, rectangle fitting math and an identity time
 * mapping. The media path runs createCodec, then configure, then start, and releases the codec if
 * any step throws. Only construct depends on the variant field.
 */
package media.codec

import E.f0
import J1.p_2
import W.j
import W.k_2
import Z0.i
import Z0.t_2
import android.graphics.RectF
import android.media.MediaCodec
import b6.E_2
import b6.L_2
import d1.P_2
import d1.S_2
import d1.u0_2
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import q6.l

class MediaCodecHelper : p_2, K.c, k_2, i, o4.a_2 {

  @JvmField
  val variant: Int

  constructor(variant: Int) {
    this.variant = variant
  }

  constructor() {
    variant = 1
    val sharedState: P_2 = S_2.c
    val defaultState: u0_2 = u0_2.g
  }

  companion object {

    @JvmStatic
    fun isDalvik() = "Dalvik" == System.getProperty("java.vm.name")

    @JvmStatic
    fun toAlpnProtocolNames(protocols: List<E_2>) =
      protocols.filterNot { it === E_2.HTTP_1_0 }
        .map(E_2::b)

    @JvmStatic
    fun encodeProtocols(protocols: List<E_2>): ByteArray {
      val data = l()
      // Each name is written as its length followed by its text, so "h2" becomes the length 2 and
      // then the two characters.
      for (protocol in toAlpnProtocolNames(protocols)) {
        data.q(protocol.length)
        data.w(protocol)
      }
      return data.readByteArray(data.c)
    }

    @JvmStatic
    fun isNonHopByHopHeader(name: String): Boolean =
      !name.equals("Connection", ignoreCase = true) &&
        !name.equals("Keep-Alive", ignoreCase = true) &&
        !name.equals("Proxy-Authenticate", ignoreCase = true) &&
        !name.equals("Proxy-Authorization", ignoreCase = true) &&
        !name.equals("TE", ignoreCase = true) &&
        !name.equals("Trailers", ignoreCase = true) &&
        !name.equals("Transfer-Encoding", ignoreCase = true) &&
        !name.equals("Upgrade", ignoreCase = true)

    @Volatile
    @JvmField
    var instance: MediaCodecHelper? = null

    @JvmStatic
    @Throws(IOException::class)
    fun createCodec(configuration: j): MediaCodec {
      // The codec name is used both in the trace label and for creation, and the creation call
      // sits between the b and o calls.
      y0.b_2.b("createCodec:${configuration.a.a}")
      val mediaCodec = MediaCodec.createByCodecName(configuration.a.a)
      y0.b_2.o()
      return mediaCodec
    }

    @JvmStatic
    fun stripBody(response: L_2?): L_2? {
      // A null response or one whose i is null comes back unchanged; otherwise a copy is built
      // through e() with g set to null.
      return if (response?.i != null) {
        response.e().apply {
          g = null
        }.a()
      } else {
        response
      }
    }
  }

  @Throws(IOException::class)
  override fun e(configuration: j): W.l {
    var mediaCodec: MediaCodec? = null
    try {
      mediaCodec = createCodec(configuration)
      y0.b_2.b("configureCodec")
      // MediaCodec must be configured before start; flags 0 configures the codec as a decoder
      // rather than an encoder.
      mediaCodec.configure(
        configuration.b,
        configuration.d,
        configuration.e,
        0
      )
      y0.b_2.o()
      y0.b_2.b("startCodec")
      mediaCodec.start()
      y0.b_2.o()
      return f0(mediaCodec)
    } catch (e: Exception) {
      // If createCodec itself throws, mediaCodec is still null and nothing is released; the
      // original exception is rethrown either way.
      mediaCodec?.release()
      throw e
    }
  }

  override fun construct(): Any {
    // Variant 2 yields a TreeSet and any other value, including the default constructor's 1,
    // yields a ConcurrentHashMap.
    return when (variant) {
      2 -> TreeSet<Any?>()
      else -> ConcurrentHashMap<Any, Any>()
    }
  }

  override fun d(rect: RectF, fraction: Float, fitResult: Z0.j) {
    val heightDelta = Math.abs(fitResult.f - fitResult.d)
    // With f = 100, d = 60 and fraction 0.5, the bottom edge moves up by 20.
    rect.bottom -= heightDelta * fraction
  }

  override fun f(fitResult: Z0.j): Boolean {
    return fitResult.d > fitResult.f
  }

  override fun h(
    fraction: Float,
    fromFraction: Float,
    toFraction: Float,
    startWidth: Float,
    startHeight: Float,
    endWidth: Float,
    endHeight: Float,
  ): Z0.j {
    // With startWidth 100, endWidth 200 and a current width of 150, startScale is 1.5 and endScale
    // is 0.75. A zero width gives an infinite or NaN scale instead of an exception.
    val currentWidth = t_2.d(startWidth, endWidth, fromFraction, toFraction, fraction, true)
    val startScale = currentWidth / startWidth
    val endScale = currentWidth / endWidth
    return Z0.j(startScale, endScale, currentWidth, startHeight * startScale, currentWidth, endHeight * endScale)
  }

  override fun timeUsToTargetTime(timeUs: Long): Long {
    return timeUs
  }
}
