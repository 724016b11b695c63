/*
 * Keeps one holder per inflated list row. get either inflates a new row or recovers the holder
 * stored in a recycled row's tag, updating its position. findView caches child lookups by id so
 * each id is searched once per row. setText uses that cache and returns the holder for chaining.
 */
package com.dianping.merchant.trade.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View itemView;
    private SparseArray<View> views;
    private Context context;
    /**
     * Set at construction and overwritten by each reuse through get.
     */
    private int position;

    static {
        PaladinLoader.a("aeed2729f1dd498484539e9ea46b3686");
    }

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        if (PatchProxy.isSupport(new Object[]{context, parent, new Integer(layoutId), new Integer(position)}, this, changeQuickRedirect, false, "07c65b5b03370090b5acd07082618c64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, parent, new Integer(layoutId), new Integer(position)}, this, changeQuickRedirect, false, "07c65b5b03370090b5acd07082618c64");
            return;
        }
        // Passing false for attachToRoot lets the parent supply layout params without adding the
        // row to it here.
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.context = context;
        this.position = position;

        // Storing the holder in the tag is what lets get recover it from a recycled convertView.
        itemView.setTag(this);

        views = new SparseArray<>();
    }


    /**
     * With a non-null convertView, parent and layoutId are not used, and its tag must be a
     * ViewHolder built by this class.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (PatchProxy.isSupport(new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, "44be1b3511d6a7389f51c5ca96e62602", 4611686018427387904L)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, "44be1b3511d6a7389f51c5ca96e62602");
        }

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public <T extends View> T findView(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "532babc4e2b149b89181e57781c0972f", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "532babc4e2b149b89181e57781c0972f");
        }
        // A null found by findViewById is stored too, but since get then returns null, the id is
        // searched again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }


    public ViewHolder setText(int viewId, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, "688824ee2d213aa66cf0959b7003caf2", 4611686018427387904L)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, "688824ee2d213aa66cf0959b7003caf2");
        }
        // The view with this id must be a TextView.
        TextView tvTxt = findView(viewId);
        tvTxt.setText(text);
        // Returning this allows chains such as setText(a, x).setText(b, y).
        return this;
    }


    public View getItemView() {
        return itemView;
    }
}
