/*
 * Copies a byte range from one ByteBuffer to another, with System.arraycopy when both have
 * writable backing arrays and through buffer views otherwise, and offers a shared empty big-endian
 * buffer.
 */
package app.buffer

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

object BufferUtils {
    @JvmField
    val EMPTY: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    @JvmStatic
    fun copyBytes(src: ByteBuffer, dst: ByteBuffer, srcOffset: Int, length: Int, dstOffset: Int) {
        if (src.hasArray() && dst.hasArray() && !src.isReadOnly && !dst.isReadOnly) {
            System.arraycopy(
                src.array(),
                src.arrayOffset() + srcOffset,
                dst.array(),
                dst.arrayOffset() + dstOffset,
                length
            )
        } else {
            // Duplicates carry their own position and limit, so neither caller's buffer state
            // changes; limit srcOffset + length makes put copy exactly length bytes.
            val srcBuf = src.duplicate()
            (srcBuf as Buffer).position(srcOffset)
            (srcBuf as Buffer).limit(srcOffset + length)

            val dstBuf = dst.duplicate()
            (dstBuf as Buffer).position(dstOffset)
            dstBuf.put(srcBuf)
        }
    }
}
