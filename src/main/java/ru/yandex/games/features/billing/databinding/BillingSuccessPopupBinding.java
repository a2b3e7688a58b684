/*
 * Wraps the billing success popup layout in typed fields for fourteen required child views:
 * buttons, texts, images, a barrier and a separator. Both inflate overloads inflate the popup
 * layout and pass its root to bind, and bind can also wrap an already inflated root. bind finds
 * each child by id in a fixed order and throws on the first absent one, so a returned binding
 * holds a non-null reference for every view. Each lookup assigns to a typed local, so a view of an
 * unexpected class under a known id fails with ClassCastException instead of the missing-view
 * message.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.billing.R;

/**
 * The view binding class.
 */
@SuppressWarnings("unused")
public final class BillingSuccessPopupBinding implements ViewBinding {
  /**
   * Root of the popup tree; bind casts the given view to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bbsButtonsBarrier;

  @NonNull
  public final Button bspBackToCatalogButton;

  @NonNull
  public final Button bspBuyMoreButton;

  /**
   * Typed as ImageView although named a button, so only View-level click handling is available
   * through this field.
   */
  @NonNull
  public final ImageView bspCloseButton;

  @NonNull
  public final Button bspLogInButton;

  @NonNull
  public final TextView bspRecoveryCode;

  @NonNull
  public final TextView bspRecoveryCodeDescription;

  @NonNull
  public final TextView bspRecoveryCodeHint;

  /**
   * Typed as plain View, so the layout may use any view class under this id without a cast
   * failure.
   */
  @NonNull
  public final View bspSeparator;

  @NonNull
  public final TextView bspToppedUpText;

  @NonNull
  public final ImageView bspToppedUpYanImage;

  @NonNull
  public final ImageView bspYansImage;

  @NonNull
  public final TextView bspYouNowHaveText;

  @NonNull
  public final ImageView bspYouNowHaveYanImage;

  /**
   * Private; bind is the only caller and passes views that have each passed a null check.
   */
  private BillingSuccessPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bbsButtonsBarrier, @NonNull Button bspBackToCatalogButton,
      @NonNull Button bspBuyMoreButton, @NonNull ImageView bspCloseButton,
      @NonNull Button bspLogInButton, @NonNull TextView bspRecoveryCode,
      @NonNull TextView bspRecoveryCodeDescription, @NonNull TextView bspRecoveryCodeHint,
      @NonNull View bspSeparator, @NonNull TextView bspToppedUpText,
      @NonNull ImageView bspToppedUpYanImage, @NonNull ImageView bspYansImage,
      @NonNull TextView bspYouNowHaveText, @NonNull ImageView bspYouNowHaveYanImage) {
    this.rootView = rootView;
    this.bbsButtonsBarrier = bbsButtonsBarrier;
    this.bspBackToCatalogButton = bspBackToCatalogButton;
    this.bspBuyMoreButton = bspBuyMoreButton;
    this.bspCloseButton = bspCloseButton;
    this.bspLogInButton = bspLogInButton;
    this.bspRecoveryCode = bspRecoveryCode;
    this.bspRecoveryCodeDescription = bspRecoveryCodeDescription;
    this.bspRecoveryCodeHint = bspRecoveryCodeHint;
    this.bspSeparator = bspSeparator;
    this.bspToppedUpText = bspToppedUpText;
    this.bspToppedUpYanImage = bspToppedUpYanImage;
    this.bspYansImage = bspYansImage;
    this.bspYouNowHaveText = bspYouNowHaveText;
    this.bspYouNowHaveYanImage = bspYouNowHaveYanImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingSuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingSuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from it, while adding the root is decided by attachToParent.
    View root = inflater.inflate(R.layout.billing_success_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingSuccessPopupBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the constructor. id is updated before
    // each lookup, so after a break it names exactly the first view the layout lacks, checked in
    // the order written here.
    missingId: {
      id = R.id.bbsButtonsBarrier;
      Barrier bbsButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bbsButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.bspBackToCatalogButton;
      Button bspBackToCatalogButton = ViewBindings.findChildViewById(rootView, id);
      if (bspBackToCatalogButton == null) {
        break missingId;
      }

      id = R.id.bspBuyMoreButton;
      Button bspBuyMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (bspBuyMoreButton == null) {
        break missingId;
      }

      id = R.id.bspCloseButton;
      ImageView bspCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bspCloseButton == null) {
        break missingId;
      }

      id = R.id.bspLogInButton;
      Button bspLogInButton = ViewBindings.findChildViewById(rootView, id);
      if (bspLogInButton == null) {
        break missingId;
      }

      id = R.id.bspRecoveryCode;
      TextView bspRecoveryCode = ViewBindings.findChildViewById(rootView, id);
      if (bspRecoveryCode == null) {
        break missingId;
      }

      id = R.id.bspRecoveryCodeDescription;
      TextView bspRecoveryCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (bspRecoveryCodeDescription == null) {
        break missingId;
      }

      id = R.id.bspRecoveryCodeHint;
      TextView bspRecoveryCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (bspRecoveryCodeHint == null) {
        break missingId;
      }

      id = R.id.bspSeparator;
      // The result is stored as View, so any widget class under this id is accepted.
      View bspSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bspSeparator == null) {
        break missingId;
      }

      id = R.id.bspToppedUpText;
      TextView bspToppedUpText = ViewBindings.findChildViewById(rootView, id);
      if (bspToppedUpText == null) {
        break missingId;
      }

      id = R.id.bspToppedUpYanImage;
      ImageView bspToppedUpYanImage = ViewBindings.findChildViewById(rootView, id);
      if (bspToppedUpYanImage == null) {
        break missingId;
      }

      id = R.id.bspYansImage;
      ImageView bspYansImage = ViewBindings.findChildViewById(rootView, id);
      if (bspYansImage == null) {
        break missingId;
      }

      id = R.id.bspYouNowHaveText;
      TextView bspYouNowHaveText = ViewBindings.findChildViewById(rootView, id);
      if (bspYouNowHaveText == null) {
        break missingId;
      }

      id = R.id.bspYouNowHaveYanImage;
      ImageView bspYouNowHaveYanImage = ViewBindings.findChildViewById(rootView, id);
      if (bspYouNowHaveYanImage == null) {
        break missingId;
      }

      // The cast requires the popup's top element to be a ConstraintLayout; with any other root
      // type, ClassCastException is thrown after all fourteen children were found.
      return new BillingSuccessPopupBinding((ConstraintLayout) rootView, bbsButtonsBarrier,
          bspBackToCatalogButton, bspBuyMoreButton, bspCloseButton, bspLogInButton, bspRecoveryCode,
          bspRecoveryCodeDescription, bspRecoveryCodeHint, bspSeparator, bspToppedUpText,
          bspToppedUpYanImage, bspYansImage, bspYouNowHaveText, bspYouNowHaveYanImage);
    }
    // Runs only after a break. getResourceName turns the integer id into its resource name so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
