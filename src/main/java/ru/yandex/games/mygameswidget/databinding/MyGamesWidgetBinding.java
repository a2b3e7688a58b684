/*
 * Wraps an inflated my_games_widget layout in an object that holds direct, typed references to its
 * views. Both inflate overloads inflate the layout and hand the root to bind. bind casts the root,
 * looks up 36 child ids one by one in a fixed order, and passes every view to the private
 * constructor. If any id is not found, bind throws a NullPointerException that names the first
 * missing id instead of returning a partial binding. Once built, the binding only exposes final
 * fields and getRoot.
 */
package ru.yandex.games.mygameswidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.games.mygameswidget.R;

/**
 * Immutable holder: every field is final and set once by the private constructor, so a new
 * instance can only come from bind, and every field of a returned binding is non-null.
 */
public final class MyGamesWidgetBinding implements ViewBinding {
  /**
   * Same object as myGamesWidget. It is kept separately so that getRoot can return it with the
   * LinearLayout type that the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, cast in bind; unlike every other public field, it is not found by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout myGamesWidget;

  @NonNull
  public final FrameLayout myGamesWidgetCategoriesSeparator;

  /**
   * Each of the two category containers has a matching header TextView with the same digit in its
   * name; bind looks up containers and headers independently, so nothing in this class checks that
   * a header actually sits inside its container.
   */
  @NonNull
  public final LinearLayout myGamesWidgetCategory1;

  @NonNull
  public final TextView myGamesWidgetCategory1Header;

  @NonNull
  public final LinearLayout myGamesWidgetCategory2;

  @NonNull
  public final TextView myGamesWidgetCategory2Header;

  @NonNull
  public final LinearLayout myGamesWidgetContent;

  @NonNull
  public final TextView myGamesWidgetHeaderButton;

  @NonNull
  public final ImageButton myGamesWidgetHeaderLogo;

  /**
   * Items, labels and logos come in three parallel sets of eight, paired by the same two-digit
   * suffix (11 to 14, 21 to 24). Code that fills a slot has to use the fields with the same suffix
   * from each set, because the class keeps no array or other link between them.
   */
  @NonNull
  public final LinearLayout myGamesWidgetItem11;

  @NonNull
  public final LinearLayout myGamesWidgetItem12;

  @NonNull
  public final LinearLayout myGamesWidgetItem13;

  @NonNull
  public final LinearLayout myGamesWidgetItem14;

  @NonNull
  public final LinearLayout myGamesWidgetItem21;

  @NonNull
  public final LinearLayout myGamesWidgetItem22;

  @NonNull
  public final LinearLayout myGamesWidgetItem23;

  @NonNull
  public final LinearLayout myGamesWidgetItem24;

  @NonNull
  public final TextView myGamesWidgetItemLabel11;

  @NonNull
  public final TextView myGamesWidgetItemLabel12;

  @NonNull
  public final TextView myGamesWidgetItemLabel13;

  @NonNull
  public final TextView myGamesWidgetItemLabel14;

  @NonNull
  public final TextView myGamesWidgetItemLabel21;

  @NonNull
  public final TextView myGamesWidgetItemLabel22;

  @NonNull
  public final TextView myGamesWidgetItemLabel23;

  @NonNull
  public final TextView myGamesWidgetItemLabel24;

  @NonNull
  public final ImageView myGamesWidgetItemLogo11;

  @NonNull
  public final ImageView myGamesWidgetItemLogo12;

  @NonNull
  public final ImageView myGamesWidgetItemLogo13;

  @NonNull
  public final ImageView myGamesWidgetItemLogo14;

  @NonNull
  public final ImageView myGamesWidgetItemLogo21;

  @NonNull
  public final ImageView myGamesWidgetItemLogo22;

  @NonNull
  public final ImageView myGamesWidgetItemLogo23;

  @NonNull
  public final ImageView myGamesWidgetItemLogo24;

  /**
   * The message-state group has a container, a button, an icon and a text; bind looks these four
   * up last.
   */
  @NonNull
  public final LinearLayout myGamesWidgetMessageState;

  @NonNull
  public final Button myGamesWidgetMessageStateButton;

  @NonNull
  public final ImageView myGamesWidgetMessageStateIcon;

