/*
 * Pairs a good's string id with its real and bounty Amount.
 */
package ru.yandex.games.features.billing.network

data class Good(val id: String, val amount: Amount)
