/*
 * Shows one game page in a WebView and mirrors its loading state onto loading, connection-error
 * and no-connection views. onViewCreated resolves the game URL once through getGameUrl, decides
 * whether to run in cache mode, and builds the WebView with createGameWebView. Each reload event
 * from the shared GameWebViewStateWrapper runs createGameWebView again, and the wrapper's
 * viewState drives the overlay views. The Bundle in `state` carries the requested screen
 * orientation from onPause to onResume and through instance save and restore. onDestroyView
 * destroys the WebView and the request interceptor and resets the shared holders that
 * createGameWebView filled in.
 */
package ru.yandex.games.libs.game_screen

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import ads.AdFailureReason
import ads.sticky.AdRequestKey as AdPlacementKey
import ads.sticky.StickyBannerFactory as StickyBannerSettings
import ads.sticky.FragmentScreenModel as StickyScreenSpecification
import ads.StickyUIDelegate
import reporting.ReportingHub as AdvertReporter
import analytics.setupWebViewAnalytics
import banners.bannerSizesFor
import bundleutils.toLogString
import display.screenSize
import extensions.configure
import extensions.isDeepLinkShareUri
import extensions.isDeepLinkWithUrlParameterShareUri
import extensions.isGameUri
import app.config.OfflineFeature
import app.config.WebViewCacheFeature
import gamescreen.GameCacheInfo
import gamescreen.GameIntentHandler
import app.logging.GameLoadingHolder as GamePresenter
import gamescreen.ReplacedGames
import io.appmetrica.analytics.AppMetrica
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediation.MediationResolver
import app.analytics.AppMetricaReporter
import app.ads.bridge.NativeAdControlAdvertManager
import nativeads.onFailed
import nativeads.RewardedFailure
import app.catalog.LastNavigationScreen
import app.catalog.ContentState as LoadingState
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.catalog.PendingIntentDefaults
import app.catalog.NavigationScreen as ScreenType
import app.navigation.LaunchController
import app.navigation.ConsentFormDismissHandler as LaunchSource
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.libs.core.app.KoinFragment
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import ru.yandex.games.libs.core.utils.GamesUrlProvider
import ru.yandex.games.libs.core.utils.NetworkStateProvider
import ru.yandex.games.libs.core.utils.PlayingHistoryTracker
import ru.yandex.games.libs.core.utils.ScreenHelper
import app.logging.ShortcutInstaller
import ru.yandex.games.core.AppStartStopTracker
import ru.yandex.games.libs.game_screen.databinding.GameConnectionErrorBinding
import ru.yandex.games.libs.game_screen.databinding.GameContainerBinding
import ru.yandex.games.libs.game_screen.databinding.GameFragmentBinding
import ru.yandex.games.libs.game_screen.databinding.GameRewardedLoadingBinding
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor
import webnavigation.GameWebViewFactory
import reporting.NavigationReporter
import reporting.NavigationSource
import app.observers.NavigationStateObserver
import app.webview.ConnectionState
import app.webview.GamePageState
import app.webview.GameWebViewStateWrapper
import app.webview.LoadError
import app.webview.ViewStateContent
import app.webview.ViewStateEmpty
import app.webview.ViewStateLoading

internal class GameFragment : KoinFragment(R.layout.game_fragment) {

    private val metricaReporter: AppMetricaReporter by inject()
    private val navigationReporter: NavigationReporter by inject()
    private val advertReporter: AdvertReporter by inject()
    private val navigationStateObserver: NavigationStateObserver by inject()
    private val gameWebViewStateWrapper: GameWebViewStateWrapper by inject()
    private val nativeAdControlAdvertManager: NativeAdControlAdvertManager by inject()
    val playingHistoryTracker: PlayingHistoryTracker by inject()

    private val lastNavigationScreen: LastNavigationScreen by inject()
    private val gamesInfoHolder: GamesInfoHolder by inject()
    private val cacheFeature: WebViewCacheFeature by inject()
    private val offlineFeature: OfflineFeature by inject()
    private val mediationResolver: MediationResolver by inject()
    private val currentGame: CurrentGame by inject()
    private val screenHelper: ScreenHelper by inject { parametersOf(this) }

