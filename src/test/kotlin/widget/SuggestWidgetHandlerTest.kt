package widget

import android.appwidget.AppWidgetManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import gameswidget.DismissEvent
import mainmodules.suggestWidgetDefinitions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationScreenEvent
import popup.PopupVisibilityEvent
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.mygameswidget.R
import suggestion.SuggestWidgetState
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SuggestWidgetHandlerTest {
    class TestActivity : KoinActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val prefs get() = GlobalContext.get().get<SharedPreferences>()
    private val backToMenu = NavigationScreenEvent(GameScreen("1"), MenuScreen)
    private lateinit var activity: TestActivity
    private lateinit var handler: SuggestWidgetHandler
    private lateinit var state: SuggestWidgetState

    @Before
    fun start() {
        loadKoinModules(module { scope<TestActivity>(suggestWidgetDefinitions) })
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(true)
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        handler = activity.scope.get()
        state = activity.scope.get()
    }

    private fun played(minutes: Long, lastShownAt: Long? = null) = prefs.edit()
        .putLong("total_time_played", TimeUnit.MINUTES.toMillis(minutes))
        .apply { if (lastShownAt != null) putLong("WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED", TimeUnit.MINUTES.toMillis(lastShownAt)) }
        .commit()

    @Test
    fun theSuggestionShowsOnTheWayFromAGameBackToTheMenu() {
        played(10)
        assertFalse(handler.handleEvent(NavigationScreenEvent(MenuScreen, GameScreen("1"))))
        assertTrue(handler.handleEvent(backToMenu))

        val popup = state.popup!!
        assertTrue(popup.isShowing)
        assertEquals(1, prefs.getInt("widget_suggestion_shown_count", 0))
        assertEquals(TimeUnit.MINUTES.toMillis(10), prefs.getLong("WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED", -1))
        popup.contentView!!.findViewById<View>(R.id.close_button)!!.performClick()
        assertFalse(popup.isShowing)
        assertNull(state.popup)
    }

    @Test
    fun theSuggestionKeepsToItsLimits() {
        played(9)
        assertFalse("under 10 minutes played", handler.handleEvent(backToMenu))
        played(100, lastShownAt = 41)
        assertFalse("under 60 played minutes since the last showing", handler.handleEvent(backToMenu))
        prefs.edit().putInt("widget_suggestion_shown_count", 3).commit()
        played(100, lastShownAt = 40)
        assertFalse("shown 3 times", handler.handleEvent(backToMenu))
        prefs.edit().putInt("widget_suggestion_shown_count", 2).putBoolean("MY_GAMES_WIDGET_ENABLED", true).commit()
        assertFalse("the widget is placed", handler.handleEvent(backToMenu))
        prefs.edit().putBoolean("MY_GAMES_WIDGET_ENABLED", false).commit()
        assertTrue(handler.handleEvent(backToMenu))
    }

    @Test
    fun withoutWidgetPinningThereIsNoSuggestion() {
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(false)
        val unpinnable = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        played(100)
        assertFalse(unpinnable.scope.get<SuggestWidgetHandler>().handleEvent(backToMenu))
    }

    @Test
    fun theShownPopupFollowsVisibilityAndDismissEvents() {
        played(10)
        assertTrue(handler.handleEvent(backToMenu))
        val popup = state.popup!!
        val close = popup.contentView!!.findViewById<View>(R.id.close_button)!!

        assertTrue(handler.handleEvent(PopupVisibilityEvent(2)))
        assertEquals(View.GONE, close.visibility)
        handler.handleEvent(PopupVisibilityEvent(0))
        assertEquals(View.VISIBLE, close.visibility)

        assertTrue(handler.handleEvent(DismissEvent.instance))
        assertFalse(popup.isShowing)
        assertNull(state.popup)
    }
}
