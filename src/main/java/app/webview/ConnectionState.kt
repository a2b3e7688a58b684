/*
 * There are three answer modes. CACHE is an alias field, so CACHE and STORED_OFFLINE are the same
 * constant.
 */
package app.webview

/** How a page's requests are answered: from the network, the downloaded game, or the HTTP cache. */
enum class ConnectionState {
    ONLINE,
    OFFLINE,
    STORED_OFFLINE;

    companion object {
        /** The game screen's name for answering from the HTTP cache. */
        @JvmField
        val CACHE = STORED_OFFLINE
    }
}
