/*
 * Gives typed access to seven views of a header layout: a balance box, two images and four text
 * views. inflate needs a non-null parent, adds the layout to it and binds the parent, so the
 * parent is the root returned by getRoot. bind looks each id up under the root in a fixed order.
 * It throws a NullPointerException naming the first id it does not find, and the lookups after
 * that one never run.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbsHeaderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    /**
     * Declared as a LinearLayoutCompat; bind fails with ClassCastException if the view with this
     * id has another class.
     */
    @NonNull
    public final LinearLayoutCompat bbsBalanceBox;

    @NonNull
    public final ImageView bbsHeaderImage;

    @NonNull
    public final TextView bbsHeaderMainText;

    @NonNull
    public final TextView bbsHeaderPriceText;

    @NonNull
    public final TextView bbsHeaderPriceValue;

    @NonNull
    public final TextView bbsHeaderSecondText;

    @NonNull
    public final ImageView bbsHeaderYanLogo;

    private BbsHeaderBinding(@NonNull View rootView, @NonNull LinearLayoutCompat bbsBalanceBox,
            @NonNull ImageView bbsHeaderImage, @NonNull TextView bbsHeaderMainText,
            @NonNull TextView bbsHeaderPriceText, @NonNull TextView bbsHeaderPriceValue,
            @NonNull TextView bbsHeaderSecondText, @NonNull ImageView bbsHeaderYanLogo) {
        this.rootView = rootView;
        this.bbsBalanceBox = bbsBalanceBox;
        this.bbsHeaderImage = bbsHeaderImage;
        this.bbsHeaderMainText = bbsHeaderMainText;
        this.bbsHeaderPriceText = bbsHeaderPriceText;
        this.bbsHeaderPriceValue = bbsHeaderPriceValue;
        this.bbsHeaderSecondText = bbsHeaderSecondText;
        this.bbsHeaderYanLogo = bbsHeaderYanLogo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BbsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check turns a null parent into a
        // NullPointerException with the message parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated children to parent because parent is non-null; the return value is
        // not kept, since parent is bound next.
        inflater.inflate(2131558447, parent);
        return bind(parent);
    }

    /**
     * Also works on a view that already holds this layout's children, such as a parent inflated
     * earlier; no inflation happens here.
     */
    @NonNull
    public static BbsHeaderBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = 2131361980;
            LinearLayoutCompat bbsBalanceBox = ViewBindings.findChildViewById(rootView, id);
            if (bbsBalanceBox == null) {
                break missingId;
            }

            id = 2131361998;
            ImageView bbsHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderImage == null) {
                break missingId;
            }

            id = 2131361999;
            TextView bbsHeaderMainText = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderMainText == null) {
                break missingId;
            }

            id = 2131362000;
            TextView bbsHeaderPriceText = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderPriceText == null) {
                break missingId;
            }

            id = 2131362001;
            TextView bbsHeaderPriceValue = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderPriceValue == null) {
                break missingId;
            }

            id = 2131362002;
            TextView bbsHeaderSecondText = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderSecondText == null) {
                break missingId;
            }

            id = 2131362003;
            ImageView bbsHeaderYanLogo = ViewBindings.findChildViewById(rootView, id);
            if (bbsHeaderYanLogo == null) {
                break missingId;
            }

            return new BbsHeaderBinding(rootView, bbsBalanceBox, bbsHeaderImage, bbsHeaderMainText,
                    bbsHeaderPriceText, bbsHeaderPriceValue, bbsHeaderSecondText, bbsHeaderYanLogo);
        }
        // Reached only after a break, with id holding the failed lookup; for example, if the
        // balance box was found but the image was not, this reports the image's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
