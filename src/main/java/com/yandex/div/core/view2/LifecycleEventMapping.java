/*
 * The array is sized to the count of lifecycle events and indexed by ordinal, so any event that is
 * not listed reads 0.
 */
package com.yandex.div.core.view2;

import androidx.lifecycle.Lifecycle;

// Switch table over lifecycle events; only ON_DESTROY is handled.
public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
