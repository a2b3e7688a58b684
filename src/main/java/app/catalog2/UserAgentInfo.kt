/*
 * Gives only a suffix string, not the whole User-Agent.
 */
package app.catalog2

/** What the pages' WebView adds to its User-Agent. */
interface UserAgentInfo {
    fun userAgentSuffix(): String
}
