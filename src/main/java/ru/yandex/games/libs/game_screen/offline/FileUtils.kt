/*
 * Chooses the MIME type an offline file is served with: a fixed suffix table first, then the JDK's
 * guess from the file name, then text/plain. Every lookup is logged under the Offline tag, at
 * debug level when a type was found and at error level before the fallback.
 */
package ru.yandex.games.libs.game_screen.offline

import android.util.Log
import java.net.URLConnection

object FileUtils {
    /**
     * The MIME type an offline game's file is served with. The rules are the offline part's `mimeType` in
     * app/collections/ViewHelpers.kt, a merged file left out of the build.
     */
    fun getMimeType(filePath: String): String {
        val DEFAULT_TYPE = "text/plain"
        val mimeType = when {
            // Checked first because this path has no file extension for the content-type guess to use.
            filePath.endsWith("games/sdk/v2") -> "application/javascript"
            // Suffix checks are case-sensitive, so a name ending in .JS misses this table and goes
            // to the name-based guess.
            filePath.endsWith(".js") -> "application/javascript"
            filePath.endsWith(".json") -> "application/json"
            // Both .otf and .ttf report font/ttf.
            filePath.endsWith(".otf") || filePath.endsWith(".ttf") -> "font/ttf"
            filePath.endsWith(".woff") -> "application/font-woff"
            // These game formats get no specific type and are served as raw bytes.
            filePath.endsWith(".fnt") -> "application/octet-stream"
            filePath.endsWith(".dat") -> "application/octet-stream"
            filePath.endsWith(".pt") -> "application/octet-stream"
            filePath.endsWith(".frag") -> "application/octet-stream"
            filePath.endsWith(".vert") -> "application/octet-stream"
            filePath.endsWith(".glsl") -> "application/octet-stream"
            filePath.endsWith(".plist") -> "application/octet-stream"
            // guessContentTypeFromName may return null for unknown names. That case is logged at
            // error level and falls back to text/plain.
            else -> URLConnection.guessContentTypeFromName(filePath)
        }
        if (mimeType != null) {
            Log.d("Offline", "MIME\n    filePath: $filePath\n    mimeType: $mimeType")
        } else {
            Log.e("Offline", "MIME\n    filePath: $filePath\n    mimeType: $mimeType")
        }
        // Only a null guess reaches the fallback; every table entry and any non-null guess is
        // returned as is.
        return mimeType ?: DEFAULT_TYPE
    }
}