    /**
     * The banner sizes passed here come from the orientation at the time the view model is
     * created. Later orientation changes reach it only through onScreenConfigSet in onViewCreated
     * and onConfigurationChanged.
     */
    private val stickyViewModel: StickyViewModel by viewModel {
        parametersOf(
            get<StickyScreenSpecification>(StringQualifier("GAME_SCREEN_SPECIFICATIONS")),
            get<StickyBannerSettings>(),
            bannerSizesFor(resources.configuration.orientation)
        )
    }

    /**
     * Non-null only from onViewCreated until the end of onDestroyView. It is read through `bind`,
     * which throws outside that window.
     */
    private var _binding: GameFragmentBinding? = null

    private lateinit var gameContainerBinding: GameContainerBinding
    private lateinit var gameRewardedLoadingBinding: GameRewardedLoadingBinding

    /**
     * At most one WebView is held at a time. createGameWebView removes and destroys the previous
     * one before it attaches a new one.
     */
    private var gameWebView: WebView? = null
    /**
     * The interceptor belongs to the current WebView. It is cleaned whenever the WebView is
     * replaced or the view is destroyed.
     */
    private var cacheHandler: OfflineRequestInterceptor? = null

    private lateinit var stickyUIDelegate: StickyUIDelegate
    var _appId: String? = null
    /**
     * Holds only KEY_REQUESTED_ORIENTATION. It is saved and restored as a nested bundle under
     * KEY_STATE.
     */
    private var state = Bundle()

    val appId: String?
        get() = _appId

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // With nothing saved, this gives an empty Bundle, so onResume finds no orientation key and
        // leaves the orientation unchanged.
        state = savedInstanceState?.getBundle(KEY_STATE) ?: Bundle()
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(KEY_STATE, state)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = GameFragmentBinding.bind(view)
        gameContainerBinding = GameContainerBinding.bind(bind.gameContainer)
        gameRewardedLoadingBinding = GameRewardedLoadingBinding.bind(bind.gameRewardedLoading)

        val rotation = AnimationUtils.loadAnimation(
            requireContext(), R.anim.rotation
        )
        // The spinner animation starts once. The observer below only switches the visibility of
        // the overlay that contains it.
        gameRewardedLoadingBinding.loadingIndicator.startAnimation(rotation)

        nativeAdControlAdvertManager.rewardedLoading.observe(viewLifecycleOwner) { isLoading ->
            gameRewardedLoadingBinding.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // Lets the user abandon a rewarded ad that is still loading. The wait time is always
        // reported, but the cancel steps run only when a placement id is set.
        gameRewardedLoadingBinding.closeLoading.setOnClickListener {
            // Force stop of a rewarded ad that is still loading
            val manager = nativeAdControlAdvertManager
            val loadStartTime = manager.rewardedLoadStartTime
            // toSeconds truncates, so a load that started 4,700 ms ago reports 4. When no start
            // time is recorded, -1 is reported.
            val waitSeconds = if (loadStartTime != null) {
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - loadStartTime)
            } else {
                -1L
            }
            AppMetricaReporter.reportEvent(
                "ads rewarded wait for get loaded force stop",
                mapOf("in_sec" to waitSeconds)
            )
            val placementId = manager.rewardedPlacementId
            if (placementId != null) {
                // The loader is looked up by placement id together with the current orientation.
                // Only the loader registered for the orientation in use now is cancelled.
                val key = AdPlacementKey(placementId, manager.context.resources.configuration.orientation)
                val loader = manager.rewardedLoaders[key]
                if (loader != null) {
                    // The pending request is dropped first, then the loaded ad's listener, if
                    // there is one, is told the load failed with CANCELLED.
                    loader.pendingRequest = null
                    loader.loadedAd?.listener?.onFailed(AdFailureReason.CANCELLED)
                }
                manager.rewardedLoadingState.value = false
                // The caller's callback gets a CANCELLED failure before it and the placement id
                // are cleared. A second tap then finds no placement id and skips this block.
                manager.rewardedCallback?.invoke(RewardedFailure(AdFailureReason.CANCELLED))
                manager.rewardedPlacementId = null
                manager.rewardedCallback = null
            }
        }

