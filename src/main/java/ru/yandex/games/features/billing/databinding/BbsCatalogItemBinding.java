/*
 * Holds typed references to the views of one catalog-item layout. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up nine child views in a fixed order and
 * hands them, with the root, to the private constructor. The root must be a ConstraintLayout and
 * is stored both as the private root and as the public bbsItem field. A missing child makes bind
 * throw a NullPointerException naming the resource of the first id not found, so a half-filled
 * binding is never returned.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbsCatalogItemBinding implements ViewBinding {

    /**
     * Same object as bbsItem; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier bbsBarrier;

    /**
     * Not looked up by id: bind sets it to the root view itself, so it is never a separate child.
     */
    @NonNull
    public final ConstraintLayout bbsItem;

    @NonNull
    public final ConstraintLayout bbsItemBackground;

    @NonNull
    public final View bbsRecommendSeparator;

    @NonNull
    public final TextView bbsRecommendText;

    @NonNull
    public final TextView bbsiCrossedPrice;

    @NonNull
    public final TextView bbsiDiscount;

    @NonNull
    public final TextView bbsiPrice;

    @NonNull
    public final TextView bbsiYanAmount;

    @NonNull
    public final ImageView bbsiYanAmountLogo;

    private BbsCatalogItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bbsBarrier,
            @NonNull ConstraintLayout bbsItem, @NonNull ConstraintLayout bbsItemBackground,
            @NonNull View bbsRecommendSeparator, @NonNull TextView bbsRecommendText,
            @NonNull TextView bbsiCrossedPrice, @NonNull TextView bbsiDiscount,
            @NonNull TextView bbsiPrice, @NonNull TextView bbsiYanAmount,
            @NonNull ImageView bbsiYanAmountLogo) {
        this.rootView = rootView;
        this.bbsBarrier = bbsBarrier;
        this.bbsItem = bbsItem;
        this.bbsItemBackground = bbsItemBackground;
        this.bbsRecommendSeparator = bbsRecommendSeparator;
        this.bbsRecommendText = bbsRecommendText;
        this.bbsiCrossedPrice = bbsiCrossedPrice;
        this.bbsiDiscount = bbsiDiscount;
        this.bbsiPrice = bbsiPrice;
        this.bbsiYanAmount = bbsiYanAmount;
        this.bbsiYanAmountLogo = bbsiYanAmountLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached for the caller to add.
     */
    @NonNull
    public static BbsCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BbsCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new layout root rather than parent, and the root
        // is the view bind needs.
        View root = inflater.inflate(2131558445, parent, false);
        // Requires a non-null parent: with attachToParent true and a null parent, this addView
        // call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BbsCatalogItemBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361984;
            // findChildViewById is generic, so a view found with this id but of another class
            // fails the implicit cast with ClassCastException instead of returning null.
            Barrier bbsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bbsBarrier == null) {
                break missingId;
            }

            // The root doubles as bbsItem and must be a ConstraintLayout; the cast comes after the
            // barrier check, so a missing barrier is reported before a wrong root type.
            ConstraintLayout bbsItem = (ConstraintLayout) rootView;

            id = 2131362005;
            ConstraintLayout bbsItemBackground = ViewBindings.findChildViewById(rootView, id);
            if (bbsItemBackground == null) {
                break missingId;
            }

            id = 2131362009;
            View bbsRecommendSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bbsRecommendSeparator == null) {
                break missingId;
            }

            id = 2131362010;
            TextView bbsRecommendText = ViewBindings.findChildViewById(rootView, id);
            if (bbsRecommendText == null) {
                break missingId;
            }

            id = 2131362017;
            TextView bbsiCrossedPrice = ViewBindings.findChildViewById(rootView, id);
            if (bbsiCrossedPrice == null) {
                break missingId;
            }

            id = 2131362018;
            TextView bbsiDiscount = ViewBindings.findChildViewById(rootView, id);
            if (bbsiDiscount == null) {
                break missingId;
            }

            id = 2131362019;
            TextView bbsiPrice = ViewBindings.findChildViewById(rootView, id);
            if (bbsiPrice == null) {
                break missingId;
            }

            id = 2131362020;
            TextView bbsiYanAmount = ViewBindings.findChildViewById(rootView, id);
            if (bbsiYanAmount == null) {
                break missingId;
            }

            id = 2131362021;
            ImageView bbsiYanAmountLogo = ViewBindings.findChildViewById(rootView, id);
            if (bbsiYanAmountLogo == null) {
                break missingId;
            }

            // The root is cast again here for the private field; both casts see the same object.
            return new BbsCatalogItemBinding((ConstraintLayout) rootView, bbsBarrier, bbsItem,
                    bbsItemBackground, bbsRecommendSeparator, bbsRecommendText, bbsiCrossedPrice,
                    bbsiDiscount, bbsiPrice, bbsiYanAmount, bbsiYanAmountLogo);
        }
        // getResourceName turns the last id tried into its full resource name for the message; it
        // throws Resources.NotFoundException instead if the id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
