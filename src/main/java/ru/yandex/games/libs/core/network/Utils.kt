package ru.yandex.games.libs.core.network

import kotlinx.coroutines.delay

/**
 * @param[shouldRetry] get called to check whether the exception at hand could be retried. Rethrows on false.
 * @param[block] function to get retried
 * @param[attempts] attempts count
 * @param[delayMillis] delay in ms between attempts
 */
suspend fun <T> retryOnExceptions(
    attempts: Int = 3,
    delayMillis: Long = 1000L,
    shouldRetry: (Exception) -> Boolean = DefaultRetryWhiteList,
    block: suspend () -> T
): T {
    // With attempts = 3 the block runs up to three times with two delays, about 2000 ms of waiting
    // by default; attempts of 0 or 1 still run once.
    var attempt = 0
    while (true) {
        attempt++
        try {
            return block.invoke()
        } catch (e: Exception) {
            // The last failure, or any failure shouldRetry rejects, is rethrown as is.
            if (attempt >= attempts || !shouldRetry.invoke(e)) throw e
            delay(delayMillis)
        }
    }
}
