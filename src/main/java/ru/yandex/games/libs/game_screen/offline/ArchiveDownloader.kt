package ru.yandex.games.libs.game_screen.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

internal class ArchiveDownloader(
    private val gameId: String,
    private val handler: ArchiveHandler,
) {

    /**
     * Suspends until the extraction flow completes; conflate drops intermediate states when the
     * handler is slower than the producer.
     */
    suspend fun download() {
        val body = handler.component.fetch("https://offline-cdn.example/offline_games/$gameId.zip")
        // Extraction runs on the IO dispatcher while states are collected in the caller's context.
        ArchiveExtractor(body, handler.archivesDir, handler).extract()
            .flowOn(Dispatchers.IO)
            .conflate()
            .collect { state -> handler.onUnpackState(state) }
    }
}
