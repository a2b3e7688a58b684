/*
 * Turns a millisecond count, or the current moment when it is null, into a GmtDate read from a GMT
 * calendar in the root locale.
 */
package app.time2

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import enums.EnumOrdinals

object GmtDates {

    val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

    fun fromMillis(millis: Long?): GmtDate {
        // Calendar.getInstance starts at the current time, so a null argument keeps that moment.
        val calendar = Calendar.getInstance(gmtZone, Locale.ROOT)

        if (millis != null)
            calendar.timeInMillis = millis

        // The weekday index is 0 for Monday (Calendar 2, (2+5)%7 = 0) and 6 for Sunday (Calendar
        // 1, (1+5)%7 = 6); Calendar.MONTH is already 0-based, so January indexes 0.
        return GmtDate(
            seconds = calendar.get(Calendar.SECOND),
            minutes = calendar.get(Calendar.MINUTE),
            hours = calendar.get(Calendar.HOUR_OF_DAY),
            // Calendar starts the week with Sunday = 1; shift so that Monday comes first
            dayOfWeek = EnumOrdinals.ordinals(7)[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7],
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
            month = EnumOrdinals.ordinals(12)[calendar.get(Calendar.MONTH)],
            year = calendar.get(Calendar.YEAR),
            timestamp = calendar.timeInMillis
        )
    }
}
