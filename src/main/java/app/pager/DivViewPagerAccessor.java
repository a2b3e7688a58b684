/*
 * Adapts a t_2 pager to SharedUtils through the ViewPager it holds. getScreenWidth returns the
 * adapter's item count, setSize smooth-scrolls to a page, getSizeLimit returns the current page,
 * and the display metrics are read once at construction.
 */
package app.pager;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SharedUtils;

import com.yandex.div.core.view2.divs.widgets.t_2;

public final class DivViewPagerAccessor extends SharedUtils {
    public final t_2 pager;
	public final DisplayMetrics displayMetrics;
    public DivViewPagerAccessor(t_2 pager) {
        this.pager = pager;
		this.displayMetrics = pager.getResources().getDisplayMetrics();
    }
    @Override
    public final int getScreenWidth() {
        RecyclerView.Adapter adapter = this.pager.getViewPager().getAdapter();
        // With no adapter the count is 0, which makes setSize ignore every index.
        return adapter != null ? adapter.getItemCount() : 0;
    }
	@Override
    public final DisplayMetrics getDisplayMetrics2() {
		return this.displayMetrics;
	}
    @Override
    public final void setSize(int index) {
        int count = this.getScreenWidth();
		// Indices below 0, or at or past the count, are ignored; with 3 items, setSize(3) does
		// nothing and setSize(2) scrolls to the last page.
		if (index >= 0) {
            if (index >= count) {
                return;
            }
            this.pager.getViewPager().setCurrentItem(index, true);
            return;
        }
    }
    @Override
    public final int getSizeLimit() {
        return this.pager.getViewPager().getCurrentItem();
    }
}
