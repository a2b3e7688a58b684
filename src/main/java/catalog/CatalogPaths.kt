/*
 * Lists each path both with and without its trailing slash, so exact matching works.
 */
package catalog

/** The catalog's own pages: the site's root and the games' root, which the catalog's WebView loads. */
object CatalogPaths {
    val webViewPaths = setOf("", "/", "/games", "/games/")
}
