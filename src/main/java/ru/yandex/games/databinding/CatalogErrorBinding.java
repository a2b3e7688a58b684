/*
 * Binds an error panel whose root LinearLayout is also exposed as error, with an icon, a message
 * text and a refresh button found below it by id. Callers inflate a detached or attached copy.
 * bind then checks the three children in order and throws a NullPointerException naming the first
 * one absent.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CatalogErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout error;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button refreshButton;
    private CatalogErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout error, @NonNull ImageView errorIcon, @NonNull TextView errorMessage, @NonNull Button refreshButton) {
        this.rootView = rootView;
        this.error = error;
        this.errorIcon = errorIcon;
        this.errorMessage = errorMessage;
        this.refreshButton = refreshButton;
    }

    @NonNull
    public static CatalogErrorBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a view of another type fails with
        // ClassCastException rather than the missing-view error.
        LinearLayout error = (LinearLayout)view;
        int id = 2131362174;
        ImageView errorIcon = (ImageView)ViewBindings.findChildViewById(view, id);
        if(errorIcon != null) {
            id = 2131362175;
            TextView errorMessage = (TextView)ViewBindings.findChildViewById(view, id);
            if(errorMessage != null) {
                id = 2131362704;
                Button refreshButton = (Button)ViewBindings.findChildViewById(view, id);
                if(refreshButton != null) {
                    // error is passed twice: once as the private root returned by getRoot and once
                    // as the public error field.
                    return new CatalogErrorBinding(error, error, errorIcon, errorMessage, refreshButton);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static CatalogErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for a view with no parent and no attachment.
        return CatalogErrorBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CatalogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; attaching happens below only
        // when asked.
        View view = inflater.inflate(2131558459, parent, false);
        // With attachToParent true, parent must not be null or addView throws.
        if(attachToParent) {
            parent.addView(view);
        }

        return CatalogErrorBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
