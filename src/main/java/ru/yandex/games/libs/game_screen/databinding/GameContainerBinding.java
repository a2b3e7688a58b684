/*
 * Gives typed access to the game container's sticky banner and the FrameLayout that holds the web
 * view. bind finds both by id, banner first, and throws naming the first id absent. inflate places
 * the layout inside the given parent and then binds that parent.
 */
package ru.yandex.games.libs.game_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.ads.SimpleBanner;
import ru.yandex.games.libs.game_screen.R;

public final class GameContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final SimpleBanner stickyBannerContainer;
  @NonNull
  public final FrameLayout webviewContainer;
  private GameContainerBinding(@NonNull View rootView, @NonNull SimpleBanner stickyBannerContainer,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.stickyBannerContainer = stickyBannerContainer;
    this.webviewContainer = webviewContainer;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static GameContainerBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the error path can name it.
    int id;
    // A break from here skips the return and reaches the throw.
    missingId: {
      id = R.id.sticky_banner_container;
      SimpleBanner stickyBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyBannerContainer == null) {
        break missingId;
      }
      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }
      return new GameContainerBinding(rootView, stickyBannerContainer, webviewContainer);
    }
    // The message uses the resource name, not the raw int id.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
  @NonNull
  public static GameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at once, since parent is both the inflate target and the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views land in parent; the two-argument call attaches them.
    inflater.inflate(R.layout.game_container, parent);
    // The binding's root is parent itself.
    return bind(parent);
  }
}
