package ui.billing.purchase;

/**
 * The purchase sheet's state: initial (no products to offer), loading, ready with the packs, error,
 * or waiting while a purchase is processed (BillingStateConstants).
 */
public abstract sealed class BillingState
        permits InitialBillingState, LoadingBillingState, ReadyState, ErrorState, BillingStateConstants {
}
