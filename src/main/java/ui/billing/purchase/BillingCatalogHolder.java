package ui.billing.purchase;

import ui.ViewBinder;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingRepository;

import ru.yandex.games.features.billing.ui.BillingCatalogRVAdapter;

public final class BillingCatalogHolder {
    public final BillingRepository host;

    public final BillingCatalogRVAdapter adapter;

    /**
     * The constructor never sets this, so it stays null until assigned.
     */
    public RecyclerView recyclerView;
    public BillingCatalogHolder(BillingRepository host) {
        this.host = host;
        // The adapter is created once per holder and is never reassigned.
        this.adapter = new BillingCatalogRVAdapter(new ViewBinder(this, 2));
    }
}
