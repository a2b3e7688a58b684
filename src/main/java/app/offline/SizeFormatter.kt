/*
 * Formats a byte count in 1024-based units with one decimal and a US decimal point: 1536 gives
 * "1.5 KB" and 3145728 gives "3.0 MB".
 */
package app.offline

import java.util.Locale

/** A byte count for the offline games' download status: bytes, KB or MB. */
object SizeFormatter {
    fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }
}
