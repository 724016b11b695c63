/*
 * Adapts a list of items to a ViewPager and leaves each page's view to the subclass's
 * createPageView. instantiateItem builds a page from the item at that position, adds it to the
 * container and returns the view itself as the pager's key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. getItemPosition always answers POSITION_NONE, so each
 * notifyDataSetChanged makes the pager destroy and rebuild every live page.
 */
package com.sankuai.merchant.pictures.picupload.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.List;

public abstract class NetImagePreviewBasePagerAdapter<T> extends PagerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until setDownloadListener is called, so subclasses check it before calling it.
     */
    protected DownloadClickListener downloadListener;

    public interface DownloadClickListener {
        void onDownloadRequested();
    }

    private List<T> items;

    public NetImagePreviewBasePagerAdapter(List<T> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, "d90cc44083d27a6c4c2535edef3e82bc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, "d90cc44083d27a6c4c2535edef3e82bc", new Class[]{List.class}, Void.TYPE);
        } else {
            this.items = items;
        }
    }

    public abstract View createPageView(Context context, T data, int position);

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "de2caa824cfe792627b1074aaca18c23", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "de2caa824cfe792627b1074aaca18c23", new Class[0], Integer.TYPE)).intValue();
        }
        // size() is only called after CollectionUtils2.isEmpty reports that the list is not empty;
        // otherwise the count is 0.
        return CollectionUtils2.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "fa66f7811d279e2b4591c035e5e92b2a", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "fa66f7811d279e2b4591c035e5e92b2a", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        Context context = container.getContext();
        // The pager supplies a position from 0 to getCount() - 1, so the lookup stays within the
        // list as long as the list is not changed in between.
        T data = items.get(position);

        View view = createPageView(context, data, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "673511ab42acefd772796ae2ed6f82fb", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "673511ab42acefd772796ae2ed6f82fb", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setDownloadListener(DownloadClickListener listener) {
        downloadListener = listener;
    }
}
