/*
 * Does the same as DivViewPagerAccessor for a z_2 pager whose ViewPager takes a PagerAdapter:
 * getScreenWidth gives the page count, setSize smooth-scrolls to a valid page, and getSizeLimit
 * gives the current one.
 */
package app.pager;

import android.util.DisplayMetrics;

import androidx.viewpager.widget.PagerAdapter;

import app.util.SharedUtils;

import com.yandex.div.core.view2.divs.widgets.z_2;

public final class LegacyViewPagerAccessor extends SharedUtils {
    public final z_2 pager;
	public final DisplayMetrics displayMetrics;
    public LegacyViewPagerAccessor(z_2 pager) {
        this.pager = pager;
		this.displayMetrics = pager.getResources().getDisplayMetrics();
    }
    @Override
    public final int getScreenWidth() {
        PagerAdapter adapter = this.pager.getViewPager().getAdapter();
        // With no adapter the count is 0, so setSize then moves nowhere.
        return adapter != null ? adapter.getCount() : 0;
    }
	@Override
    public final DisplayMetrics getDisplayMetrics2() {
		return this.displayMetrics;
	}
    @Override
    public final void setSize(int index) {
        int count = this.getScreenWidth();
        // The bitwise & evaluates both tests, but the result matches &&: the pager moves only when
        // 0 <= index < count.
        if (((index >= 0 ? 1 : 0) & (index < count ? 1 : 0)) != 0) {
            this.pager.getViewPager().setCurrentItem(index, true);
        }
    }
    @Override
    public final int getSizeLimit() {
        return this.pager.getViewPager().getCurrentItem();
    }
}
