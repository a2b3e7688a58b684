/*
 * Purchase-processing request data, where email is optional and defaults to null.
 */
package ru.yandex.games.features.billing.network

data class ProcessBody(
    val productId: String,
    val purchaseToken: String,
    val paidAmount: String,
    val currency: String,
    val email: String? = null
)
