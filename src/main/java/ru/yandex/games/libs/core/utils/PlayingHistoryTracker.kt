/*
 * Writes a play record stamped with the current time, then fires the history trigger.
 */
package ru.yandex.games.libs.core.utils

import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.data.history.PlayingRecord

/** Records that a game was opened and tells the widgets that the history changed. */
class PlayingHistoryTracker(
    private val playingHistoryDao: PlayingHistoryDao,
    private val trigger: PlayingHistoryTrigger,
) {
    suspend fun trackGame(appId: String?) {
        // A null id records nothing and fires no trigger.
        if (appId == null) return
        // The time is stored in whole seconds, so 12,345 ms becomes 12.
        playingHistoryDao.insert(PlayingRecord(appId, System.currentTimeMillis() / 1000))
        // Fired only after the insert has completed.
        trigger.notifyHistoryChanged()
    }
}
