/*
 * A single class that plays several roles, picked by constructor, and each role reuses buffer and
 * position in its own way. The roles are a lazily loaded array of MediaCodecInfo, a cursor over a
 * SparseIntArray that skips zero values, a growable list of longs, a reference count that runs a
 * ReleaseAction, a reader of length-prefixed integers, and a char buffer for raw and quoted,
 * escaped text. Every method casts buffer to its own role's type, so calling another role's method
 * throws ClassCastException. Only toString reads mode.
 */
package media

import codec.CodecInfoSource
import json.EscapeTables
import json.ScreenHelper
import strings.DefinitionScope
import extractor.PeekableInput
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.SparseIntArray
import tasks.ReleaseAction
import iteration.Sink
import bytes.ByteScratch
import java.io.IOException

class CodecBufferWriter : CodecInfoSource, ScreenHelper, Sink {
    @JvmField
    public val mode: Int
    @JvmField
    public var buffer: Any? = null
    /**
     * Depending on role, position is the write index, cursor, element count, reference count,
     * codec list kind or bytes read.
     */
    @JvmField
    public var position: Int = 0

    public constructor(mode: Int, z: Boolean) {
        this.mode = mode
    }

    /**
     * Position becomes the MediaCodecList kind: 1 (ALL_CODECS) when either flag is set, otherwise
     * 0 (REGULAR_CODECS). Buffer stays null until codecs are first requested.
     */
    public constructor(z: Boolean, z2: Boolean) {
        this.mode = 1
        this.position = if (z || z2) 1 else 0
    }

    public constructor(sparseIntArray: SparseIntArray) {
        this.mode = 5
        this.buffer = sparseIntArray
        this.position = 0
        // The cursor starts on the first entry with a nonzero value, or at the end if there is
        // none.
        skipZeroEntries()
    }

    public constructor(mode: Int) {
        this.mode = mode
        // The buffer type depends on the mode: a counter, a growable long list or a byte scratch
        when (mode) {
            3 -> this.position = 0
            6 -> this.buffer = LongArray(32)
            else -> this.buffer = ByteScratch(8)
        }
    }

    public override fun isEmpty(): Boolean {
        return false
    }

    public override fun isRequiredFeature(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    public override fun getUnsupportedIndex(): Int {
        return -1
    }

    public override fun writeChar(value: Char) {
        ensureCapacity(this.position, 1)
        (this.buffer as CharArray)[this.position++] = value
    }

    public override fun getKey(): Int {
        return (this.buffer as SparseIntArray).keyAt(this.position)
    }

    public override fun isAtEnd(): Boolean {
        return this.position >= (this.buffer as SparseIntArray).size()
    }

    public override fun getNextKey(): Long {
        // Returns the key just after the current one, so key 7 gives 8. The key is widened to Long
        // first, so Int.MAX_VALUE + 1 does not wrap.
        return (this.buffer as SparseIntArray).keyAt(this.position).toLong() + 1L
    }

    public override fun getCodecCount(): Int {
        if (this.buffer == null) {
            // The codec array is fetched once, using the kind held in position, and cached in
            // buffer for later calls.
            this.buffer = MediaCodecList(this.position).codecInfos
        }
        return (this.buffer as Array<MediaCodecInfo>).size
    }

    public override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        if (this.buffer == null) {
            this.buffer = MediaCodecList(this.position).codecInfos
        }
        return (this.buffer as Array<MediaCodecInfo>)[index]
    }

    public override fun getCount(): Int {
        return (this.buffer as SparseIntArray).valueAt(this.position)
    }

    public fun appendLong(value: Long) {
        // When the array is full it doubles, for example from 32 to 64 slots on the 33rd append.
        if (this.position == (this.buffer as LongArray).size) {
            this.buffer = (this.buffer as LongArray).copyOf(this.position * 2)
        }
        (this.buffer as LongArray)[this.position++] = value
    }

    /**
     * The array grows when end reaches or passes its size, to twice start or to end, whichever is
     * larger. For example, size 16 with start 10 and count 8 gives end 18, and the array grows to
     * 20.
     */
    public fun ensureCapacity(start: Int, count: Int) {
        val end = start + count
        if ((this.buffer as CharArray).size <= end) {
            this.buffer = (this.buffer as CharArray).copyOf(if (end < start * 2) start * 2 else end)
        }
    }

    public override fun isFeatureSupported(feature: String, codecName: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(feature)
    }

