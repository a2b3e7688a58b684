/*
 * Balance with Gson mapping `pureBonus` to the JSON key `pure_bonus`.
 */
package ru.yandex.games.features.billing.network

import com.google.gson.annotations.SerializedName

data class Balance(val value: Long, @SerializedName("pure_bonus") val pureBonus: Long)
