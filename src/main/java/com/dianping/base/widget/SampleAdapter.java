/*
 * Adapter that turns a list of DPObject records into list rows, each showing an optional image,
 * title and text. addItems appends records to mDatas, and the list widget then calls getCount,
 * getItem and getView for each row. getView inflates a row layout only when no recycled view is
 * passed; otherwise it reuses the ViewHolder kept in that view's plain tag. The constructor,
 * getView, addItems, getCount and getItem first ask PatchProxy whether a replacement is registered
 * under their number. If one is, they return its result and skip their own body.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SampleAdapter extends BaseAdapter {
    /**
     * Passed by each guarded method, with its arguments and method number, to
     * PatchProxy.isSupport; a true answer routes the call to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order; the position given to getView and getItem indexes it directly, and
     * within this class only addItems adds to it.
     */
    public ArrayList<DPObject> mDatas;
    public LayoutInflater mLayoutInflater;

    static {
        a.c(1237790693414066276L);
    }

    /**
     * The inflater is bound to the passed context and reused for every row that getView inflates.
     */
    public SampleAdapter(Context context, int requestWhat) {
        Object[] args = {context, new Integer(requestWhat)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7909961)) {
            PatchProxy.accessDispatch(args, this, redirect, 7909961);
            return;
        }
        this.mDatas = new ArrayList();
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object[] args = {new Integer(position), convertView, parent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1100895)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 1100895);
        }
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row. Inflate one with parent supplying
        // layout params but not attached, since the list attaches it itself. Then cache its three
        // children in a ViewHolder so reuse skips findViewById.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(a.d(R.layout.find_forein_city_item), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.networkImageView = (DPNetworkImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must lie in 0..getCount()-1; this lookup has no bounds check, unlike getItem,
        // so an out-of-range position throws IndexOutOfBoundsException.
        DPObject item = this.mDatas.get(position);
        String title = item.B("Title");
        String url = item.B("PicUrl");
        String content = item.B("Content");
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item.
        if (title == null || TextUtils.isEmpty(title)) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(title);
        }
        if (content == null || TextUtils.isEmpty(content)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(content);
        }
        // Example: a record with an empty PicUrl but a set Title gets its image view hidden and
        // its title shown.
        if (url == null || TextUtils.isEmpty(url)) {
            viewHolder.networkImageView.setVisibility(View.GONE);
        } else {
            viewHolder.networkImageView.setVisibility(View.VISIBLE);
            viewHolder.networkImageView.setImage(url);
            // Keyed tags leave the unkeyed tag, which holds the ViewHolder, untouched.
            viewHolder.networkImageView.setTag(R.id.image_url, url);
        }
        viewHolder.networkImageView.setImage(url);
        viewHolder.title.setText(title);
        viewHolder.content.setText(content);
        // Stores the record on the row view under its own key, so code holding only the view can
        // read back which record it shows.
        convertView.setTag(R.id.dp_object, item);
        return convertView;
    }

    /**
     * Per-row cache of the three child views, stored as the row view's unkeyed tag.
     */
    static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView content;
        public DPNetworkImageView networkImageView;
        public TextView title;

        public ViewHolder() {
        }
    }

    /**
     * Appends in array order after the existing rows and keeps duplicates; a null array makes
     * Arrays.asList throw NullPointerException. No observer is notified here, so an attached view
     * shows the new rows only after notifyDataSetChanged.
     */
    public void addItems(DPObject[] objects) {
        Object[] args = {objects};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 857108)) {
            PatchProxy.accessDispatch(args, this, redirect, 857108);
        } else {
            this.mDatas.addAll(Arrays.asList(objects));
        }
    }

    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9185116)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 9185116)).intValue();
        }
        // The null check matters when construction was redirected: the constructor then returns
        // before creating mDatas, so the count is 0.
        ArrayList<DPObject> arrayList = this.mDatas;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10151645)) {
            return PatchProxy.accessDispatch(args, this, redirect, 10151645);
        }
        ArrayList<DPObject> arrayList = this.mDatas;
        // Example: with 5 rows, position 5 returns null instead of throwing.
        if (arrayList == null || position >= arrayList.size()) {
            return null;
        }
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position; because addItems only appends, existing records keep their ids
        // after more are added.
        return (long) position;
    }
}
