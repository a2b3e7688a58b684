/*
 * Pairs two integer amounts, real and bounty, with data-class equality.
 */
package ru.yandex.games.features.billing.network

data class Amount(val real: Int, val bounty: Int)
