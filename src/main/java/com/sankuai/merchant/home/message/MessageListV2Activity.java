/*
 * Shows a paged list of messages of one type and opens a message when its row is tapped. onCreate
 * takes the message type and title from a safe intent URI or from intent extras, then requestData
 * fetches a page at the current offset. handleSuccessData reverses each non-empty page, hands it
 * to the base list and moves offset to the adapter's item count. Row binding reports each
 * position's exposure once, tracked in reportSets. A tap reports a click, then tries the native
 * link, the redirect link and finally the detail page. Most methods first let PatchProxy run a
 * registered replacement and return.
 */
package com.sankuai.merchant.home.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Message rows; recyclerView, mAdapter, setupToTopRecyclerList, handleError and the findView hook
 * come from the inherited list activity.
 */
public class MessageListV2Activity extends BaseListActivity<Message> {
    /**
     * Static hook read by the PatchProxy.isSupport checks in this class; most anonymous classes
     * below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True until the first non-empty page arrives, so only that page scrolls the list to its last
     * row.
     */
    private boolean isFirsLoad;
    public String type;// 消息类型：notice、payment、dealstatus、badfeedback
    /**
     * Assigned in findView; handleSafeUri, handlerIntent and generateReportMap use it, so they
     * need findView to have run first.
     */
    private TextView mTitle;
    /**
     * Sent with each list request. After a non-empty page it equals the number of items the
     * adapter holds, e.g. 20 after a first page of 20, so the next request starts at 20. It stays
     * 0 while pages come back empty.
     */
    public int offset;// 分页加载的起始偏移

    /**
     * 已上报曝光的条目位置
     */

    private HashSet<Integer> reportSets;
    /**
     * Parameter map shared by the exposure and click reports: generateReportMap fills it and each
     * report clears it right after logging, so no keys carry over between events.
     */
    private Map<String, Object> val;

