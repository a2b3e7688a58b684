/*
 * Gives typed access to the rewarded-loading layout's close button and loading indicator. bind
 * resolves the two ids, close button first, and throws naming the first missing one. inflate
 * attaches the layout's views to the given parent and binds that parent.
 */
package ru.yandex.games.libs.game_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.libs.game_screen.R;

public final class GameRewardedLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageButton closeLoading;
  @NonNull
  public final ImageView loadingIndicator;
  private GameRewardedLoadingBinding(@NonNull View rootView, @NonNull ImageButton closeLoading,
      @NonNull ImageView loadingIndicator) {
    this.rootView = rootView;
    this.closeLoading = closeLoading;
    this.loadingIndicator = loadingIndicator;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static GameRewardedLoadingBinding bind(@NonNull View rootView) {
    // Records the current id so the throw can report it.
    int id;
    // A failed lookup breaks from this block to the throw.
    missingId: {
      id = R.id.close_loading;
      ImageButton closeLoading = ViewBindings.findChildViewById(rootView, id);
      if (closeLoading == null) {
        break missingId;
      }
      id = R.id.loading_indicator;
      ImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      return new GameRewardedLoadingBinding(rootView, closeLoading, loadingIndicator);
    }
    // Uses the resource name so the error says which view is missing.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
  @NonNull
  public static GameRewardedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected, since parent becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to the non-null parent.
    inflater.inflate(R.layout.game_rewarded_loading, parent);
    // getRoot returns parent.
    return bind(parent);
  }
}
