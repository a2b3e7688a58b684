/*
 * Holds one GMT instant split into calendar fields together with its millisecond timestamp, as
 * built by GmtDates.fromMillis. Ordering looks only at the timestamp, while equality and hashing
 * look at all nine fields. toString prints the weekday and month ordinals as upper-case names.
 */
package app.time2

import com.ironsource.adapters.ironsource.AdapterUtils

import enums.EnumOrdinals

/**
 * Date fields in GMT. [dayOfWeek] (MONDAY = 1) and [month] (JANUARY = 1) are 1-based ordinals.
 */
class GmtDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: Int,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Int,
    val year: Int,
    val timestamp: Long
) : Comparable<GmtDate> {

    init {
        AdapterUtils.checkNotNullParameter(dayOfWeek, "dayOfWeek")
        AdapterUtils.checkNotNullParameter(month, "month")
    }

    companion object {
        /**
         * Built from millisecond 0, so it describes Thursday, 1 January 1970, 00:00:00 GMT.
         */
        val EPOCH = GmtDates.fromMillis(0L)
    }

    override fun compareTo(other: GmtDate): Int {
        // Two dates compare as 0 whenever their timestamps match, even if another field differs.
        return timestamp.compareTo(other.timestamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GmtDate) {
            return false
        }
        if (seconds != other.seconds) {
            return false
        }
        if (minutes != other.minutes) {
            return false
        }
        if (hours != other.hours) {
            return false
        }
        if (dayOfWeek != other.dayOfWeek) {
            return false
        }
        if (dayOfMonth != other.dayOfMonth) {
            return false
        }
        if (dayOfYear != other.dayOfYear) {
            return false
        }
        if (month != other.month) {
            return false
        }
        if (year != other.year) {
            return false
        }
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        // Folds the nine fields that equals checks, in the same order, adding each field's hash
        // and multiplying the running sum by 31; dayOfWeek and month go through
        // EnumOrdinals.hashCodeOf instead of Int.hashCode.
        var result = seconds.hashCode() * 31
        result = (minutes.hashCode() + result) * 31
        result = (hours.hashCode() + result) * 31
        result = (EnumOrdinals.hashCodeOf(dayOfWeek) + result) * 31
        result = (dayOfMonth.hashCode() + result) * 31
        result = (dayOfYear.hashCode() + result) * 31
        result = (EnumOrdinals.hashCodeOf(month) + result) * 31
        result = (year.hashCode() + result) * 31
        return timestamp.hashCode() + result
    }

    override fun toString(): String {
        val builder = StringBuilder("GMTDate(seconds=").append(seconds).append(", minutes=").append(minutes)
            .append(", hours=").append(hours).append(", dayOfWeek=")
        // Ordinals outside 1..7 print as null instead of throwing; for example, dayOfWeek 3 prints
        // WEDNESDAY.
        val dayName = when (dayOfWeek) {
            1 -> "MONDAY"
            2 -> "TUESDAY"
            3 -> "WEDNESDAY"
            4 -> "THURSDAY"
            5 -> "FRIDAY"
            6 -> "SATURDAY"
            7 -> "SUNDAY"
            else -> "null"
        }
        builder.append(dayName).append(", dayOfMonth=").append(dayOfMonth).append(", dayOfYear=").append(dayOfYear)
            .append(", month=")
        // Months map the same way, 1..12 to JANUARY..DECEMBER, and any other value prints as null.
        val monthName = when (month) {
            1 -> "JANUARY"
            2 -> "FEBRUARY"
            3 -> "MARCH"
            4 -> "APRIL"
            5 -> "MAY"
            6 -> "JUNE"
            7 -> "JULY"
            8 -> "AUGUST"
            9 -> "SEPTEMBER"
            10 -> "OCTOBER"
            11 -> "NOVEMBER"
            12 -> "DECEMBER"
            else -> "null"
        }
        return builder.append(monthName).append(", year=").append(year).append(", timestamp=").append(timestamp)
            .append(')').toString()
    }
}
