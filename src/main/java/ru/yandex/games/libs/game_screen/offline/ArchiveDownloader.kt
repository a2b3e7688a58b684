package ru.yandex.games.libs.game_screen.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class ArchiveDownloader(
    /** The offline games' owner: their directory and the channel the download's states are published on. */
    val handler: ArchiveHandler,
    private val cdnUrl: () -> String,
) {
    /** Where downloads are started from. */
    val scope get() = handler.config

    /**
     * Suspends until the extraction flow completes; conflate drops intermediate states when the
     * handler is slower than the producer.
     */
    suspend fun download(gameId: String) {
        // A failed fetch is published as the download's failure, as the extraction's failures are.
        val body = try {
            handler.api.fetchFile("${cdnUrl()}/offline_games/$gameId.zip")
        } catch (e: Exception) {
            handler.channel.emit(Failed(e))
            return
        }
        // Extraction runs on the IO dispatcher while states are collected in the caller's context.
        ArchiveExtractor(body, handler.gamesDir, handler).extract()
            .flowOn(Dispatchers.IO)
            .conflate()
            .collect { state -> handler.channel.emit(state) }
    }
}
