package ru.yandex.games.libs.game_screen.offline

import android.webkit.MimeTypeMap
import java.net.URLConnection

object FileUtils {
    /** The MIME type of a file by its extension; "application/octet-stream" when unknown. */
    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase())
            ?: URLConnection.guessContentTypeFromName(path)
            ?: "application/octet-stream"
}
