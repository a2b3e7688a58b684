/*
 * Binds a placeholder layout inflated directly into a parent, made of nine plain views that bind
 * looks up one after another by consecutive ids. The parent passed to inflate becomes the root,
 * and any missing view ends the chain with a NullPointerException that names it. No view is cast,
 * so any view type satisfies each lookup.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CatalogShimmerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View shimmerV1;

    @NonNull
    public final View shimmerV2;

    @NonNull
    public final View shimmerV3;

    @NonNull
    public final View shimmerV4;

    @NonNull
    public final View shimmerV5;

    @NonNull
    public final View shimmerV6;

    @NonNull
    public final View shimmerV7;

    @NonNull
    public final View shimmerV8;

    @NonNull
    public final View shimmerV9;
    /**
     * Stores the root and the nine views in order; being private, it is reached only through bind.
     */
    private CatalogShimmerBinding(@NonNull View rootView, @NonNull View shimmerV1, @NonNull View shimmerV2, @NonNull View shimmerV3, @NonNull View shimmerV4, @NonNull View shimmerV5, @NonNull View shimmerV6, @NonNull View shimmerV7, @NonNull View shimmerV8, @NonNull View shimmerV9) {
        super();
        this.rootView = rootView;
        this.shimmerV1 = shimmerV1;
        this.shimmerV2 = shimmerV2;
        this.shimmerV3 = shimmerV3;
        this.shimmerV4 = shimmerV4;
        this.shimmerV5 = shimmerV5;
        this.shimmerV6 = shimmerV6;
        this.shimmerV7 = shimmerV7;
        this.shimmerV8 = shimmerV8;
        this.shimmerV9 = shimmerV9;
    }

    @NonNull
    public static CatalogShimmerBinding bind(@NonNull View view) {
        // Each nested check moves id forward before its lookup, so if shimmerV5 is absent id holds
        // the fifth id and the message names that view rather than an earlier one.
        int id = 2131362752;
        View shimmerV1 = ViewBindings.findChildViewById(view, id);
        if(shimmerV1 != null) {
            id = 2131362753;
            View shimmerV2 = ViewBindings.findChildViewById(view, id);
            if(shimmerV2 != null) {
                id = 2131362754;
                View shimmerV3 = ViewBindings.findChildViewById(view, id);
                if(shimmerV3 != null) {
                    id = 2131362755;
                    View shimmerV4 = ViewBindings.findChildViewById(view, id);
                    if(shimmerV4 != null) {
                        id = 2131362756;
                        View shimmerV5 = ViewBindings.findChildViewById(view, id);
                        if(shimmerV5 != null) {
                            id = 2131362757;
                            View shimmerV6 = ViewBindings.findChildViewById(view, id);
                            if(shimmerV6 != null) {
                                id = 2131362758;
                                View shimmerV7 = ViewBindings.findChildViewById(view, id);
                                if(shimmerV7 != null) {
                                    id = 2131362759;
                                    View shimmerV8 = ViewBindings.findChildViewById(view, id);
                                    if(shimmerV8 != null) {
                                        id = 2131362760;
                                        View shimmerV9 = ViewBindings.findChildViewById(view, id);
                                        if(shimmerV9 != null) {
                                            // Reached only after all nine lookups succeed; the
                                            // searched view is kept as the root without a cast.
                                            return new CatalogShimmerBinding(view, shimmerV1, shimmerV2, shimmerV3, shimmerV4, shimmerV5, shimmerV6, shimmerV7, shimmerV8, shimmerV9);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName converts the failing id into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static CatalogShimmerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected with the message parent, since these views must be inflated
        // into and searched within a parent.
        if(parent != null) {
            // This overload attaches the inflated views to parent and its return value is ignored;
            // bind then searches parent itself.
            inflater.inflate(2131558461, parent);
            return CatalogShimmerBinding.bind(parent);
        }

        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
