/*
 * Holds typed references to the game screen's root FrameLayout and its four required children: the
 * connection-error and game containers, the loading view and the rewarded-loading frame. bind
 * checks each child id in turn and fails on the first one absent. The inflate overloads inflate
 * the layout, optionally attach it, and then bind the inflated root itself.
 */
package ru.yandex.games.libs.game_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.libs.game_screen.R;

public final class GameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ConstraintLayout gameConnectionError;
  @NonNull
  public final ConstraintLayout gameContainer;
  @NonNull
  public final CoordinatorLayout gameLoading;
  @NonNull
  public final FrameLayout gameRewardedLoading;
  private GameFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout gameConnectionError, @NonNull ConstraintLayout gameContainer,
      @NonNull CoordinatorLayout gameLoading, @NonNull FrameLayout gameRewardedLoading) {
    this.rootView = rootView;
    this.gameConnectionError = gameConnectionError;
    this.gameContainer = gameContainer;
    this.gameLoading = gameLoading;
    this.gameRewardedLoading = gameRewardedLoading;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being checked so the failure path can name it.
    int id;
    // Any break here skips the return and reaches the exception below.
    missingId: {
      id = R.id.game_connection_error;
      ConstraintLayout gameConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (gameConnectionError == null) {
        break missingId;
      }
      id = R.id.game_container;
      ConstraintLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }
      id = R.id.game_loading;
      CoordinatorLayout gameLoading = ViewBindings.findChildViewById(rootView, id);
      if (gameLoading == null) {
        break missingId;
      }
      id = R.id.game_rewarded_loading;
      FrameLayout gameRewardedLoading = ViewBindings.findChildViewById(rootView, id);
      if (gameRewardedLoading == null) {
        break missingId;
      }
      // The root is cast, so a root view that is not a FrameLayout throws ClassCastException.
      return new GameFragmentBinding((FrameLayout) rootView, gameConnectionError, gameContainer,
          gameLoading, gameRewardedLoading);
    }
    // getResourceName gives the full resource name, so the message names the missing view rather
    // than its number.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.game_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binds the inflated root, so getRoot returns the new FrameLayout, not parent.
    return bind(root);
  }
}
