/*
 * Tests the widget suggestion popup through the popup host, NetworkMonitor, which answers each
 * event with whether it was handled. Before every test, widget pinning is reported as supported,
 * the notification suggestion is turned off and the main activity is opened, and the
 * SuggestWidgetState is kept for reading the popup. Played time and the played time at the last
 * showing go to preferences in milliseconds. The limits tested are 10 minutes played, 60 minutes
 * since the last showing, fewer than 3 showings and no widget already placed.
 */
package widget

import android.appwidget.AppWidgetManager
import android.view.View
import gameswidget.DismissEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popup.GameScreen
import popup.MenuScreen
import popup.NetworkMonitor
import popup.NavigationScreenEvent
import popup.PopupVisibilityEvent
import ru.yandex.games.mygameswidget.R
import suggestion.SuggestWidgetState
import testing.AppLaunch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SuggestWidgetHandlerTest {
    @get:Rule
    val launch = AppLaunch()
    private val prefs get() = launch.preferences
    private val host get() = launch.koin.get<NetworkMonitor>()
    /**
     * The navigation from game 1 back to the menu, the change that shows the suggestion; the
     * reverse direction is refused.
     */
    private val backToMenu = NavigationScreenEvent(GameScreen("1"), MenuScreen)
    private lateinit var state: SuggestWidgetState

    @Before
    fun start() {
        shadowOf(AppWidgetManager.getInstance(launch.app)).setRequestPinAppWidgetSupported(true)
        // The notification suggestion, which the popup host asks first, stays off.
        prefs.edit().putBoolean("notification_suggest", false).commit()
        // The main activity's start makes the handler in its scope, which joins the popup host.
        state = launch.open().scope.get()
    }

    private fun played(minutes: Long, lastShownAt: Long? = null) = prefs.edit()
        .putLong("total_time_played", TimeUnit.MINUTES.toMillis(minutes))
        .apply { if (lastShownAt != null) putLong("WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED", TimeUnit.MINUTES.toMillis(lastShownAt)) }
        .commit()

    @Test
    fun theSuggestionShowsOnTheWayFromAGameBackToTheMenu() {
        played(10)
        assertFalse(host.onEvent(NavigationScreenEvent(MenuScreen, GameScreen("1"))))
        assertTrue(host.onEvent(backToMenu))

        val popup = state.popup!!
        assertTrue(popup.isShowing)
        assertEquals(1, prefs.getInt("widget_suggestion_shown_count", 0))
        // The last showing is recorded as the played time at that moment: 10 minutes in
        // milliseconds.
        assertEquals(TimeUnit.MINUTES.toMillis(10), prefs.getLong("WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED", -1))
        popup.contentView!!.findViewById<View>(R.id.close_button)!!.performClick()
        assertFalse(popup.isShowing)
        assertNull(state.popup)
    }

    @Test
    fun theSuggestionKeepsToItsLimits() {
        played(9)
        assertFalse("under 10 minutes played", host.onEvent(backToMenu))
        // 100 − 41 = 59 minutes since the last showing, one short of 60; with lastShownAt 40 the
        // gap is 60, and only the count then blocks.
        played(100, lastShownAt = 41)
        assertFalse("under 60 played minutes since the last showing", host.onEvent(backToMenu))
        // The count stays at 3 until the next step lowers it to 2, under the limit.
        prefs.edit().putInt("widget_suggestion_shown_count", 3).commit()
        played(100, lastShownAt = 40)
        assertFalse("shown 3 times", host.onEvent(backToMenu))
        prefs.edit().putInt("widget_suggestion_shown_count", 2).putBoolean("MY_GAMES_WIDGET_ENABLED", true).commit()
        assertFalse("the widget is placed", host.onEvent(backToMenu))
        prefs.edit().putBoolean("MY_GAMES_WIDGET_ENABLED", false).commit()
        assertTrue(host.onEvent(backToMenu))
    }

    @Test
    fun withoutWidgetPinningThereIsNoSuggestion() {
        // Pinning is switched off after start has already opened the app, and the app is reopened
        // before the event is sent.
        shadowOf(AppWidgetManager.getInstance(launch.app)).setRequestPinAppWidgetSupported(false)
        launch.open()
        played(100)
        assertFalse(host.onEvent(backToMenu))
    }

    @Test
    fun theShownPopupFollowsVisibilityAndDismissEvents() {
        played(10)
        assertTrue(host.onEvent(backToMenu))
        val popup = state.popup!!
        val close = popup.contentView!!.findViewById<View>(R.id.close_button)!!

        // With value 2 the close button is gone; with 0 it is visible again.
        assertTrue(host.onEvent(PopupVisibilityEvent(2)))
        assertEquals(View.GONE, close.visibility)
        host.onEvent(PopupVisibilityEvent(0))
        assertEquals(View.VISIBLE, close.visibility)

        // The dismiss event closes the popup and clears it from the state.
        assertTrue(host.onEvent(DismissEvent.instance))
        assertFalse(popup.isShowing)
        assertNull(state.popup)
    }
}