        val gameUrl: String = getGameUrl()
        // Cache mode is decided once, from the app id of the first resolved URL. Later rebuilds
        // reuse the same gameUrl and isCacheMode.
        val isCacheMode = shouldRunInCacheMode(PendingIntentDefaults.extractAppId(gameUrl.toUri()))
        createGameWebView(gameUrl, isCacheMode)
        // A reload event builds a whole new WebView instead of calling reload() on the current
        // one.
        gameWebViewStateWrapper.reloadEvent.observe(viewLifecycleOwner) {
            createGameWebView(gameUrl, isCacheMode)
        }

        val presenter = GamePresenter(
            context = requireContext(),
            binding = bind,
            iconRes = arguments?.getInt(ARG_GAME_ICON),
            title = arguments?.getString(ARG_GAME_TITLE)
        )

        // Mapping: ViewStateContent hides both the loading and error views. ViewStateLoading or
        // ViewStateEmpty shows the loading view fully opaque, with progress from the state, or 0
        // for Empty. LoadError hides loading and shows the error view. Any other state leaves the
        // views as they were.
        gameWebViewStateWrapper.viewState.observe(viewLifecycleOwner) { newState ->
            val viewState = newState!!
            val isContent = viewState is ViewStateContent
            val presenterBinding = presenter.binding
            if (isContent) {
                GamePresenter.hideView(presenterBinding.gameLoading)
                GamePresenter.hideView(presenterBinding.gameConnectionError)
            } else if (viewState !is LoadError) {
                val isLoading = viewState is ViewStateLoading
                if (isLoading || viewState is ViewStateEmpty) {
                    GamePresenter.hideView(presenterBinding.gameConnectionError)
                    presenterBinding.gameLoading.visibility = View.VISIBLE
                    presenterBinding.gameLoading.alpha = 1.0f
                    presenter.loadingBinding.gameLoadingProgressBar.progress =
                        if (isLoading) (viewState as ViewStateLoading).progress else 0
                }
            } else {
                GamePresenter.hideView(presenterBinding.gameLoading)
                presenterBinding.gameConnectionError.visibility = View.VISIBLE
                presenterBinding.gameConnectionError.alpha = 1.0f
            }
            // Once content is shown, the cache info records whether the game directory set by
            // createGameWebView exists on disk.
            if (isContent) {
                val cacheInfo = get<GameCacheInfo>()
                val gameDir = cacheInfo.gameDir
                cacheInfo.isCached = gameDir != null && gameDir.exists()
                // The page title is "<game> — <site>", only the game part is kept
                cacheInfo.gameTitle = gameWebView?.title?.substringBefore("\u2014")?.trim()
            }
        }

        // The refresh button reloads the page in the current WebView and does not build a new one.
        GameConnectionErrorBinding.bind(bind.gameConnectionError).gameRefreshButton.setOnClickListener {
            reload(gameWebViewStateWrapper)
        }

        val connectionState = get<NetworkStateProvider>().isConnected

        connectionState.observe(viewLifecycleOwner) { isConnected ->

            if (isConnected)
                presenter.noConnectionSnackbar.dismiss()
            else
                presenter.noConnectionSnackbar.show()

            // Acts only when the connection goes from down to up. A reload happens when the launch
            // controller is in GAME/LOADING, or in GAME/ERROR with a last event of GAME/LOADING.
            // Any other state gets no reload.
            if (!gameWebViewStateWrapper.wasConnected && isConnected) {
                // The injected observer is used as a LaunchController here and in the lifecycle
                // methods. Any other implementation throws ClassCastException at these casts.
                val launchController = navigationStateObserver as LaunchController
                if (launchController.currentState == NavigationState(ScreenType.GAME, LoadingState.LOADING)) {
                    reload(gameWebViewStateWrapper)
                } else if (launchController.currentState == NavigationState(ScreenType.GAME, LoadingState.ERROR)) {
                    val lastEvent = launchController.lastEvent.value
                    if (lastEvent?.state == NavigationState(ScreenType.GAME, LoadingState.LOADING)) {
                        reload(gameWebViewStateWrapper)
                    }
                }
            }
            // Stored for every emitted value, so the next emission can tell whether it is a
            // transition.
            gameWebViewStateWrapper.wasConnected = isConnected
        }

