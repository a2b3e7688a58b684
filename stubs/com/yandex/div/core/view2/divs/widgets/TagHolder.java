// Stand-in for the maker's UI library's border drawer of a div view: the view whose border and
// shadow it draws, and that view's display metrics.
package com.yandex.div.core.view2.divs.widgets;

import android.util.DisplayMetrics;
import android.view.View;

public class TagHolder {
    public final View view;

    public TagHolder(View view) {
        this.view = view;
    }

    public DisplayMetrics getMetrics() {
        return view.getResources().getDisplayMetrics();
    }
}
