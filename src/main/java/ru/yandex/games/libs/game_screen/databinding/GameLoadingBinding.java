/*
 * Gives typed access to the loading screen's container, icon, progress bar and title text. bind
 * resolves the four ids in that order and throws with the name of the first one not found. inflate
 * puts the layout's views into the given parent, then binds the parent, which becomes the root.
 */
package ru.yandex.games.libs.game_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.libs.game_screen.R;

public final class GameLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ConstraintLayout gameLoadingContainer;
  @NonNull
  public final ImageView gameLoadingIcon;
  @NonNull
  public final ProgressBar gameLoadingProgressBar;
  @NonNull
  public final TextView gameTitle;
  private GameLoadingBinding(@NonNull View rootView, @NonNull ConstraintLayout gameLoadingContainer,
      @NonNull ImageView gameLoadingIcon, @NonNull ProgressBar gameLoadingProgressBar,
      @NonNull TextView gameTitle) {
    this.rootView = rootView;
    this.gameLoadingContainer = gameLoadingContainer;
    this.gameLoadingIcon = gameLoadingIcon;
    this.gameLoadingProgressBar = gameLoadingProgressBar;
    this.gameTitle = gameTitle;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static GameLoadingBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error message can name it.
    int id;
    // Any failed lookup breaks out here and skips the return.
    missingId: {
      id = R.id.game_loading_container;
      ConstraintLayout gameLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingContainer == null) {
        break missingId;
      }
      id = R.id.game_loading_icon;
      ImageView gameLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingIcon == null) {
        break missingId;
      }
      id = R.id.game_loading_progress_bar;
      ProgressBar gameLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingProgressBar == null) {
        break missingId;
      }
      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }
      return new GameLoadingBinding(rootView, gameLoadingContainer, gameLoadingIcon,
          gameLoadingProgressBar, gameTitle);
    }
    // Turns the numeric id into its resource name for the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
  @NonNull
  public static GameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null early; parent is both where the views go and what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this call attach the views to it.
    inflater.inflate(R.layout.game_loading, parent);
    // Searches parent for the children and returns it as the root.
    return bind(parent);
  }
}
