/*
 * Binds the offline_game_item layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds five child views by ID, takes the root itself as a sixth
 * reference, and passes all of them to the private constructor. getRoot() and
 * offlineGameItemContainer point to the same LinearLayout. A missing child stops binding with a
 * NullPointerException that names its ID.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.R;

public final class OfflineGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar offlineGameDownloadLoading;

  @NonNull
  public final ImageView offlineGameDownloadPic;

  /**
   * Same object as rootView. bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout offlineGameItemContainer;

  @NonNull
  public final ImageView offlineGamePic;

  @NonNull
  public final FrameLayout offlineGamePicContainer;

  @NonNull
  public final TextView offlineGameTitle;

  private OfflineGameItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar offlineGameDownloadLoading,
      @NonNull ImageView offlineGameDownloadPic,
      @NonNull LinearLayout offlineGameItemContainer, @NonNull ImageView offlineGamePic,
      @NonNull FrameLayout offlineGamePicContainer, @NonNull TextView offlineGameTitle) {
    this.rootView = rootView;
    this.offlineGameDownloadLoading = offlineGameDownloadLoading;
    this.offlineGameDownloadPic = offlineGameDownloadPic;
    this.offlineGameItemContainer = offlineGameItemContainer;
    this.offlineGamePic = offlineGamePic;
    this.offlineGamePicContainer = offlineGamePicContainer;
    this.offlineGameTitle = offlineGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the returned view is this layout's root. The
    // addView below does any attaching, and bind receives that root rather than the parent.
    View root = inflater.inflate(R.layout.offline_game_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineGameItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the ID that failed. Lookups
    // proceed in the listed order and stop at the first null.
    missingId: {
      id = R.id.offline_game_download_loading;
      ProgressBar offlineGameDownloadLoading = ViewBindings.findChildViewById(rootView, id);
      if (offlineGameDownloadLoading == null) {
        break missingId;
      }

      id = R.id.offline_game_download_pic;
      ImageView offlineGameDownloadPic = ViewBindings.findChildViewById(rootView, id);
      if (offlineGameDownloadPic == null) {
        break missingId;
      }

      // No lookup happens here because the container is the root, so this step never breaks out of
      // the block. The cast still throws ClassCastException if the root is not a LinearLayout.
      LinearLayout offlineGameItemContainer = (LinearLayout) rootView;

      id = R.id.offline_game_pic;
      ImageView offlineGamePic = ViewBindings.findChildViewById(rootView, id);
      if (offlineGamePic == null) {
        break missingId;
      }

      id = R.id.offline_game_pic_container;
      FrameLayout offlineGamePicContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineGamePicContainer == null) {
        break missingId;
      }

      id = R.id.offline_game_title;
      TextView offlineGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineGameTitle == null) {
        break missingId;
      }

      return new OfflineGameItemBinding((LinearLayout) rootView, offlineGameDownloadLoading,
          offlineGameDownloadPic, offlineGameItemContainer, offlineGamePic,
          offlineGamePicContainer, offlineGameTitle);
    }
    // Example: a layout lacking offline_game_title passes the first four checks and breaks at the
    // fifth with id = R.id.offline_game_title. The exception message then carries that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
