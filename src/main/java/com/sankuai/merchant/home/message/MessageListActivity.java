/*
 * Shows one category of merchant messages as a pull-to-refresh list that pages by an offset. The
 * type and title come from the launching URI in handleSafeUri, or from intent extras through
 * initBaseView and handlerIntent. onCreate builds a MessageAdapter for that type and starts a load
 * through the messageLoader callbacks. Each load creates a BizMessageListLoader from the current
 * type and offset. Each finished load destroys that loader and keeps the adapter's returned offset
 * for the next one. A pull-down prepends the next page at the top, while the error view's reload
 * starts again from offset 0.
 */
package com.sankuai.merchant.home.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.home.message.loader.BizMessageListLoader;
import com.sankuai.merchant.platform.base.component.ui.BaseUriActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseUriActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MessageAdapter mAdapter;
    public ListView mList;
    public LoadView mLoad;
    private TextView mTitle;
    public SwipeRefreshLayout mLayoutRefresh;
    /**
     * Paging position sent to each BizMessageListLoader. It is replaced by what insertMessages or
     * addMessages returns and is reset to 0 on reload or loader reset.
     */
    public int offset;
    /**
     * Message category used for the loader, the adapter and the analytics pagetype; it stays null
     * when neither the URI nor the intent supplies one.
     */
    public String type;
    /**
     * Shared callbacks used by every load; their hashCode is the loader id destroyed when a load
     * finishes.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<List<Message>>> messageLoader;

    public MessageListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92dd376555650c56e85edcf6f9a81399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92dd376555650c56e85edcf6f9a81399", new Class[0], Void.TYPE);
            // Returning here skips the assignment below and leaves messageLoader null for this
            // instance.
            return;
        }
        this.messageLoader = new LoaderManager.LoaderCallbacks<ApiResponse<List<Message>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Loader<ApiResponse<List<Message>>> onCreateLoader(int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "51fea16af67641e0a7f4ad4e4ab016a9", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "51fea16af67641e0a7f4ad4e4ab016a9", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // A pull-down already shows the refresh spinner, so the full-page loading state
                // appears only for first loads and reloads.
                if (!MessageListActivity.this.mLayoutRefresh.isRefreshing()) {
                    MessageListActivity.this.mLoad.showLoading(MessageListActivity.this.mList);
                }
                // Type and offset are read when the loader is created, so whatever
                // onMessagesLoaded or reload stored last decides which page is requested.
                return new BizMessageListLoader(MessageListActivity.this.instance, MessageListActivity.this.type, MessageListActivity.this.offset);
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<List<Message>>> loader, ApiResponse<List<Message>> apiResponse) {
                onMessagesLoaded(loader, apiResponse);
            }

            public void onMessagesLoaded(Loader<ApiResponse<List<Message>>> loader, ApiResponse<List<Message>> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "8fa89be5c8dc2665ca40063781a89d85", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "8fa89be5c8dc2665ca40063781a89d85", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // The finished loader is destroyed first, so the next load under this id goes
                // through onCreateLoader again and picks up the new offset instead of reusing this
                // result.
                MessageListActivity.this.getSupportLoaderManager().destroyLoader(MessageListActivity.this.messageLoader.hashCode());
                if (apiResponse.isSuccess()) {
                    List<Message> data = apiResponse.getData();
                    // For a pull-down result the spinner stops and swiping is re-enabled whether
                    // or not messages came back; an empty page leaves the list and offset
                    // unchanged.
                    if (MessageListActivity.this.mLayoutRefresh.isRefreshing()) {
                        MessageListActivity.this.mLayoutRefresh.setRefreshing(false);
                        MessageListActivity.this.mLayoutRefresh.setEnabled(true);
                        if (!data.isEmpty()) {
                            Collections.reverse(data);
                            // The reversed page is inserted at position 0, above the rows already
                            // shown, and the adapter's returned offset becomes the start of the
                            // next page.
                            MessageListActivity.this.offset = MessageListActivity.this.mAdapter.insertMessages(data, 0);
                            // Selects the last inserted row, the one just above the previous first
                            // row; for a 5-message page that is position 4.
                            MessageListActivity.this.mList.setSelection(data.size() - 1);
                        }
                    } else if (data.isEmpty()) {
                        // An empty first page shows the empty state with the text set in onCreate.
                        MessageListActivity.this.mLoad.showEmpty(MessageListActivity.this.mList);
                    } else {
                        Collections.reverse(data);
                        // The first page is reversed so the response's last element becomes the
                        // top row, then appended.
                        MessageListActivity.this.offset = MessageListActivity.this.mAdapter.addMessages(data);
                        // With 3 or more rows the list is anchored to its bottom; with 1 or 2 rows
                        // it starts at the top.
                        MessageListActivity.this.mList.setStackFromBottom(MessageListActivity.this.mAdapter.getCount() >= 3);
                        MessageListActivity.this.mLoad.showContent(MessageListActivity.this.mList);
                    }
                } else {
                    // Failure also clears the refresh state so a failed pull-down does not leave
                    // swiping disabled; offset keeps its old value.
                    MessageListActivity.this.mLayoutRefresh.setRefreshing(false);
                    MessageListActivity.this.mLayoutRefresh.setEnabled(true);
                    MessageListActivity.this.mLoad.showError();
                }
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<List<Message>>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "75e73333f78b1da6eb444c4ef327095a", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "75e73333f78b1da6eb444c4ef327095a", new Class[]{Loader.class}, Void.TYPE);
                    return;
                }
                loader.stopLoading();
                // With the offset back at 0, the next load requests the first page.
                MessageListActivity.this.offset = 0;
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c22e43d57937578bbb9ca383d7fcf7ab", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c22e43d57937578bbb9ca383d7fcf7ab", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.home_message_list);
        // mLoad, mList and mLayoutRefresh are used from here on, so findView must have assigned
        // them by this point.
        this.mLoad.setNoneText(R.string.biz_message_empty);
        // The adapter must exist before the first load starts because onMessagesLoaded writes into
        // it, and type must already be set.
        this.mAdapter = new MessageAdapter(this, this.type);
        this.mList.setAdapter(this.mAdapter);
        // offset still holds the field default 0, so the first page is requested.
        startLoader(this.messageLoader);
        this.mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a86a3e4659b4806507cb8e2443aae2b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a86a3e4659b4806507cb8e2443aae2b6", new Class[0], Void.TYPE);
                    return;
                }
                // Blocks further swipes while this load runs. It is re-enabled in onMessagesLoaded
                // once the load finishes.
                MessageListActivity.this.mLayoutRefresh.setEnabled(false);
                // offset is not reset, so the load continues from the offset the previous load
                // returned and its result is prepended.
                MessageListActivity.this.startLoader(MessageListActivity.this.messageLoader);
            }
        });
        this.mLoad.setOnReloadListener(new LoadView.OnReloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reload() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf9458b5897e860de24aaaa9dcbd2d01", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf9458b5897e860de24aaaa9dcbd2d01", new Class[0], Void.TYPE);
                    return;
                }
                // Reload from the error view starts again from the first page.
                MessageListActivity.this.offset = 0;
                MessageListActivity.this.startLoader(MessageListActivity.this.messageLoader);
            }
        });
    }

    @Override
    public void handleSafeUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e8ff0cd0d80d34c78e22659026cf210", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e8ff0cd0d80d34c78e22659026cf210", new Class[0], Void.TYPE);
            return;
        }
        // String.matches must cover the whole path, and "/notice?" accepts only "/notice" or
        // "/notic". Any other path, such as "/list", takes this branch, fixes the type to notice
        // and returns without reading query parameters.
        if (!getUri().getPath().matches("/notice?")) {
            this.type = "notice";
            this.mTitle.setText("公告");
            return;
        }
        Uri data = getIntent().getData();
        // messageType is preferred; msgtype is read only when messageType is absent.
        this.type = data.getQueryParameter("messageType");
        if (this.type == null) {
            this.type = data.getQueryParameter("msgtype");
        }
        // An explicit type name in the URI takes precedence over the title derived from the type
        String typeName = data.getQueryParameter("messageTypeName");
        if (typeName != null) {
            this.mTitle.setText(typeName);
            return;
        }
        // A switch on a null String throws NullPointerException, so a missing type is mapped to ""
        // and ends in the default title.
        String str = this.type == null ? "" : this.type;
        int c = -1;
        switch (str) {
            case "notice":
                c = 0;
                break;
            case "payment":
                c = 1;
                break;
            case "dealstatus":
                c = 2;
                break;
            case "badfeedback":
                c = 3;
                break;
        }
        String str2;
        // Each known type gets its own title, and any other value, including "", gets the notice
        // title; for example, "payment" gives c = 1 and the title 财务.
        switch (c) {
            case 0:
                str2 = "公告";
                break;
            case 1:
                str2 = "财务";
                break;
            case 2:
                str2 = "项目";
                break;
            case 3:
                str2 = "新差评";
                break;
            default:
                str2 = "公告";
                break;
        }
        this.mTitle.setText(str2);
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f956e5b1f21259ea0611dccf42a23dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f956e5b1f21259ea0611dccf42a23dd", new Class[0], Void.TYPE);
        } else {
            // Launches without a handled URI take their type and title from intent extras instead
            // of query parameters.
            handlerIntent();
        }
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f75bff33e1baf52659672228898869", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f75bff33e1baf52659672228898869", new Class[0], Void.TYPE);
            return;
        }
        // Binds the four views that onCreate, the callbacks and the title setters rely on.
        this.mTitle = (TextView) findViewById(R.id.title);
        this.mLayoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        this.mList = (ListView) findViewById(R.id.list);
        this.mLoad = (LoadView) findViewById(R.id.load);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9467d24a941ae7415dc86324778cbfa6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9467d24a941ae7415dc86324778cbfa6", new Class[0], Void.TYPE);
            return;
        }
        // The page is tracked before super.onResume, and the message-list event after it, carrying
        // the current type.
        AnalyticsTracker.trackPageInfo("merchant", this, "c_ajdppq6n");
        super.onResume();
        Map<String, Object> map = new ArrayMap<>();
        // ArrayMap accepts a null value, so a missing type is recorded under pagetype as null.
        map.put("pagetype", this.type);
        AnalyticsTracker.track("merchant", "messagelistpage", map);
    }

    private void handlerIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54f453e5e416625b0702c4d60ea6ac11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54f453e5e416625b0702c4d60ea6ac11", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // Only the messageType extra is read here, with no msgtype fallback as in handleSafeUri.
        this.type = intent.getStringExtra("messageType");
        // hasExtra decides, so any messageTypeName extra replaces the derived title and skips the
        // type-to-title mapping.
        if (intent.hasExtra("messageTypeName")) {
            this.mTitle.setText(intent.getStringExtra("messageTypeName"));
            return;
        }
        String str = this.type == null ? "" : this.type;
        int c = -1;
        switch (str) {
            case "notice":
                c = 0;
                break;
            case "payment":
                c = 1;
                break;
            case "dealstatus":
                c = 2;
                break;
            case "badfeedback":
                c = 3;
                break;
        }
        String str2;
        switch (c) {
            case 0:
                str2 = "公告";
                break;
            case 1:
                str2 = "财务";
                break;
            case 2:
                str2 = "项目";
                break;
            case 3:
                str2 = "新差评";
                break;
            default:
                str2 = "公告";
                break;
        }
        this.mTitle.setText(str2);
    }
}
