/*
 * Binds the simple_banner layout, which can only be inflated into a required parent; there is no
 * inflate variant without one. inflate adds the layout's views to that parent and then binds the
 * parent itself. As a result, getRoot returns the parent, and both FrameLayout containers are
 * found among its descendants.
 */
package ru.yandex.games.features.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.R;

public final class SimpleBannerBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whichever parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  private SimpleBannerBinding(@NonNull View rootView, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because both containers are then searched for under parent.
    inflater.inflate(R.layout.simple_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static SimpleBannerBinding bind(@NonNull View rootView) {
    // If banner_container is missing, the block breaks with id still set to it, and
    // loading_container is never looked up. The exception message names the first absent ID.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new SimpleBannerBinding(rootView, bannerContainer, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
