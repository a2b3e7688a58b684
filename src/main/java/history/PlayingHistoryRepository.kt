/*
 * Pulls the playing history from a remote service and mirrors it into the local history store,
 * keeping the server's order. syncHistory calls fetchHistory, which sets the saved language
 * preference before the request, then builds one entity per returned item. An entry already stored
 * is reused with only its position changed. Otherwise a new entry is built, with its icon
 * downloaded and encoded as PNG bytes. A failed fetch is reported to the logger and ends the sync
 * before anything is replaced.
 */
package history

import android.content.SharedPreferences
import android.graphics.Bitmap

import app.analytics.AppMetricaReporter

import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import ru.yandex.games.libs.core.network.History
import ru.yandex.games.libs.core.network.PlayingHistoryApiService
import ru.yandex.games.libs.core.utils.CoreUtils

class PlayingHistoryRepository(val apiService: PlayingHistoryApiService,
                               coreUtils: CoreUtils,
                               val historyDao: HistoryDao,
                               val logger: AppMetricaReporter,
                               val preferences: SharedPreferences){

    /** The server's history, or null when it can't be fetched. */
    suspend fun fetchHistory(): List<History.Item>? {
        return try {
            // The preference is rewritten only when it differs, which avoids a needless edit;
            // apply() persists it asynchronously.
            val currentLd = preferences.getString("current_lang", null)
            if (currentLd != "en"){
                preferences.edit().putString("current_lang", "en").apply()
            }
            apiService.getHistory(4, "en").items
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below doesn't swallow it or report it
            // as an error.
            throw e
        } catch (e: Exception) {
            logger.reportError("empty appset", e.message, e)
            // Null tells the caller the fetch failed, which is distinct from an empty list.
            null
        }
    }

    suspend fun syncHistory() {
        // A null result leaves the stored history untouched, but an empty list still goes on and
        // replaces it with nothing.
        val rawHistory = fetchHistory() ?: return
        logger.reportEventWithParams("PlayingHistoryRepository history got from server", mapOf("history_size" to rawHistory.size))
        // Stored entries keep their saved icon and colour and only take the new index, so icons
        // are downloaded only for games not yet stored. For example, the third server item gets
        // order 2.
        historyDao.replaceHistory(
            rawHistory.mapIndexed {index,item ->
                historyDao.getGame(item.appId)
                    ?.copy(order = index)
                    ?: HistoryEntity(
                        index,
                        item.appId,
                        item.title,
                        item.media.icon.prefixUrl,
                        "${item.media.icon.prefixUrl}pjpg170x170".let {
                            val bitmap = try {
                                // Picasso's get() loads synchronously, blocking the calling thread
                                // until the image arrives or fails.
                                Picasso.get().load(it).get()
                            } catch (e: Exception) {
                                // Only IO and illegal-access failures are tolerated; the entry is
                                // then stored with a null icon. Any other exception propagates,
                                // which aborts the whole sync before replaceHistory runs.
                                when (e) {
                                    is IllegalAccessException, is IOException -> {
                                        logger.reportError("PlayingHistoryRepository", "Failure due to loading pic from $it", e)
                                        null
                                    }
                                    else -> {
                                        throw e
                                    }
                                }
                            }
                            bitmap?.let { loaded ->
                                ByteArrayOutputStream().apply {
                                    // Android ignores the quality argument for lossless PNG.
                                    loaded.compress(Bitmap.CompressFormat.PNG, 100, this)
                                }.toByteArray()
                            }
                        },
                        item.media.icon.mainColor
                    )
            }
        )
    }
}
