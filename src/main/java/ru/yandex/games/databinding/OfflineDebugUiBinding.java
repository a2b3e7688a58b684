/*
 * Binds the offline_debug_ui layout to typed view references. inflate builds the view tree from
 * the layout resource and always hands its root to bind. bind looks up six child views by resource
 * ID and passes them, with the LinearLayout root, to the private constructor. Because both routes
 * end in bind, the same lookups and the same failure on a missing view apply to each. Once built,
 * the object only holds final references and does no further work.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.R;

public final class OfflineDebugUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cacheRb;

  @NonNull
  public final ProgressBar gameDownloadingProgressBar;

  @NonNull
  public final TextView gameDownloadingStatus;

  @NonNull
  public final LinearLayout llOfflineGamesContainer;

  @NonNull
  public final RadioButton offlineRb;

  @NonNull
  public final RadioButton onlineRb;

  private OfflineDebugUiBinding(@NonNull LinearLayout rootView, @NonNull RadioButton cacheRb,
      @NonNull ProgressBar gameDownloadingProgressBar, @NonNull TextView gameDownloadingStatus,
      @NonNull LinearLayout llOfflineGamesContainer, @NonNull RadioButton offlineRb,
      @NonNull RadioButton onlineRb) {
    this.rootView = rootView;
    this.cacheRb = cacheRb;
    this.gameDownloadingProgressBar = gameDownloadingProgressBar;
    this.gameDownloadingStatus = gameDownloadingStatus;
    this.llOfflineGamesContainer = llOfflineGamesContainer;
    this.offlineRb = offlineRb;
    this.onlineRb = onlineRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineDebugUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineDebugUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // the parent. Attaching is done by hand below, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.offline_debug_ui, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineDebugUiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves id naming the first view
    // that was not found. The lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.cache_rb;
      RadioButton cacheRb = ViewBindings.findChildViewById(rootView, id);
      if (cacheRb == null) {
        break missingId;
      }

      id = R.id.game_downloading_progress_bar;
      ProgressBar gameDownloadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameDownloadingProgressBar == null) {
        break missingId;
      }

      id = R.id.game_downloading_status;
      TextView gameDownloadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (gameDownloadingStatus == null) {
        break missingId;
      }

      id = R.id.ll_offline_games_container;
      LinearLayout llOfflineGamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineGamesContainer == null) {
        break missingId;
      }

      id = R.id.offline_rb;
      RadioButton offlineRb = ViewBindings.findChildViewById(rootView, id);
      if (offlineRb == null) {
        break missingId;
      }

      id = R.id.online_rb;
      RadioButton onlineRb = ViewBindings.findChildViewById(rootView, id);
      if (onlineRb == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other view type throws
      // ClassCastException, and only after all six lookups have succeeded.
      return new OfflineDebugUiBinding((LinearLayout) rootView, cacheRb, gameDownloadingProgressBar,
          gameDownloadingStatus, llOfflineGamesContainer, offlineRb, onlineRb);
    }
    // Example: if offline_rb is absent, the block breaks with id set to R.id.offline_rb, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
