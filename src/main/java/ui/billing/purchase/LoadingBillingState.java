/*
 * BillingState subclass offering a single shared INSTANCE, built at class load.
 */
package ui.billing.purchase;

public final class LoadingBillingState extends BillingState {
    public static final LoadingBillingState INSTANCE = new LoadingBillingState();
}
