/*
 * Groups stand-alone helpers for the ad bridge. They join an exception's cause messages, turn a
 * size in one of three units into Int-clamped pixels or a text style, and close resources while
 * ignoring one exception type. Others hash strings into numbers, parse a shape style from JSON and
 * attach per-view state through a view tag. The helpers share no state beyond the two top-level
 * flags and each view's tag, and none needs another to be called first.
 */
package app.ads.bridge

import ads.sticky.AdError
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import androidx.collection.SparseArrayCompat
import java.io.Closeable
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject
import q4.F6_2
import q4.K6_2
import q4.T5_2
import q4.a7_2
import q4.b3_2
import q4.h3_2

/**
 * Process-wide mutable switches; any code can change them, and readers see whatever was written
 * last.
 */
var isDebugFlag: Boolean = false

var isTraceFlag: Boolean = false

/**
 * Joins the message of e and of each nested cause, one per line, outermost first; a null message
 * shows as the text null. Example: "load failed" caused by "timeout" gives load failed, a newline,
 * then timeout.
 */
fun messageChain(e: Throwable): String {
    val result = StringBuilder()
    result.append(e.message)
    var cause: Throwable? = e.cause
    while (cause != null) {
        result.append('\n')
        result.append(cause.message)
        cause = cause.cause
    }
    return result.toString()
}

fun toPixels(value: Long, unit: F6_2, metrics: DisplayMetrics): Int {
    return when (unit.ordinal) {
        0 -> n8.c.B(value, metrics)
        1 -> n8.c.a0(value, metrics)
        2 -> {
            // clamp to the Int range
            val shifted = value shr 31
            // value shr 31 is 0 or -1 exactly when value fits in an Int. Example: 3_000_000_000
            // shr 31 is 1, so the result is Int.MAX_VALUE, while -5 shr 31 is -1 and -5 passes
            // through unchanged.
            if (shifted == 0L || shifted == -1L) value.toInt()
            else if (value > 0) Int.MAX_VALUE else Int.MIN_VALUE
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Only IOException is swallowed; any other exception from close still reaches the caller.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (_: IOException) {
    }
}

/**
 * Only IllegalStateException is swallowed; other failures from endTransaction still propagate.
 */
fun k4.b_2.endTransactionQuietly() {
    try {
        b.endTransaction()
    } catch (_: IllegalStateException) {
    }
}

fun toAdErrorResult(adError: AdError): AdvertErrorResult {
    return AdvertErrorResult(adError)
}

/**
 * Folds over a single element: operation runs once with initial and this, and its result is
 * returned.
 */
fun <R> p5.g_2.foldWith(initial: R, operation: (R, p5.g_2) -> R): R {
    return operation(initial, this)
}

/**
 * A field read as null falls back: corner_radius, item_height and item_width to T5_2.g, h and i,
 * while stroke stays null.
 */
fun parseShapeStyle(env: e4.c, json: JSONObject): T5_2 {
    val logger = com.ironsource.adapters.ironsource.a_2.e(env, "env", json, "json")
    val backgroundColor = T3.b_2.j(json, "background_color", T3.c.p, T3.b_2.a, logger, null, T3.h.f)
    val template = T5_2.g
    val cornerRadius = T3.b_2.h(json, "corner_radius", b3_2.g, logger, env) as b3_2? ?: template
    val itemHeight = T3.b_2.h(json, "item_height", b3_2.g, logger, env) as b3_2? ?: T5_2.h
    val itemWidth = T3.b_2.h(json, "item_width", b3_2.g, logger, env) as b3_2? ?: T5_2.i
    val stroke = T3.b_2.h(json, "stroke", a7_2.i, logger, env) as a7_2?
    return T5_2(backgroundColor, cornerRadius, itemHeight, itemWidth, stroke)
}

fun p5.g_2.getContextElement(key: p5.h): p5.g_2? {
    return if (this.key == key) this else null
}

/**
 * Returns the view itself when it is an R3.c. Otherwise it keeps a SparseArrayCompat in the view's
 * tag with the state in slot 0, so repeated calls on one view return the same object.
 */
fun View.getOrCreateViewState(): R3.c {
    if (this is R3.c) return this
    val current = getTag(2131362140)
    // A tag holding anything other than a SparseArrayCompat is replaced by a fresh one.
    val stateHolder = current as? SparseArrayCompat<Any> ?: SparseArrayCompat<Any>().also {
        setTag(2131362140, it)
    }
    var result = stateHolder.get(0) as? R3.c
    if (result == null) {
        result = q3.e()
        stateHolder.put(0, result)
    }
    return result
}

/**
 * Reads the first 8 of the 16 MD5 bytes as a big-endian Long, so bytes 01 02 … 08 give
 * 0x0102030405060708; checked exceptions become IllegalStateException.
 */
fun String.md5Long(): Long {
    return try {
        val digest = MessageDigest.getInstance("MD5").digest(toByteArray(charset("UTF-8")))
        val bb = ByteBuffer.wrap(digest)
        bb.order(ByteOrder.BIG_ENDIAN)
        bb.getLong()
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(e)
    } catch (e: UnsupportedEncodingException) {
        throw IllegalStateException(e)
    }
}

/**
 * Reads only the first 4 SHA-1 bytes, little-endian: bytes 01 02 03 04 give 0x04030201.
 */
fun String.sha1Int(): Int {
    return try {
        val digest = MessageDigest.getInstance("SHA-1").digest(toByteArray(charset("UTF-8")))
        ByteBuffer.wrap(digest).order(ByteOrder.LITTLE_ENDIAN).getInt()
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(e)
    } catch (e: UnsupportedEncodingException) {
        throw IllegalStateException(e)
    }
}

fun p5.g_2.minusKey(key: p5.h): p5.i {
    return if (this.key == key) p5.j.b else this
}

/**
 * When context is the p5.j.b instance, this is returned as is; otherwise context is folded
 * starting from this with p5.b_2.j_3.
 */
fun p5.g_2.plusContext(context: p5.i): p5.i {
    return if (context === p5.j.b) this else context.fold(this, p5.b_2.j_3) as p5.i
}

fun K6_2.toTextStyle(metrics: DisplayMetrics, typefaceProvider: i3.b_2, resolver: f4.h): c4.a_2 {
    val fontSize = (a.a(resolver) as Number).toLong()
    val unit = b.a(resolver) as F6_2
    // unlike toPixels, the pixel branch keeps the raw Long value
    val rawSizePx: Number = when (unit.ordinal) {
        0 -> n8.c.B(fontSize, metrics)
        1 -> n8.c.a0(fontSize, metrics)
        2 -> fontSize
        else -> throw NoWhenBranchMatchedException()
    }
    // Stays null when d_3 is absent and is passed to n8.c.S as is.
    val lineHeightPx = d_3?.let { it.a(resolver) as Long? }
    val textWeight = n8.c.S(c_3.a(resolver) as h3_2, lineHeightPx)
    val fontFamily = textWeight
    // A null typeface from the provider falls back to Typeface.DEFAULT.
    val textWeightValue = typefaceProvider.getTypefaceFor(fontFamily) ?: Typeface.DEFAULT
    // Each spacing becomes 0f when e_3 or its part is null.
    val letterSpacingPx = e_3?.a?.let { n8.c.j0(it, metrics, resolver) } ?: 0f
    val newLetterSpacing = e_3?.b?.let { n8.c.j0(it, metrics, resolver) } ?: 0f
    val fontWeight = (f.a(resolver) as Number).toInt()
    return c4.a_2(rawSizePx.toFloat(), textWeightValue, letterSpacingPx, newLetterSpacing, fontWeight)
}
