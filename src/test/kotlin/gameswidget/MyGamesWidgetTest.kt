/*
 * Places the "my games" widget through Robolectric's AppWidgetManager shadow and checks what the
 * app draws into it, with the recent-games API and the icons served by a MockWebServer. The first
 * test syncs eight games from the server into the eight slots; the second follows the local play
 * history as it changes. Syncing goes through the network and background threads, so the widget
 * helper idles the main looper and re-reads the drawn view until a condition holds.
 */
package gameswidget

import android.appwidget.AppWidgetManager
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.utils.PlayingHistoryTracker
import ru.yandex.games.mygameswidget.R
import ru.yandex.games.mygameswidget.databinding.MyGamesWidgetBinding
import strings.prefKey
import widget.WidgetRefresher
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class MyGamesWidgetTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private val prefs get() = koin.get<SharedPreferences>()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))

    /**
     * The API URL points at the server before anything reads it; commit writes at once, and the
     * trailing slash is trimmed to match the default API URL's form.
     */
    @Before
    fun start() {
        server.start()
        prefs.edit().putBoolean("base_url", true)
            .putString("base_url.api_url", server.url("/").toString().trimEnd('/')).commit()
        // Registers Picasso's provider, which gives Picasso its context as an installed app would.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun stop() {
        // Cancels the app's coroutine scope so its work does not carry on into the next test.
        koin.get<CoroutineScope>().cancel()
        server.shutdown()
    }

    /**
     * Returns a 2×2 PNG as a fresh body on each call, since serving a Buffer reads it empty.
     */
    private fun png() = Buffer().write(ByteArrayOutputStream().also {
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray())

    /** The widget's view once [shown] holds, as the launcher draws it. */
    private fun widget(id: Int, shown: (MyGamesWidgetBinding) -> Boolean): MyGamesWidgetBinding {
        // After 20 s the current view is returned anyway, so the caller's assertions report what
        // went wrong.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val binding = MyGamesWidgetBinding.bind(widgets.getViewFor(id))
            if (shown(binding) || System.currentTimeMillis() > deadline) return binding
            // Sleeping lets network and background threads move on between idles.
            Thread.sleep(20)
        }
    }

    private fun labels(binding: MyGamesWidgetBinding) = with(binding) {
        // Slot order is the first row's four labels, then the second row's four.
        listOf(
            myGamesWidgetItemLabel11, myGamesWidgetItemLabel12, myGamesWidgetItemLabel13, myGamesWidgetItemLabel14,
            myGamesWidgetItemLabel21, myGamesWidgetItemLabel22, myGamesWidgetItemLabel23, myGamesWidgetItemLabel24,
        ).map { it.text.toString() }
    }

    @Test
    fun aPlacedWidgetSyncsTheRecentGamesIntoItsEightSlots() {
        // Eight items, each with a main color and an icon prefix URL on the server.
        val items = (1..8).joinToString(",") {
            """{"appId":$it,"title":"Game $it","media":{"icon":{"prefixUrl":"${server.url("/icons/$it/")}","mainColor":"#$it"}}}"""
        }
        val synced = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/games/api/mobile/catalogue/v1/recent_games") ->
                    MockResponse().setBody("""{"items":[$items]}""").also { synced += request.path!! }
                // Only game 1's icon exists, at its prefix plus the size suffix; the others get
                // 404, which the logo checks rely on.
                request.path == "/icons/1/pjpg170x170" -> MockResponse().setBody(png())
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Without a placed widget there is nothing to sync.
        runBlocking { koin.get<WidgetRefresher>().refresh() }
        assertEquals(emptyList<String>(), synced)

        // Placing the widget turns on the widget preference flag checked next.
        val id = widgets.createWidget(PlayingHistoryKeys::class.java, R.layout.my_games_widget)
        assertTrue(prefs.getBoolean("MY_GAMES_WIDGET_ENABLED", false))

        val binding = widget(id) { labels(it).last() == "Game 8" }
        assertEquals((1..8).map { "Game $it" }, labels(binding))
        // Eight games fill the second row, so its category shows and the empty-state message stays
        // hidden.
        assertEquals(View.VISIBLE, binding.myGamesWidgetCategory2.visibility)
        assertEquals(View.GONE, binding.myGamesWidgetMessageState.visibility)
        assertTrue(binding.myGamesWidgetItemLogo11.drawable is BitmapDrawable)
        assertFalse(binding.myGamesWidgetItemLogo12.drawable is BitmapDrawable)
        // The ids of the shown games are kept per widget, under a key made with prefKey.
        assertEquals((1..8).map { "$it" }.toSet(), prefs.getStringSet(prefKey(id, "MY_GAMES_WIDGET_SHOWN_GAMES"), null))
        // Exactly one recent-games request was made, with its query as the app builds it.
        assertEquals(listOf("/games/api/mobile/catalogue/v1/recent_games?games_count=4&lang=en"), synced)
    }

    @Test
    fun theWidgetRedrawsWhenTheHistoryChanges() {
        val id = widgets.createWidget(PlayingHistoryKeys::class.java, R.layout.my_games_widget)
        // With no history, the widget shows its message state and hides the content.
        val empty = widget(id) { it.myGamesWidgetMessageState.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.myGamesWidgetMessageState.visibility)
        assertEquals(View.GONE, empty.myGamesWidgetContent.visibility)

        runBlocking {
            koin.get<HistoryDao>().replaceHistory(listOf(
                HistoryEntity(0, 1, "One", "", null, "#1"),
                HistoryEntity(1, 2, "Two", "", null, "#2"),
            ))
        }
        // The trigger makes the widget redraw from the replaced history.
        koin.get<PlayingHistoryTrigger>().notifyHistoryChanged()
        val synced = widget(id) { labels(it)[0] == "One" }
        assertEquals(listOf("One", "Two"), labels(synced).take(2))
        // Two games leave the third slot invisible, keeping its space, and the second row's
        // category gone.
        assertEquals(View.INVISIBLE, synced.myGamesWidgetItem13.visibility)
        assertEquals(View.GONE, synced.myGamesWidgetCategory2.visibility)

        // A game played on this device comes first.
        runBlocking { koin.get<PlayingHistoryTracker>().trackGame("2") }
        // Tracking game 2 moves Two ahead of One.
        val played = widget(id) { labels(it)[0] == "Two" }
        assertEquals(listOf("Two", "One"), labels(played).take(2))
    }
}
