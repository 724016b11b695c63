/*
 * Supplies the row shown when a roster list has no entries. onCreate caches an inflater and parser
 * from the activity, and getContentView uses that inflater to reuse a recycled row or build a new
 * empty-item row.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.processors.MarkupParser;

/**
 * 列表为空时的条目
 */
public class ListEmptyItemFragment extends com.sankuai.xm.ui.rosterlist.BaseRosterListItemFragment {

    public static final String TAG = "ListEmptyItemFragment";
    /**
     * 类型标示
     */
    public static int TYPE = 3;
    protected LayoutInflater mInflater;
    public MarkupParser markupParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView inflates with this field, so it relies on onCreate having run first.
        mInflater = LayoutInflater.from(getActivity());
        markupParser = MarkupParser.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getContentView(View convertView) {
        RosterViewHolder holder = convertView != null ? (RosterViewHolder) convertView.getTag() : null;
        // A null row, a row without a holder tag, or one built for another item type is replaced
        // by a fresh empty-item layout.
        if (holder == null || holder.type != TYPE) {
            holder = new RosterViewHolder();
            convertView = mInflater.inflate(R.layout.view_list_empty_item, null);
            holder.type = TYPE;
        }


        // Tagging the returned row lets the next call recognise it by its type and reuse it.
        convertView.setTag(holder);
        return convertView;
    }
}
