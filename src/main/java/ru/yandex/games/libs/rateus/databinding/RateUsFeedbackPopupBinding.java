/*
 * View binding for the rate-us feedback popup. inflate loads the layout, and bind looks up the
 * title, the description and the two buttons under a FrameLayout root. bind fails fast if any of
 * them is absent; otherwise the resulting object exposes the views as fields.
 */
package ru.yandex.games.libs.rateus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateUsFeedbackPopupBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final Button cancelButton;
   @NonNull
   public final TextView description;
   @NonNull
   public final Button sendFeedbackButton;
   @NonNull
   public final TextView title;

   private RateUsFeedbackPopupBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton, @NonNull TextView description, @NonNull Button sendFeedbackButton, @NonNull TextView title) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.description = description;
      this.sendFeedbackButton = sendFeedbackButton;
      this.title = title;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RateUsFeedbackPopupBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so on failure the exception below names the first
      // missing view rather than a later one.
      int id = 2131362063;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, 2131362063);
      if (cancelButton != null) {
         id = 2131362114;
         TextView description = (TextView) ViewBindings.findChildViewById(rootView, 2131362114);
         if (description != null) {
            id = 2131362748;
            Button sendFeedbackButton = (Button) ViewBindings.findChildViewById(rootView, 2131362748);
            if (sendFeedbackButton != null) {
               id = 2131362849;
               TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131362849);
               if (title != null) {
                  // The root must itself be a FrameLayout; otherwise this cast throws
                  // ClassCastException.
                  return new RateUsFeedbackPopupBinding((FrameLayout)rootView, cancelButton, description, sendFeedbackButton, title);
               }
            }
         }
      }

      // Resolves the raw id to its resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static RateUsFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no layout params from one.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static RateUsFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent while asking not to attach lets the parent supply layout params.
      // Attaching is then done by hand below, which needs parent to be non-null whenever
      // attachToParent is true.
      View root = inflater.inflate(2131558650, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
