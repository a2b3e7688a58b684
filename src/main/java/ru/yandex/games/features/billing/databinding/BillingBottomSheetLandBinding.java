/*
 * Wraps the landscape billing bottom sheet layout in typed fields for its six required child
 * views. Both inflate methods build the view tree and pass its root to bind, which can also take a
 * root inflated elsewhere. bind looks each child up by id and throws at the first absent one, so a
 * returned binding never holds a null field.
 */
package ru.yandex.games.features.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.billing.R;

/**
 * The view binding class.
 */
@SuppressWarnings("unused")
public final class BillingBottomSheetLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bbsBottom;

  @NonNull
  public final ConstraintLayout bbsHeader;

  @NonNull
  public final Barrier bbsLandBarrier;

  @NonNull
  public final Guideline bbsLandGuideline;

  @NonNull
  public final ConstraintLayout bbsRecyclerWithShimmer;

  @NonNull
  public final ConstraintLayout bbsTopUpText;

  /**
   * Private so that only bind builds instances, after every argument has been checked for null.
   */
  private BillingBottomSheetLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bbsBottom, @NonNull ConstraintLayout bbsHeader,
      @NonNull Barrier bbsLandBarrier, @NonNull Guideline bbsLandGuideline,
      @NonNull ConstraintLayout bbsRecyclerWithShimmer, @NonNull ConstraintLayout bbsTopUpText) {
    this.rootView = rootView;
    this.bbsBottom = bbsBottom;
    this.bbsHeader = bbsHeader;
    this.bbsLandBarrier = bbsLandBarrier;
    this.bbsLandGuideline = bbsLandGuideline;
    this.bbsRecyclerWithShimmer = bbsRecyclerWithShimmer;
    this.bbsTopUpText = bbsTopUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingBottomSheetLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingBottomSheetLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive the root's layout
    // params from it, while attaching is left to attachToParent below.
    View root = inflater.inflate(R.layout.billing_bottom_sheet_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBottomSheetLandBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. id then still holds the id just tried,
    // so the error names the first absent view in the order checked below.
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

      id = R.id.bbsLandBarrier;
      Barrier bbsLandBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bbsLandBarrier == null) {
        break missingId;
      }

      id = R.id.bbsLandGuideline;
      Guideline bbsLandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bbsLandGuideline == null) {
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

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new BillingBottomSheetLandBinding((ConstraintLayout) rootView, bbsBottom, bbsHeader,
          bbsLandBarrier, bbsLandGuideline, bbsRecyclerWithShimmer, bbsTopUpText);
    }
    // Reached only after a break. The id becomes its resource name so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
