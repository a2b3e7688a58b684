/*
 * One TextWatcher whose behavior depends on the kind given at construction, with target cast to
 * the type that kind expects. Kind 0 passes the edited text to each callback of an input view, and
 * kind 1 asks an edit text to remeasure. Kind 2 acts while typing: it enables a buy button for a
 * valid email and stores the text. Any other kind enables a login button once the text reaches six
 * characters.
 */
package com.yandex.div.core.view2.divs.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.yandex.div.internal.widget.SuperLineHeightEditText;

import functions.Callback;

import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment;
import ru.yandex.games.features.passport.databinding.XsollaLoginPopupBinding;

public final class DivTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    /**
     * If the target does not match the type its kind expects, the first callback throws
     * ClassCastException.
     */
    public DivTextWatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch(this.kind) {
            case 0: {
                DivInputView inputView = (DivInputView)this.target;
                for(Object action: ((Iterable)inputView.onTextChangedActions)) {
                    ((Callback)action).invoke(editable);
                }

                return;
            }
            case 1: {
                ((SuperLineHeightEditText)this.target).remeasureWrapContentConstrained();
                return;
            }
            // Kind 2 does nothing after a change; its work is done in onTextChanged.
            case 2: {
                return;
            }
            default: {
                int length;
                // Null text counts as length 0, so the button is disabled. For example, "abcde"
                // gives 5 and disables it, while "abcdef" gives 6 and enables it.
                if(editable == null) {
                    length = 0;
                }
                else {
                    length = editable.length();
                }

                boolean enabled = length >= 6 ? true : false;
                ((XsollaLoginPopupBinding)this.target).xlpActionButton.setEnabled(enabled);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch(this.kind) {
            case 2: {
                return;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch(this.kind) {
            case 2: {
                BillingBottomSheetFragment fragment = (BillingBottomSheetFragment)this.target;
                // The button is enabled only for non-empty text that fully matches the platform
                // email pattern; matches() needs the whole text to match, not just part of it.
                fragment.getBbsBuyButton().setEnabled(s != null && s.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(s).matches());
                // Starts as an empty string, so a null sequence stores empty text rather than
                // null.
                String email = "";
                if(s != null) {
                    String text = s.toString();
                    if(text != null) {
                        email = text;
                    }
                }

                fragment.emailText = email;
                return;
            }
        }
    }
}
