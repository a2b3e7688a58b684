/*
 * Serves WebView requests from files in the app's private offline_games directory: handleRequest
 * splits the request URL into origin and path, resolvePath rewrites offline-game paths, and
 * getAsset maps the result under that directory, refusing anything outside it, gunzipping .svgz
 * files and returning null when no file opens.
 */
package ru.yandex.games.libs.game_screen.offline

import android.content.Context
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.File
import java.io.IOException
import java.util.zip.GZIPInputStream

class OfflineAssetLoader(
    context: Context,
    private val host: OfflineHost,
    private val settings: OfflineHeaders,
) {
    /**
     * Canonical, so that getAsset's prefix check compares against the same resolved form as each
     * canonical target.
     */
    private val archivesDir by lazy {
        context.getDir("offline_games", Context.MODE_PRIVATE).canonicalFile
    }

    fun getAsset(origin: String, requestPath: String): WebResourceResponse? {
        val resolvedPath = resolvePath(origin, requestPath)
        return try {
            val assetPath = if (resolvedPath.startsWith('/')) {
                resolvedPath.substring(1)
            } else resolvedPath
            // Paths in the games directory are relative, so the leading slash is stripped first.
            val target = File(archivesDir, assetPath).canonicalFile
            // The added separator rejects the directory itself and sibling names sharing its
            // prefix; canonicalFile has already resolved any .. segments.
            if (!target.path.startsWith(archivesDir.path + File.separator)) {
                throw IOException("Asset path outside games directory")
            }
            val assetFile = target.inputStream().let {
                // Only .svgz is decompressed, while the MIME type still comes from the resolved
                // path.
                if (resolvedPath.endsWith(".svgz")) {
                    GZIPInputStream(it)
                } else it
            }
            WebResourceResponse(
                FileUtils.getMimeType(resolvedPath),
                null,
                assetFile
            )
        } catch (exception: IOException) {
            // Any IOException, such as a missing file or a failed path check, is logged and
            // becomes a null response.
            Log.e("Offline", "Error opening asset path: $resolvedPath", exception)
            null
        }
    }

    /** Answers a WebView request from the downloaded game. */
    fun handleRequest(request: WebResourceRequest): WebResourceResponse? =
        getAsset("${request.url.scheme}://${request.url.authority}", request.url.path ?: "/")

    companion object {
        // For an offline-game origin, /12/abc/index.html becomes /12/frame/index.html, and an
        // empty path becomes /; /sdk.js and other origins pass through unchanged.
        fun resolvePath(origin: String, requestPath: String): String {
            var resolvedPath = requestPath
            if (OfflinePaths.isOfflineGame(origin) && resolvedPath != "/sdk.js") {
                val path =
                    if (resolvedPath.isNotEmpty() && resolvedPath[0] == '/') {
                        resolvedPath.substring(1)
                    } else resolvedPath
                val list = path.split('/').toMutableList()
                // A numeric first segment marks a game path whose second segment is replaced by "frame".
                if (list.size >= 2 && list[0].toIntOrNull() != null) {
                    list[1] = "frame"
                }
                resolvedPath = '/' + list.joinToString(separator = "/")
            }
            return resolvedPath
        }
    }
}
