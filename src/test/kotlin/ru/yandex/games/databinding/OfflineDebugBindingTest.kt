package ru.yandex.games.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineDebugBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun panelAndGameRowInflateWithEveryBoundView() {
        val inflater = LayoutInflater.from(context)
        val panel = OfflineDebugUiBinding.inflate(inflater)
        val row = OfflineGameItemBinding.inflate(inflater, panel.llOfflineGamesContainer, true)

        assertSame(panel.root, panel.llOfflineGamesContainer.parent)
        assertSame(row.root, panel.llOfflineGamesContainer.getChildAt(0))
        assertSame(row.root, row.offlineGameItemContainer)
        assertSame(row.offlineGamePicContainer, row.offlineGameDownloadPic.parent)
    }

    @Test
    fun aLayoutWithoutTheViewsNamesTheFirstMissing() {
        val error = assertThrows(NullPointerException::class.java) { OfflineDebugUiBinding.bind(LinearLayout(context)) }
        assertEquals("Missing required view with ID: ru.yandex.games:id/cache_rb", error.message)
    }
}
