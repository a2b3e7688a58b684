package ru.yandex.games.libs.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Tries to retrieve user's country using {@link TelephonyManager}, then falls back to the system locale.
 * Caches the value obtained from {@link TelephonyManager} for one day.
 */
class CountryDetector(private val context: Context, private val preferences: SharedPreferences) {

    fun getUserCountry(): String? {
        // If already set, and TTL has not passed keep using the old value
        val timeElapsed = TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis() - preferences.getLong(KEY_USER_COUNTRY_LAST_UPDATE, 0L))
        // The cached value is reused only if it is less than one day old. toDays truncates, so
        // 23h59m counts as 0. A missing timestamp reads as 0, which forces a refresh.
        if (preferences.getString(KEY_USER_COUNTRY, null) != null && timeElapsed < ONE_DAY) {
            return preferences.getString(KEY_USER_COUNTRY, null)
        }

        // If TTL has passed try to fetch fresh value, if it's ok save it locally
        var countryCode = getUserCountryFromTelephonyManager()
        // Only a telephony result is cached. The locale fallback isn't saved, so the next call
        // retries telephony.
        if (countryCode != null) {
            val updatedPreferences = preferences.edit()
            updatedPreferences.putString(KEY_USER_COUNTRY, countryCode)
            updatedPreferences.apply()
            val updateTs = System.currentTimeMillis()
            val tsPreferences = preferences.edit()
            tsPreferences.putLong(KEY_USER_COUNTRY_LAST_UPDATE, updateTs)
            tsPreferences.apply()
        }

        // If everything went wrong just fall back to the system locale.
        return countryCode ?: context.resources.configuration.locale.country
    }

    companion object {
        /**
         * Value in days
         */
        const val ONE_DAY = 1L
        const val KEY_USER_COUNTRY = "user_country"
        const val KEY_USER_COUNTRY_LAST_UPDATE = "user_country_last_update"
    }

    private fun getUserCountryFromTelephonyManager(): String? {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // CDMA phones always yield null here.
            if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val country = tm.networkCountryIso
                // Only two-letter codes are accepted. Locale.US keeps the uppercasing independent
                // of the device locale, so "ru" becomes "RU".
                if (country != null && country.length == 2) {
                    country.uppercase(Locale.US)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