    public override fun writeQuotedString(value: String) {
        val innerLen = value.length
        // Reserving room for both quotes lets the fast path copy the whole string and the closing
        // quote with no further checks.
        val totalCapacity = innerLen + 2
        ensureCapacity(this.position, totalCapacity)
        val chars = this.buffer as CharArray
        val startPos = this.position
        val writePos = startPos + 1
        chars[startPos] = '"'

        val length = value.length
        value.toCharArray(chars, writePos, 0, length)
        val contentEnd = writePos + length

        var idx = writePos
        // The copied chars are scanned in place. If none is marked in escapeMarkers, the copy
        // stands and only the closing quote is added.
        while (idx < contentEnd) {
            val ch = chars[idx]
            val isEscapeChar = ch.toInt() < EscapeTables.escapeMarkers.size &&
                    EscapeTables.escapeMarkers[ch.toInt()] != 0.toByte()

            if (isEscapeChar) {
                // Rewrite the rest of the string from the first character that needs escaping
                var j = idx - writePos
                // j indexes the same char in value. From here on every char is rewritten from the
                // source, because an escape can be longer than the char it replaces and shifts
                // everything after it.
                val sourceLen = value.length
                while (true) {
                    // After the last source char, the closing quote goes at idx. For example, a
                    // 3-char value with one two-char escape, written from position 0, ends with
                    // position 6.
                    if (j >= sourceLen) {
                        ensureCapacity(idx, 1)
                        (this.buffer as CharArray)[idx] = '"'
                        this.position = idx + 1
                        return
                    }
                    // Two slots are reserved per source char to fit a backslash pair; a longer
                    // replacement grows the buffer again below.
                    ensureCapacity(idx, 2)
                    val srcChar = value[j]

                    // Chars beyond the table, and chars marked 0, are copied unchanged. Marker 1
                    // takes its replacement from escapeStrings; any other marker is written as a
                    // backslash followed by the marker value as a char.
                    if (srcChar.toInt() >= EscapeTables.escapeMarkers.size) {
                        (this.buffer as CharArray)[idx++] = srcChar
                    } else {
                        val escapeType = EscapeTables.escapeMarkers[srcChar.toInt()]
                        if (escapeType == 0.toByte()) {
                            (this.buffer as CharArray)[idx++] = srcChar
                        } else if (escapeType == 1.toByte()) {
                            val replacementStr = EscapeTables.escapeStrings[srcChar.toInt()]!!
                            ensureCapacity(idx, replacementStr.length)
                            val replacementLen = replacementStr.length
                            val innerIdx = idx + replacementLen
                            replacementStr.toCharArray(this.buffer as CharArray, idx, 0, replacementLen)
                            idx = innerIdx
                            this.position = idx
                        } else {
                            val targetChars = this.buffer as CharArray
                            val innerIdx = idx + 1
                            targetChars[idx] = '\\'
                            val targetChars2 = this.buffer as CharArray
                            targetChars2[innerIdx] = escapeType.toChar()
                            idx = innerIdx + 1
                            this.position = idx
                        }
                    }
                    j++
                }
            } else {
                idx++
            }
        }
        chars[contentEnd] = '"'
        this.position = contentEnd + 1
    }

    public override fun writeRawString(value: String) {
        val valLen = value.length
        // An empty string writes nothing and leaves the buffer untouched.
        if (valLen == 0) return
        ensureCapacity(this.position, valLen)
        val targetChars = this.buffer as CharArray
        val startIdx = this.position
        value.toCharArray(targetChars, startIdx, 0, value.length)
        this.position += valLen
    }

    public fun acquire() {
        synchronized(this) {
            this.position++
        }
    }

    public fun getLongAt(index: Int): Long {
        // Bounds are checked against position, the number of stored longs, not against the array's
        // capacity.
        if (index < 0 || index >= this.position) {
            throw IndexOutOfBoundsException(DefinitionScope.startBuilder(index, "Invalid index ", ", size is ").append(this.position).toString())
        }
        return (this.buffer as LongArray)[index]
    }

    public fun release() {
        // acquire and release both lock this, so the count changes one step at a time. The release
        // action runs whenever the count falls to zero or below and buffer holds an action.
        synchronized(this) {
            this.position--
            if (this.position <= 0 && this.buffer != null) {
                (this.buffer as ReleaseAction).run()
            }
        }
    }

    public override fun next() {
        this.position++
        skipZeroEntries()
    }

    // Reads a variable-length integer whose length is given by the leading zero bits of the first byte
    @Throws(IOException::class)
    fun readVarInt(scratch: PeekableInput): Long {
        val currentScratch = this.buffer as ByteScratch
        scratch.peekFully(currentScratch.data, 0, 1, false)

        val firstByte = currentScratch.data[0].toInt() and 0xFF
        // A zero first byte sets no length bit, so Long.MIN_VALUE is returned and position is left
        // unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }

        var length = 0
        var mask = 0x80L
        var value = firstByte.toLong()

        // Counts the zero bits above the first set bit to get the number of extra bytes, then
        // clears that bit from the value. For example, 0x40 gives length 1 and value 0, and 0x81
        // gives length 0 and value 1.
        while (true) {
            if ((mask and value) != 0L) {
                val updatedMask = mask.inv()
                value = value and updatedMask
                break
            }
            length++
            mask = mask shr 1
        }

        scratch.peekFully(currentScratch.data, 1, length, false)

        // The extra bytes are appended big-endian, so 0x40 0x05 reads as 5. Because the first byte
        // is nonzero, at most 7 bytes follow, 8 in all.
        for (i in 0 until length) {
            val nextByte = currentScratch.data[i + 1].toInt() and 0xFF
            value = (value shl 8) or nextByte.toLong()
        }

        this.position = this.position + length + 1
        return value
    }

    public fun skipZeroEntries() {
        if (isAtEnd()) return
        while (this.position < (this.buffer as SparseIntArray).size()) {
            if ((this.buffer as SparseIntArray).valueAt(this.position) != 0) break
            this.position++
        }
    }

    public override fun secureDecodersExplicit(): Boolean {
        return true
    }

    override fun toString(): String {
        return when (this.mode) {
            // In mode 2 the chars written so far, up to position, become the string.
            2 -> String(this.buffer as CharArray, 0, this.position)
            else -> super.toString()
        }
    }

    override fun writeLong(value: Long) {
        // The number is written as unquoted decimal text, so -42 becomes -42.
        writeRawString(value.toString())
    }
}
