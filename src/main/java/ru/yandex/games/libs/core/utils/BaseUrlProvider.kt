package ru.yandex.games.libs.core.utils

/** URLs of the site and of its backend. */
interface BaseUrlProvider {
    /** The backend's URL, without a trailing slash; the API path is appended to it. */
    fun baseUrl(): String

    /** The value of the Origin header sent to the backend. */
    fun origin(): String

    /** The site's URL that the catalog loads and whose cookies are read. */
    fun getBaseUrl(): String
}
