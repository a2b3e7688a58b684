/*
 * Single shared visible ContentState; refer to it through INSTANCE.
 */
package app.billing2;

public final class VisibleState extends ContentState {
    public static final VisibleState INSTANCE = new VisibleState();
}
