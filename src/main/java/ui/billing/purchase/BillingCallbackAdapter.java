/*
 * Function adapter that forwards its single argument to one of three static fragment handlers
 * chosen by kind. It casts the argument to the type that handler expects and returns the handler's
 * result.
 */
package ui.billing.purchase;

import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment;

public final class BillingCallbackAdapter implements y5.l {
    public final int kind;
    public final BillingBottomSheetFragment fragment;

    public BillingCallbackAdapter(BillingBottomSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects a BillingState, kind 1 a BillingCatalogItem, and any other kind a Long;
        // an argument of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return BillingBottomSheetFragment.handleState(fragment, (BillingState) obj);
            case 1:
                return BillingBottomSheetFragment.handleCatalogItem(fragment, (BillingCatalogItem) obj);
            default:
                return BillingBottomSheetFragment.handleLongValue(fragment, (Long) obj);
        }
    }
}
