package catalog

import ads.sticky.AdError
import ru.yandex.games.features.reporting.revenue.ImpressionData

/** A full-screen ad's results, as its StickyAdInstance reports them. */
sealed class CatalogResult {
    /** The ad loaded. */
    object EXISTS : CatalogResult()

    /** Loading or showing failed, or a rewarded ad was closed before its reward. */
    class FAILED(val error: AdError) : CatalogResult()

    /** An impression was paid for. */
    class RESOLVED(val impression: ImpressionData) : CatalogResult()

    /** The ad was shown and closed (a rewarded one after its reward). */
    object IMPRESSION : CatalogResult()
}
