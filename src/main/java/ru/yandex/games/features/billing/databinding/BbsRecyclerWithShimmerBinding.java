/*
 * Binds a recycler view, a shimmer placeholder, an error image, a text view and a progress bar
 * that share one parent. inflate adds the layout to a required non-null parent and binds that
 * parent, so the parent is the root. bind looks the five ids up in order and throws a
 * NullPointerException naming the first one missing. A view of the wrong class fails with
 * ClassCastException instead.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class BbsRecyclerWithShimmerBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView bbsCatalogRecyclerView;

    @NonNull
    public final ShimmerFrameLayout bbsCatalogRecyclerViewStub;

    @NonNull
    public final ImageView bbsError;

    /**
     * Uses the same resource id as bbsRecommendText in BbsCatalogItemBinding.
     */
    @NonNull
    public final TextView bbsRecommendText;

    @NonNull
    public final ProgressBar bbsWaitingLoader;

    private BbsRecyclerWithShimmerBinding(@NonNull View rootView,
            @NonNull RecyclerView bbsCatalogRecyclerView,
            @NonNull ShimmerFrameLayout bbsCatalogRecyclerViewStub, @NonNull ImageView bbsError,
            @NonNull TextView bbsRecommendText, @NonNull ProgressBar bbsWaitingLoader) {
        this.rootView = rootView;
        this.bbsCatalogRecyclerView = bbsCatalogRecyclerView;
        this.bbsCatalogRecyclerViewStub = bbsCatalogRecyclerViewStub;
        this.bbsError = bbsError;
        this.bbsRecommendText = bbsRecommendText;
        this.bbsWaitingLoader = bbsWaitingLoader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbsRecyclerWithShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, because the annotation alone does not stop one at run
        // time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflates into parent and attaches, so parent, not the layout's own root, is what gets
        // bound.
        inflater.inflate(2131558448, parent);
        return bind(parent);
    }

    @NonNull
    public static BbsRecyclerWithShimmerBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361990;
            RecyclerView bbsCatalogRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bbsCatalogRecyclerView == null) {
                break missingId;
            }

            id = 2131361991;
            ShimmerFrameLayout bbsCatalogRecyclerViewStub = ViewBindings.findChildViewById(rootView, id);
            if (bbsCatalogRecyclerViewStub == null) {
                break missingId;
            }

            id = 2131361994;
            ImageView bbsError = ViewBindings.findChildViewById(rootView, id);
            if (bbsError == null) {
                break missingId;
            }

            // The search covers every child of the parent, so if the parent also holds another
            // view with this id, whichever one the search reaches first is bound.
            id = 2131362010;
            TextView bbsRecommendText = ViewBindings.findChildViewById(rootView, id);
            if (bbsRecommendText == null) {
                break missingId;
            }

            id = 2131362016;
            ProgressBar bbsWaitingLoader = ViewBindings.findChildViewById(rootView, id);
            if (bbsWaitingLoader == null) {
                break missingId;
            }

            return new BbsRecyclerWithShimmerBinding(rootView, bbsCatalogRecyclerView,
                    bbsCatalogRecyclerViewStub, bbsError, bbsRecommendText, bbsWaitingLoader);
        }
        // Reached only through a break; id then holds the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
