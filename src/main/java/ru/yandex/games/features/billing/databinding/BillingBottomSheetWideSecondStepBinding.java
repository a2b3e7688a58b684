/*
 * Wraps the wide second-step billing bottom sheet layout in typed fields for four required child
 * views. Unlike the landscape bindings, it expects no barrier or guideline. The inflate methods
 * create the tree and hand its root to bind, which throws at the first child it cannot find.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.billing.R;

/**
 * The view binding class.
 */
@SuppressWarnings("unused")
public final class BillingBottomSheetWideSecondStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bbsBottom;

  @NonNull
  public final ConstraintLayout bbsHeader;

  @NonNull
  public final ConstraintLayout bbsRecyclerWithShimmer;

  @NonNull
  public final ConstraintLayout bbsTopUpText;

  /**
   * Only bind calls this, so each argument is a view already found in the tree.
   */
  private BillingBottomSheetWideSecondStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bbsBottom, @NonNull ConstraintLayout bbsHeader,
      @NonNull ConstraintLayout bbsRecyclerWithShimmer, @NonNull ConstraintLayout bbsTopUpText) {
    this.rootView = rootView;
    this.bbsBottom = bbsBottom;
    this.bbsHeader = bbsHeader;
    this.bbsRecyclerWithShimmer = bbsRecyclerWithShimmer;
    this.bbsTopUpText = bbsTopUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingBottomSheetWideSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingBottomSheetWideSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Whether it is attached
    // depends on attachToParent.
    View root = inflater.inflate(R.layout.billing_bottom_sheet_wide_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBottomSheetWideSecondStepBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in this order: bbsBottom, bbsHeader, bbsRecyclerWithShimmer,
    // bbsTopUpText. The first missing one breaks out with id still set to it.
    missingId: {
      id = R.id.bbsBottom;
      LinearLayoutCompat bbsBottom = ViewBindings.findChildViewById(rootView, id);
      if (bbsBottom == null) {
        break missingId;
      }

      id = R.id.bbsHeader;
      ConstraintLayout bbsHeader = ViewBindings.findChildViewById(rootView, id);
      if (bbsHeader == null) {
        break missingId;
      }

      id = R.id.bbsRecyclerWithShimmer;
      ConstraintLayout bbsRecyclerWithShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bbsRecyclerWithShimmer == null) {
        break missingId;
      }

      id = R.id.bbsTopUpText;
      ConstraintLayout bbsTopUpText = ViewBindings.findChildViewById(rootView, id);
      if (bbsTopUpText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BillingBottomSheetWideSecondStepBinding((ConstraintLayout) rootView, bbsBottom,
          bbsHeader, bbsRecyclerWithShimmer, bbsTopUpText);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
