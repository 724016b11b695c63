/*
 * Debug screen that lists prefetched request caches. When the activity is created, it flattens the
 * PrefetchStore's groups into one list and shows that list in a RecyclerView. In that list, each
 * non-empty group adds a header row (type 0) built from its first model, then one item row (type
 * 1) per model. The adapter reads the shared prefetchItems list by position. Each item row shows
 * the request URL, the time saved and the remaining validity, and its button toggles a detailed
 * text dump of the model.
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
import android.widget.Button;
import android.widget.TextView;

import com.dianping.prenetwork.PrefetchModel;
import com.dianping.prenetwork.PrefetchUtils;
import com.sankuai.meituan.merchant.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CacheFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Flattened rows built in onActivityCreated; the adapter indexes straight into this list for
     * counts, types and binding.
     */
    public List<PrefetchItem> prefetchItems;
    private CacheAdapter cacheAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prefetch_page_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded before the adapter is attached, because getItemCount reads this list and a null
        // list would fail on the first layout.
        prefetchItems = loadPrefetchItems();
        // getView() is non-null at this point because onCreateView, which runs earlier in the
        // fragment lifecycle, returned the inflated layout.
        recyclerView = (RecyclerView) getView().findViewById(R.id.page_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        cacheAdapter = new CacheAdapter();
        recyclerView.setAdapter(cacheAdapter);
    }

    /**
     * For example, groups [[a, b], [], [c]] give header(a), item(a), item(b), header(c), item(c).
     * The empty group adds nothing, and each group's first model appears twice, once as header and
     * once as item.
     */
    private List<PrefetchItem> loadPrefetchItems() {
        List<List<PrefetchModel>> lists = PrefetchStore.getInstance().getPrefetchGroups();
        List<PrefetchItem> list = new ArrayList<PrefetchItem>();
        for (List<PrefetchModel> listItem : lists) {
            if (listItem.size() > 0) {
                list.add(new PrefetchItem(0, listItem.get(0)));
                for (PrefetchModel item : listItem) {
                    list.add(new PrefetchItem(1, item));
                }
            }
        }
        return list;
    }

    /**
     * One row: type 0 is a header and 1 a cache item. expanded starts false and records whether
     * the item's detail text is shown.
     */
    public class PrefetchItem {
        public int type;
        public PrefetchModel model;
        public boolean expanded;

        public PrefetchItem(int type, PrefetchModel model) {
            this.type = type;
            this.model = model;
        }
    }

    public class CacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the row's type field via getItemViewType; any value other than 0 gets an
            // item holder.
            if (viewType == 0) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.prefetch_cache_header_item, parent, false));
            } else {
                return new CacheItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.prefetch_cache_item, parent, false));
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PrefetchItem prefetchItem = prefetchItems.get(position);
            final PrefetchModel model = prefetchItem.model;

            // The holder class follows the view type, so header rows only show the schema URL.
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).pageText.setText(prefetchItem.model.schemaUrl + "");
            } else {
                final CacheItemHolder cacheItemHolder = ((CacheItemHolder) holder);
                cacheItemHolder.requestText.setText(model.fullUrl);
                cacheItemHolder.reduceText.setText("" + model.getReduceTime() + "");

                // Seconds left before the cache lapses: lifetime minus time elapsed since the
                // cache started, divided by 1000 from the millisecond clock. For example,
                // cacheTime 60000 started 15500 ms ago gives 44.5; the value goes negative once
                // the lifetime has passed.
                double value = (model.cacheTime - (System.currentTimeMillis() - model.cacheStartTime)) * 1.0 / 1000;
                // Default-locale format with at most two decimals, so 3.14159 shows as 3.14.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(2);
                String valueString = numberFormat.format(value);

                // The remaining time is shown only while isDataNoExpired holds; otherwise the text
                // is empty.
                String validString = model.isDataNoExpired() ? "" + valueString + "" : "";
                cacheItemHolder.validText.setText(validString);
                // Expanded state lives on the PrefetchItem, not the holder, so every bind resets a
                // recycled holder and rebuilds the detail text.
                if (prefetchItem.expanded) {
                    cacheItemHolder.actionButton.setText("");
                    cacheItemHolder.contentText.setText(buildDetailText(model));
                    cacheItemHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    cacheItemHolder.actionButton.setText("");
                    cacheItemHolder.contentText.setVisibility(View.GONE);
                }
                // The listener captures this bind's position. It flips the item's state and
                // rebinds only that row, which redraws it through this method.
                cacheItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefetchItem.expanded = !prefetchItem.expanded;
                        notifyItemChanged(position);
                    }
                });
            }

        }

        /**
         * Builds a multi-line dump of the model, one field per line: URLs, status, four
         * timestamps, expiry, cache mode, statistics flags, serial dependencies, request JSON,
         * request map and result.
         */
        private String buildDetailText(PrefetchModel model) {
            // requestMap converted to JSON, appended near the end of the dump.
            JSONObject cookie = PrefetchUtils.mapToJson(model.requestMap);
            StringBuffer buffer = new StringBuffer();
            buffer.append("" + model.fullUrl + "\n");
            buffer.append("" + model.schemaUrl + "\n");
            buffer.append("" + model.prefetchStatus + "\n");
            buffer.append("开始处理时间：" + PageTextFormatter.formatTime(model.prefetchTime) + "\n");
            buffer.append("请求开始时间：" + PageTextFormatter.formatTime(model.requestStartTime) + "\n");
            buffer.append("请求完成时间：" + PageTextFormatter.formatTime(model.requestEndTime) + "\n");
            buffer.append("业务测请求时间：" + PageTextFormatter.formatTime(model.receiveTime) + "\n");
            // Expiry moment: the cache start time plus its lifetime.
            buffer.append("" + PageTextFormatter.formatTime(model.cacheStartTime + model.cacheTime) + "\n");
            buffer.append("" + model.cacheMode + "\n");
            buffer.append("" + model.statisticsValid + "\n");
            // availability is added only when statistics are not valid.
            if (!model.statisticsValid) {
                buffer.append("" + model.availability + "\n");
            }

            buffer.append("" + model.statisticsReady + "\n");
            buffer.append("串行请求提供：" + model.provide + "\n");
            buffer.append("串行请求依赖：" + model.consumeList + "\n");
            buffer.append("" + model.requestJson + "\n");
            buffer.append("" + cookie + "\n");

            buffer.append("" + model.result + "\n");
            return buffer.toString();
        }

        @Override
        public int getItemCount() {
            // Row count of the flattened list, header rows included.
            return prefetchItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return prefetchItems.get(position).type;
        }

        /**
         * Views of an item row, looked up once when the holder is created and reused on every
         * bind.
         */
        public class CacheItemHolder extends RecyclerView.ViewHolder {

            public TextView requestText;
            public TextView validText;
            public TextView reduceText;
            public Button actionButton;
            public TextView contentText;

            public CacheItemHolder(View itemView) {
                super(itemView);
                requestText = (TextView) itemView.findViewById(R.id.text_request);
                validText = (TextView) itemView.findViewById(R.id.text_valid);
                reduceText = (TextView) itemView.findViewById(R.id.text_reduce);
                actionButton = (Button) itemView.findViewById(R.id.btn_action);
                contentText = (TextView) itemView.findViewById(R.id.text_content);
            }
        }

        /**
         * Header row holder; only pageText is bound, to the group's schema URL.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder {

            public TextView pageText;

            public HeaderHolder(View itemView) {
                super(itemView);
                pageText = (TextView) itemView.findViewById(R.id.text_page);
            }
        }
    }
}
