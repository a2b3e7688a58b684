/*
 * Wraps the circular_progress_indicator layout, whose root is a FrameLayout with no child views
 * bound by ID. inflate builds the tree and passes it to bind, which only null-checks and casts the
 * root.
 */
package ru.yandex.games.features.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.yandex.games.R;

public final class CircularProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CircularProgressIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. Attachment, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.circular_progress_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressIndicatorBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with a NullPointerException naming rootView. A root that is
    // not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CircularProgressIndicatorBinding((FrameLayout) rootView);
  }
}
