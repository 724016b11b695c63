/*
 * Shows one list row for each group of PrefetchModel entries, taken from PrefetchDebugHelper's
 * pending groups. onCreateView inflates the fragment layout. onActivityCreated then stores the
 * groups in pageList and attaches a vertical RecyclerView with dividers and a PageAdapter. The
 * adapter is an inner class, so it reads the fragment's pageList directly for its row count and
 * for each row. PrefetchLogs helpers fill each row's four text fields from that row's group.
 */
package com.dianping.pndebug;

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
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.PrefetchDebugHelper;
import unnamed.PrefetchLogs;

public class PageFragment extends Fragment {

    /**
     * Checked by each PatchProxy guard in this class; when a guard reports support, the dispatched
     * call's result stands in for the method body, which then returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each inner list is one row's group. It stays null until onActivityCreated, and the adapter
     * is created only after it is filled.
     */
    public List<List<PrefetchModel>> pageList;
    public PageAdapter mAdapter;
    public RecyclerView mRecyclerView;

    static {
        Paladin.register(-6344525020651771563L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3488064)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3488064);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Read once per activity creation; nothing in this fragment reads it again or asks the
        // adapter to redraw.
        pageList = PrefetchDebugHelper.getInstance().getPendingGroups();
        // onActivityCreated runs after onCreateView, so getView() returns the inflated layout that
        // holds page_recyclerview.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.page_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new PageAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10170)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect, 10170);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.resolve(R.layout.prefetch_page_fragment), container, false);
    }

    /**
     * A non-static inner class, so every call reads the enclosing fragment's current pageList and
     * getContext() instead of keeping its own copy.
     */
    class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 14437770)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 14437770);
                return;
            }
            // All four helpers get the same group, pageList.get(position), so row N describes
            // group N only.
            holder.textPage.setText(PrefetchLogs.getSchemaUrl(pageList.get(position)));

            holder.prefetchInfo.setText(PrefetchLogs.describeMatchCounts(pageList.get(position)));

            holder.updateInfo.setText(PrefetchLogs.describeUpdates(pageList.get(position)));

            holder.reduceTime.setText(PrefetchLogs.describeMaxReduceTime(pageList.get(position)));
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 1025162)) {
                return (PageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType},
                        this, changeQuickRedirect, 1025162);
            }
            // Rows are inflated against the parent for layout params but not attached, since
            // RecyclerView attaches them itself.
            View layout = LayoutInflater.from(getContext()).inflate(Paladin.resolve(R.layout.prefetch_page_item), parent, false);
            return new PageViewHolder(layout);
        }

        public PageAdapter() {
            if (PatchProxy.isSupport(new Object[]{PageFragment.this}, this, changeQuickRedirect, 7895332)) {
                PatchProxy.accessDispatch(new Object[]{PageFragment.this}, this, changeQuickRedirect, 7895332);
                return;
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4350589)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4350589);
            }
            // The row count equals the number of groups; for example, three pending groups give
            // three rows with positions 0 to 2.
            return pageList.size();
        }

        /**
         * Looks up the four TextViews once, when a row is inflated, so binding a recycled row
         * needs no further findViewById calls.
         */
        class PageViewHolder extends RecyclerView.ViewHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView textPage;
            public TextView prefetchInfo;
            public TextView updateInfo;
            public TextView reduceTime;

            public PageViewHolder(View view) {
                super(view);
                if (PatchProxy.isSupport(new Object[]{PageAdapter.this, view}, this, changeQuickRedirect, 10918087)) {
                    PatchProxy.accessDispatch(new Object[]{PageAdapter.this, view}, this, changeQuickRedirect, 10918087);
                    return;
                }
                textPage = (TextView) view.findViewById(R.id.text_page);
                prefetchInfo = (TextView) view.findViewById(R.id.prefetch_info);
                updateInfo = (TextView) view.findViewById(R.id.update_info);
                reduceTime = (TextView) view.findViewById(R.id.reduce_time);
            }
        }
    }
}