  @NonNull
  public final TextView myGamesWidgetMessageStateText;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so if
   * two arguments are swapped in the call, the code still compiles but wires the wrong view to a
   * field; keep the parameter order and the argument order in bind in step.
   */
  private MyGamesWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myGamesWidget, @NonNull FrameLayout myGamesWidgetCategoriesSeparator,
      @NonNull LinearLayout myGamesWidgetCategory1, @NonNull TextView myGamesWidgetCategory1Header,
      @NonNull LinearLayout myGamesWidgetCategory2, @NonNull TextView myGamesWidgetCategory2Header,
      @NonNull LinearLayout myGamesWidgetContent, @NonNull TextView myGamesWidgetHeaderButton,
      @NonNull ImageButton myGamesWidgetHeaderLogo, @NonNull LinearLayout myGamesWidgetItem11,
      @NonNull LinearLayout myGamesWidgetItem12, @NonNull LinearLayout myGamesWidgetItem13,
      @NonNull LinearLayout myGamesWidgetItem14, @NonNull LinearLayout myGamesWidgetItem21,
      @NonNull LinearLayout myGamesWidgetItem22, @NonNull LinearLayout myGamesWidgetItem23,
      @NonNull LinearLayout myGamesWidgetItem24, @NonNull TextView myGamesWidgetItemLabel11,
      @NonNull TextView myGamesWidgetItemLabel12, @NonNull TextView myGamesWidgetItemLabel13,
      @NonNull TextView myGamesWidgetItemLabel14, @NonNull TextView myGamesWidgetItemLabel21,
      @NonNull TextView myGamesWidgetItemLabel22, @NonNull TextView myGamesWidgetItemLabel23,
      @NonNull TextView myGamesWidgetItemLabel24, @NonNull ImageView myGamesWidgetItemLogo11,
      @NonNull ImageView myGamesWidgetItemLogo12, @NonNull ImageView myGamesWidgetItemLogo13,
      @NonNull ImageView myGamesWidgetItemLogo14, @NonNull ImageView myGamesWidgetItemLogo21,
      @NonNull ImageView myGamesWidgetItemLogo22, @NonNull ImageView myGamesWidgetItemLogo23,
      @NonNull ImageView myGamesWidgetItemLogo24, @NonNull LinearLayout myGamesWidgetMessageState,
      @NonNull Button myGamesWidgetMessageStateButton,
      @NonNull ImageView myGamesWidgetMessageStateIcon,
      @NonNull TextView myGamesWidgetMessageStateText) {
    this.rootView = rootView;
    this.myGamesWidget = myGamesWidget;
    this.myGamesWidgetCategoriesSeparator = myGamesWidgetCategoriesSeparator;
    this.myGamesWidgetCategory1 = myGamesWidgetCategory1;
    this.myGamesWidgetCategory1Header = myGamesWidgetCategory1Header;
    this.myGamesWidgetCategory2 = myGamesWidgetCategory2;
    this.myGamesWidgetCategory2Header = myGamesWidgetCategory2Header;
    this.myGamesWidgetContent = myGamesWidgetContent;
    this.myGamesWidgetHeaderButton = myGamesWidgetHeaderButton;
    this.myGamesWidgetHeaderLogo = myGamesWidgetHeaderLogo;
    this.myGamesWidgetItem11 = myGamesWidgetItem11;
    this.myGamesWidgetItem12 = myGamesWidgetItem12;
    this.myGamesWidgetItem13 = myGamesWidgetItem13;
    this.myGamesWidgetItem14 = myGamesWidgetItem14;
    this.myGamesWidgetItem21 = myGamesWidgetItem21;
    this.myGamesWidgetItem22 = myGamesWidgetItem22;
    this.myGamesWidgetItem23 = myGamesWidgetItem23;
    this.myGamesWidgetItem24 = myGamesWidgetItem24;
    this.myGamesWidgetItemLabel11 = myGamesWidgetItemLabel11;
    this.myGamesWidgetItemLabel12 = myGamesWidgetItemLabel12;
    this.myGamesWidgetItemLabel13 = myGamesWidgetItemLabel13;
    this.myGamesWidgetItemLabel14 = myGamesWidgetItemLabel14;
    this.myGamesWidgetItemLabel21 = myGamesWidgetItemLabel21;
    this.myGamesWidgetItemLabel22 = myGamesWidgetItemLabel22;
    this.myGamesWidgetItemLabel23 = myGamesWidgetItemLabel23;
    this.myGamesWidgetItemLabel24 = myGamesWidgetItemLabel24;
    this.myGamesWidgetItemLogo11 = myGamesWidgetItemLogo11;
    this.myGamesWidgetItemLogo12 = myGamesWidgetItemLogo12;
    this.myGamesWidgetItemLogo13 = myGamesWidgetItemLogo13;
    this.myGamesWidgetItemLogo14 = myGamesWidgetItemLogo14;
    this.myGamesWidgetItemLogo21 = myGamesWidgetItemLogo21;
    this.myGamesWidgetItemLogo22 = myGamesWidgetItemLogo22;
    this.myGamesWidgetItemLogo23 = myGamesWidgetItemLogo23;
    this.myGamesWidgetItemLogo24 = myGamesWidgetItemLogo24;
    this.myGamesWidgetMessageState = myGamesWidgetMessageState;
    this.myGamesWidgetMessageStateButton = myGamesWidgetMessageStateButton;
    this.myGamesWidgetMessageStateIcon = myGamesWidgetMessageStateIcon;
    this.myGamesWidgetMessageStateText = myGamesWidgetMessageStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the layout_ attributes on the XML root are not turned
   * into LayoutParams; the caller has to supply params when adding the root somewhere.
   */
  @NonNull
  public static MyGamesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is the newly inflated view whether or not it was attached. A true
   * attachToParent needs a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static MyGamesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets parent produce the root's LayoutParams
    // from the XML without attaching it, and makes inflate return the new view rather than parent,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.my_games_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path to a binding goes through bind, so inflated views face the same checks as views
    // that are bound directly.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout that contains all 36 ids looked up below. If it
   * is not a LinearLayout, the call fails with ClassCastException; if an id is missing, it throws
   * NullPointerException.
   */
  @NonNull
  public static MyGamesWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so the code after
    // the block runs only on failure.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails here even if child
      // views are also missing.
      LinearLayout myGamesWidget = (LinearLayout) rootView;

      id = R.id.my_games_widget_categories_separator;
      // findChildViewById infers its result type from the variable, so a view that has the id but
      // a different class fails with ClassCastException at this assignment rather than giving the
      // missing-view error.
      FrameLayout myGamesWidgetCategoriesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetCategoriesSeparator == null) {
        break missingId;
      }

      id = R.id.my_games_widget_category1;
      LinearLayout myGamesWidgetCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetCategory1 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_category1_header;
      TextView myGamesWidgetCategory1Header = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetCategory1Header == null) {
        break missingId;
      }

      id = R.id.my_games_widget_category2;
      LinearLayout myGamesWidgetCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetCategory2 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_category2_header;
      TextView myGamesWidgetCategory2Header = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetCategory2Header == null) {
        break missingId;
      }

      id = R.id.my_games_widget_content;
      LinearLayout myGamesWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetContent == null) {
        break missingId;
      }

      // Declared as TextView, so any subclass of TextView with this id in the layout, such as a
      // Button, also satisfies the lookup.
      id = R.id.my_games_widget_header_button;
      TextView myGamesWidgetHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetHeaderButton == null) {
        break missingId;
      }

      id = R.id.my_games_widget_header_logo;
      ImageButton myGamesWidgetHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetHeaderLogo == null) {
        break missingId;
      }

      // The eight item containers are checked in the order 1_1 to 1_4, then 2_1 to 2_4; the labels
      // and then the logos follow the same order.
      id = R.id.my_games_widget_item_1_1;
      LinearLayout myGamesWidgetItem11 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem11 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_1_2;
      LinearLayout myGamesWidgetItem12 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem12 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_1_3;
      LinearLayout myGamesWidgetItem13 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem13 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_1_4;
      LinearLayout myGamesWidgetItem14 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem14 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_2_1;
      LinearLayout myGamesWidgetItem21 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem21 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_2_2;
      LinearLayout myGamesWidgetItem22 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem22 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_2_3;
      LinearLayout myGamesWidgetItem23 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem23 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_2_4;
      LinearLayout myGamesWidgetItem24 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItem24 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_1_1;
      TextView myGamesWidgetItemLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel11 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_1_2;
      TextView myGamesWidgetItemLabel12 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel12 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_1_3;
      TextView myGamesWidgetItemLabel13 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel13 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_1_4;
      TextView myGamesWidgetItemLabel14 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel14 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_2_1;
      TextView myGamesWidgetItemLabel21 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel21 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_2_2;
      TextView myGamesWidgetItemLabel22 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel22 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_2_3;
      TextView myGamesWidgetItemLabel23 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel23 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_label_2_4;
      TextView myGamesWidgetItemLabel24 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLabel24 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_1_1;
      ImageView myGamesWidgetItemLogo11 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo11 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_1_2;
      ImageView myGamesWidgetItemLogo12 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo12 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_1_3;
      ImageView myGamesWidgetItemLogo13 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo13 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_1_4;
      ImageView myGamesWidgetItemLogo14 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo14 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_2_1;
      ImageView myGamesWidgetItemLogo21 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo21 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_2_2;
      ImageView myGamesWidgetItemLogo22 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo22 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_2_3;
      ImageView myGamesWidgetItemLogo23 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo23 == null) {
        break missingId;
      }

      id = R.id.my_games_widget_item_logo_2_4;
      ImageView myGamesWidgetItemLogo24 = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetItemLogo24 == null) {
        break missingId;
      }

      // If several ids are missing, only the first in lookup order is reported. For example, when
      // both my_games_widget_category2_header and my_games_widget_message_state_text are absent,
      // the break at the category2 header lookup fires first and the error names that id.
      id = R.id.my_games_widget_message_state;
      LinearLayout myGamesWidgetMessageState = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetMessageState == null) {
        break missingId;
      }

      id = R.id.my_games_widget_message_state_button;
      Button myGamesWidgetMessageStateButton = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetMessageStateButton == null) {
        break missingId;
      }

      id = R.id.my_games_widget_message_state_icon;
      ImageView myGamesWidgetMessageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetMessageStateIcon == null) {
        break missingId;
      }

      id = R.id.my_games_widget_message_state_text;
      TextView myGamesWidgetMessageStateText = ViewBindings.findChildViewById(rootView, id);
      if (myGamesWidgetMessageStateText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as myGamesWidget, so both
      // fields end up holding the same view.
      return new MyGamesWidgetBinding((LinearLayout) rootView, myGamesWidget,
          myGamesWidgetCategoriesSeparator, myGamesWidgetCategory1, myGamesWidgetCategory1Header,
          myGamesWidgetCategory2, myGamesWidgetCategory2Header, myGamesWidgetContent,
          myGamesWidgetHeaderButton, myGamesWidgetHeaderLogo, myGamesWidgetItem11,
          myGamesWidgetItem12, myGamesWidgetItem13, myGamesWidgetItem14, myGamesWidgetItem21,
          myGamesWidgetItem22, myGamesWidgetItem23, myGamesWidgetItem24, myGamesWidgetItemLabel11,
          myGamesWidgetItemLabel12, myGamesWidgetItemLabel13, myGamesWidgetItemLabel14,
          myGamesWidgetItemLabel21, myGamesWidgetItemLabel22, myGamesWidgetItemLabel23,
          myGamesWidgetItemLabel24, myGamesWidgetItemLogo11, myGamesWidgetItemLogo12,
          myGamesWidgetItemLogo13, myGamesWidgetItemLogo14, myGamesWidgetItemLogo21,
          myGamesWidgetItemLogo22, myGamesWidgetItemLogo23, myGamesWidgetItemLogo24,
          myGamesWidgetMessageState, myGamesWidgetMessageStateButton, myGamesWidgetMessageStateIcon,
          myGamesWidgetMessageStateText);
    }
    // At this point, id still holds the value set just before the lookup that returned null,
    // because each id assignment comes before its lookup and the break leaves immediately.
    String resourceName = rootView.getResources().getResourceName(id);
    // Reports the full resource name, including package and type, so the failing view can be
    // identified without translating the integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
