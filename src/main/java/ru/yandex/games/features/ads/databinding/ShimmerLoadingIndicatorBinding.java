/*
 * Wraps the shimmer_loading_indicator layout, whose root must be a ShimmerFrameLayout from the
 * Facebook Shimmer library. No child views are looked up, so bind only null-checks and casts the
 * root.
 */
package ru.yandex.games.features.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.yandex.games.R;

public final class ShimmerLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ShimmerLoadingIndicatorBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs. Attaching is done
    // separately when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.shimmer_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingIndicatorBinding bind(@NonNull View rootView) {
    // A null root fails fast with a message naming rootView. A root of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerLoadingIndicatorBinding((ShimmerFrameLayout) rootView);
  }
}
