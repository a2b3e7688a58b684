/*
 * Nullable fields of one ad impression record, each kept as a string, plus its network details.
 */
package ru.yandex.games.features.reporting.revenue

private data class AdLibImpression(
    val currency: String?,
    val revenueUSD: String?,
    val precision: String?,
    val revenue: String?,
    val requestId: String?,
    val blockId: String?,
    val adType: String?,
    val ad_unit_id: String?,
    val network: AdLibImpressionNetwork?
)
