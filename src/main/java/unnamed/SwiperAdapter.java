package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The swiper pager's adapter: it keeps the page the pager shows now (the primary item), which the pager's
 * transformer reads.
 */
public abstract class SwiperAdapter extends PagerAdapter {
    private View currentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = object instanceof View ? (View) object : null;
    }

    /** The page shown now, null before the pager has shown one. */
    public View getCurrentView() {
        return currentView;
    }

    /** How many pages the swiper has (a looping adapter counts each page once). */
    public int getPageCount() {
        return getCount();
    }

    /** The page that pager item position shows. */
    public int getPageIndex(int position) {
        int count = getPageCount();
        return count <= 0 ? 0 : position % count;
    }
}
