/*
 * Wraps an inflated my_games_widget_suggestion layout and exposes four child views: a close image,
 * a launch button, a title and a picture. bind looks each one up by id in order, throws a
 * NullPointerException naming the first id it cannot find, and otherwise builds an immutable
 * binding around the LinearLayout root.
 */
package ru.yandex.games.mygameswidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.mygameswidget.R;

public final class MyGamesWidgetSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button myGamesWidgetSuggestionLaunchButton;

  @NonNull
  public final TextView myGamesWidgetSuggestionTitle;

  @NonNull
  public final ImageView popupPicture;

  private MyGamesWidgetSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button myGamesWidgetSuggestionLaunchButton,
      @NonNull TextView myGamesWidgetSuggestionTitle, @NonNull ImageView popupPicture) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.myGamesWidgetSuggestionLaunchButton = myGamesWidgetSuggestionLaunchButton;
    this.myGamesWidgetSuggestionTitle = myGamesWidgetSuggestionTitle;
    this.popupPicture = popupPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGamesWidgetSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGamesWidgetSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_games_widget_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must contain all four ids and be a LinearLayout. A missing id causes a
   * NullPointerException, and a root of the wrong type causes a ClassCastException.
   */
  @NonNull
  public static MyGamesWidgetSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the return and falls through to the throw, with id left
    // at the missing view's value.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.my_games_widget_suggestion_launch_button;
      Button myGamesWidgetSuggestionLaunchButton = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetSuggestionLaunchButton == null) {
        break missingId;
      }

      id = R.id.my_games_widget_suggestion_title;
      TextView myGamesWidgetSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.popup_picture;
      ImageView popupPicture = ViewBindings.findChildViewById(rootView, id);
      if (popupPicture == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-LinearLayout root that is
      // also missing a child reports the missing id first, not the type error.
      return new MyGamesWidgetSuggestionBinding((LinearLayout) rootView, closeButton,
          myGamesWidgetSuggestionLaunchButton, myGamesWidgetSuggestionTitle, popupPicture);
    }
    // Reporting the full resource name tells you which of the four lookups failed; for example, a
    // layout without popup_picture passes the first three checks and is reported by that name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
