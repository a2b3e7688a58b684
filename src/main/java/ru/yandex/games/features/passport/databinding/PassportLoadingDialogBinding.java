/*
 * Wraps the passport_loading_dialog layout, whose root is a FrameLayout with no children looked up
 * by ID, so the binding holds only that root. inflate creates the view, and bind casts it and
 * wraps it.
 */
package ru.yandex.games.features.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.yandex.games.features.passport.R;

public final class PassportLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private PassportLoadingDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PassportLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PassportLoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        ViewGroup viewGroup = parent;
        // The parent supplies layout parameters only; attaching happens afterwards, so the
        // inflated view, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.passport_loading_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassportLoadingDialogBinding bind(@NonNull View rootView) {
        // An explicit null check stands in for per-child lookups; a root that is not a FrameLayout
        // fails at the cast instead.
        if (rootView != null) {
            return new PassportLoadingDialogBinding((FrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
