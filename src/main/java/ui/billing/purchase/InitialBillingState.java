/*
 * BillingState subclass whose shared instance, INSTANCE, is created when the class loads.
 */
package ui.billing.purchase;

public final class InitialBillingState extends BillingState {
    public static final InitialBillingState INSTANCE = new InitialBillingState();
}
