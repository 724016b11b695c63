/*
 * Shows a scrolling list with one row per page of prefetch records taken from the PrefetchStore
 * singleton. The fragment inflates its layout, then in onActivityCreated reads the page list once
 * and sets up a RecyclerView with a vertical linear layout, divider lines and the inner adapter.
 * The adapter reads the fragment's pages field directly, so that field must be set before the
 * adapter is attached. Each row's four text views are filled by PageTextFormatter from that row's
 * list of models.
 */
package com.dianping.prenetwork.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.prenetwork.PrefetchModel;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class PageFragment extends Fragment {

    private RecyclerView pageRecyclerView;
    private PageAdapter pageAdapter;
    /**
     * The outer index equals the adapter row position, and each inner list is passed whole to
     * every formatter call for that row.
     */
    public List<List<PrefetchModel>> pages;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.prefetch_page_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded before the adapter is created so that getItemCount never reads a null list.
        pages = PrefetchStore.getInstance().getPages();

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        pageRecyclerView = (RecyclerView) getView().findViewById(R.id.page_recyclerview);
        pageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        pageRecyclerView.addItemDecoration(dividerItemDecoration);

        pageAdapter = new PageAdapter();
        pageRecyclerView.setAdapter(pageAdapter);
    }

    public class PageAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // The row count follows the outer list size, so an empty store gives an empty list.
            return pages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because inflateViewHolder creates every holder, and viewType is
            // ignored.
            bindItem((PageViewHolder) holder, position);
        }

        public void bindItem(PageViewHolder item, final int position) {
            item.pageText.setText(PageTextFormatter.formatPage(pages.get(position)));
            item.prefetchInfo.setText(PageTextFormatter.formatPrefetchInfo(pages.get(position)));
            item.updateInfo.setText(PageTextFormatter.formatUpdateInfo(pages.get(position)));
            item.reduceTime.setText(PageTextFormatter.formatReduceTime(pages.get(position)));
        }

        public class PageViewHolder extends RecyclerView.ViewHolder  {
            public TextView pageText;
            public TextView prefetchInfo;
            public TextView updateInfo;
            public TextView reduceTime;

            public PageViewHolder(final View itemView) {
                super(itemView);
                pageText = (TextView) itemView.findViewById(R.id.text_page);
                prefetchInfo = (TextView) itemView.findViewById(R.id.prefetch_info);
                updateInfo = (TextView) itemView.findViewById(R.id.update_info);
                reduceTime = (TextView) itemView.findViewById(R.id.reduce_time);
            }
        }

        public PageViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself when laying
            // out.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.prefetch_page_item, parent, false);
            PageViewHolder viewHolder = new PageViewHolder(v);
            return viewHolder;
        }
    }
}
