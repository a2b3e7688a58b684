package ru.yandex.games.features.billing.network

import serialization.FieldName

/**
 * pureBonus is mapped from the "pure_bonus" field name during serialization.
 */
data class Balance(val value: Long, @FieldName("pure_bonus") val pureBonus: Long)
