package app.catalog

import android.content.Intent
import android.net.Uri

/**
 * Intent extra keys and deep link URI helpers.
 */
object PendingIntentDefaults {
    /** Matches one or more digits. */
    val digitsPattern = Regex("\\d+")

    const val cachedKey = "is_cached"

    /** Intent extra key: marks an intent as already handled. */
    const val handledKey = "is_handled"
    const val HANDLED_EXTRA = handledKey
    const val EXTRA_HANDLED = handledKey

    /** Intent extra key: marks an intent as already handed to the launch controller. */
    const val PRESENTED_CONST = "is_presented"

    /**
     * Extracts the first run of digits after `/app/` (or, without it, `/play/`) in the URI path.
     * Only paths with `/app/` or `/play/` are considered.
     *
     * @param uri The deep link URI, or null.
     * @return The digits, or null if the path does not match or contains no digits.
     */
    fun extractId(uri: Uri?): String? {
        // A null URI or a URI with no path returns null.
        val path = uri?.path ?: return null
        // The digit search starts at /app/ or /play/, so /v2/app/15 yields 15.
        val start = path.indexOf("/app/").takeIf { it >= 0 } ?: path.indexOf("/play/")
        if (start < 0) return null
        val match = digitsPattern.find(path, start) ?: return null
        // The pattern has no groups, so this is the whole matched digit run.
        return match.groupValues.firstOrNull()
    }

    fun extractAppId(uri: Uri?): String? = extractId(uri)

    fun Uri?.getGameId(): String? = extractId(this)

    @JvmName("gameIdOf")
    fun getGameId(uri: Uri?): String? = extractId(uri)

    /** Sets the [handledKey] extra on the intent. */
    fun markHandled(intent: Intent) {
        intent.putExtra(handledKey, true)
    }

}
