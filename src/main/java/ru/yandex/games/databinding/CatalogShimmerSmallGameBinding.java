/*
 * Binds a layout exposing only its LinearLayout root, with no children looked up. A null view
 * makes bind throw a NullPointerException, and any other view is cast to LinearLayout. The inflate
 * methods inflate detached, attach to the parent only on request, then call bind.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CatalogShimmerSmallGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    private CatalogShimmerSmallGameBinding(@NonNull LinearLayout rootView) {
        super();
        this.rootView = rootView;
    }

    @NonNull
    public static CatalogShimmerSmallGameBinding bind(@NonNull View view) {
        if(view != null) {
            // A view of another type fails this cast with ClassCastException.
            return new CatalogShimmerSmallGameBinding(((LinearLayout)view));
        }

        throw new NullPointerException("rootView");
    }

    @NonNull
    public static CatalogShimmerSmallGameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return CatalogShimmerSmallGameBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CatalogShimmerSmallGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558463, parent, false);
        // Attaching requires a non-null parent; a null one throws when addView is called.
        if(attachToParent) {
            parent.addView(view);
        }

        return CatalogShimmerSmallGameBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
