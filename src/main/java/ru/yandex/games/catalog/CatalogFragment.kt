/*
 * Hosts the catalog web page inside a fragment and switches its placeholder, shimmer and error
 * views to follow the load state. On view creation it may stop early, either to open the welcome
 * screen on first launch or to open a game from an unhandled shortcut intent. Otherwise it
 * attaches a WebView from the provider and loads a URL taken from a view intent, the navigation
 * arguments or the base URL. It also wires navigation handling and script bridges. State changes
 * from mainViewModel.catalogWebViewStateWrapper drive the placeholder views, and swipe refresh,
 * the retry button and a restored network all go through reload. Lifecycle callbacks switch the
 * LaunchController active flag, pause or resume the WebView and push screen orientation and size
 * to the sticky banner model.
 */
package ru.yandex.games.catalog

import app.analytics.AppMetricaReporter
import bridges.WebViewBridges
import catalog.CatalogIntentHandler
import catalog.CatalogViewBinder
import app.consent.ConsentController as ConsentManager
import helpers.NavigationHelpers
import kotlinx.coroutines.launch
import reporting.NavigationReporter
import reporting.NavigationSource
import app.navigation.LaunchController
import app.navigation.ConsentFormDismissHandler as NavigationTrigger
import orientation.OrientationMapper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.session.PassportManager
import ru.yandex.games.MainViewModel
import ru.yandex.games.R
import ru.yandex.games.databinding.CatalogContainerBinding
import ru.yandex.games.databinding.CatalogFragmentBinding
import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.features.reporting.mvi.MviReporterFragment
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.CookieWaiter
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor as NetworkStateProvider
import app.catalog.LastNavigationScreen
import app.catalog.NavigationScreen as LastNavigationScreenState
import app.catalog.PendingIntentDefaults
import ads.StickyUIDelegate
import ads.sticky.FragmentScreenModel
import ads.sticky.StickyBannerFactory
import ui.OfflineDebugUi
import ui.ScreenUtils
import app.webview.LoadError
import app.webview.TerminalPageState
import app.webview.ViewState
import app.webview.ViewStateContent
import app.webview.ViewStateEmpty
import app.webview.ViewStateLoading
import app.webhost.WebViewHost as CatalogWebViewProvider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController

import io.appmetrica.analytics.AppMetrica

class CatalogFragment : MviReporterFragment(R.layout.catalog_fragment) {

    /**
     * bind and catalogContainerBinding throw a NullPointerException if read before onViewCreated
     * sets these, or, for bind, after onDestroyView clears it.
     */
    private var _binding: CatalogFragmentBinding? = null
    private var _catalogContainerBinding: CatalogContainerBinding? = null
    /**
     * Set only at the end of createCatalogWebView, so it stays null when onViewCreated returns
     * early; the lifecycle and reload calls then do nothing.
     */
    private var catalogWebView: WebView? = null

    private val bind get() = _binding!!
    private val catalogContainerBinding get() = _catalogContainerBinding!!

    private val metricaReporter: AppMetricaReporter by inject()
    private val navigationReporter: NavigationReporter by inject()
    private val passportManager: PassportManager by inject()
    private val baseUrlProvider: BaseUrlProvider by inject()
    private val navigationStateObserver: LaunchController by inject()
    private val preferences: SharedPreferences by inject()
    val cookieWaiter: CookieWaiter by inject()
    private val lastNavigationScreen: LastNavigationScreen by inject()
    private val offlineDebugUi: OfflineDebugUi by inject()
    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Built with the catalog screen specification, the banner factory and the orientation taken
     * from the current configuration; later changes arrive through onScreenConfigSet.
     */
    private val stickyViewModel: StickyViewModel by viewModel {
        parametersOf(
            get<FragmentScreenModel>(named("CATALOG_SCREEN_SPECIFICATIONS")),
            get<StickyBannerFactory>(),
            OrientationMapper.fromConfiguration(resources.configuration.orientation),
        )
    }

    private lateinit var stickyUIDelegate: StickyUIDelegate

