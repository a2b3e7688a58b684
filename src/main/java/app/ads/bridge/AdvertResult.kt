/*
 * Reduces a shown ad's Result to success, or to an error result for the page.
 */
package app.ads.bridge

import catalog.CatalogResult

/** The outcome of an ad kit call, which the page's resolve or reject function is called with. */
abstract class AdvertResult

object AdvertSuccessResult : AdvertResult()

/** A shown ad's outcome for the page: its failure (or the failure to show it) rejects, any other result resolves. */
fun Result<CatalogResult>.toAdvertResult(): AdvertResult {
    val result = getOrElse { return AdvertErrorResult(it as ads.sticky.AdError) }
    /**
     * For example, FAILED(e) gives AdvertErrorResult(e), while EXISTS or IMPRESSION give
     * AdvertSuccessResult.
     */
    return if (result is CatalogResult.FAILED) AdvertErrorResult(result.error) else AdvertSuccessResult
}
