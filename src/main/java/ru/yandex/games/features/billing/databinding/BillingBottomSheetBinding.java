/*
 * Binds the four container views of a bottom-sheet layout whose root is a ConstraintLayout. The
 * one-argument inflate delegates with a null parent and no attaching. The three-argument form
 * inflates without attaching, adds the root to parent only when asked and binds the new root. bind
 * looks up the four child ids in order, throws a NullPointerException naming the first missing
 * one, and casts the root to ConstraintLayout for getRoot.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BillingBottomSheetBinding implements ViewBinding {

    /**
     * Must be a ConstraintLayout; bind casts the received view, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat bbsBottom;

    @NonNull
    public final ConstraintLayout bbsHeader;

    @NonNull
    public final ConstraintLayout bbsRecyclerWithShimmer;

    @NonNull
    public final ConstraintLayout bbsTopUpText;

    private BillingBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat bbsBottom, @NonNull ConstraintLayout bbsHeader,
            @NonNull ConstraintLayout bbsRecyclerWithShimmer,
            @NonNull ConstraintLayout bbsTopUpText) {
        this.rootView = rootView;
        this.bbsBottom = bbsBottom;
        this.bbsHeader = bbsHeader;
        this.bbsRecyclerWithShimmer = bbsRecyclerWithShimmer;
        this.bbsTopUpText = bbsTopUpText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is left unattached and its root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new layout root instead of parent, and that root is the
        // view bind needs; parent only supplies layout params.
        View root = inflater.inflate(2131558451, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingBottomSheetBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361985;
            LinearLayoutCompat bbsBottom = ViewBindings.findChildViewById(rootView, id);
            if (bbsBottom == null) {
                break missingId;
            }

            id = 2131361997;
            ConstraintLayout bbsHeader = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeader == null) {
                break missingId;
            }

            id = 2131362011;
            ConstraintLayout bbsRecyclerWithShimmer = ViewBindings.findChildViewById(rootView, id);
            if (bbsRecyclerWithShimmer == null) {
                break missingId;
            }

            id = 2131362014;
            ConstraintLayout bbsTopUpText = ViewBindings.findChildViewById(rootView, id);
            if (bbsTopUpText == null) {
                break missingId;
            }

            // The cast comes after all four lookups, so missing children are reported before a
            // wrong root type.
            return new BillingBottomSheetBinding((ConstraintLayout) rootView, bbsBottom, bbsHeader,
                    bbsRecyclerWithShimmer, bbsTopUpText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
