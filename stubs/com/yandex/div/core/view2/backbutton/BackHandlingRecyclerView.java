// Stand-in for the UI library's recycler view that handles the back key (the library is the maker's and not
// rebuilt here): backbutton/BackButtonFocusHelper moves the focus to it.
package com.yandex.div.core.view2.backbutton;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class BackHandlingRecyclerView extends RecyclerView {
    public BackHandlingRecyclerView(Context context) {
        super(context);
    }
}
