/*
 * Binds two text views and two images of a balance row that is inflated into a caller's parent.
 * inflate needs a non-null parent, attaches the layout to it and binds the parent, so getRoot
 * returns the parent. bind checks four ids in order and throws a NullPointerException naming the
 * first missing one. A returned binding therefore always has all four views.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbsTopBalanceBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView bbsBalanceText;

    @NonNull
    public final TextView bbsBalanceValue;

    @NonNull
    public final ImageView bbsBalanceYanLogo;

    /**
     * Declared as an ImageView; bind fails with ClassCastException if the view with this id is of
     * another class.
     */
    @NonNull
    public final ImageView bbsCloseButton;

    private BbsTopBalanceBinding(@NonNull View rootView, @NonNull TextView bbsBalanceText,
            @NonNull TextView bbsBalanceValue, @NonNull ImageView bbsBalanceYanLogo,
            @NonNull ImageView bbsCloseButton) {
        this.rootView = rootView;
        this.bbsBalanceText = bbsBalanceText;
        this.bbsBalanceValue = bbsBalanceValue;
        this.bbsBalanceYanLogo = bbsBalanceYanLogo;
        this.bbsCloseButton = bbsCloseButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbsTopBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so a null parent is rejected here.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to parent is needed because bind then searches parent for the four ids.
        inflater.inflate(2131558449, parent);
        return bind(parent);
    }

    @NonNull
    public static BbsTopBalanceBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361981;
            TextView bbsBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (bbsBalanceText == null) {
                break missingId;
            }

            id = 2131361982;
            TextView bbsBalanceValue = ViewBindings.findChildViewById(rootView, id);
            if (bbsBalanceValue == null) {
                break missingId;
            }

            id = 2131361983;
            ImageView bbsBalanceYanLogo = ViewBindings.findChildViewById(rootView, id);
            if (bbsBalanceYanLogo == null) {
                break missingId;
            }

            id = 2131361992;
            ImageView bbsCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (bbsCloseButton == null) {
                break missingId;
            }

            return new BbsTopBalanceBinding(rootView, bbsBalanceText, bbsBalanceValue,
                    bbsBalanceYanLogo, bbsCloseButton);
        }
        // id is the lookup that failed; for example, it is the close button's id when the first
        // three views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
