/*
 * Rewrites URIs onto the site URL from the provider. applyBaseAuthority swaps the scheme and host,
 * and applyBasePath prefixes the site's path. Both cast provider to PlayhopUrlProvider, so any
 * other CookieUrlSource throws ClassCastException.
 */
package ru.yandex.games.libs.core.utils

import android.net.Uri

class UriResolver(val provider: CookieUrlSource) {

    fun applyBaseAuthority(uri: Uri): Uri {
        return uri.buildUpon()
            .scheme("https")
            .authority(Uri.parse((provider as PlayhopUrlProvider).getPlayhopUrl()).authority)
            .build()
    }

    fun applyBasePath(uri: Uri): Uri {
        val builder = uri.buildUpon()
        var basePath = Uri.parse((provider as PlayhopUrlProvider).getPlayhopUrl()).path
        if (basePath?.endsWith("/") == true) {
            // Drops the trailing slash so that joining with the URI's leading-slash path avoids a
            // double slash: "/base/" plus "/game" gives "/base/game".
            basePath = basePath.substring(0, basePath.length - 1)
        }
        return builder.path("$basePath${uri.path}")
            .build()
    }

}
