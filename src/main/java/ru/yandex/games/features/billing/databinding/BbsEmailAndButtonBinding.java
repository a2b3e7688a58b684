/*
 * Binds a button, an email edit field and a text view from a layout that is inflated directly into
 * a caller-supplied parent. inflate requires a non-null parent, inflates the layout into it and
 * then binds the parent itself. The parent therefore becomes the binding's root, and the lookups
 * search all of its children. bind fails with a NullPointerException naming the first of the three
 * ids it cannot find.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbsEmailAndButtonBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final Button bbsBuyButton;

    @NonNull
    public final EditText bbsEmailEditText;

    @NonNull
    public final TextView bbsLoginToSaveTextView;

    private BbsEmailAndButtonBinding(@NonNull View rootView, @NonNull Button bbsBuyButton,
            @NonNull EditText bbsEmailEditText, @NonNull TextView bbsLoginToSaveTextView) {
        this.rootView = rootView;
        this.bbsBuyButton = bbsBuyButton;
        this.bbsEmailEditText = bbsEmailEditText;
        this.bbsLoginToSaveTextView = bbsLoginToSaveTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbsEmailAndButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so a null parent is rejected here with a
        // message before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so binding parent
        // afterwards finds them.
        inflater.inflate(2131558446, parent);
        return bind(parent);
    }

    @NonNull
    public static BbsEmailAndButtonBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361987;
            Button bbsBuyButton = ViewBindings.findChildViewById(rootView, id);
            if (bbsBuyButton == null) {
                break missingId;
            }

            id = 2131361993;
            EditText bbsEmailEditText = ViewBindings.findChildViewById(rootView, id);
            if (bbsEmailEditText == null) {
                break missingId;
            }

            id = 2131362008;
            TextView bbsLoginToSaveTextView = ViewBindings.findChildViewById(rootView, id);
            if (bbsLoginToSaveTextView == null) {
                break missingId;
            }

            return new BbsEmailAndButtonBinding(rootView, bbsBuyButton, bbsEmailEditText,
                    bbsLoginToSaveTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
