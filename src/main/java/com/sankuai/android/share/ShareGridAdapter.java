/*
 * Adapts the owning ShareActivity's channels list into grid cells, reading that list live on every
 * call instead of copying it, so a changed list shows once the adapter is notified. Each cell
 * shows one ShareItem's name and icon.
 */
package com.sankuai.android.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.android.share.bean.ShareItem;

class ShareGridAdapter extends BaseAdapter {

    final ShareActivity activity;

    ShareGridAdapter(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null channel list counts as empty, so the grid draws no cells until the activity has a
        // list.
        return activity.channels == null ? 0 : activity.channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list; the grid only calls it for
        // positions below getCount.
        return activity.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only a missing one is inflated; both paths then overwrite
        // the name and icon, so a recycled cell never keeps another channel's content.
        convertView = convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(ResLayout.share_griditem_base_share, parent, false);
        ((TextView) convertView.findViewById(ResId.share_name)).setText(activity.channels.get(position).getName());
        ((ImageView) convertView.findViewById(ResId.share_image)).setImageResource(activity.channels.get(position).getIconRes());
        return convertView;
    }

}
