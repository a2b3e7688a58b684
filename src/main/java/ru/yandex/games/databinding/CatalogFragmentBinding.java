/*
 * Binds a catalog screen layout whose root FrameLayout is also published as content. Beneath it
 * sit a constraint-layout catalog area, a stub for an error view, a shimmer loading frame and a
 * state-view frame. bind resolves these four children in a fixed order and stops at the first
 * missing one with a NullPointerException naming it, and inflate wraps that lookup.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class CatalogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout catalogContainer;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ViewStub errorStub;

    @NonNull
    public final ShimmerFrameLayout shimmerLoading;

    @NonNull
    public final FrameLayout stateViewContainer;
    private CatalogFragmentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout catalogContainer, @NonNull FrameLayout content, @NonNull ViewStub errorStub, @NonNull ShimmerFrameLayout shimmerLoading, @NonNull FrameLayout stateViewContainer) {
        super();
        this.rootView = rootView;
        this.catalogContainer = catalogContainer;
        this.content = content;
        this.errorStub = errorStub;
        this.shimmerLoading = shimmerLoading;
        this.stateViewContainer = stateViewContainer;
    }

    @NonNull
    public static CatalogFragmentBinding bind(@NonNull View view) {
        // Lookup order is catalog container, error stub, shimmer, state container; id always holds
        // the id of the step that failed.
        int id = 2131362066;
        ConstraintLayout catalogContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
        if(catalogContainer != null) {
            // The root is reused as content, so getRoot and content return the same FrameLayout.
            FrameLayout content = (FrameLayout)view;
            id = 2131362176;
            // The stub is bound before it is inflated; the view it later replaces has no field in
            // this binding.
            ViewStub errorStub = (ViewStub)ViewBindings.findChildViewById(view, id);
            if(errorStub != null) {
                id = 2131362751;
                ShimmerFrameLayout shimmerLoading = (ShimmerFrameLayout)ViewBindings.findChildViewById(view, id);
                if(shimmerLoading != null) {
                    id = 2131362800;
                    FrameLayout stateViewContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                    if(stateViewContainer != null) {
                        // content appears twice because it fills both the root slot and the
                        // content field.
                        return new CatalogFragmentBinding(content, catalogContainer, content, errorStub, shimmerLoading, stateViewContainer);
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static CatalogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as inflating with no parent and no attach.
        return CatalogFragmentBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation yields the layout root; the optional attach step below needs a
        // non-null parent.
        View view = inflater.inflate(2131558460, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return CatalogFragmentBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
