/*
 * View binding for the rate-us popup. inflate loads the layout, and bind finds its title,
 * description, rating bar, later button and rate button under a FrameLayout root. If any view is
 * missing, bind throws a NullPointerException naming the first one that is absent.
 */
package ru.yandex.games.libs.rateus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateUsPopupBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final TextView description;
   @NonNull
   public final Button laterButton;
   @NonNull
   public final Button rateButton;
   @NonNull
   public final RatingBar ratingBar;
   @NonNull
   public final TextView title;

   private RateUsPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView description, @NonNull Button laterButton, @NonNull Button rateButton, @NonNull RatingBar ratingBar, @NonNull TextView title) {
      this.rootView = rootView;
      this.description = description;
      this.laterButton = laterButton;
      this.rateButton = rateButton;
      this.ratingBar = ratingBar;
      this.title = title;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RateUsPopupBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so when the chain stops early, id still holds the view that
      // was not found.
      int id = 2131362114;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, 2131362114);
      if (description != null) {
         id = 2131362288;
         Button laterButton = (Button) ViewBindings.findChildViewById(rootView, 2131362288);
         if (laterButton != null) {
            id = 2131362696;
            Button rateButton = (Button) ViewBindings.findChildViewById(rootView, 2131362696);
            if (rateButton != null) {
               id = 2131362698;
               RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131362698);
               if (ratingBar != null) {
                  id = 2131362849;
                  TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131362849);
                  if (title != null) {
                     // Requires the root to be a FrameLayout; any other root type fails this cast
                     // with ClassCastException.
                     return new RateUsPopupBinding((FrameLayout)rootView, description, laterButton, rateButton, ratingBar, title);
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id back into its package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static RateUsPopupBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attachment.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static RateUsPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for its layout params, with attachment off. The view is added by
      // hand afterwards, so parent must be non-null whenever attachToParent is true.
      View root = inflater.inflate(2131558651, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // Every inflated layout goes through bind, so a layout missing any of the five views throws
      // here.
      return bind(root);
   }
}
