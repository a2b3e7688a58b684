/*
 * Keeps the given list itself, without copying; an empty list means nothing to offer.
 */
package ui.billing.purchase;

import java.util.List;

/**
 * The packs on offer, cheapest first.
 */
public final class ReadyState extends BillingState {
    public final List<BillingCatalogItem> items;

    public ReadyState(List<BillingCatalogItem> items) {
        this.items = items;
    }
}
