/*
 * Holds five string arguments for a billing bottom sheet and converts them to and from a Bundle
 * and a SavedStateHandle. Writing and reading use the same five keys, so toBundle followed by
 * fromBundle, or toSavedStateHandle followed by fromSavedStateHandle, gives back an equal object.
 * When reading, a missing key falls back to the constructor default. A key that is present with a
 * null value throws IllegalArgumentException.
 */
package ru.yandex.games.features.billing.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BillingBottomSheetFragmentArgs(
    val screenType: String = "plain",
    val imageUrl: String = "",
    val mainText: String = "",
    val secondText: String = "",
    val price: String = ""
) : NavArgs {
    /**
     * Each field is stored under its property name, and fromBundle looks for exactly these keys.
     * If a key is renamed on only one side, that argument silently falls back to its default.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("screenType", this.screenType)
        result.putString("imageUrl", this.imageUrl)
        result.putString("mainText", this.mainText)
        result.putString("secondText", this.secondText)
        result.putString("price", this.price)
        return result
    }

    /**
     * Stores the same keys as toBundle, so fromSavedStateHandle reads each field back under the
     * same name.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("screenType", this.screenType)
        result.set("imageUrl", this.imageUrl)
        result.set("mainText", this.mainText)
        result.set("secondText", this.secondText)
        result.set("price", this.price)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingBottomSheetFragmentArgs {
            var screenType: String
            var imageUrl: String
            var mainText: String
            var secondText: String
            var price: String
            // The loader is set before the first read because a Bundle unparcels its contents
            // lazily on first access and uses this loader for any custom classes inside it.
            bundle.setClassLoader(BillingBottomSheetFragmentArgs::class.java.classLoader)
            // containsKey tells "never passed" apart from "passed as null", and only the first
            // case may use a default.
            if (bundle.containsKey("screenType")) {
                val stringScreenType = bundle.getString("screenType")
                if (stringScreenType != null) {
                    screenType = stringScreenType
                } else {
                    // A null value is rejected rather than defaulted because the property type is
                    // a non-null String.
                    throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // This must match the constructor default, so that a missing key and a
                // default-constructed object agree.
                screenType = "plain"
            }
            if (bundle.containsKey("imageUrl")) {
                val stringImageUrl = bundle.getString("imageUrl")
                if (stringImageUrl != null) {
                    imageUrl = stringImageUrl
                } else {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                imageUrl = ""
            }
            if (bundle.containsKey("mainText")) {
                val stringMainText = bundle.getString("mainText")
                if (stringMainText != null) {
                    mainText = stringMainText
                } else {
                    throw IllegalArgumentException("Argument \"mainText\" is marked as non-null but was passed a null value.")
                }
            } else {
                mainText = ""
            }
            if (bundle.containsKey("secondText")) {
                val stringSecondText = bundle.getString("secondText")
                if (stringSecondText != null) {
                    secondText = stringSecondText
                } else {
                    throw IllegalArgumentException("Argument \"secondText\" is marked as non-null but was passed a null value.")
                }
            } else {
                secondText = ""
            }
            if (bundle.containsKey("price")) {
                val stringPrice = bundle.getString("price")
                if (stringPrice != null) {
                    price = stringPrice
                } else {
                    throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.")
                }
            } else {
                price = ""
            }
            return BillingBottomSheetFragmentArgs(screenType, imageUrl, mainText, secondText, price)
        }

        /**
         * Applies the same per-key rules as fromBundle, with contains() in place of containsKey
         * and no class loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BillingBottomSheetFragmentArgs {
            val screenType: String
            val imageUrl: String
            val mainText: String
            val secondText: String
            val price: String
            if (savedStateHandle.contains("screenType")) {
                // A stored value of another type fails at this cast with ClassCastException
                // instead of becoming null.
                val stringScreenType = savedStateHandle.get<String?>("screenType") as String?
                if (stringScreenType != null) {
                    screenType = stringScreenType
                } else {
                    throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value")
                }
            } else {
                screenType = "plain"
            }
            if (savedStateHandle.contains("imageUrl")) {
                val stringImageUrl = savedStateHandle.get<String?>("imageUrl") as String?
                if (stringImageUrl != null) {
                    imageUrl = stringImageUrl
                } else {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                imageUrl = ""
            }
            if (savedStateHandle.contains("mainText")) {
                val stringMainText = savedStateHandle.get<String?>("mainText") as String?
                if (stringMainText != null) {
                    mainText = stringMainText
                } else {
                    throw IllegalArgumentException("Argument \"mainText\" is marked as non-null but was passed a null value")
                }
            } else {
                mainText = ""
            }
            if (savedStateHandle.contains("secondText")) {
                val stringSecondText = savedStateHandle.get<String?>("secondText") as String?
                if (stringSecondText != null) {
                    secondText = stringSecondText
                } else {
                    throw IllegalArgumentException("Argument \"secondText\" is marked as non-null but was passed a null value")
                }
            } else {
                secondText = ""
            }
            if (savedStateHandle.contains("price")) {
                val stringPrice = savedStateHandle.get<String?>("price") as String?
                if (stringPrice != null) {
                    price = stringPrice
                } else {
                    throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value")
                }
            } else {
                price = ""
            }
            // Arguments are passed by position, so reordering the constructor's properties would
            // mix the fields up here and in fromBundle.
            return BillingBottomSheetFragmentArgs(screenType, imageUrl, mainText, secondText, price)
        }
    }
}
