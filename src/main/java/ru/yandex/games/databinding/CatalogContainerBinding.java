/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent. The parent
 * becomes the root, and bind looks up a catalog frame, a sticky banner and a swipe-refresh layout
 * beneath it. Lookups run in that order, and the first missing one raises a NullPointerException
 * naming its id.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.ads.SimpleBanner;
import ru.yandex.games.ui.WebViewSwipeRefreshLayout;

public final class CatalogContainerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout catalogContainer;

    @NonNull
    public final SimpleBanner stickyBannerContainer;

    @NonNull
    public final WebViewSwipeRefreshLayout swipeRefresh;
    private CatalogContainerBinding(@NonNull View rootView, @NonNull FrameLayout catalogContainer, @NonNull SimpleBanner stickyBannerContainer, @NonNull WebViewSwipeRefreshLayout swipeRefresh) {
        super();
        this.rootView = rootView;
        this.catalogContainer = catalogContainer;
        this.stickyBannerContainer = stickyBannerContainer;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static CatalogContainerBinding bind(@NonNull View view) {
        // id tracks the current lookup so the error below can name whichever view was missing.
        int id = 2131362066;
        FrameLayout catalogContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
        if(catalogContainer != null) {
            id = 2131362804;
            SimpleBanner stickyBannerContainer = (SimpleBanner)ViewBindings.findChildViewById(view, id);
            if(stickyBannerContainer != null) {
                id = 2131362811;
                WebViewSwipeRefreshLayout swipeRefresh = (WebViewSwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
                if(swipeRefresh != null) {
                    // The given view is stored as the root with no cast, so any view type is
                    // accepted there.
                    return new CatalogContainerBinding(view, catalogContainer, stickyBannerContainer, swipeRefresh);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static CatalogContainerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because these children have no root of their own; a null parent
        // throws at once with the message parent.
        if(parent != null) {
            // The two-argument inflate attaches the inflated views to parent, so bind then
            // searches parent itself rather than a returned view.
            inflater.inflate(2131558458, parent);
            return CatalogContainerBinding.bind(parent);
        }

        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
