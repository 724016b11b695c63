/*
 * Feeds suggestion strings to a ListView that it also shows and hides. setTextList posts each
 * change to the ListView's queue, so the data swap, the visibility change and notifyDataSetChanged
 * run on the UI thread in the order they were posted. getView writes each string into the
 * suggest_text TextView of a reused or newly inflated item_suggest row. Each method first offers
 * the call to PatchProxy and runs its own body only when no redirect is installed.
 */
package com.sankuai.xm.ui.adapter;

import android.view.LayoutInflater;
import com.sankuai.xm.ui.adapter.SuggestAdapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /* UI */
    private final ListView mListView;
    protected LayoutInflater mInflater;
    private List<String> mTextList = new ArrayList<String>();

    public SuggestAdapter(ListView mListView) {
        this.mListView = mListView;
        mInflater = LayoutInflater.from(mListView.getContext());
        // Stays hidden until setTextList delivers a non-empty list.
        mListView.setVisibility(View.GONE);
    }

    /**
     * 设置UI显示数据.
     */
    public void setTextList(final List<String> list) {
        // When a redirect is installed in changeQuickRedirect, PatchProxy answers the call and the
        // body below is skipped; the same guard opens the other methods and both Runnables.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13154, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13154, new Class[]{List.class}, Void.TYPE);
        } else if (list == null) {
            // Null only hides the list; the old strings stay in the adapter.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13152, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13152, new Class[0], Void.TYPE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // The size is taken now, but the contents are copied only when the Runnable runs, so
            // any changes the caller makes to the list in between are what get copied.
            final int size = list.size();
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13153, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13153, new Class[0], Void.TYPE);
                    } else {
                        // An empty list hides the view and leaves mTextList as it was. A non-empty
                        // list replaces the strings, shows the view and refreshes the rows.
                        mListView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
                        if (size > 0) {
                            mTextList.clear();
                            mTextList.addAll(list);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13155, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13155, new Class[0], Integer.TYPE);
        } else {
            return mTextList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13156, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13156, new Class[]{Integer.TYPE}, Object.class);
        } else {
            return mTextList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13157, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13157, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            View view = convertView;
            ViewHolder holder = null;
            // Inflates a new row only when there is no view to reuse, and keeps its TextView in a
            // tagged holder so that reused rows skip findViewById.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_suggest, null);

                TextView textView = (TextView)view.findViewById(R.id.suggest_text);
                holder = new ViewHolder();
                holder.mText = textView;
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            if (holder != null && holder.mText != null) {
                // getItem goes through this adapter's own guarded path and returns the string at
                // this position.
                String text = (String)getItem(position);
                holder.mText.setText(text);
            }
            return view;
        }
    }

    /**
     * Keeps a row's TextView between reuses; getView stores it as the view's tag.
     */
    public static class ViewHolder {
        public TextView mText;
    }
}
