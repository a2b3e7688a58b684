/*
 * Binds the welcome screen layout's views to typed fields so callers avoid repeated lookups.
 * inflate builds the view tree from the layout and passes it to bind, which finds each child by id
 * and either builds the binding or throws, naming the first required view that is absent. The end
 * and middle guidelines and the top picture are optional and may be null; all others, plus the
 * root cast to ConstraintLayout, are required. getRoot hands back the root for display.
 */
package ru.yandex.games.features.welcome_screen.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.features.welcome_screen.R;

public final class WelcomeScreenFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also exposed as welcomeScreenContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like welcomeMiddleGuideline and welcomeTopPic, this is null when the layout lacks the view,
   * because bind does not require it.
   */
  @Nullable
  public final Guideline welcomeEndGuideline;

  @NonNull
  public final TextureView welcomeFullscreenVideo;

  @NonNull
  public final ImageView welcomeGamesLogo;

  @NonNull
  public final TextView welcomeLicense;

  @Nullable
  public final Guideline welcomeMiddleGuideline;

  @NonNull
  public final ConstraintLayout welcomeScreenContainer;

  @NonNull
  public final Guideline welcomeStartGuideline;

  @NonNull
  public final Button welcomeStartWork;

  @NonNull
  public final TextView welcomeTitle;

  @Nullable
  public final ImageView welcomeTopPic;

  private WelcomeScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline welcomeEndGuideline, @NonNull TextureView welcomeFullscreenVideo,
      @NonNull ImageView welcomeGamesLogo, @NonNull TextView welcomeLicense,
      @Nullable Guideline welcomeMiddleGuideline, @NonNull ConstraintLayout welcomeScreenContainer,
      @NonNull Guideline welcomeStartGuideline, @NonNull Button welcomeStartWork,
      @NonNull TextView welcomeTitle, @Nullable ImageView welcomeTopPic) {
    this.rootView = rootView;
    this.welcomeEndGuideline = welcomeEndGuideline;
    this.welcomeFullscreenVideo = welcomeFullscreenVideo;
    this.welcomeGamesLogo = welcomeGamesLogo;
    this.welcomeLicense = welcomeLicense;
    this.welcomeMiddleGuideline = welcomeMiddleGuideline;
    this.welcomeScreenContainer = welcomeScreenContainer;
    this.welcomeStartGuideline = welcomeStartGuideline;
    this.welcomeStartWork = welcomeStartWork;
    this.welcomeTitle = welcomeTitle;
    this.welcomeTopPic = welcomeTopPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the root view, not the parent, is returned; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.welcome_screen_fragment, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required lookup sets id before searching, so breaking out of this block leaves id
    // naming the missing view.
    missingId: {
      // Optional lookups leave id untouched and never break, so an absent view simply stays null.
      Guideline welcomeEndGuideline = ViewBindings.findChildViewById(rootView, R.id.welcome_end_guideline);
      id = R.id.welcome_fullscreen_video;
      TextureView welcomeFullscreenVideo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFullscreenVideo == null) {
        break missingId;
      }

      id = R.id.welcome_games_logo;
      ImageView welcomeGamesLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeGamesLogo == null) {
        break missingId;
      }

      id = R.id.welcome_license;
      TextView welcomeLicense = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLicense == null) {
        break missingId;
      }

      Guideline welcomeMiddleGuideline = ViewBindings.findChildViewById(rootView, R.id.welcome_middle_guideline);
      // The container is the root itself; the cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      ConstraintLayout welcomeScreenContainer = (ConstraintLayout) rootView;

      id = R.id.welcome_start_guideline;
      Guideline welcomeStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeStartGuideline == null) {
        break missingId;
      }

      id = R.id.welcome_start_work;
      Button welcomeStartWork = ViewBindings.findChildViewById(rootView, id);
      if (welcomeStartWork == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      ImageView welcomeTopPic = ViewBindings.findChildViewById(rootView, R.id.welcome_top_pic);

      return new WelcomeScreenFragmentBinding((ConstraintLayout) rootView, welcomeEndGuideline,
          welcomeFullscreenVideo, welcomeGamesLogo, welcomeLicense, welcomeMiddleGuideline,
          welcomeScreenContainer, welcomeStartGuideline, welcomeStartWork, welcomeTitle,
          welcomeTopPic);
    }
    // Example: if welcome_games_logo is absent, id still holds R.id.welcome_games_logo and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
