/*
 * Holds the single catalog URL navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "catalogUrl", with an empty string standing in when the
 * key is absent.
 */
package ru.yandex.games.catalog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import catalog.CatalogArgsReader

data class CatalogFragmentArgs(
    val catalogUrl: String = ""
) : NavArgs {
    fun toBundle(): Bundle = bundleOf("catalogUrl" to catalogUrl)

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
        it["catalogUrl"] = this.catalogUrl
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatalogFragmentArgs = CatalogArgsReader.fromBundle(bundle)

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CatalogFragmentArgs {
            val __catalogUrl : String?
            if (savedStateHandle.contains("catalogUrl")) {
                __catalogUrl = savedStateHandle["catalogUrl"]
                if (__catalogUrl == null) {
                    throw IllegalArgumentException("Argument \"catalogUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                __catalogUrl = ""
            }
            return CatalogFragmentArgs(
                catalogUrl = __catalogUrl
            )
        }
    }
}
