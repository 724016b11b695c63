/*
 * Abstract list adapter that holds a layout resource and a PageLoader: each row view comes from
 * ViewHolder.get and is filled by the subclass's bindView, while page requests go straight to the
 * PageLoader. Subclasses only supply bindView. Each method first asks PatchProxy whether
 * changeQuickRedirect handles the call and, if so, dispatches there and skips the local body.
 */
package com.dianping.merchant.trade.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.merchant.trade.iterface.PageLoader;
import com.dianping.merchant.trade.utils.ViewHolder;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseItemAdapter extends BaseDPAdapter {
    protected Context context;
    /**
     * Receives every loadNextData call with the page unchanged, so it must be set before paging
     * starts or the forward throws.
     */
    protected PageLoader dataSource;
    protected int layoutRes;
    protected LayoutInflater inflater;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseItemAdapter(Context context, int layoutRes, PageLoader dataSource) {
        Object[] args = {context, Integer.valueOf(layoutRes), dataSource};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b706932391ba46011b30903af8b818cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b706932391ba46011b30903af8b818cc");
            return;
        }
        this.context = context;
        this.layoutRes = layoutRes;
        this.dataSource = dataSource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // com.dianping.widget.view.BaseDPAdapter
    public View getDPItemView(int position, View convertView, ViewGroup parent) {
        Object[] args = {Integer.valueOf(position), convertView, parent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "57402723cb9b190affe100a44a8769de", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "57402723cb9b190affe100a44a8769de");
        }
        // The holder is obtained from ViewHolder.get with the recycled convertView, the parent,
        // layoutRes and position. bindView then receives it together with getItem(position), and
        // the holder's item view is what the list shows.
        ViewHolder holder = ViewHolder.get(this.context, convertView, parent, this.layoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    @Override
    public void loadNextData(int page) {
        Object[] args = {Integer.valueOf(page)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "618430c860a200266caa0c7e704329a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "618430c860a200266caa0c7e704329a5");
        } else {
            this.dataSource.loadNextData(page);
        }
    }

    /**
     * Called once per getDPItemView with the untyped item, so implementations cast it to their own
     * row type before setting the holder's views.
     */
    public abstract void bindView(ViewHolder viewHolder, Object item);
}
