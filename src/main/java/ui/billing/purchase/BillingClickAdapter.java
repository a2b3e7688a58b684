/*
 * Click listener that routes a view click to one of two static fragment handlers: kind 0 goes to
 * the primary handler, and any other kind to the secondary.
 */
package ui.billing.purchase;

import android.view.View;

import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment;

public final class BillingClickAdapter implements View.OnClickListener {
    public final int kind;
    public final BillingBottomSheetFragment fragment;

    public BillingClickAdapter(BillingBottomSheetFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The clicked view is handed on unchanged, together with the fragment.
                BillingBottomSheetFragment.handlePrimaryClick(fragment, view);
                return;
            default:
                BillingBottomSheetFragment.handleSecondaryClick(fragment, view);
                return;
        }
    }
}
