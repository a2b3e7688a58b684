/*
 * Builds a switch lookup table indexed by alignment ordinal. Ordinals 0, 1 and 2 map to case
 * numbers 1, 2 and 3, and any later constant reads 0.
 */
package com.yandex.div.core.view2.divs.widgets;

import model.Alignment;

public abstract class AlignmentSwitchMap {
    public static final int[] $SwitchMap$model$Alignment;

    static {
        int[] mapping = new int[Alignment.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$Alignment = mapping;
    }
}
