/*
 * Binds the xsolla_login_popup layout to typed fields: three ImageViews, two Buttons, three
 * TextViews, two ToggleButtons and two EditTexts. inflate builds the view tree and passes its root
 * to bind. bind resolves the twelve required children by ID in a fixed order and only then calls
 * the private constructor, so a holder never exists with a null field. Callers read the public
 * fields directly and use getRoot for the view to display.
 */
package ru.yandex.games.features.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.passport.R;

public final class XsollaLoginPopupBinding implements ViewBinding {
    /**
     * All twelve view fields are public and final and are assigned once in the constructor. bind
     * returns a binding only after every lookup yields a non-null view, so callers need no null
     * checks.
     */
    @NonNull
    public final ImageView eyeIcon;
    @NonNull
    public final Button xlpActionButton;
    @NonNull
    public final ImageView xlpCloseButton;
    @NonNull
    public final Button xlpGoogleButton;
    @NonNull
    public final TextView xlpLicense;
    @NonNull
    public final ToggleButton xlpLogInTabButton;
    @NonNull
    public final TextView xlpLoginDescText;
    @NonNull
    public final EditText xlpLoginEditText;
    @NonNull
    public final ImageView xlpLogo;
    @NonNull
    public final TextView xlpPasswordDescText;
    @NonNull
    public final EditText xlpPasswordEditText;
    @NonNull
    public final ToggleButton xlpRegisterTabButton;
    /**
     * The root view, private and exposed only through getRoot; it is the view bind received, cast
     * to ConstraintLayout, so any other root type throws ClassCastException in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind, which validates every view first, is the only way to create an instance;
     * the argument order must match the call in bind.
     */
    private XsollaLoginPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eyeIcon, @NonNull Button xlpActionButton, @NonNull ImageView xlpCloseButton, @NonNull Button xlpGoogleButton, @NonNull TextView xlpLicense, @NonNull ToggleButton xlpLogInTabButton, @NonNull TextView xlpLoginDescText, @NonNull EditText xlpLoginEditText, @NonNull ImageView xlpLogo, @NonNull TextView xlpPasswordDescText, @NonNull EditText xlpPasswordEditText, @NonNull ToggleButton xlpRegisterTabButton) {
        this.rootView = rootView;
        this.eyeIcon = eyeIcon;
        this.xlpActionButton = xlpActionButton;
        this.xlpCloseButton = xlpCloseButton;
        this.xlpGoogleButton = xlpGoogleButton;
        this.xlpLicense = xlpLicense;
        this.xlpLogInTabButton = xlpLogInTabButton;
        this.xlpLoginDescText = xlpLoginDescText;
        this.xlpLoginEditText = xlpLoginEditText;
        this.xlpLogo = xlpLogo;
        this.xlpPasswordDescText = xlpPasswordDescText;
        this.xlpPasswordEditText = xlpPasswordEditText;
        this.xlpRegisterTabButton = xlpRegisterTabButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call; each child field was found within this
        // root's tree.
        return this.rootView;
    }

    @NonNull
    public static XsollaLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, leaving the caller to place
        // the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XsollaLoginPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        ViewGroup viewGroup = parent;
        // attachToRoot is false even when attachToParent is true. The parent only lends layout
        // parameters here, and the view is added by hand, so bind gets the inflated root instead
        // of the parent the inflater would otherwise return. With attachToParent true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.xsolla_login_popup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XsollaLoginPopupBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the final exception can name the first missing view.
        // The nesting stops at that view, and later IDs are never looked up. For example, if
        // eye_icon and xlp_action_button resolve but xlp_close_button does not, id is
        // R.id.xlp_close_button when control falls through.
        int id = R.id.eye_icon;
        ImageView eyeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.eye_icon);
        if (eyeIcon != null) {
            id = R.id.xlp_action_button;
            Button xlpActionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.xlp_action_button);
            if (xlpActionButton != null) {
                id = R.id.xlp_close_button;
                ImageView xlpCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.xlp_close_button);
                if (xlpCloseButton != null) {
                    id = R.id.xlp_google_button;
                    Button xlpGoogleButton = (Button) ViewBindings.findChildViewById(rootView, R.id.xlp_google_button);
                    if (xlpGoogleButton != null) {
                        id = R.id.xlp_license;
                        TextView xlpLicense = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_license);
                        if (xlpLicense != null) {
                            id = R.id.xlp_log_in_tab_button;
                            ToggleButton xlpLogInTabButton = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.xlp_log_in_tab_button);
                            if (xlpLogInTabButton != null) {
                                id = R.id.xlp_login_desc_text;
                                TextView xlpLoginDescText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_login_desc_text);
                                if (xlpLoginDescText != null) {
                                    id = R.id.xlp_login_edit_text;
                                    EditText xlpLoginEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.xlp_login_edit_text);
                                    if (xlpLoginEditText != null) {
                                        id = R.id.xlp_logo;
                                        ImageView xlpLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.xlp_logo);
                                        if (xlpLogo != null) {
                                            id = R.id.xlp_password_desc_text;
                                            TextView xlpPasswordDescText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_password_desc_text);
                                            if (xlpPasswordDescText != null) {
                                                id = R.id.xlp_password_edit_text;
                                                EditText xlpPasswordEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.xlp_password_edit_text);
                                                if (xlpPasswordEditText != null) {
                                                    id = R.id.xlp_register_tab_button;
                                                    ToggleButton xlpRegisterTabButton = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.xlp_register_tab_button);
                                                    if (xlpRegisterTabButton != null) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the cast of rootView here is the last check before
                                                        // construction.
                                                        return new XsollaLoginPopupBinding((ConstraintLayout) rootView, eyeIcon, xlpActionButton, xlpCloseButton, xlpGoogleButton, xlpLicense, xlpLogInTabButton, xlpLoginDescText, xlpLoginEditText, xlpLogo, xlpPasswordDescText, xlpPasswordEditText, xlpRegisterTabButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its full
        // package:type/name form, so the message ends with the missing view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
