/*
 * Lookup table indexed by position among the ScreenParams values, mapping each position to a case
 * number: slot 1 gets 1, slot 0 gets 2, and any other slot stays 0.
 */
package ads.sticky;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$ads$ScreenParams;

    static {
        int[] mapping = new int[ScreenParams.values().length];
        try {
            ScreenParams orientation = ScreenParams.LANDSCAPE;
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ScreenParams orientation = ScreenParams.LANDSCAPE;
            mapping[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ads$ScreenParams = mapping;
    }
}
