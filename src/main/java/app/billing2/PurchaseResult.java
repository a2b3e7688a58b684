/*
 * StateValue pairing a text with an int count; the constructor takes the text first.
 */
package app.billing2;

public final class PurchaseResult extends StateValue {
    public final int count;
    public final String text;

    public PurchaseResult(String str, int i) {
        this.text = str;
        this.count = i;
    }
}
