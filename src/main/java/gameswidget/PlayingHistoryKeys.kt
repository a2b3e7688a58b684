/*
 * Draws the widget from two local tables: recentGames merges the last-played list into the history
 * kept in the backend's order, draw records for each widget which game ids it shows and pushes one
 * RemoteViews to every id, and views builds that layout. onUpdate draws first and then schedules a
 * refresh, while the history-changed broadcast only redraws. The enabled flag in SharedPreferences
 * tracks whether any widget exists. Reading runs on the injected scope, while the preference edits
 * and widget updates run on Main; goAsync keeps the receiver alive until the coroutine's finally
 * calls finish.
 */
package gameswidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NavigationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.core.data.history.createBroadcastSender
import ru.yandex.games.mygameswidget.R
import strings.prefKey
import widget.WidgetRefresher

/**
 * The "My games" home-screen widget (res/xml/my_games_widget_info): the recent games in its 8
 * slots, those last played on this device first, then the rest in the backend's order. Each
 * system update draws the stored history and has [WidgetRefresher] sync it from the backend;
 * [HISTORY_KEY] redraws the widgets when the history changes.
 */
class PlayingHistoryKeys : AppWidgetProvider(), KoinComponent {

    /**
     * Called when the first widget is placed; the flag stays true until the last one is removed.
     */
    override fun onEnabled(context: Context) {
        get<SharedPreferences>().edit().putBoolean("MY_GAMES_WIDGET_ENABLED", true).apply()
    }

    /**
     * Called when the last widget is removed.
     */
    override fun onDisabled(context: Context) {
        get<SharedPreferences>().edit().putBoolean("MY_GAMES_WIDGET_ENABLED", false).apply()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        draw(context, appWidgetManager, appWidgetIds)
        get<WidgetRefresher>().scheduleRefresh()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action goes to AppWidgetProvider, which dispatches it to onUpdate, onEnabled
        // and the other callbacks.
        if (intent.action != ACTION_HISTORY_CHANGED) {
            super.onReceive(context, intent)
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The broadcast names no widget ids, so all of this provider's widgets are looked up and
        // redrawn.
        draw(context, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(context, javaClass)))
    }

    /** Reads the history off the main thread and updates the widgets on it. */
    private fun draw(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Null when called outside a broadcast.
        val pendingResult = goAsync()
        get<CoroutineScope>().launch {
            try {
                val games = recentGames()
                withContext(Dispatchers.Main) {
                    // All ids share one editor and one apply, so the stored sets are written
                    // together.
                    val prefs = get<SharedPreferences>().edit()
                    // Every widget gets the same set of app ids, since all of them are drawn from
                    // the same list.
                    appWidgetIds.forEach { id ->
                        prefs.putStringSet(
                            prefKey(id, "MY_GAMES_WIDGET_SHOWN_GAMES"),
                            games.map { it.appId.toString() }.toSet()
                        )
                    }
                    prefs.apply()
                    appWidgetManager.updateAppWidget(appWidgetIds, views(context, games))
                }
            } finally {
                // finish runs even when reading or drawing throws, so the broadcast is always
                // released.
                pendingResult?.finish()
            }
        }
    }

    private suspend fun recentGames(): List<HistoryEntity> {
        // Both queries read at most SLOTS rows and take only their first emission, so the result
        // is a snapshot, not a live stream.
        val played = get<PlayingHistoryDao>().getLastPlayedGames(SLOTS).first().map { it.appId }
        // The second sort is stable, so games never played here keep the backend's order behind
        // the played ones, which follow their play order; for example, played [B, D] and history
        // [A, B, C, D] give [B, D, A, C]. Unplayed games get index SLOTS, past any real position.
        return get<HistoryDao>().getHistoryFlow(SLOTS).first()
            .sortedBy { it.order }
            .sortedBy { game -> played.indexOf(game.appId.toString()).let { if (it == -1) SLOTS else it } }
    }

