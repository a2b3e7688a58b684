/*
 * BillingState subclass exposing one shared instance, INSTANCE, created at class load.
 */
package ui.billing.purchase;

public final class BillingStateConstants extends BillingState {
    public static final BillingStateConstants INSTANCE = new BillingStateConstants();
}
