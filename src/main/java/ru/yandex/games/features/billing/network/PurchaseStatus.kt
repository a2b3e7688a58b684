/*
 * Purchase outcome where status is required and the other fields default to empty or zero.
 */
package ru.yandex.games.features.billing.network

data class PurchaseStatus(
    val status: String,
    val token: String = "",
    val productId: String = "",
    val message: String = "",
    val recoveryCode: String = "",
    val newBalance: Int = 0
)
