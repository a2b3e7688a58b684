/*
 * Nullable string details of the ad network behind an impression.
 */
package ru.yandex.games.features.reporting.revenue

internal data class AdLibImpressionNetwork(
    val name: String?,
    val adapter: String?,
    val composite_id: String?,
    val ad_unit_id: String?
)
