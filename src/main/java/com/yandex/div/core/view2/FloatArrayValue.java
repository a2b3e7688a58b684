/*
 * Pairs a float offset with a float array and compares instances by content. equals needs the same
 * type, an offset equal under float ==, and arrays equal element by element; hashCode combines the
 * same two parts.
 */
package com.yandex.div.core.view2;

import java.util.Arrays;

public final class FloatArrayValue {
    public final float[] values;
    public final float offset;

    public FloatArrayValue(float offset, float[] values) {
        super();
        this.values = values;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = other instanceof FloatArrayValue && this.offset == ((FloatArrayValue)other).offset && Arrays.equals(this.values, ((FloatArrayValue)other).values) ? true : false;
        return equal;
    }

    @Override
    public int hashCode() {
        int hash = Arrays.hashCode(this.values);
        // Multiplying the array hash by 31 before adding the offset hash keeps hashCode in step
        // with equals, which checks both parts.
        return hash * 0x1F + Float.hashCode(this.offset);
    }
}
