/*
 * Wraps an inflated my_games_widget_preview_layout whose root is a FrameLayout and whose children
 * are not exposed, so getRoot is the only view reference it provides. Both inflate overloads
 * attach the same way as the other bindings and then call bind.
 */
package ru.yandex.games.mygameswidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.yandex.games.mygameswidget.R;

public final class MyGamesWidgetPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MyGamesWidgetPreviewLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGamesWidgetPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGamesWidgetPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_games_widget_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGamesWidgetPreviewLayoutBinding bind(@NonNull View rootView) {
    // bind looks up no children, so the only checks are for null here and for the FrameLayout type
    // in the cast below, which throws ClassCastException if the type is wrong.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MyGamesWidgetPreviewLayoutBinding((FrameLayout) rootView);
  }
}
