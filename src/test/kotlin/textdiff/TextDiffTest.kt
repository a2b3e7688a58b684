/*
 * Checks that TextDiff compares and hashes by its three values, start, added and removed, in
 * order, and prints them in data-class form.
 */
package textdiff

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class TextDiffTest {
    @Test
    fun diffsAreEqualOnlyWithEqualStartAddedAndRemoved() {
        assertEquals(TextDiff(1, 2, 3), TextDiff(1, 2, 3))
        assertEquals(TextDiff(1, 2, 3).hashCode(), TextDiff(1, 2, 3).hashCode())
        assertNotEquals(TextDiff(1, 2, 3), TextDiff(1, 3, 2))
        assertNotEquals(TextDiff(1, 2, 3), TextDiff(1, 2, 4))
        assertEquals("TextDiff(start=1, added=2, removed=3)", TextDiff(1, 2, 3).toString())
    }
}
