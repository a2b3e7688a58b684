/*
 * Holds a shared default index constant whose value is zero.
 */
package app.constants;

import java.util.ArrayList;

public abstract class Defaults {
    public static final int DEFAULT_INDEX = 0;

    static {
        new ArrayList<>();
    }
}
