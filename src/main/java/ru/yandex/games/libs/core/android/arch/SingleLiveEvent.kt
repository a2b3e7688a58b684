/*
 * Delivers each set value at most once. setValue raises a pending flag, and every registered
 * observer is wrapped so that it forwards the value only if it atomically clears that flag first.
 */
package ru.yandex.games.libs.core.android.arch

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(
            owner,
            Observer<T> {
                // With two observers, the first to run turns the flag from true to false and
                // receives the value; the second finds it false and skips it.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
            })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }
}
