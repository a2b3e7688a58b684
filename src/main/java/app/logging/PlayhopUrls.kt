package app.logging

import android.net.Uri

/**
 * A helper to classify playhop links.
 */
object PlayhopUrls {
    /**
     * Two word characters then a slash, e.g. "/ru/tag/puzzle".
     */
    val LOCALE_PATH_PATTERN = Regex("/\\w\\w/.*")
    val LOCALE_PATH_PREFIX_PATTERN = Regex("/\\w\\w")
    val EXCLUDED_APP_IDS = setOf(
        "96303",
        "96506",
        "96669",
        "98718",
        "99025",
        "170091",
        "174897",
        "178543",
        "195340",
        "201684",
        "210849",
        "218054",
        "224535",
        "243276",
        "248178",
        "262628",
        "343240",
        "346603",
        "351650",
        "353657",
        "355556",
        "360130",
        "361055",
        "364610",
        "367318",
        "370060",
        "374241",
        "374529",
        "380832",
    )


    /**
     * Check whether it is the playhop root, a tag, category or developer page,
     * with or without a locale prefix.
     */
    fun isPlayhopPage(uri: Uri): Boolean {
        val host = uri.host ?: return false
        val path = uri.path ?: return false
        // This is a substring match, so any host containing "playhop" passes.
        if (!host.contains("playhop")) return false
        return uri.checkPlayhopPage(path)
    }

    private fun Uri.checkPlayhopPage(path: String): Boolean {
        // a leading locale segment like "/ru/" is stripped once
        val pagePath = if (path.matches(LOCALE_PATH_PATTERN)) {
            // Dropping three characters keeps the leading slash: "/ru/tag/x" becomes "/tag/x", and
            // "/ru/" becomes "/".
            path.substring(3)
        } else {
            path
        }
        if (pagePath == "/") {
            return true
        }
        if (pagePath.startsWith("/tag")) return true
        if (pagePath.startsWith("/category")) return true
        if (pagePath.startsWith("/developer")) return true

        // A bare locale path such as "/ru" has no trailing slash, so it is only caught here.
        if (pagePath.matches(LOCALE_PATH_PREFIX_PATTERN)) return true
        return false
    }

    /**
     * Check whether it is a link to game on playhop.
     */
    fun isPlayhopGameLink(uri: Uri): Boolean {
        val path = uri.path ?: return false
        val host = uri.host ?: return false
        // "/app/" or "/play/" may appear anywhere in the path, so "/ru/app/123" counts as a game
        // link.
        return host.contains("playhop") && (path.contains("/app/") || path.contains("/play/"))
    }
}
