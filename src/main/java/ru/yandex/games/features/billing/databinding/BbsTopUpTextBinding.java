/*
 * Binds seven views of a top-up text block: two LinearLayouts, three text views, a
 * ConstraintLayout Flow helper and a shimmer placeholder. inflate requires a non-null parent,
 * inflates the layout into it and binds the parent itself, making the parent the root. bind
 * resolves the ids in a fixed order, stops at the first one not found and throws a
 * NullPointerException naming it.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class BbsTopUpTextBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout bbsByText;

    @NonNull
    public final TextView bbsByValue;

    @NonNull
    public final LinearLayout bbsForText;

    @NonNull
    public final TextView bbsForValue;

    /**
     * A Flow helper, looked up by id like the visible views, so bind fails unless the layout gives
     * it this id.
     */
    @NonNull
    public final Flow bbsTopUpBalanceFlow;

    @NonNull
    public final ShimmerFrameLayout bbsTopUpStub;

    @NonNull
    public final TextView bbsTopUpTextView;

    private BbsTopUpTextBinding(@NonNull View rootView, @NonNull LinearLayout bbsByText,
            @NonNull TextView bbsByValue, @NonNull LinearLayout bbsForText,
            @NonNull TextView bbsForValue, @NonNull Flow bbsTopUpBalanceFlow,
            @NonNull ShimmerFrameLayout bbsTopUpStub, @NonNull TextView bbsTopUpTextView) {
        this.rootView = rootView;
        this.bbsByText = bbsByText;
        this.bbsByValue = bbsByValue;
        this.bbsForText = bbsForText;
        this.bbsForValue = bbsForValue;
        this.bbsTopUpBalanceFlow = bbsTopUpBalanceFlow;
        this.bbsTopUpStub = bbsTopUpStub;
        this.bbsTopUpTextView = bbsTopUpTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbsTopUpTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit, because @NonNull does not stop a null at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent, so the layout's views become children that bind can find under
        // parent.
        inflater.inflate(2131558450, parent);
        return bind(parent);
    }

    /**
     * Accepts any view that contains all seven ids; on success the root is rootView unchanged, and
     * no inflation or attaching happens.
     */
    @NonNull
    public static BbsTopUpTextBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361988;
            LinearLayout bbsByText = ViewBindings.findChildViewById(rootView, id);
            if (bbsByText == null) {
                break missingId;
            }

            id = 2131361989;
            TextView bbsByValue = ViewBindings.findChildViewById(rootView, id);
            if (bbsByValue == null) {
                break missingId;
            }

            id = 2131361995;
            LinearLayout bbsForText = ViewBindings.findChildViewById(rootView, id);
            if (bbsForText == null) {
                break missingId;
            }

            id = 2131361996;
            TextView bbsForValue = ViewBindings.findChildViewById(rootView, id);
            if (bbsForValue == null) {
                break missingId;
            }

            // Flow is a ConstraintHelper and therefore a View, so findChildViewById can return it.
            id = 2131362012;
            Flow bbsTopUpBalanceFlow = ViewBindings.findChildViewById(rootView, id);
            if (bbsTopUpBalanceFlow == null) {
                break missingId;
            }

            id = 2131362013;
            ShimmerFrameLayout bbsTopUpStub = ViewBindings.findChildViewById(rootView, id);
            if (bbsTopUpStub == null) {
                break missingId;
            }

            id = 2131362015;
            TextView bbsTopUpTextView = ViewBindings.findChildViewById(rootView, id);
            if (bbsTopUpTextView == null) {
                break missingId;
            }

            return new BbsTopUpTextBinding(rootView, bbsByText, bbsByValue, bbsForText, bbsForValue,
                    bbsTopUpBalanceFlow, bbsTopUpStub, bbsTopUpTextView);
        }
        // Builds the error from the resource name of the failed id; an id with no resource entry
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
