/*
 * ContentState holding a list of items. Equality and hash follow the list's contents in order, so
 * two states with equal lists compare equal and hash alike.
 */
package app.billing2;

import java.util.ArrayList;

public final class ReadyState extends ContentState {
    public final ArrayList items;

    /**
     * items must be non-null, because equals, hashCode and toString all call methods on it.
     */
    public ReadyState(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        if (!this.items.equals(readyState.items)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "Ready(items=" + this.items + ")";
    }
}
