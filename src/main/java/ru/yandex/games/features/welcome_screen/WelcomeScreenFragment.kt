/*
 * Shows a welcome screen whose video view, title and start button are handed to a TitleController
 * through a TitleHolder built from the view binding, above a terms text with clickable links.
 * Pressing play records acceptance, saves that the welcome screen should no longer show, and
 * navigates up. Pressing back instead sets the last action to BACK and finishes the activity. The
 * binding is assigned in onViewCreated before setupUi reads it, and every resume reports the
 * WELCOME navigation state.
 */
package ru.yandex.games.features.welcome_screen

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.edit
import androidx.navigation.findNavController
import io.appmetrica.analytics.AppMetrica
import app.navigation.ConsentFormDismissHandler as LaunchAction
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import player.ScreenHost
import ru.yandex.games.features.welcome_screen.databinding.WelcomeScreenFragmentBinding
import ru.yandex.games.libs.core.app.KoinFragment
import app.observers.NavigationStateObserver as StateObserver
import app.videoplayer.HeaderList
import videoplayer.ScreenReporter
import app.videoplayer.TitleController
import videoplayer.TitleHolder

class WelcomeScreenFragment : KoinFragment(R.layout.welcome_screen_fragment) {

    private val stateObserver: StateObserver by inject()

    private val reporter: ScreenReporter by inject()
    private lateinit var bind: WelcomeScreenFragmentBinding

    /**
     * TitleController receives this as its play callback. The flag is written synchronously, so it
     * is saved before navigation leaves this screen.
     */
    fun onPlayButtonClick() {
        reporter.accept()
        get<SharedPreferences>()
            .edit(commit = true) { putBoolean("show_welcome", false) }
        requireActivity().findNavController(R.id.nav_host_fragment).navigateUp()
    }

    override fun onPause() {
        super.onPause()
        reporter.onPause()
    }

    override fun onResume() {
        super.onResume()
        stateObserver.navigate(NavigationState(NavigationScreen.WELCOME), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = WelcomeScreenFragmentBinding.bind(view)
        setupUi(HeaderList())
        // The callback is tied to the view's lifecycle and is removed along with the view; this
        // path leaves the show_welcome flag unchanged.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            stateObserver.lastAction = LaunchAction.BACK
            requireActivity().finish()
        }
        reporter.onShown()
        AppMetrica.reportEvent("welcome screen shown")
    }

    private fun setupUi(headers: HeaderList) {

        val license: String? = arguments?.getString("licenseType")
        val bind = bind
        val holder = object : TitleHolder {
            override val headerList: HeaderList = headers
            override val videoView: TextureView = bind.welcomeFullscreenVideo
            override val title: TextView = bind.welcomeTitle
            override var onStartClick: () -> Unit = {}
        }
        // onStartClick starts as a no-op and is a var. The listener reads it only when a click
        // happens, so whatever is assigned to it later is what runs.
        bind.welcomeStartWork.setOnClickListener { holder.onStartClick() }
        bind.welcomeScreenContainer.clipToOutline = true
        val resources = bind.welcomeScreenContainer.context.resources
        bind.welcomeLicense.text = resources.getString(
            R.string.terms,
            resources.getString(R.string.pref_about_license_title),
            resources.getString(R.string.personal_data)
        )
            .let {
                // When the licenseType argument is "genre", the agreement link path inside the
                // formatted terms is swapped before HTML parsing. Any other value, including a
                // missing argument, keeps the text as it is.
                if (license == "genre") {
                    it.replace(
                        "legal/sublicense_users",
                        "legal/games_collections_mobile_agreement"
                    )
                } else it
            }
            .let {
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
        // Without this, the anchors produced by Html.fromHtml would not respond to taps.
        bind.welcomeLicense.movementMethod = LinkMovementMethod.getInstance()

        TitleController(
            holder,
            ScreenHost(requireContext(), holder),
            this.resources,
            reporter,
            ::onPlayButtonClick,
        ).also {
            it.onCreate()
        }
    }

}
