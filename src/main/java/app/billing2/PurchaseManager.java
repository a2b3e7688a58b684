package app.billing2;

/**
 * Declares no members. BillingManager only stores an instance of it.
 */
public interface PurchaseManager {
}
