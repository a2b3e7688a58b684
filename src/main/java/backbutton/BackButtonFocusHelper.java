package backbutton;

import android.view.View;

import com.yandex.div.core.view2.backbutton.BackHandlingRecyclerView;

/**
 * Puts focus on the recycler view while focusTarget is set.
 */
public final class BackButtonFocusHelper {

    public final BackHandlingRecyclerView recyclerView;
    public BackHandler focusTarget;

    public BackButtonFocusHelper(final BackHandlingRecyclerView view) {
        this.recyclerView = view;
    }

    /**
     * Requests focus for the view while a back handler is set.
     */
    public void requestFocusIfNeeded() {
        // Does nothing without a back handler or while the window lacks focus.
        if (focusTarget != null && recyclerView.hasWindowFocus()) {
            // The view must be focusable, also in touch mode, before requestFocus can succeed.
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            if (recyclerView.isShown()) {
                recyclerView.requestFocus();
            } else if (recyclerView.hasFocus()) {
                // the view is hidden but still focused, so move focus from the root view
                View rootView = recyclerView.getRootView();
                if (rootView != null) {
                    rootView.requestFocus(View.FOCUS_UP);
                }
            }
        }
    }
}