    /**
     * screenSize comes from the activity's screen size and falls back to the root view's measured
     * size only when there is no activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        stickyViewModel.onScreenConfigSet(OrientationMapper.fromConfiguration(newConfig.orientation), screenSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the bundle means the catalogUrl argument is not read again from it after this
        // view is gone.
        arguments?.clear()
    }

    override fun onPause() {
        // The observer is marked inactive before the superclass pause runs, so it stops
        // dispatching while the fragment is not in front.
        navigationStateObserver.isActive = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigationStateObserver.isActive = true
        // On return the last navigation state is sent again with the flag set to true, and the
        // catalog is recorded as the last screen.
        navigationStateObserver.dispatch(navigationStateObserver.lastState, true)
        lastNavigationScreen.screen = LastNavigationScreenState.CATALOG
    }

    override fun onStart() {
        super.onStart()

        // The WebView's own pause and resume follow start and stop, not resume and pause.
        catalogWebView?.onResume()
    }

    override fun onStop() {
        catalogWebView?.onPause()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = CatalogFragmentBinding.bind(view)

        // The debug UI and the container binding are set up before the early returns, so both
        // exist even when no WebView is created.
        offlineDebugUi.attach(
            bind.content,
            mainViewModel.gameWebViewStateWrapper,
            mainViewModel.gameArchiveDownloader
        )
        _catalogContainerBinding = CatalogContainerBinding.bind(bind.catalogContainer)

        // When either handler returns true, no WebView, observers or sticky delegate are set up,
        // and stickyUIDelegate stays uninitialized.
        if (handleWelcomeScreen()) return
        if (handleIntent()) return

        createCatalogWebView()

        val binder = CatalogViewBinder(bind)

        // Inside this block, this is the state wrapper; the fragment is reached as
        // this@CatalogFragment.
        with(mainViewModel.catalogWebViewStateWrapper) {
            stateLiveData.observe(viewLifecycleOwner) { state ->
                renderWebViewState(binder, state)
            }

            // The web view is created again whenever the wrapper asks for it
            webViewRecreateLiveData.observe(viewLifecycleOwner) {
                createCatalogWebView()
            }

            catalogContainerBinding.swipeRefresh.setOnRefreshListener { onSwipeRefresh(this, this@CatalogFragment) }
            binder.onRetry = { reloadFromState(this@CatalogFragment, this) }

            // Only a change to connected while the last state is LoadError starts a reload.
            get<NetworkStateProvider>().netAvailabilityFlow.observe(viewLifecycleOwner) { connected ->
                onNetworkAvailabilityChanged(this, connected)
            }
        }

        // Created after the observers; the first screen config is then pushed with the current
        // orientation and size.
        stickyUIDelegate = StickyUIDelegate(viewLifecycleOwner, stickyViewModel, catalogContainerBinding.stickyBannerContainer)
        stickyViewModel.onScreenConfigSet(OrientationMapper.fromConfiguration(resources.configuration.orientation), screenSize)
    }

    private fun createCatalogWebView() {
        val view = get<CatalogWebViewProvider>().getWebView()
        // The URL is chosen and loading starts before the view is attached to the container.
        loadUrl(view)
        (view.parent as? ViewGroup)?.removeAllViews()
        catalogContainerBinding.catalogContainer.addView(view)

        NavigationHelpers.setupNavigation(
            view,
            navigationStateObserver,
            navigationReporter,
            NavigationSource.CATALOG,
            mainViewModel.catalogWebViewStateWrapper,
            this,
        )
        WebViewBridges.install(
            this,
            "catalog",
            metricaReporter,
            view,
            passportManager,
        )

        // Resumed here directly because onStart only resumes the view stored in catalogWebView,
        // and that field is assigned after this.
        view.onResume()

        catalogWebView = view
    }

    /**
     * Reading this property has side effects: it may mark the intent handled, set the navigation
     * trigger and send a report. For example, an unhandled ACTION_VIEW intent whose data the
     * handler maps to a URI returns that URI once; a second read finds the intent marked and falls
     * back to the arguments.
     */
    private val catalogUrl: String?
        get() {
            activity?.intent?.let { intent ->
                intent.data?.let { uri ->
                    if (intent.action == Intent.ACTION_VIEW && intent.data != null && !intent.getBooleanExtra(PendingIntentDefaults.HANDLED_EXTRA, false)) {
                        val catalogUri = get<CatalogIntentHandler>().handleIntent(uri)
                        catalogUri?.toString()?.let {
                            navigationStateObserver.navigationTrigger = NavigationTrigger.CATALOG_INTENT
                            navigationReporter.report(Uri.parse(it), NavigationSource.CATALOG_INTENT)
                            PendingIntentDefaults.markHandled(intent)
                            return it
                        }
                    }
                }
            }

            val passedUri = arguments?.let { bundle ->
                CatalogFragmentArgs.fromBundle(bundle).catalogUrl
            }
            // Reached when there is no unhandled view intent or the handler returns no URI. The
            // navigation is reported even when passedUri is null (as an empty URL).
            navigationReporter.report(Uri.parse(passedUri.orEmpty()), NavigationSource.CATALOG)
            return passedUri
        }

    /**
     * Used for both the first and later sticky banner configs.
     */
    @Suppress("DEPRECATION")
    private val screenSize: Size
        get() = activity?.let(ScreenUtils::getScreenSize) ?: let {
            Size(bind.root.width, bind.root.height)
        }

    /**
     * Handles a launch shortcut. Take an unhandled ACTION_VIEW intent with extra_shortcut_game_id
     * "g1" and no title: it navigates to the game with "g1" and an empty title, marks the intent
     * handled and returns true. Any other intent returns false.
     */
    private fun handleIntent(): Boolean {
        val activity = activity ?: return false
        val shortcutIntent = activity.intent ?: return false

        if (!shortcutIntent.hasExtra("extra_shortcut_game_id")) return false

        return with(PendingIntentDefaults) {
            if (shortcutIntent.action == Intent.ACTION_VIEW && !shortcutIntent.getBooleanExtra(HANDLED_EXTRA, false)) {
                val gameId = shortcutIntent.getStringExtra("extra_shortcut_game_id") ?: return false
                val gameTitle = shortcutIntent.getStringExtra("extra_shortcut_game_title").orEmpty()

                activity.findNavController(R.id.nav_host_fragment).navigate(
                    NavigationHelpers.gameDirections(1, null, gameId, gameTitle)
                )
                markHandled(shortcutIntent)
                true
            } else false
        }
    }

