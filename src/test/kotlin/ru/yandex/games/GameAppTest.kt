package ru.yandex.games

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider

@RunWith(RobolectricTestRunner::class)
class GameAppTest {
    @Test
    fun theAppStartsKoinWithItsModules() {
        assertTrue(RuntimeEnvironment.getApplication() is GameApp)
        val koin = GlobalContext.get()
        assertTrue(koin.get<BaseUrlProvider>() is PlayhopUrlProvider)
    }
}
