/*
 * Looks up the ad block id to use in BlockIdTable and falls back to the original id when the table
 * has no entry. Each lookup is reported to AppMetrica with both ids and whether they match.
 */
package ads.applovin

import ads.config.BlockIdTable
import ads.config.BlockIdProvider as BlockIdSource
import reporting.ReportingHub as AdvertReporter
import app.analytics.AppMetricaReporter

object BlockIdMapper {

    @JvmStatic
    fun resolveBlockId(
        originalBlockId: String,
        source: BlockIdSource,
        eventLogger: AdvertReporter
    ): String {
        val mappedBlockId =
            BlockIdTable.blockIds[originalBlockId] ?: originalBlockId
        // When the table has no entry, both ids are the same string, so are_same is reported as
        // true.
        val areSame = originalBlockId == mappedBlockId
        AppMetricaReporter.onEvent0(
            "use blockId",
            mapOf(
                "original_blockId" to originalBlockId,
                "used_blockId" to mappedBlockId,
                "are_same" to areSame
            )
        )
        return mappedBlockId
    }

}
