/*
 * Sets up a game's loading screen as soon as it is constructed: it binds the loading views inside
 * the fragment layout, fills in the title and a clipped icon when they are given, and starts the
 * icon spinning. It also builds a styled load-error snackbar that callers show themselves through
 * either property. A static helper fades out waiting layouts.
 */
package app.logging

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.views.IconOutlineProvider
import com.google.android.material.snackbar.Snackbar
import ru.yandex.games.libs.game_screen.R
import ru.yandex.games.libs.game_screen.databinding.GameFragmentBinding
import ru.yandex.games.libs.game_screen.databinding.GameLoadingBinding

/**
 * A class wrapping the game loading views and the loading error snackbar.
 */
class GameLoadingHolder(
    context: Context,
    val binding: GameFragmentBinding,
    iconRes: Int?,
    title: String?
) {
    /**
     * Bound against the fragment's root, so the loading views must be part of that same layout.
     */
    val loadingBinding = GameLoadingBinding.bind(binding.root)

    val snackbar = Snackbar.make(
        loadingBinding.gameLoadingContainer,
        loadingBinding.gameLoadingContainer.resources.getText(R.string.error_cannot_load_game),
        -2
    ).apply {
        view.backgroundTintList =
            ColorStateList.valueOf(view.resources.getColor(ru.yandex.games.libs.game_screen.R.color.gs_snackbar_background))
        // The non-null assertion throws if the snackbar layout has no snackbar_text view.
        view.findViewById<TextView>(ru.yandex.games.libs.game_screen.R.id.snackbar_text)!!.apply {
            setTextColor(view.resources.getColor(R.color.white_always))
            typeface = ResourcesCompat.getFont(context, ru.yandex.games.libs.game_screen.R.font.proxima_nova_soft_medium)
        }
    }

    val noConnectionSnackbar get() = snackbar

    init {
        if (title != null) loadingBinding.gameTitle.text = title

        // Zero is treated like null, since it is not a valid resource id; in that case the layout
        // keeps its own image.
        if (iconRes != null && iconRes != 0) {
            loadingBinding.gameLoadingIcon.apply {
                setImageResource(iconRes)
                outlineProvider = IconOutlineProvider(context)
                clipToOutline = true
            }
        }
        // Runs whether or not a custom icon was set.
        val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotation)
        loadingBinding.gameLoadingIcon.startAnimation(rotateAnimation)
    }

    companion object {
        /**
         * Fades out the given waiting layout.
         */
        fun hideWithFade(group: ViewGroup) {
            // Alpha goes to 0 over 300 ms, and HideOnFadeEnd handles the end of the fade.
            group.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(HideOnFadeEnd(group))
        }

        fun hideView(group: ViewGroup) = hideWithFade(group)
    }
}
