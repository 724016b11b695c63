/*
 * Lists the key/value records kept by PrefetchDebugHelper, newest first where sorting is
 * available. onActivityCreated takes the helper's records list and sorts it by timestamp on API 24
 * and later. It then attaches an adapter that shows each record's key as the title and its value
 * prefixed by the formatted timestamp.
 */
package com.dianping.pndebug;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.Comparator;
import java.util.List;

import unnamed.PrefetchDebugHelper;
import unnamed.PrefetchLogs;

public class JsFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public JsAdapter mAdapter;
    /**
     * Same list object as the helper's records, not a copy, so the sort below also reorders the
     * helper's list.
     */
    public List<PrefetchDebugHelper.KeyValueRecord> jsInfos;

    static {
        com.meituan.android.paladin.a.c(12581434668913219L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.prefetch_page_fragment), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        jsInfos = PrefetchDebugHelper.getInstance().records;
        // List.sort needs API 24. On older devices the records stay in their stored order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jsInfos.sort(new Comparator<PrefetchDebugHelper.KeyValueRecord>() {
                @Override
                public int compare(PrefetchDebugHelper.KeyValueRecord o1, PrefetchDebugHelper.KeyValueRecord o2) {
                    // Descending timestamp order: a newer record compares as smaller, so it comes
                    // first, and equal timestamps compare as 0.
                    return o1.timestamp < o2.timestamp ? 1 : (o1.timestamp > o2.timestamp ? -1 : 0);
                }
            });
        }
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.page_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new JsAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    class JsAdapter extends RecyclerView.Adapter<JsAdapter.JsViewHolder> {

        @Override
        public JsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JsViewHolder(LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.prefetch_js_item), parent, false));
        }

        @Override
        public void onBindViewHolder(JsViewHolder holder, int position) {
            holder.titleText.setText(jsInfos.get(position).key);
            // The body line reads as "[time] value", with the time formatted by
            // PrefetchLogs.formatTimestamp.
            holder.errorText.setText("[" + PrefetchLogs.formatTimestamp(jsInfos.get(position).timestamp) + "] " + jsInfos.get(position).value);
        }

        @Override
        public int getItemCount() {
            // Size is read from the shared list on each call.
            return jsInfos.size();
        }

        class JsViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView errorText;

            public JsViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.text_js);
                errorText = (TextView) itemView.findViewById(R.id.js_error);
            }
        }
    }
}
