/*
 * Shows pending prefetch requests as a list grouped by page. When the activity is created, it
 * flattens the helper's pending groups once into cacheItems: each non-empty group gives a header
 * row, then one row per request. The adapter reads that list for its count, view types and
 * binding. Header rows show the page schema URL. Request rows show the URL, the time saved, the
 * remaining cache life, and a detail block that can be expanded, whose open state lives on the
 * row's CacheItem.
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
import android.widget.Button;
import android.widget.TextView;

import com.dianping.prenetwork.PrefetchModel;
import com.sankuai.meituan.merchant.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppInfo2;
import unnamed.PrefetchDebugHelper;
import unnamed.PrefetchLogs;

public class CacheFragment extends Fragment {

    /**
     * View types returned by getItemViewType; onCreateViewHolder treats any type other than
     * TYPE_HEADER as a request row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public RecyclerView mRecyclerView;
    public CacheAdapter mAdapter;
    /**
     * Flat row list built once in onActivityCreated and not rebuilt afterwards, so the rows
     * reflect the pending groups at that moment.
     */
    public List<CacheItem> cacheItems;

    static {
        com.meituan.android.paladin.a.c(-4607805253551302319L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.prefetch_page_fragment), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rows are built before the adapter is attached, because the adapter reads cacheItems for
        // its count and its binding.
        cacheItems = getCacheItems();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.page_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new CacheAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Flattens the groups: for [[A, B], [C]] the result is header(A), A, B, header(C), C. Empty
     * groups add nothing, and a header reuses its group's first model only for its page URL.
     */
    private List<CacheItem> getCacheItems() {
        List<List<PrefetchModel>> data = PrefetchDebugHelper.getInstance().getPendingGroups();
        List<CacheItem> list = new ArrayList<>();
        //每组先加一个页面头，再加该组的各条请求
        for (List<PrefetchModel> groupData : data) {
            if (groupData.size() > 0) {
                CacheItem header = new CacheItem(TYPE_HEADER, groupData.get(0));
                list.add(header);
                for (PrefetchModel model : groupData) {
                    list.add(new CacheItem(TYPE_ITEM, model));
                }
            }
        }
        return list;
    }

    class CacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than TYPE_HEADER falls through to the request layout.
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.prefetch_cache_header_item), parent, false));
            }
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.prefetch_cache_item), parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CacheItem item = cacheItems.get(position);
            final PrefetchModel model = item.model;
            // The holder class was chosen from the row's type in onCreateViewHolder, so checking
            // it picks the matching binding branch.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.pageText.setText("页面：" + model.schemaUrl);
            } else {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.requestText.setText(model.fullUrl);
                String showReduceTime = model.getReduceTime() + "ms";
                ((ItemViewHolder) holder).reduceText.setText("请求提速：" + showReduceTime);
                //当前时间距离过期时间的时间差值
                double diff = model.cacheTime - (System.currentTimeMillis() - model.cacheStartTime);
                // Converted to seconds and shown with at most two decimals, e.g. cacheTime 60000
                // with 47660 ms elapsed gives 12340 ms, shown as 12.34.
                double cacheTime = diff * 1.0 / 1000;
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                String timeString = format.format(cacheTime);
                // The expired label is chosen by model.isDataNoExpired(), not by the sign of diff.
                String showCacheTime = model.isDataNoExpired() ? "再过" + timeString + "秒过期" : "已过期";
                itemHolder.validText.setText(showCacheTime);
                // Both branches set the button text and the detail visibility, because holders are
                // recycled and may still carry another row's state.
                if (item.expanded) {
                    itemHolder.actionButton.setText("收起");
                    itemHolder.contentText.setText(buildDetail(model));
                    itemHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.actionButton.setText("展开");
                    itemHolder.contentText.setVisibility(View.GONE);
                }
                itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the CacheItem rather than on the holder, so the state
                        // stays with the row through recycling, then rebinds just that position.
                        item.expanded = !item.expanded;
                        notifyItemChanged(position);
                    }
                });
            }
        }

        /**
         * Builds the multi-line text shown when a request row is expanded. Timestamps go through
         * PrefetchLogs.formatTimestamp, and the expiry shown is cacheStartTime plus cacheTime.
         */
        private String buildDetail(PrefetchModel model) {
            JSONObject requestData = AppInfo2.toJsonObject(model.requestMap);
            StringBuffer sb = new StringBuffer();
            sb.append("请求URL：" + model.fullUrl + "\n");
            sb.append("所属页面：" + model.schemaUrl + "\n");
            sb.append("Model状态：" + model.prefetchStatus + "\n");
            sb.append("开始处理时间：" + PrefetchLogs.formatTimestamp(model.prefetchTime) + "\n");
            sb.append("请求开始时间：" + PrefetchLogs.formatTimestamp(model.requestStartTime) + "\n");
            sb.append("请求完成时间：" + PrefetchLogs.formatTimestamp(model.requestEndTime) + "\n");
            sb.append("业务测请求时间：" + PrefetchLogs.formatTimestamp(model.receiveTime) + "\n");
            sb.append("过期时间：" + PrefetchLogs.formatTimestamp(model.cacheStartTime + model.cacheTime) + "\n");
            sb.append("缓存模式：" + model.cacheMode + "\n");
            sb.append("是否有效：" + model.statisticsValid + "\n");
            // The failure reason appears only when the statistics are marked invalid.
            if (!model.statisticsValid) {
                sb.append("失败原因：" + model.availability + "\n");
            }
            sb.append("是否等待：" + model.statisticsReady + "\n");
            sb.append("串行请求提供：" + model.provide + "\n");
            sb.append("串行请求依赖：" + model.consumeList + "\n");

            sb.append("请求配置JSON：" + model.requestJson + "\n");
            sb.append("请求数据：" + requestData + "\n");
            sb.append("网络返回：" + model.result + "\n");
            return sb.toString();
        }

        @Override
        public int getItemCount() {
            return cacheItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the stored row type, which is TYPE_HEADER or TYPE_ITEM as set in
            // getCacheItems.
            return cacheItems.get(position).type;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView requestText;
            public TextView reduceText;
            public TextView validText;
            public TextView contentText;
            public Button actionButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                requestText = (TextView) itemView.findViewById(R.id.text_request);
                validText = (TextView) itemView.findViewById(R.id.text_valid);
                reduceText = (TextView) itemView.findViewById(R.id.text_reduce);
                actionButton = (Button) itemView.findViewById(R.id.btn_action);
                contentText = (TextView) itemView.findViewById(R.id.text_content);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView pageText;

            public HeaderViewHolder(View view) {
                super(view);
                pageText = (TextView) view.findViewById(R.id.text_page);
            }
        }
    }

    /**
     * One list row: type selects the header or request layout, model supplies the data, and
     * expanded starts false and is flipped by the request row's button.
     */
    class CacheItem {
        public int type;
        public PrefetchModel model;
        public boolean expanded;

        public CacheItem(int type, PrefetchModel prefetchModel) {
            this.type = type;
            this.model = prefetchModel;
        }
    }
}
