/*
 * StateValue carrying one boolean, fixed when it is constructed.
 */
package app.billing2;

public final class BooleanState extends StateValue {
    public final boolean flag;

    public BooleanState(boolean z) {
        this.flag = z;
    }
}