        // Keeps the screen on while the game view exists. onDestroyView clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        stickyUIDelegate = StickyUIDelegate(viewLifecycleOwner, stickyViewModel, gameContainerBinding.stickyBannerContainer)
        // screenSize falls back to the root view's measured size when there is no activity. Before
        // layout that size can be 0×0.
        stickyViewModel.onScreenConfigSet(bannerSizesFor(resources.configuration.orientation), screenSize)
    }

    /**
     * Builds a fresh WebView for url and points the shared holders (state wrapper, current game,
     * shortcut installer, start/stop tracker, cache info) at the game it loads. It cleans the old
     * WebView and interceptor before it gets a new interceptor. The page load starts before the
     * launch count is increased.
     */
    private fun createGameWebView(url: String, isCacheMode: Boolean) {
        // A game listed for replacement loads a fixed not-found page instead. The app id below is
        // then taken from that page's URL.
        val _url = if (ReplacedGames.isNeedToReplaceGame(url)) "https://games-portal.example/app/404" else url

        gameWebViewStateWrapper.updateUrl(_url)
        _appId = _url.toUri().run(PendingIntentDefaults::extractAppId)
        currentGame.networkName = _appId
        // The page's shortcut (GAME_KIT) pins this game, under the screen's title when the page gives none.
        val shortcutInstaller = get<ShortcutInstaller>()
        shortcutInstaller.appId = _appId
        shortcutInstaller.fallbackTitle = arguments?.getString(ARG_GAME_TITLE)?.ifEmpty { null }

        when {
            isCacheMode -> gameWebViewStateWrapper.connectionMode = ConnectionState.CACHE
            !offlineFeature.isEnabled -> gameWebViewStateWrapper.connectionMode = ConnectionState.ONLINE
        }

        this.gameWebView?.let { oldWebView ->
            gameContainerBinding.webviewContainer.removeView(oldWebView)
            oldWebView.destroy()
        }
        this.gameWebView = null
        cacheHandler?.clean()

        val interceptorRequestHandler: OfflineRequestInterceptor = get()
        cacheHandler = interceptorRequestHandler

        val webViewFactory = get<GameWebViewFactory>()
        val gameWebView = webViewFactory.createWebView(interceptorRequestHandler)
        // The factory's WebView can already have a parent. addView throws IllegalStateException
        // for a view that has a parent, so that parent's children are removed first.
        val parent = gameWebView.parent
        if (parent is ViewGroup) {
            parent.removeAllViews()
        }
        // Index 0 puts the WebView first in the container, so later children are drawn on top of
        // it.
        gameContainerBinding.webviewContainer.addView(gameWebView, 0)

        gameWebView.configure(
            currentSource = NavigationSource.GAME,
            navigationObserver = navigationStateObserver,
            navigationReporter = navigationReporter,
            observer = gameWebViewStateWrapper,
            activity = this,
        )

        setupWebViewAnalytics("game", metricaReporter, gameWebView, get())

        // The WebView is resumed at once. From then on, the fragment's onPause and onResume pause
        // and resume it.
        gameWebView.onResume()
        this.gameWebView = gameWebView
        // Its timers pause and resume with the app's going to the background and back.
        get<AppStartStopTracker>().gameWebView = gameWebView

        val cacheInfo: GameCacheInfo = get()
        cacheInfo.appId = _appId
        // For example, cacheDirPath "/data/cache" and appId "123" give "/data/cache/123". A null
        // app id gives a path ending in "/null".
        cacheInfo.gameDir = File(cacheInfo.cacheDirPath + "/" + cacheInfo.appId)

        // Playing history is recorded on the Default dispatcher and is cancelled with the view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            playingHistoryTracker.trackGame(_appId)
        }

        gameWebView.loadUrl(_url)

        // Runs on every build, including rebuilds from reload events. This count is what
        // shouldRunInCacheMode compares with the threshold the next time the fragment is created.
        val appId = _appId ?: return
        gamesInfoHolder.setNumOfLaunches(appId, gamesInfoHolder.getNumOfLaunches(appId) + 1)
    }

    /**
     * Order of choice: an ACTION_VIEW intent with data that is not yet marked handled, through its
     * deep-link forms and then the shortcut game id extra; then the URL argument; then a URL built
     * from the app id argument. The intent path also sets the launch source and marks the intent.
     * Each path reports the navigation once.
     */
    private fun getGameUrl(): String {
        var gameUrl: String?

        val intent = activity?.intent
        val intentData = intent?.data

        val launchController = get<GamesUrlProvider>()

        // An intent is handled only once, it is marked after use
        if (intentData != null &&
            intent != null &&
            intent.action == Intent.ACTION_VIEW &&
            intent.data != null &&
            !intent.getBooleanExtra(PendingIntentDefaults.EXTRA_HANDLED, false)
        ) {
            val handler = get<GameIntentHandler>()
            // Three URI forms are accepted. Any other form is reported as a launch error and gives
            // null, so the shortcut extra and the arguments are tried next.
            val intentUri: Uri? = when {
                intentData.isDeepLinkShareUri() -> intentData
                // A link without a "uri" query parameter gives null here.
                intentData.isDeepLinkWithUrlParameterShareUri() ->
                    intentData.getQueryParameter("uri")?.toUri()

                intentData.isGameUri() -> handler.convertGameUriToShareUri(intentData)
                else -> {
                    handler.reportLaunchError(CANT_HANDLE_URI_ERROR + intentData)
                    null
                }
            }
            gameUrl = intentUri?.run { handler.getHomeUrl(this).toString() }

            // The shortcut extra is read only inside this block, so it needs an unhandled
            // ACTION_VIEW intent that has data. A null extra value builds a URL ending in
            // "app/null".
            if (gameUrl == null && intent.hasExtra(EXTRA_SHORTCUT_GAME_ID)) {
                val gameId = intent.getStringExtra(EXTRA_SHORTCUT_GAME_ID)
                gameUrl = launchController.appUrl + "app/" + gameId
            }

            if (gameUrl != null) {
                (navigationStateObserver as LaunchController).launchSource = LaunchSource.GAME_INTENT
                navigationReporter.reportNavigation(gameUrl.toUri(), NavigationSource.GAME_INTENT)
                PendingIntentDefaults.markHandled(intent)
                return gameUrl
            }
        }
        // Reached when there is no usable intent, or the intent gave no URL. A URL from the
        // arguments is reported with source GAME, not GAME_INTENT.
        gameUrl = arguments?.getString(ARG_GAME_URL)

        if (gameUrl.isNullOrEmpty()) {
            val appId = arguments?.getString(ARG_APP_ID)
            // One specific app id gets "?lang=en" appended and every other id gets none. A missing
            // app id argument builds "app/null".
            val params = if (appId == "194241") "?lang=en" else ""
            gameUrl = launchController.appUrl + "app/" + appId + params
        }

        navigationReporter.reportNavigation(gameUrl.toUri(), NavigationSource.GAME)
        return gameUrl
    }

    /**
     * True only for a non-null app id, with the cache feature enabled and a launch count at or
     * above the configured threshold. With a threshold of 3, two earlier launches give false and
     * three give true. The count read here is from before this visit, since createGameWebView
     * increases it later.
     */
    private fun shouldRunInCacheMode(appId: String?): Boolean {
        if (appId == null) return false

        val cacheEnabled = cacheFeature.isEnabled

        if (!cacheEnabled) return false

        val launches = gamesInfoHolder.getNumOfLaunches(appId)
        // The configured value must be an Int. Any other type throws ClassCastException.
        val thresholdLaunches = cacheFeature.getValue(cacheFeature.sinceLaunch).value as Int

        return launches >= thresholdLaunches
    }

    private val bind: GameFragmentBinding
        get() = _binding!!

    private val screenSize: Size
        get() = activity?.screenSize ?: Size(bind.root.width, bind.root.height)

    /**
     * The wrapper first gets the URL the WebView is showing now, which can differ from the first
     * URL after in-page navigation, and then the page reloads. With no WebView, the URL becomes
     * null and nothing reloads.
     */
    private fun reload(observer: GamePageState) {
        observer.updateUrl(gameWebView?.url)
        gameWebView?.reload()
    }

    /**
     * Each orientation change sends the banner sizes for the new orientation and the current
     * screen size to the sticky view model.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        stickyViewModel.onScreenConfigSet(bannerSizesFor(orientation), screenSize)
    }

    /**
     * The orientation is saved here because onStop resets it to UNSPECIFIED. onResume then
     * restores it from `state`.
     */
    override fun onPause() {
        state.putInt(KEY_REQUESTED_ORIENTATION, screenHelper.requestedOrientation)
        AppMetricaReporter.reportEvent("ScreenHelper save", mapOf("bundle" to state.toLogString()))
        gameWebView?.clearFocus()
        gameWebView?.onPause()
        (navigationStateObserver as LaunchController).isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Marks the controller resumed and replays its pending state. onDestroyView sets that
        // pending state to GAME/LOADING.
        with(navigationStateObserver as LaunchController) {
            isResumed = true
            onStateChanged(pendingState, true)
        }
        gameWebView?.onResume()
        gameWebView?.requestFocus()
        screenHelper.setEnabled(true)
        AppMetricaReporter.reportEvent("ScreenHelper restore", mapOf("bundle" to state.toLogString()))

        // Restores the orientation only when one was saved. Without a saved value, the activity
        // keeps the UNSPECIFIED orientation set in onStop.
        if (state.containsKey(KEY_REQUESTED_ORIENTATION)) {
            val orientation = state.getInt(KEY_REQUESTED_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            screenHelper.requestedOrientation = orientation
            screenHelper.activity.requestedOrientation = orientation
        }
        lastNavigationScreen.screen = NavigationScreen.GAME
    }

    /**
     * While stopped, ScreenHelper is disabled and orientation is left free, both in the helper and
     * on the activity.
     */
    override fun onStop() {
        screenHelper.setEnabled(false)
        AppMetrica.reportEvent("ScreenHelper reset orientation")
        screenHelper.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        screenHelper.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onStop()
    }

    /**
     * Reverses what onViewCreated and createGameWebView set up. The tracker's reference is cleared
     * so it no longer holds the destroyed WebView, and the binding is nulled only after super
     * returns.
     */
    override fun onDestroyView() {
        currentGame.networkName = null
        // The game left is no longer the page's to pin (the installer goes with a destroyed activity's scope).
        scope.getOrNull<ShortcutInstaller>()?.run { appId = null; fallbackTitle = null }
        gameContainerBinding.webviewContainer.removeAllViews()
        gameWebView?.destroy()
        gameWebView = null
        get<AppStartStopTracker>().gameWebView = null

        cacheHandler?.clean()
        cacheHandler = null
        // Clearing the URL leaves the shared wrapper with no game page after this view is gone.
        gameWebViewStateWrapper.updateUrl(null)

        (navigationStateObserver as LaunchController).pendingState = NavigationState(ScreenType.GAME, LoadingState.LOADING)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
        _binding = null
    }

    /**
     * The ARG_ keys are fragment arguments. KEY_STATE and KEY_REQUESTED_ORIENTATION are keys in
     * the saved state and in `state`. EXTRA_SHORTCUT_GAME_ID is read from the launching intent.
     */
    companion object {
        private const val ARG_GAME_ICON = "gameIcon"

        private const val ARG_GAME_TITLE = "gameTitle"

        private const val ARG_GAME_URL = "gameUrl"

        private const val ARG_APP_ID = "appId"

        private const val CANT_HANDLE_URI_ERROR = "can't handle uri "

        private const val KEY_REQUESTED_ORIENTATION = "requested_orientation"

        private const val KEY_STATE = "STATE_KEY"

        private const val EXTRA_SHORTCUT_GAME_ID = "extra_shortcut_game_id"
    }
}
