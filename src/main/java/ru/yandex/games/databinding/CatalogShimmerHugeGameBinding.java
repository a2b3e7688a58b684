/*
 * Binds a layout that has no child views to look up, only a LinearLayout root. bind rejects a null
 * view with a NullPointerException and casts any other view to LinearLayout. Both inflate methods
 * inflate the layout detached, optionally add it to a parent, then bind it.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CatalogShimmerHugeGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    private CatalogShimmerHugeGameBinding(@NonNull LinearLayout rootView) {
        super();
        this.rootView = rootView;
    }

    @NonNull
    public static CatalogShimmerHugeGameBinding bind(@NonNull View view) {
        if(view != null) {
            // A root that is not a LinearLayout fails here with ClassCastException.
            return new CatalogShimmerHugeGameBinding(((LinearLayout)view));
        }

        throw new NullPointerException("rootView");
    }

    @NonNull
    public static CatalogShimmerHugeGameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return CatalogShimmerHugeGameBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CatalogShimmerHugeGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558462, parent, false);
        // When the flag is true, parent must be non-null or addView throws.
        if(attachToParent) {
            parent.addView(view);
        }

        return CatalogShimmerHugeGameBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
