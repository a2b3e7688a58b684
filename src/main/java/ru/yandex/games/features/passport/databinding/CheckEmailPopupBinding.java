/*
 * Binds the check_email_popup layout to typed view references. inflate builds the view tree from
 * the layout and hands its root to bind, which looks up six required children by ID and wraps
 * them, with the root, in an immutable holder. Callers either inflate afresh or bind a root that
 * is already inflated. In both cases a missing child throws before any holder exists, so each
 * public field is non-null once an instance is constructed.
 */
package ru.yandex.games.features.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.passport.R;

public final class CheckEmailPopupBinding implements ViewBinding {
    /**
     * The layout's root, kept private and returned through getRoot; bind casts the given view to
     * ConstraintLayout, so a root of any other type fails at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView xlpCheckEmailText;
    @NonNull
    public final TextView xlpCheckEmailTextPart1;
    @NonNull
    public final TextView xlpCheckEmailTextPart2;
    @NonNull
    public final ImageView xlpCheckImage;
    @NonNull
    public final ImageView xlpCloseButton;
    @NonNull
    public final ImageView xlpLogo;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private CheckEmailPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView xlpCheckEmailText, @NonNull TextView xlpCheckEmailTextPart1, @NonNull TextView xlpCheckEmailTextPart2, @NonNull ImageView xlpCheckImage, @NonNull ImageView xlpCloseButton, @NonNull ImageView xlpLogo) {
        this.rootView = rootView;
        this.xlpCheckEmailText = xlpCheckEmailText;
        this.xlpCheckEmailTextPart1 = xlpCheckEmailTextPart1;
        this.xlpCheckEmailTextPart2 = xlpCheckEmailTextPart2;
        this.xlpCheckImage = xlpCheckImage;
        this.xlpCloseButton = xlpCloseButton;
        this.xlpLogo = xlpLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckEmailPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckEmailPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        ViewGroup viewGroup = parent;
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attachment is done by hand below, so bind always receives the inflated root rather than
        // the parent. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.check_email_popup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckEmailPopupBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so when a lookup returns null the
        // exception names that first missing view. For example, if xlp_check_image is absent, the
        // three text views resolve, id is R.id.xlp_check_image, and its resource name ends the
        // message.
        int id = R.id.xlp_check_email_text;
        TextView xlpCheckEmailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_check_email_text);
        if (xlpCheckEmailText != null) {
            id = R.id.xlp_check_email_text_part1;
            TextView xlpCheckEmailTextPart1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_check_email_text_part1);
            if (xlpCheckEmailTextPart1 != null) {
                id = R.id.xlp_check_email_text_part2;
                TextView xlpCheckEmailTextPart2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlp_check_email_text_part2);
                if (xlpCheckEmailTextPart2 != null) {
                    id = R.id.xlp_check_image;
                    ImageView xlpCheckImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.xlp_check_image);
                    if (xlpCheckImage != null) {
                        id = R.id.xlp_close_button;
                        ImageView xlpCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.xlp_close_button);
                        if (xlpCloseButton != null) {
                            id = R.id.xlp_logo;
                            ImageView xlpLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.xlp_logo);
                            if (xlpLogo != null) {
                                return new CheckEmailPopupBinding((ConstraintLayout) rootView, xlpCheckEmailText, xlpCheckEmailTextPart1, xlpCheckEmailTextPart2, xlpCheckImage, xlpCloseButton, xlpLogo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
