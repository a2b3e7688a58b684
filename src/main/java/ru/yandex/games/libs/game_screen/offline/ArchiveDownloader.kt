package ru.yandex.games.libs.game_screen.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class ArchiveDownloader(
    private val handler: ArchiveHandler,
    private val cdnUrl: () -> String,
) {
    /** Where downloads are started from. */
    val scope get() = handler.config

    /**
     * Suspends until the extraction flow completes; conflate drops intermediate states when the
     * handler is slower than the producer.
     */
    suspend fun download(gameId: String) {
        val body = handler.api.fetchFile("${cdnUrl()}/offline_games/$gameId.zip")
        // Extraction runs on the IO dispatcher while states are collected in the caller's context.
        ArchiveExtractor(body, handler.gamesDir, handler).extract()
            .flowOn(Dispatchers.IO)
            .conflate()
            .collect { state -> handler.channel.emit(state) }
    }
}