    private fun views(context: Context, games: List<HistoryEntity>): RemoteViews {
        val navigationHelper = get<NavigationHelper>()
        // The header logo, the header button and the empty-state button share this intent, which
        // opens the app without a game id.
        val openApp = navigationHelper.getActivityPendingIntent(context, WIDGET_ROUTE, bundleOf())
        val views = RemoteViews(context.packageName, R.layout.my_games_widget)
        views.setOnClickPendingIntent(R.id.my_games_widget_header_logo, openApp)
        views.setOnClickPendingIntent(R.id.my_games_widget_header_button, openApp)
        views.setOnClickPendingIntent(R.id.my_games_widget_message_state_button, openApp)
        // An empty list hides the grid and shows the message instead.
        views.setViewVisibility(R.id.my_games_widget_content, if (games.isEmpty()) View.GONE else View.VISIBLE)
        views.setViewVisibility(R.id.my_games_widget_message_state, if (games.isEmpty()) View.VISIBLE else View.GONE)
        // The second row shows only when more than four games exist, that is, when any of slots 4
        // to 7 is filled.
        val secondRow = if (games.size > SLOTS / 2) View.VISIBLE else View.GONE
        views.setViewVisibility(R.id.my_games_widget_categories_separator, secondRow)
        views.setViewVisibility(R.id.my_games_widget_category2, secondRow)
        for (slot in 0 until SLOTS) {
            val game = games.getOrNull(slot)
            // Empty slots are INVISIBLE rather than GONE, so the filled ones keep their grid
            // positions.
            views.setViewVisibility(ITEMS[slot], if (game == null) View.INVISIBLE else View.VISIBLE)
            if (game == null) continue
            views.setTextViewText(LABELS[slot], game.title)
            // decodeByteArray returns null for bytes it cannot decode, so such a game falls back
            // to the default logo, just like a game without a picture.
            val picture = game.picture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (picture != null) {
                views.setImageViewBitmap(LOGOS[slot], picture)
            } else {
                views.setImageViewResource(LOGOS[slot], R.drawable.my_games_widget_game)
            }
            // Each filled slot opens the app with its game's id under extra_shortcut_game_id.
            views.setOnClickPendingIntent(
                ITEMS[slot],
                navigationHelper.getActivityPendingIntent(
                    context, WIDGET_ROUTE, bundleOf("extra_shortcut_game_id" to game.appId.toString())
                )
            )
        }
        return views
    }

    companion object {
        const val ACTION_HISTORY_CHANGED = "ru.yandex.games.mygameswidget.HISTORY_CHANGED"

        /** The launches from the widget: "MY_GAMES_WIDGET.authority" (DeepLinkClassifier). */
        const val WIDGET_ROUTE = "MY_GAMES_WIDGET"

        /**
         * Two rows of four; ITEMS, LABELS and LOGOS must each hold SLOTS ids in the same slot
         * order.
         */
        private const val SLOTS = 8

        private val ITEMS = intArrayOf(
            R.id.my_games_widget_item_1_1, R.id.my_games_widget_item_1_2,
            R.id.my_games_widget_item_1_3, R.id.my_games_widget_item_1_4,
            R.id.my_games_widget_item_2_1, R.id.my_games_widget_item_2_2,
            R.id.my_games_widget_item_2_3, R.id.my_games_widget_item_2_4,
        )
        private val LABELS = intArrayOf(
            R.id.my_games_widget_item_label_1_1, R.id.my_games_widget_item_label_1_2,
            R.id.my_games_widget_item_label_1_3, R.id.my_games_widget_item_label_1_4,
            R.id.my_games_widget_item_label_2_1, R.id.my_games_widget_item_label_2_2,
            R.id.my_games_widget_item_label_2_3, R.id.my_games_widget_item_label_2_4,
        )
        private val LOGOS = intArrayOf(
            R.id.my_games_widget_item_logo_1_1, R.id.my_games_widget_item_logo_1_2,
            R.id.my_games_widget_item_logo_1_3, R.id.my_games_widget_item_logo_1_4,
            R.id.my_games_widget_item_logo_2_1, R.id.my_games_widget_item_logo_2_2,
            R.id.my_games_widget_item_logo_2_3, R.id.my_games_widget_item_logo_2_4,
        )

        /** The history's sender to the widgets (PlayingHistoryTrigger): they redraw. */
        @JvmField
        val HISTORY_KEY: (Context) -> Unit = createBroadcastSender { context ->
            Intent(context, PlayingHistoryKeys::class.java).setAction(ACTION_HISTORY_CHANGED)
        }
    }
}