    private fun handleWelcomeScreen(): Boolean {
        // A missing key counts as first launch.
        val isFirstLaunch = preferences.getBoolean("show_welcome", true)

        if (isFirstLaunch) {
            // Preload the catalog while the welcome screen is shown
            val webViewProvider = get<CatalogWebViewProvider>()
            val baseUrl = baseUrlProvider.getBaseUrl()
            // The preload runs in the activity's lifecycle scope, so it continues while the
            // fragment navigates away to the welcome screen.
            requireActivity().lifecycleScope.launch {
                webViewProvider.getWebView().loadUrl(baseUrl)
            }
            activity?.findNavController(R.id.nav_host_fragment)?.navigate(
                CatalogFragmentDirections.openWelcomeScreen()
            )

            return true
        }

        // Consent is requested only when the welcome screen is not shown.
        get<ConsentManager>().requestConsent()
        return false
    }

    private fun loadUrl(view: WebView) {
        val url = catalogUrl

        // An empty or null URL keeps a page that is already shown or loading; otherwise the base
        // URL is loaded without calling startLoading.
        if (url.isNullOrEmpty()) {
            val value = mainViewModel.catalogWebViewStateWrapper.stateLiveData.value
            if (value is ViewStateContent || value is ViewStateLoading) return
            view.loadUrl(baseUrlProvider.getBaseUrl())
        } else {
            // A root or /games/ link is skipped when content is already shown. For example, a URL
            // with path /games/ and a ViewStateContent state returns without loading; a URL with
            // path /games/x is loaded.
            if (Uri.parse(url).path.let { it == "/games/" || it == "/" }
                && mainViewModel.catalogWebViewStateWrapper.stateLiveData.value is ViewStateContent
            ) return

            mainViewModel.catalogWebViewStateWrapper.startLoading(url)
            view.loadUrl(url)
        }
    }

    private fun reload(state: TerminalPageState) {
        // The wrapper is told a load has started with the current page URL, which may be null,
        // before the WebView reloads.
        state.startLoading(catalogWebView?.url)
        catalogWebView?.reload()
    }

    private fun onNetworkAvailabilityChanged(state: TerminalPageState, connected: Boolean) {
        if (connected && state.stateLiveData.value is LoadError) {
            reload(state)
        }
    }

    private fun renderWebViewState(binder: CatalogViewBinder, state: ViewState) {
        val b = binder.binding
        when (state) {
            is ViewStateContent -> {
                b.run {
                    stateViewContainer.isVisible = false
                    // The shimmer fades to zero over 300 ms and is hidden when the animation ends.
                    shimmerLoading.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binder.binding.shimmerLoading.isVisible = false
                            }
                        })
                }
            }

            is ViewStateLoading, is ViewStateEmpty -> {
                // The error view is touched only if it has already been inflated.
                b.stateViewContainer.isVisible = true
                binder.errorBinding?.root?.isVisible = false
                b.shimmerLoading.run {
                    isVisible = true
                    // Alpha is reset because an earlier content state leaves the shimmer faded to
                    // 0.
                    alpha = 1f
                }
            }

            is LoadError -> {
                // Runs at once if the error view is inflated, otherwise after the stub inflates
                val showError = {
                    b.stateViewContainer.isVisible = true
                    b.shimmerLoading.isVisible = false
                    binder.errorBinding?.root?.isVisible = true
                }
                // The callback is kept on the binder so it can run once the error stub inflates;
                // making the stub visible triggers that inflation.
                binder.showError = showError
                if (binder.errorBinding != null) showError()
                else b.errorStub.isVisible = true
            }
        }
        // reportFullyDrawn runs on every content state, not only the first.
        reportFullyDrawnIfNeeded(state)
    }

    private fun reportFullyDrawnIfNeeded(state: ViewState) {
        if (state is ViewStateContent) {
            reportFullyDrawn()
        }
    }

    companion object {
        /**
         * These helpers take the fragment explicitly because they live in the companion object and
         * can reach its private members.
         */
        private fun reloadFromState(fragment: CatalogFragment, state: TerminalPageState) {
            fragment.reload(state)
        }

        private fun onSwipeRefresh(stateWrapper: TerminalPageState, fragment: CatalogFragment) {

            // The trigger is set before reloading, so the navigation that follows is attributed to
            // swipe refresh.
            fragment.navigationStateObserver.navigationTrigger = NavigationTrigger.SWIPE_REFRESH

            fragment.reload(stateWrapper)

            AppMetrica.reportEvent("pull to refresh invoked")
            // The refresh spinner is stopped at once; load progress is shown by the state views
            // instead.
            fragment.catalogContainerBinding.swipeRefresh.isRefreshing = false
        }
    }
}
