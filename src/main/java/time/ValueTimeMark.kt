/*
 * Holds a nanosecond reading in which the extreme Long values act as infinitely far points, and
 * orders and measures marks with saturating arithmetic so the results never overflow.
 */
package time

import support.infinityOfSign
import support.saturatingDiff

public class ValueTimeMark(public val reading: Long) : TimeMark,
    kotlin.Comparable<ValueTimeMark> {

    /**
     * The test (x - 1 or 1) == Long.MAX_VALUE holds only for Long.MAX_VALUE and Long.MIN_VALUE,
     * because MIN_VALUE - 1 wraps to MAX_VALUE.
     */
    override fun compareTo(other: ValueTimeMark): Int {
        // saturated readings (Long.MIN_VALUE or Long.MAX_VALUE) are handled apart
        val difference: Duration =
            if ((other.reading - 1L or 1L) == Long.MAX_VALUE) {
                // Identical extremes are equal. Otherwise other's infinity decides the order: if
                // other is Long.MAX_VALUE, the difference is -infinity and this compares smaller.
                if (reading == other.reading) Duration.ZERO else -infinityOfSign(other.reading)
            } else if ((1L or reading - 1L) == Long.MAX_VALUE) {
                // Only this reading is saturated, so its own infinity decides the order.
                infinityOfSign(reading)
            } else {
                saturatingDiff(reading, other.reading, TimeUnit.NANOSECONDS)
            }
        return difference.compareTo(Duration.ZERO)
    }

    public override fun equals(other: Any?): Boolean = other is ValueTimeMark && reading == other.reading
    public override fun hashCode(): Int = reading.hashCode()
    public override fun toString(): String = "ValueTimeMark(reading=$reading)"

    companion object {
        @JvmStatic
        fun elapsedSince(reading: Long): Duration {
            val now = Clock.read()
            // A saturated reading yields an infinite duration of opposite sign: a Long.MAX_VALUE
            // reading gives negative infinite elapsed time.
            return if ((1L or reading - 1L) == Long.MAX_VALUE) {
                -infinityOfSign(reading)
            } else {
                saturatingDiff(now, reading, TimeUnit.NANOSECONDS)
            }
        }
    }
}
