/*
 * Adapts a list of items to a ViewPager in which each page key is the page view itself.
 * instantiateItem asks the subclass's createItemView for a view, adds it to the container and
 * returns that view, so isViewFromObject can match by identity and destroyItem can remove the same
 * object.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    public List<? extends T> items;
    public Callback2 listener;

    public BasePagerAdapter(List<? extends T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem is never asked for an index
        // into it.
        return !ListUtils3.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Assumes position is within items, which getCount guarantees while the list is not
        // changed without a notify.
        View view = createItemView(container.getContext(), items.get(position), position);
        container.addView(view);

        return view;
    }


    /**
     * Returning POSITION_NONE makes ViewPager destroy and recreate every page on
     * notifyDataSetChanged, so list changes always show.
     */
    @Override
    public int getItemPosition(Object object) {
        // 总是让页面重新创建
        return POSITION_NONE;
    }

    abstract public View createItemView(Context pContext, T pObject, int pPos);

    public void setListener(Callback2 pListener) {
        this.listener = pListener;
    }

    public interface Callback2 {
        void onDone();
    }
}
