/*
 * Lazy value guarded by an atomic compare-and-set on the volatile field c rather than by a lock.
 * The field starts as the UninitializedValue sentinel, and the initializer is cleared once a value
 * is stored.
 */
package lazy;

import handlers.ClickHandler;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazyImpl
implements Lazy, Serializable {

    public volatile ClickHandler initializer;

    // The updater below finds this field by its name "c".
    public volatile Object c = UninitializedValue.INSTANCE;

    public static final
    AtomicReferenceFieldUpdater valueUpdater
            = AtomicReferenceFieldUpdater.newUpdater(
                SynchronizedLazyImpl.class, Object.class, "c"
    );

    @Override
    public Object getValue() {
        var current = this.c;
        if (current != UninitializedValue.INSTANCE) {
            return current;
        } else {
            final var it = this.initializer;
            if (it != null) {
                // Concurrent first callers may each run the initializer, but only the value stored
                // by the first successful compare-and-set is kept.
                final var newValue = it.invoke();
                final var valueUpdater = SynchronizedLazyImpl.valueUpdater;

                do {
                    if (valueUpdater.compareAndSet(
                            this, UninitializedValue.INSTANCE, newValue
                    )) {
                        // The value is stored before the initializer is cleared, so a thread that
                        // later sees a null initializer also sees c already set.
                        this.initializer = null;

                        return newValue;
                    }
                } while (valueUpdater.get(this) == UninitializedValue.INSTANCE);
            }

            return this.c;
        }
    }

    @Override
    public boolean isInitialized() {
        return this.c != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // Checks the state first, so printing never runs the initializer.
        return isInitialized()
            ? String.valueOf(this.getValue())
            : "Lazy value not initialized yet.";
    }
}
