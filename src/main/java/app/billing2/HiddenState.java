/*
 * Single shared hidden ContentState; refer to it through INSTANCE.
 */
package app.billing2;

public final class HiddenState extends ContentState {
    public static final HiddenState INSTANCE = new HiddenState();
}