    /**
     * Sets up first-load state and the shared report map; reportSets is created later, in
     * onCreate.
     */
    public MessageListV2Activity() {
        // When a patch is registered for this method it runs instead and the body below is
        // skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6dfe921485aa606539e3c96ac2a3550", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6dfe921485aa606539e3c96ac2a3550", new Class[0], Void.TYPE);
            return;
        }
        this.isFirsLoad = true;
        this.val = new ArrayMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e46b95488da4cb7a581c4255998a0670", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e46b95488da4cb7a581c4255998a0670", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.reportSets = new HashSet<>();
        setContentView(R.layout.home_message_list_v2);
        // Type and title are read from the URI only when it passes IntentLauncher.isSafeUri;
        // otherwise they come from the intent extras.
        if (hasSafeUri()) {
            handleSafeUri();
        } else {
            handlerIntent();
        }
        // The first request goes out with offset 0 and the type just chosen, so the type must be
        // set before this call.
        requestData(false);
    }

    public void handleSafeUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e550a0f92cd742ba3befa68167e088fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e550a0f92cd742ba3befa68167e088fd", new Class[0], Void.TYPE);
            return;
        }
        // The pattern matches only the paths /notic and /notice, because ? makes the final e
        // optional; any other path falls through to the fixed notice type at the end.
        if (getUri().getPath().matches("/notice?")) {
            Uri data = getIntent().getData();
            this.type = data.getQueryParameter("messageType");
            // messageType wins, and msgtype is read only when it is absent; type can still end up
            // null.
            if (this.type == null) {
                this.type = data.getQueryParameter("msgtype");
            }
            String queryParameter = data.getQueryParameter("messageTypeName");
            // An explicit type name is used as the title and skips the built-in lookup.
            if (queryParameter != null) {
                this.mTitle.setText(queryParameter);
                return;
            }
            String str = "";
            int index = -1;
            // Null is mapped to an empty string first, since a switch on a null String throws
            // NullPointerException; an empty or unknown type keeps index -1.
            switch (this.type == null ? "" : this.type) {
                case "notice":
                    index = 0;
                    break;
                case "payment":
                    index = 1;
                    break;
                case "dealstatus":
                    index = 2;
                    break;
                case "badfeedback":
                    index = 3;
                    break;
            }
            // Index -1 falls to default, which uses the same title as notice, so a type such as
            // refund shows the notice title while type itself stays refund.
            switch (index) {
                case 0:
                    str = "\u516c\u544a";
                    break;
                case 1:
                    str = "\u8d22\u52a1";
                    break;
                case 2:
                    str = "\u9879\u76ee";
                    break;
                case 3:
                    str = "\u65b0\u5dee\u8bc4";
                    break;
                default:
                    str = "\u516c\u544a";
                    break;
            }
            this.mTitle.setText(str);
            return;
        }
        // A safe URI with any other path forces the notice type and title and ignores its query.
        this.type = "notice";
        this.mTitle.setText("\u516c\u544a");
    }

    /**
     * Reloads type and title from the intent extras; if this runs after handleSafeUri, the
     * messageType extra replaces the URI-derived type, possibly with null.
     */
    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8636ab746365b93da5c1a0847d645339", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8636ab746365b93da5c1a0847d645339", new Class[0], Void.TYPE);
        } else {
            handlerIntent();
        }
    }

    @Override
    public ListAdapter2<Message> getAdapter() {
        // The row adapter starts with no data; rows arrive through setupToTopRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2299865fbfc80d3bb8685d3ea5bd91d", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2299865fbfc80d3bb8685d3ea5bd91d", new Class[0], ListAdapter2.class) : new ListAdapter2<Message>(R.layout.home_message_list_row_v2, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder viewHolder, final Message message, final int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, message, new Integer(position)}, this, changeQuickRedirect, false, "7b350f53c14869dea2dc2bed0ba43694", 4611686018427387904L, new Class[]{ViewHolder.class, Message.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, message, new Integer(position)}, this, changeQuickRedirect, false, "7b350f53c14869dea2dc2bed0ba43694", new Class[]{ViewHolder.class, Message.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Exposure is reported on bind, before the row's views are filled; reportItemView
                // drops repeats of the same position.
                MessageListV2Activity.this.reportItemView(position, message, viewHolder.itemView);
                // The row itself is made non-clickable so taps reach only layout_content, whose
                // listener reports the click before opening the message.
                viewHolder.itemView.setClickable(false);
                viewHolder.itemView.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c2f3aedef441e4c23d9d50d8aa0d0a83", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c2f3aedef441e4c23d9d50d8aa0d0a83", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        MessageListV2Activity.this.reportItemCLick(position, message, view);
                        MessageListV2Activity.this.onMessageClick(message, view);
                    }
                });
                viewHolder.setText(R.id.createtime, message.getSendTimeStr());
                ((TextView) viewHolder.getView(R.id.title)).setText(message.getTitle());
                viewHolder.setText(R.id.summary, message.getHeader());
                ImageView imageView = (ImageView) viewHolder.getView(R.id.msg_img);
                // 仅图文类消息展示横幅图
                if (message.getMsgSchemaType() == 2) {
                    imageView.setVisibility(View.VISIBLE);
                    // The banner is drawn with corner radius 6 and resized to 610 by 300, and the
                    // placeholder drawable shows until the image loads.
                    ImageLoader3.getInstance().load(message.getBannerUrl()).roundCorner(6).placeholder(R.drawable.home_shape_message_list_item_placeholder).resize(610, 300).into(imageView);
                } else {
                    // Rows are recycled, so the banner must be hidden here or a reused row would
                    // keep an earlier message's image.
                    imageView.setVisibility(View.GONE);
                }
                // The base bind runs last, after this row's own views are set.
                super.bindItem(viewHolder, message, position);
            }
        };
    }

    public String getMsgUrl(String messageId) {
        // Appends messageId unchanged to a fixed content endpoint; onMessageClick opens this as
        // its last fallback.
        return PatchProxy.isSupport(new Object[]{messageId}, this, changeQuickRedirect, false, "5d34f79550e1269d66a8dd3d538d6452", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{messageId}, this, changeQuickRedirect, false, "5d34f79550e1269d66a8dd3d538d6452", new Class[]{String.class}, String.class) : "https://msg.example/api/message/getContent/" + messageId;
    }

    /**
     * Reached both from the row's content listener and from onItemClick.
     */
    private void onMessageClick(Message message, View view) {
        if (PatchProxy.isSupport(new Object[]{message, view}, this, changeQuickRedirect, false, "556220a8e6c08387e810405d570ebc88", 4611686018427387904L, new Class[]{Message.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, view}, this, changeQuickRedirect, false, "556220a8e6c08387e810405d570ebc88", new Class[]{Message.class, View.class}, Void.TYPE);
            return;
        }
        // Null or empty links are replaced with an empty string so that Uri.parse below always
        // gets a non-null argument.
        if (TextUtils.isEmpty(message.getNativeUrl())) {
            message.setNativeUrl("");
        }
        if (TextUtils.isEmpty(message.getRedirectUrl())) {
            message.setRedirectUrl("");
        }
        // 依次尝试原生页、跳转链接，都无法打开时打开消息详情页
        if (!IntentLauncher.open(this, Uri.parse(message.getNativeUrl())) && !IntentLauncher.open(this, Uri.parse(message.getRedirectUrl()))) {
            // Because && short-circuits, the redirect link is tried only when the native link
            // fails to open, and the detail page only when both fail; the result of this last open
            // is not checked.
            IntentLauncher.open(this, Uri.parse(getMsgUrl(message.getId())));
        }
        // The click event is logged only when a type is set, and its only parameter is the message
        // id.
        if (!TextUtils.isEmpty(this.type)) {
            Map<String, Object> arrayMap = new ArrayMap<>();
            arrayMap.put("id", message.getId());
            AnalyticsTracker.logEvent(null, "msg_notice_list", null, "click_msg", arrayMap, view);
        }
    }

    @Override
    public void requestData(boolean loadMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "12e254c69b9786798320c803075f38b7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "12e254c69b9786798320c803075f38b7", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The request uses this activity as context and starts at once; results come back
            // through the two callbacks below.
            new ApiRequest.Builder(this).request(HomeApiProvider.getInstance().getMessageList(this.type, this.offset)).onSuccess(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object data) {
                    // The untyped result is cast to a message list here and passed on unchecked.
                    handleMessageList((List<Message>) data);
                }

                public void handleMessageList(List<Message> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "e92fd807de7a92b672a5d77dbf11b1c8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "e92fd807de7a92b672a5d77dbf11b1c8", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // The activity's handler decides whether an empty page changes the list.
                    MessageListV2Activity.this.handleSuccessData(list);
                }
            }).onError(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "39cf3aa6757a860c95c3f9064b8364c9", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "39cf3aa6757a860c95c3f9064b8364c9", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // A null error, or one with an empty message, shows the biz_data_error
                        // string instead.
                        MessageListV2Activity.this.handleError((error == null || TextUtils.isEmpty(error.getMessage())) ? MessageListV2Activity.this.getString(R.string.biz_data_error) : error.getMessage());
                    }
                }
            }).start();
        }
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abf82fe61240bfb558330dd588383f45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abf82fe61240bfb558330dd588383f45", new Class[0], Void.TYPE);
            return;
        }
        // mTitle is looked up before super.findView runs.
        this.mTitle = (TextView) findViewById(R.id.title);
        super.findView();
    }

    public boolean hasSafeUri() {
        // True only when there is an intent, it carries a data URI and IntentLauncher.isSafeUri
        // accepts that URI.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d516b82a23e6c0a5c6c6b2c2488dcd89", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d516b82a23e6c0a5c6c6b2c2488dcd89", new Class[0], Boolean.TYPE)).booleanValue() : getIntent() != null && getUri() != null && IntentLauncher.isSafeUri(getUri());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4680330d4cdf5fbf28dcb6fa998fd74d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4680330d4cdf5fbf28dcb6fa998fd74d", new Class[0], Void.TYPE);
            return;
        }
        com.meituan.android.common.statistics.a.b(com.meituan.android.common.statistics.utils.a.a((Object) this), "merchant");
        com.meituan.android.common.statistics.a.c(com.meituan.android.common.statistics.utils.a.a((Object) this), "c_ajdppq6n");
        super.onResume();
        Map<String, Object> arrayMap = new ArrayMap<>();
        // The page view carries the current type, which is null when neither the URI nor the
        // extras supplied one.
        arrayMap.put("pagetype", this.type);
        AnalyticsTracker.logPageView("merchant", "messagelistpage", arrayMap);
    }

    /**
     * Same title lookup as handleSafeUri, but reading extras; when messageTypeName is present its
     * value is used as given.
     */
    private void handlerIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82d1da360a0b7c3b7186b733a3c87990", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82d1da360a0b7c3b7186b733a3c87990", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // Unlike the URI path there is no msgtype fallback, so type is null when this extra is
        // missing.
        this.type = intent.getStringExtra("messageType");
        if (intent.hasExtra("messageTypeName")) {
            this.mTitle.setText(intent.getStringExtra("messageTypeName"));
            return;
        }
        String str = "";
        int index = -1;
        // Same null guard and mapping as in handleSafeUri; an unknown type gets the notice title.
        switch (this.type == null ? "" : this.type) {
            case "notice":
                index = 0;
                break;
            case "payment":
                index = 1;
                break;
            case "dealstatus":
                index = 2;
                break;
            case "badfeedback":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                str = "\u516c\u544a";
                break;
            case 1:
                str = "\u8d22\u52a1";
                break;
            case 2:
                str = "\u9879\u76ee";
                break;
            case 3:
                str = "\u65b0\u5dee\u8bc4";
                break;
            default:
                str = "\u516c\u544a";
                break;
        }
        this.mTitle.setText(str);
    }

    private void handleSuccessData(List<Message> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "d54b2c1f42423831874792bc0de354f4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "d54b2c1f42423831874792bc0de354f4", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(list)) {
            // The page is reversed in place before display, e.g. a response [a, b, c] is shown as
            // c, b, a.
            Collections.reverse(list);
            setupToTopRecyclerList(list);
            // 首次加载时滚动到最后一条
            if (this.isFirsLoad) {
                // Scrolls to the final index, e.g. 19 when the adapter holds 20 items.
                this.recyclerView.scrollToPosition(this.mAdapter.getItemCount() - 1);
            }
            this.isFirsLoad = false;
            // offset tracks the total number of items held, not the size of the last page.
            this.offset = this.mAdapter.getData().size();
            // Exposure marks are cleared so every position is reported again against the new data.
            this.reportSets.clear();
        } else if (CollectionUtils2.isEmpty(this.mAdapter.getData())) {
            // An empty page is passed on only while the adapter is empty; once items are held, an
            // empty response leaves the list, offset and first-load flag unchanged.
            setupToTopRecyclerList(list);
        }
    }

    @Override
    public void onItemClick(View view, Message message) {
        if (PatchProxy.isSupport(new Object[]{view, message}, this, changeQuickRedirect, false, "8074c0c20210a137df390e690f828d58", 4611686018427387904L, new Class[]{View.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, message}, this, changeQuickRedirect, false, "8074c0c20210a137df390e690f828d58", new Class[]{View.class, Message.class}, Void.TYPE);
        } else {
            // Opens the message without calling reportItemCLick, unlike taps on layout_content.
            onMessageClick(message, view);
        }
    }

    @Override
    public boolean enableLoadMore() {
        // Always allows more pages; each request then starts from offset.
        return true;
    }

    public Uri getUri() {
        // Returns the intent's data URI; hasSafeUri checks getIntent for null before calling this.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db9b6187f358f3d8089daf003671f04e", 4611686018427387904L, new Class[0], Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db9b6187f358f3d8089daf003671f04e", new Class[0], Uri.class) : getIntent().getData();
    }

    /**
     * Logs at most one exposure per position until a non-empty page clears reportSets.
     */
    private void reportItemView(int position, Message message, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message, view}, this, changeQuickRedirect, false, "a7880334198b044a936ca3c7d47b1c73", 4611686018427387904L, new Class[]{Integer.TYPE, Message.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message, view}, this, changeQuickRedirect, false, "a7880334198b044a936ca3c7d47b1c73", new Class[]{Integer.TYPE, Message.class, View.class}, Void.TYPE);
        } else if (!this.reportSets.contains(Integer.valueOf(position))) {
            // 每个位置只上报一次曝光
            this.reportSets.add(Integer.valueOf(position));
            generateReportMap(position, message);
            // Fill, log, clear must stay in this order because val is shared with reportItemCLick.
            AnalyticsTracker.logModuleView("merchant", this, "b_b77nu8ib", this.val, "c_hi5ov5nv", view);
            this.val.clear();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The decoration overrides nothing, so no dividers or item offsets are added.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "017bdc8c98ae87fc4e38db474ac9c996", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "017bdc8c98ae87fc4e38db474ac9c996", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
        };
    }

    /**
     * Logged on every tap with no deduplication, using the same parameters as the exposure report.
     */
    private void reportItemCLick(int position, Message message, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message, view}, this, changeQuickRedirect, false, "55a304a5c52b52d4c29cdc1c2fa27a1f", 4611686018427387904L, new Class[]{Integer.TYPE, Message.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message, view}, this, changeQuickRedirect, false, "55a304a5c52b52d4c29cdc1c2fa27a1f", new Class[]{Integer.TYPE, Message.class, View.class}, Void.TYPE);
            return;
        }
        generateReportMap(position, message);
        AnalyticsTracker.logModuleClick("merchant", this, "b_pr31rcw6", this.val, "c_hi5ov5nv", view);
        this.val.clear();
    }

    private void generateReportMap(int position, Message message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "9c96f9514253ab72411af7c7b7b32db0", 4611686018427387904L, new Class[]{Integer.TYPE, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), message}, this, changeQuickRedirect, false, "9c96f9514253ab72411af7c7b7b32db0", new Class[]{Integer.TYPE, Message.class}, Void.TYPE);
            return;
        }
        // Writes four keys: row position, the title text on screen, the message title and the
        // message id; callers clear val after logging.
        this.val.put("index", Integer.valueOf(position));
        // Reads the title currently shown, so it reflects whatever handleSafeUri or handlerIntent
        // set last.
        this.val.put("name1", this.mTitle.getText());
        this.val.put("name2", message.getTitle());
        this.val.put("messageid", message.getId());
    }
}
