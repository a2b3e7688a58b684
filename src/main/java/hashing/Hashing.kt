package hashing

import java.nio.ByteBuffer
import java.security.MessageDigest

/** Name hashes the metrics are reported under. */
object Hashing {
    /** The first 8 bytes of the MD5 of the UTF-8 name, big-endian. */
    @JvmStatic
    fun md5Long(name: String): Long =
        ByteBuffer.wrap(MessageDigest.getInstance("MD5").digest(name.toByteArray(Charsets.UTF_8))).getLong()
}
