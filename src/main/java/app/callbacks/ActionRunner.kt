/*
 * Runs one of three no-argument actions on receiver, chosen by kind. Kind 0 passes a play-button
 * click to the welcome screen fragment. Kind 1 reads the app widget ids registered for the
 * PlayingHistoryKeys provider component. Any other kind starts a social login through the passport
 * presenter. The receiver is cast to whatever type the chosen kind expects, so pairing a kind with
 * the wrong receiver throws ClassCastException inside invoke. Kind 1 returns an IntArray or null;
 * the other kinds return Unit.
 */
package app.callbacks

import auth.SocialAuthCallback
import auth.SocialAuth
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.xsolla.android.login.social.SocialNetwork
import app.navigation.WidgetIdsProvider
import gameswidget.PlayingHistoryKeys
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0
import ru.yandex.games.features.welcome_screen.WelcomeScreenFragment
import app.session.PassportPresenter

@Suppress("UNCHECKED_CAST")
class ActionRunner(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (receiver as WelcomeScreenFragment).onPlayButtonClick()
                Unit
            }
            1 -> {
                val context = (receiver as WidgetIdsProvider).context
                var widgetIds: IntArray? = null
                try {
                    // Any RuntimeException from the widget manager lookup is swallowed, so a
                    // caller must handle null as well as an empty array.
                    widgetIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, PlayingHistoryKeys::class.java))
                } catch (e: RuntimeException) {
                    // the ids stay null when they can't be read
                }
                widgetIds
            }
            else -> {
                val presenter = (receiver as PassportPresenter)
                // The presenter is prepared before the social flow starts. The callback is built
                // from the presenter's deep-link handler and the same activity and network that
                // start the flow.
                presenter.prepareLogin()
                val socialNetwork = SocialNetwork.GOOGLE
                val activity = presenter.activity
                SocialAuth.start(activity,
                    socialNetwork!!,
                    SocialAuthCallback(
                        presenter.deepLinkHandler!!,
                        activity,
                        socialNetwork,
                        0
                    )
                )
                Unit
            }
        }
    }
}
