/*
 * Waits 30 seconds, then has the owner fetch and copy the path with its headers.
 */
package ru.yandex.games.libs.game_screen.offline

import kotlinx.coroutines.delay

internal class DelayedRetry(
    private val owner: OfflineRequestInterceptor,
    private val path: String,
    private val headers: Map<String, String>,
) {

    suspend fun run() {
        delay(30000L)
        owner.fetchAndCopy(path, headers)
    }
}
