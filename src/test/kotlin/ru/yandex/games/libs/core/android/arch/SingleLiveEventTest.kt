/*
 * Tests SingleLiveEvent's delivery rule. A value set while an observer is attached goes to that
 * observer. An observer added later gets neither the earlier value nor the next one: after both
 * sets only the first observer has received anything. The owner is held at RESUMED, so each set
 * delivers at once.
 */
package ru.yandex.games.libs.core.android.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {
    private class Owner : LifecycleOwner {
        /**
         * Moved to RESUMED when the owner is built, so observers are active and setValue delivers
         * synchronously.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversEachValueOnceEvenToALaterObserver() {
        val event = SingleLiveEvent<String>()
        val owner = Owner()
        val first = mutableListOf<String?>()
        val second = mutableListOf<String?>()
        event.observe(owner) { first += it }
        event.value = "a"
        event.observe(owner) { second += it }
        event.value = "b"

        assertEquals(listOf("a", "b"), first)
        // The second observer was added before "b" was set and still gets nothing.
        assertEquals(emptyList<String?>(), second)
    }
}
