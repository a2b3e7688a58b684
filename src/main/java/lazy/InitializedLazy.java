/*
 * Lazy that already holds its value, so isInitialized is always true. toString uses
 * String.valueOf, so a null value prints as "null".
 */
package lazy;

import com.chartboost.sdk.impl.ob;

import java.io.Serializable;

public final class InitializedLazy
implements Lazy, Serializable {

    public final ob value;

    public InitializedLazy(
            final ob value
    ) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
