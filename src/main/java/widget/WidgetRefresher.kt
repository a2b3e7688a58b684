/*
 * Refreshes the playing-history home-screen widgets, either directly from a coroutine or as a job
 * on the refresher's own scope. The refresh does nothing when no widget is placed. Otherwise it
 * waits, syncs the history repository and then notifies the history trigger.
 */
package widget

import analytics.EventReporter
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import gameswidget.PlayingHistoryKeys
import history.PlayingHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.utils.ErrorReporter

class WidgetRefresher(
    private val context: Context,
    private val historyDao: HistoryDao,
    private val trigger: PlayingHistoryTrigger,
    reporter: EventReporter,
    private val updater: PlayingHistoryRepository,
    private val scheduler: CoroutineScope
) : ErrorReporter {

    /** Runs [refresh] on the refresher's own scope (the widget's system updates). */
    fun scheduleRefresh(): Job = scheduler.launch { refresh() }

    suspend fun refresh() {
        // A RuntimeException from the widget manager ends the refresh quietly.
        val appWidgetIds = try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.getAppWidgetIds(ComponentName(context, PlayingHistoryKeys::class.java))
        } catch (e: RuntimeException) {
            // Widgets cannot be looked up, so there is nothing to refresh.
            return
        }
        if (appWidgetIds == null || appWidgetIds.isEmpty()) {
            return
        }

        // Suspends without blocking a thread. If the job is cancelled during the wait, neither the
        // sync nor the notification runs.
        delay(5000L)
        // The sync runs before the notification, so anything reacting to the trigger sees the
        // updated history.
        updater.syncHistory()
        trigger.notifyHistoryChanged()
    }
}
