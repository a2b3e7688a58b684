/*
 * Gives typed access to the connection-error layout's icon, message text and refresh button. bind
 * looks up each view by id in a fixed order and throws naming the first one missing. inflate adds
 * the layout's views straight into the given parent and binds the parent, so the parent becomes
 * the binding's root.
 */
package ru.yandex.games.libs.game_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.libs.game_screen.R;

public final class GameConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView gameErrorIcon;
  @NonNull
  public final TextView gameErrorMessage;
  @NonNull
  public final Button gameRefreshButton;
  private GameConnectionErrorBinding(@NonNull View rootView, @NonNull ImageView gameErrorIcon,
      @NonNull TextView gameErrorMessage, @NonNull Button gameRefreshButton) {
    this.rootView = rootView;
    this.gameErrorIcon = gameErrorIcon;
    this.gameErrorMessage = gameErrorMessage;
    this.gameRefreshButton = gameRefreshButton;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static GameConnectionErrorBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw after the block reports the id that failed.
    int id;
    // Labeled block: a failed lookup breaks past the return to the error path.
    missingId: {
      id = R.id.game_error_icon;
      ImageView gameErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorIcon == null) {
        break missingId;
      }
      id = R.id.game_error_message;
      TextView gameErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorMessage == null) {
        break missingId;
      }
      id = R.id.game_refresh_button;
      Button gameRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (gameRefreshButton == null) {
        break missingId;
      }
      return new GameConnectionErrorBinding(rootView, gameErrorIcon, gameErrorMessage,
          gameRefreshButton);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
  @NonNull
  public static GameConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since it is also the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent.
    inflater.inflate(R.layout.game_connection_error, parent);
    // getRoot will return parent, not a separate inflated view.
    return bind(parent);
  }
}
