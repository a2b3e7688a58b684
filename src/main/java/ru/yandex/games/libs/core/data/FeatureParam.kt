/*
 * Stores one named, typed parameter of a feature as a Room row, with up to three candidate values
 * and a factory for the Boolean "enabled" parameter.
 */
package ru.yandex.games.libs.core.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class FeatureParam(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val featureId: Long,
    val name: String,
    val type: String,
    val defaultValue: String? = null,
    val serverValue: String? = null,
    val debugValue: String? = null
) {
    /**
     * Not stored. Debug beats server, which beats default: debug null, server "1", default "0"
     * gives "1".
     */
    @Ignore
    val appliedValue: String? = debugValue ?: serverValue ?: defaultValue

    companion object {
        fun enabledParam(featureId: Long, defaultValue: String): FeatureParam =
            FeatureParam(
                featureId = featureId,
                name = "enabled",
                defaultValue = defaultValue,
                type = "Boolean"
            )
    }
}
