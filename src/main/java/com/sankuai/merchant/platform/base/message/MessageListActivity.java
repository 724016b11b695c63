/*
 * Shows the messages of one type in a list, with pull-to-refresh to fetch another batch. The type
 * and title come either from a deep-link URI in handleSafeUri or from intent extras in
 * setupTitleFromIntent. onCreate wires the adapter and starts loaderCallbacks, which builds a
 * MessageListLoader from messageType and position. A first load or a reload replaces the adapter's
 * content, while a pull inserts the reversed batch at the top. In both cases the adapter's return
 * value becomes the position sent with the next load.
 */
package com.sankuai.merchant.platform.base.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.statistics.StatisticsClient;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.ui.BaseUriActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.MessageListLoader;
import com.sankuai.merchant.platform.base.net.model.Message;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseUriActivity {

    /**
     * Read by the loader, the adapter and the onResume analytics; it stays null when neither the
     * URI nor the extras supply a type.
     */
    String messageType;
    /**
     * Cursor sent with each request and replaced by the adapter's return value after each
     * successful load; reload and onLoaderReset set it back to 0.
     */
    int position;

    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private LoadView loadView;

    MessageAdapter adapter;

    LoaderManager.LoaderCallbacks<ApiResponse<List<Message>>> loaderCallbacks
            = new LoaderManager.LoaderCallbacks<ApiResponse<List<Message>>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Message>>> loader, ApiResponse<List<Message>> data) {
            handleMessagesLoaded(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<Message>>> onCreateLoader(int id, Bundle args) {
            // The full-screen loading view appears only when refreshLayout.isRefreshing() is
            // false. Otherwise the refresh spinner is already visible.
            if (!refreshLayout.isRefreshing()) {
                loadView.showLoading(listView);
            }
            return new MessageListLoader(instance, messageType, position);
        }

        private void handleMessagesLoaded(
                Loader<ApiResponse<List<Message>>> loader, ApiResponse<List<Message>> data) {
            // Destroying the loader here lets the next startLoader build a new MessageListLoader
            // with the current position instead of returning the cached result.
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            if (data.isSuccess()) {
                List<Message> messageList = data.getData();
                // A refreshing layout means this result answers a pull, so it is inserted at the
                // top rather than replacing the list.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                    if (!messageList.isEmpty()) {    // 如果获取到了数据
                        // Reversing flips the response order, e.g. [m3, m2, m1] becomes [m1, m2,
                        // m3] before insertion.
                        Collections.reverse(messageList);
                        position = adapter.insertMessages(messageList, 0);
                        // With N rows inserted at index 0, selecting N - 1 scrolls to the last new
                        // row, just above the row that was on top before; e.g. 5 new rows gives
                        // index 4.
                        listView.setSelection(messageList.size() - 1);
                    }
                } else {
                    // An empty first load shows the empty view, while an empty pull result leaves
                    // the list unchanged.
                    if (messageList.isEmpty()) {
                        loadView.showEmpty(listView);
                    } else {
                        Collections.reverse(messageList);
                        position = adapter.setMessages(messageList);
                        // The list stacks from the bottom only with 3 or more items; 1 or 2 items
                        // stay at the top.
                        listView.setStackFromBottom(adapter.getCount() >= 3);
                        loadView.showContent(listView);
                    }
                }
            } else {
                // On failure the spinner is stopped and the layout is enabled again in both modes
                // so the user can pull again, and the error view is shown.
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Message>>> loader) {
            loader.stopLoading();
            // Resetting position makes the next load start from the beginning.
            position = 0;
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_message_list);

        loadView.setNoneText(R.string.biz_message_empty);
        adapter = new MessageAdapter(this, messageType);
        listView.setAdapter(adapter);

        startLoader(loaderCallbacks);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The layout stays disabled until handleMessagesLoaded enables it again once the
                // load finishes. This stops a second pull during a load.
                refreshLayout.setEnabled(false);
                startLoader(loaderCallbacks);
            }

        });

        loadView.setOnReloadListener(new LoadView.OnReloadListener() {

            @Override
            public void reload() {
                // A reload starts over from position 0, unlike a pull, which keeps the current
                // position.
                position = 0;
                startLoader(loaderCallbacks);
            }

        });

    }

    @Override
    public void handleSafeUri() {
        // The pattern must match the whole path and makes the final e optional, so both "/notice"
        // and "/notic" match.
        if (getUri().getPath().matches("/notice?")) {
            Uri data = getIntent().getData();
            messageType = data.getQueryParameter("messageType");
            if (messageType == null) {
                // msgtype is a second query key, read only when messageType is absent.
                messageType = data.getQueryParameter("msgtype");
            }

            String name = data.getQueryParameter("messageTypeName");
            if (name != null) {
                titleView.setText(name);
            } else {
                String title;
                // A null type is mapped to "" so the string switch does not throw; empty and
                // unknown types get the default title.
                switch (messageType == null ? "" : messageType) {
                    case "payment":
                        title = "财务";
                        break;
                    case "dealstatus":
                        title = "项目";
                        break;
                    case "notice":
                        title = "公告";
                        break;
                    case "badfeedback":
                        title = "新差评";
                        break;
                    default:
                        title = "公告";
                        break;
                }
                titleView.setText(title);
            }
        } else {
            // Any other path fixes the type to notice.
            messageType = "notice";
            titleView.setText("公告");
        }
    }

    @Override
    public void initBaseView() {
        setupTitleFromIntent();
    }

    @Override
    public void findView() {
        titleView = (TextView) findViewById(R.id.title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        listView = (ListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> pageType = new ArrayMap<>();
        pageType.put("pagetype", messageType);
        // pagetype may be null when no type was found.
        Analytics.trackPage(StatisticsClient.getDefault(), "messagelistpage", pageType);
    }

    private void setupTitleFromIntent() {
        Intent intent = getIntent();
        messageType = intent.getStringExtra("messageType");
        if (intent.hasExtra("messageTypeName")) {
            // A name extra takes priority over the title derived from the type.
            titleView.setText(intent.getStringExtra("messageTypeName"));
        } else {
            String title;
            switch (messageType == null ? "" : messageType) {
                case "payment":
                    title = "财务";
                    break;
                case "dealstatus":
                    title = "项目";
                    break;
                case "notice":
                    title = "公告";
                    break;
                case "badfeedback":
                    title = "新差评";
                    break;
                default:
                    title = "公告";
                    break;
            }
            titleView.setText(title);
        }
    }

}
