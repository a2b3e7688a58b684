/*
 * Derives the site, authority and API URLs from the server config flags. getPlayhopUrl decides the
 * site URL, and getAuthorityUrl, appUrl and getBaseUrl all build on it at call time. lazyBaseUrl
 * is the exception and keeps its first result.
 */
package ru.yandex.games.libs.core.utils

import android.net.Uri
import app.config.ServerConfigFeature

class PlayhopUrlProvider(val settings: ServerConfigFeature) : CookieUrlSource, BaseUrlProvider,
    AuthorityUrlProvider, DefaultConfigProvider {

    /**
     * Computed on the first read of value and then kept, so config changes made afterwards never
     * reach gameHost.
     */
    val lazyBaseUrl = lazy { getPlayhopUrl() }

    override val gameHost get() = lazyBaseUrl

    /** The site URL, ending in "/", that game paths are appended to. */
    val appUrl get() = getPlayhopUrl()

    override fun baseUrl() = getGamesUrl()

    override fun origin() = getAuthorityUrl()

    override fun getBaseUrl() = getPlayhopUrl()

    fun getPlayhopUrl(): String {
        return if (!settings.isEnabled) {
            "https://playhop.com/"
        } else if (settings.isCrowdtest) {
            val branch = settings.getValue(settings.crowdtestBranch).value as String
            "https://${if (branch.isNotEmpty()) "$branch." else ""}crowdtest.playhop.com/"
        } else if (settings.isStaticCrowdtest) {
            "https://static.crowdtest.playhop.com/"
        } else {
            settings.getValue(settings.baseUrl).value as String
        }
    }

    override fun getAuthorityUrl(): String {
        val usedUri = Uri.parse(getPlayhopUrl())
        return Uri.Builder()
            .scheme("https")
            .authority(usedUri.authority)
            .build()
            .toString()
    }

    fun getGamesUrl(): String {
        // Both crowdtest modes share the public API host rather than a branch-specific one.
        return if (!settings.isEnabled || settings.isCrowdtest || settings.isStaticCrowdtest) {
            "https://games.playhop.com"
        } else {
            settings.getValue(settings.apiUrl).value as String
        }
    }
}

typealias GamesUrlProvider = PlayhopUrlProvider
