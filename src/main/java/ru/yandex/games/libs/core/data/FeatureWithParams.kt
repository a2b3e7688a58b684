/*
 * Pairs one Feature row with all FeatureParam rows whose featureId equals the feature's id column,
 * loaded together by Room.
 */
package ru.yandex.games.libs.core.data

import androidx.room.Embedded
import androidx.room.Relation

data class FeatureWithParams(
    @Embedded val feature: Feature,
    @Relation(
        parentColumn = "id",
        entityColumn = "featureId"
    )
    val params: List<FeatureParam>
) {
    /**
     * Returns the first param named "enabled", or null when there is none.
     */
    val enabledParam: FeatureParam?
        get() = params.firstOrNull { it.name == "enabled" }
}
