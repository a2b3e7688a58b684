/*
 * An empty, fixed map: every lookup in blockIds returns null.
 */
package ads.config

/**
 * Block ids the app shows under another id (the page's id to the one used). The tree names none,
 * so every id is used as it is.
 */
object BlockIdTable {
    val blockIds: Map<String, String> = emptyMap()
}
