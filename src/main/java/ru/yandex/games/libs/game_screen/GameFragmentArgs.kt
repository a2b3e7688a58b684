/*
 * Carries a game URL, app id and title between navigation destinations. The values convert to and
 * from a Bundle or a SavedStateHandle under the keys gameUrl, appId and gameTitle. Each reader
 * treats a missing key as the empty default but a key present with null as an error. Because the
 * writers always store all three keys, any instance written out and read back comes back equal.
 */
package ru.yandex.games.libs.game_screen

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field defaults to an empty string, which is the same value the readers use for an absent
 * key.
 */
data class GameFragmentArgs(
        val gameUrl: String = "",
        val appId: String = "",
        val gameTitle: String = ""
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("gameUrl", this.gameUrl)
        result.putString("appId", this.appId)
        result.putString("gameTitle", this.gameTitle)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("gameUrl", this.gameUrl)
        result.set("appId", this.appId)
        result.set("gameTitle", this.gameTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GameFragmentArgs {
            // Presence and nullness are checked separately: an absent key yields "", while a key
            // stored with null throws IllegalArgumentException instead of falling back.
            val __gameUrl : String?
            if (savedStateHandle.contains("gameUrl")) {
                __gameUrl = savedStateHandle["gameUrl"]
                if (__gameUrl == null) {
                    throw IllegalArgumentException("Argument \"gameUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                __gameUrl = ""
            }
            val __appId : String?
            if (savedStateHandle.contains("appId")) {
                __appId = savedStateHandle["appId"]
                if (__appId == null) {
                    throw IllegalArgumentException("Argument \"appId\" is marked as non-null but was passed a null value")
                }
            } else {
                __appId = ""
            }
            val __gameTitle : String?
            if (savedStateHandle.contains("gameTitle")) {
                __gameTitle = savedStateHandle["gameTitle"]
                if (__gameTitle == null) {
                    throw IllegalArgumentException("Argument \"gameTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                __gameTitle = ""
            }
            return GameFragmentArgs(__gameUrl, __appId, __gameTitle)
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): GameFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = GameFragmentArgs::class.java.classLoader
            val __gameUrl : String?
            if (bundle.containsKey("gameUrl")) {
                // Bundle.getString also returns null when the key holds a non-string value, so a
                // wrongly typed argument throws here as well.
                __gameUrl = bundle.getString("gameUrl")
                if (__gameUrl == null) {
                    throw IllegalArgumentException("Argument \"gameUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                __gameUrl = ""
            }
            val __appId : String?
            if (bundle.containsKey("appId")) {
                __appId = bundle.getString("appId")
                if (__appId == null) {
                    throw IllegalArgumentException("Argument \"appId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __appId = ""
            }
            val __gameTitle : String?
            if (bundle.containsKey("gameTitle")) {
                __gameTitle = bundle.getString("gameTitle")
                if (__gameTitle == null) {
                    throw IllegalArgumentException("Argument \"gameTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                __gameTitle = ""
            }
            return GameFragmentArgs(__gameUrl, __appId, __gameTitle)
        }
    }
}
