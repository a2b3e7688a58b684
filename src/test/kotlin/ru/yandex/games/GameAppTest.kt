package ru.yandex.games

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import webview.WebViewInterceptor

@RunWith(RobolectricTestRunner::class)
class GameAppTest {
    @Test
    fun theAppStartsKoinWithItsModules() {
        assertTrue(RuntimeEnvironment.getApplication() is GameApp)
        val koin = GlobalContext.get()
        assertTrue(koin.get<BaseUrlProvider>() is PlayhopUrlProvider)
        // Built by the app's definition class (DefinitionDispatcher case 0), which adds its interceptor.
        val webViewClient = koin.get<OkHttpClient>(named("WEB_VIEW_OK_HTTP_CLIENT"))
        assertTrue(WebViewInterceptor.INSTANCE in webViewClient.interceptors)
    }
}
