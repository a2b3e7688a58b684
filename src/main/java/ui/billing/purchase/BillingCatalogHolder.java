package ui.billing.purchase;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;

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
        this.adapter = new BillingCatalogRVAdapter((position, item) -> {
            host.asyncEmitValue(item);
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the packs with the selected one marked (the adapter's own choice when none is given) and
     * makes the marked pack the one to buy.
     */
    public final void render(List<BillingCatalogItem> items, BillingCatalogItem selected) {
        int index = items.indexOf(selected);
        if (index != -1) {
            adapter.setSelectedPosition(index);
        }
        adapter.submitList(items);
        if (adapter.getSelectedPosition() < items.size()) {
            host.asyncEmitValue(items.get(adapter.getSelectedPosition()));
        }
    }
}
