/*
 * Backs one grid page of big smileys from copies of parallel icon and name lists. Each cell shows
 * the drawable resource id as its image and the name as its text, and carries the name as its tag.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.xm.ui.R;

import java.util.ArrayList;
import java.util.List;

final class SmileysAdapter extends BaseAdapter {

    private final List<Integer> iconList = new ArrayList<Integer>();
    private final List<String> nameList = new ArrayList<String>();

    /**
     * The lists are copied, so later changes to the caller's lists leave this page as it is.
     */
    public SmileysAdapter(List<Integer> iconList, List<String> nameList) {
        this.iconList.addAll(iconList);
        this.nameList.addAll(nameList);
    }

    @Override
    public int getCount() {
        return iconList.size();
    }

    @Override
    public String getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the drawable resource id, which getView casts back to int to set the
        // image.
        return iconList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so the image, text and tag are all reset below on every call.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.chat_big_smiley_griditem, null);
        }

        ((ImageView) convertView.findViewById(R.id.smiley_icon))
                .setImageResource((int) getItemId(position));

        ((TextView) convertView.findViewById(R.id.smiley_name))
                .setText(getItem(position));
        convertView.setTag(getItem(position));
        return convertView;
    }
}
