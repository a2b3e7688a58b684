package app.catalog

import android.content.Intent
import android.net.Uri
import security.CoroutineUtils
import kotlin.text.Regex as TextRegex

/**
 * Intent extra keys and deep link URI helpers.
 */
internal object PendingIntentDefaults {
    /** Created from the current time when this object is loaded. */
    val startTime = CoroutineUtils.fromMillis(System.currentTimeMillis())

    /** Matches one or more digits. */
    val digitsPattern = TextRegex("\\d+")

    const val cachedKey = "is_cached"

    /** Intent extra key: marks an intent as already handled. */
    const val handledKey = "is_handled"

    /**
     * Extracts the first run of digits from the URI path.
     * Only paths with `/app/` or `/play/` are considered.
     *
     * @param uri The deep link URI, or null.
     * @return The digits, or null if the path does not match or contains no digits.
     */
    fun extractId(uri: Uri?): String? {
        // A null URI or a URI with no path returns null.
        val path = uri?.path ?: return null
        // The digit search covers the whole path, not just the part after /app/ or /play/. So
        // /v2/app/15 yields 2.
        if (!path.contains("/app/", false) && !path.contains("/play/", false)) return null
        val match = digitsPattern.find(path) ?: return null
        // The pattern has no groups, so this is the whole matched digit run.
        return match.groupValues.firstOrNull()
    }

    /** Sets the [handledKey] extra on the intent. */
    fun markHandled(intent: Intent) {
        intent.putExtra(handledKey, true)
    }

}
