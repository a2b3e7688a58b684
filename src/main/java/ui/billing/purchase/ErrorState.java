/*
 * Stateless, so the shared INSTANCE serves every failure.
 */
package ui.billing.purchase;

/**
 * A purchase failed in the billing service or in the backend.
 */
public final class ErrorState extends BillingState {
    public static final ErrorState INSTANCE = new ErrorState();
}
