/*
 * Captures build and locale details of the device once, at construction, alongside a fixed version
 * code.
 */
package ru.yandex.games.libs.core.utils

import android.content.res.Resources
import android.os.Build
import java.util.Locale

class DeviceInfo(
    val appSettings: AppSettings,
    private val resources: Resources
) {
    val manufacturer = Build.MANUFACTURER
    /**
     * Read once, so later changes to the default locale are not reflected.
     */
    val locale = Locale.getDefault().toString()
    val model = Build.MODEL
    val versionCode = 241103120
    val osVersion = Build.VERSION.RELEASE

}
