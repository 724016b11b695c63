package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.time.SntpClock;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBActivity;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.data.TodoOrderBlackList;
import com.sankuai.merchant.home.data.TodoOrderMRNBlackList;
import com.sankuai.merchant.home.model.BaseOrderModule;
import com.sankuai.merchant.home.model.DoOrderResultModel;
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel;
import com.sankuai.merchant.home.model.OrderModelV2;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.TodoOrderModel;
import com.sankuai.merchant.home.view.CountDownTextViewV2;
import com.sankuai.merchant.home.view.TodoOrderItemAnimator;
import com.sankuai.merchant.home.view.TodoOrderButtonsView;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.horn.data.LimitFlowData;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TodoOrderPanel extends OverlayController
        implements TodoOrderButtonsView.ButtonClickListener, CountDownTextViewV2.CountDownListener,
        OrderListAdapter.OrderListener, ItemClickListener<TodoOrderModel>, TodoCountManager.TodoOrderPollListener {
    /**
     * Filled lazily by getInstance.
     */
    public static TodoOrderPanel instance;
    public ConstraintLayout contentLayout;
    public TextView countView;
    public ImageView closeButton;
    public View outsideView;
    public OrderListAdapter adapter;
    public RecyclerView recyclerView;
    public MerchantRequest request;
    /**
     * Drives requestOrders; updatePollingInterval rewrites its interval after responses and after
     * each request completes.
     */
    public PeriodicTask pollTask;
    /**
     * The three blacklists start empty, so before the Horn config arrives canShow allows every
     * screen.
     */
    public List<String> activityBlackList = new ArrayList<>();
    public List<String> h5BlackList = new ArrayList<>();
    public List<TodoOrderMRNBlackList> mrnBlackList = new ArrayList<>();
    /**
     * Current interval under limit-flow backoff; starts at 10, the same value the poll task is
     * started with.
     */
    public int pollInterval = 10;
    /**
     * Counts limit-flow updates since the interval last changed; once it passes 5 the interval
     * doubles and this resets.
     */
    public int pollCount = 0;
    /**
     * While true, requestOrders returns without sending; this class changes it only through
     * setRequesting.
     */
    public boolean requesting = false;
    /**
     * Cleared once the first request is sent; showOverlay re-polls only after that.
     */
    public boolean firstLoad = true;

    /**
     * initView runs after super() because it looks up children in the inherited view field.
     */
    public TodoOrderPanel() {
        super();
        initView();
    }

    private void updatePollingInterval(OrderModelV2 model) {
        LimitFlowData data = StrategyManager2.getLimitFlowData();
        if (data == null || !data.isLimitEnable()) {
            if(model != null) {
                pollTask.setInterval(model.getNextPollingInterval());
            }
            return;
        }
        if (model != null) {
            int nextInterval = model.getNextPollingInterval();

            if (ListUtils.isEmpty(model.getTodoOrders())) {
                if (nextInterval > pollInterval) { //没有待办，接口返回的间隔变大时才更新
                    pollInterval = nextInterval;
                }
            } else {
                // Pending orders exist, so backoff is dropped and the counter restarts.
                pollInterval = nextInterval;
                pollCount = 0;
                pollTask.setInterval(nextInterval);
                return;
            }
        }

        pollCount++;
        // Caps of 45 or less are replaced by 180. Example: maxTime 30 gives a cap of 180, and the
        // interval goes 10, 20, 40, 80, 160, then 320, because 160 is still below the cap when
        // doubling is checked.
        int maxPollTime = data.getMaxTime() <= 45 ? 180 : data.getMaxTime();
        if (pollCount > 5) {
            if (pollInterval < maxPollTime) {
                pollInterval *= 2;
                pollCount = 0;
            }
        }

        // Also reached with a null model, so every completed request re-applies the backoff
        // interval.
        pollTask.setInterval(pollInterval);
    }

    /**
     * Decodes the intent data, takes the text after the first "webview?url=", parses it as a URL
     * and blocks only when its path is blacklisted. With no data, or on any decode or parse
     * exception (logged), the panel is allowed.
     */
    private boolean isH5Allowed(@NonNull MerchantKNBActivity activity) {
        try {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                String decodeStr = URLDecoder.decode(uri.toString(), "UTF-8");
                int length = "webview?url=".length();
                // If the marker is missing, indexOf gives -1 and parsing starts at offset 11 of
                // the decoded string.
                int index = decodeStr.indexOf("webview?url=") + length;
                URL realUrl = new URL(decodeStr.substring(index));
                return !h5BlackList.contains(realUrl.getPath());
            }
        } catch (Exception e) {
            LogUtils.debugWithFormat("todo_order_view_shield_black_list", e.getMessage());
        }

        return true;
    }

    /**
     * The first blacklist entry whose bundle name equals the mini-app identifier decides; with no
     * match the panel is allowed.
     */
    private boolean isMiniAppAllowed(@NonNull MCMiniAppBaseUI miniAppFragment) {
        String component = getComponentName(miniAppFragment);
        for (TodoOrderMRNBlackList item : mrnBlackList) {
            String key = item.getBundleName();
            if (key.equals(miniAppFragment.getIdentifier())) {
                return isComponentAllowed(item, component);
            }
        }

        return true;
    }

    /**
     * For a matched bundle, the panel shows only on components listed in the entry. An empty
     * component list hides it on the whole bundle. Example: components ["a"] shows it on "a" and
     * hides it on "b".
     */
    private boolean isComponentAllowed(@NonNull TodoOrderMRNBlackList item, @NonNull String component) {
        if (!item.getComponents().isEmpty()) {
            return item.getComponents().contains(component);
        }

        return false;
    }

    /**
     * Like isMiniAppAllowed, but matches bundle names against the entry name taken from the intent
     * URI.
     */
    private boolean isMrnAllowed(@NonNull MRNBaseActivity activity) {
        String component = getComponentName(activity);
        for (TodoOrderMRNBlackList item : mrnBlackList) {
            String key = item.getBundleName();
            if (key.equals(getEntryName(activity))) {
                return isComponentAllowed(item, component);
            }
        }

        return true;
    }

    /**
     * Order ids compare case-insensitively, and status must also match, so an order whose status
     * changed counts as a different card.
     */
    private boolean isSameOrder(BaseOrderModule o1, BaseOrderModule o2) {
        return (o1.getBizId() == o2.getBizId())
                && o1.getOrderId().equalsIgnoreCase(o2.getOrderId())
                && (o1.getStatusId() == o2.getStatusId());
    }

    /**
     * Sorts the polled list in place, newest first; the same list is later passed to appendItems.
     * Keeps only orders not yet in the adapter, reports each with channel "poll", and pops the
     * panel unless the new orders leave the fifth card unchanged.
     */
    private void processPolledOrders(List<TodoOrderModel> orders) {
        if (orders == null) {
            return;
        }

        sortOrdersByTime(orders);

        // If the adapter has no list yet, every polled order is returned as new.
        List<TodoOrderModel> tmp = filterNewOrders(orders);

        //已存在的不做处理
        if (ListUtils.isEmpty(tmp)) {
            return;
        }

        reportOrders(tmp, "poll");

        //判断是否有新订单
        boolean showAndAnim = false;
        // tmp keeps the newest-first order, so its last element is the new order with the earliest
        // notice time.
        BaseOrderModule newestOrder = tmp.get(tmp.size() - 1);//需要加动画的订单

        // Example: 7 polled orders, 2 new, sitting at positions 3 and 4. The last new one equals
        // orders.get(4), so the panel is not shown.
        if ((orders.size() >= 5) && tmp.size() < 5 && isSameOrder(orders.get(4), newestOrder)) { //新订单数量小于5，第五张没有更新
            showAndAnim = false;
        } else {
            showAndAnim = true;
        }

        if (showAndAnim) {
            // showView itself does nothing if the user is logged out or the panel is already
            // visible.
            showView(true);
        }
    }

    /**
     * Component from the intent URI; any exception is logged and an empty string is returned.
     */
    private String getComponentName(@NonNull Activity activity) {
        try {
            Uri uri = activity.getIntent().getData();

            return CommonUtils.getComponentByUri(uri);
        } catch (Exception e) {
            LogUtils.debugWithFormat("todo_order_view_shield_black_list", e.getMessage());
        }

        return "";
    }

    private String getEntryName(@NonNull Activity activity) {
        try {
            Uri uri = activity.getIntent().getData();

            return CommonUtils.getEntryByUri(uri);
        } catch (Exception e) {
            LogUtils.debugWithFormat("todo_order_view_shield_black_list", e.getMessage());
        }

        return "";
    }

    /**
     * The first call builds the panel, which starts polling and registers push, voice and Horn
     * listeners.
     */
    public static TodoOrderPanel getInstance() {
        if (instance == null) {
            instance = new TodoOrderPanel();
        }

        return instance;
    }

    /**
     * Prefers the inherited current activity and falls back to the application; it is null only if
     * both are null.
     */
    @Nullable
    private Context getHostContext() {
        Activity front = this.activity;
        return front != null ? front : application;
    }

    /**
     * Tracking parameters come from the adapter item at position and are skipped if none exists.
     * Type 1 sends the operation to the server, type 2 opens the op key as a URL, and any other
     * type is only tracked. A poll always follows, unless a request is already marked in flight.
     */
    private void handleOperation(TodoOrderModel.OrderOperatingModel opModel, int bizId, String orderId, int position) {
        HashMap<String, Object> map = new HashMap<>();
        TodoOrderModel order = adapter.getItem2(position);
        if (order != null) {
            map.put("business", order.getTag());
            map.put("button", opModel.getOpName());
            // Example: expiry 30000 ms after now gives "30000"; once expired, an empty string.
            long timeout = order.getExpireTimestamp() - SntpClock.currentTimeMillis();
            map.put("lefttime", timeout > 0 ? String.valueOf(timeout) : "");
            map.put("noticeTimestamp", order.getNoticeTimestamp());
        }

        // 点击订单操作按钮的埋点
        MerchantStatistics.writeClick("merchant", getHostContext(), "b_k9addw0t", map, "c_8i0gaa4a", null);

        switch (opModel.getOpType()) {
            case 1:
                doOrder(opModel, bizId, orderId);
                break;

            case 2:
                openUrl(opModel.getOpKey());

                break;
        }

        requestOrders();
    }

    /**
     * Shows the two largest units that fit, truncating the rest. Example: 3,725,000 ms is under a
     * day, so it gives 1 时 2 分. Negative values are clamped, so they show as 0 秒.
     */
    private String formatCountdown(long millis) {
        if (millis < 0) {
            millis = 0;
        }

        if (millis < 60 * 1000) {
            return String.format(Locale.CHINA, "%s 秒", millis / 1000);
        }

        if (millis < 60 * 60 * 1000) {
            return String.format(Locale.CHINA,
                    "%s 分 %s 秒", millis / (60 * 1000), millis % (60 * 1000) / 1000);
        }

        if (millis < 24 * 60 * 60 * 1000) {
            return String.format(Locale.CHINA, "%s 时 %s 分",
                    millis / (60 * 60 * 1000), millis % (60 * 60 * 1000) / (60 * 1000));
        }

        return String.format(Locale.CHINA, "%s 天 %s 时",
                millis / (24 * 60 * 60 * 1000), millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
    }

    /**
     * Only MainActivity hosts a progress dialog here; other contexts make this a no-op.
     */
    private void hideProgress() {
        Context context = getHostContext();
        if (context != null && (context instanceof MainActivity)) {
            ((MainActivity) context).hideProgressDialog();
        }
    }

    /**
     * Wires up the view tree, a horizontal list with PagerSnapHelper (one card per swipe) and this
     * class as every adapter listener. It then subscribes to push and voice events, starts polling
     * and registers the Horn blacklist callback.
     */
    private void initView() {
        setForceHidden(false);
        contentLayout = (ConstraintLayout) view.findViewById(R.id.home_cl_todo_order_content);
        countView = (TextView) view.findViewById(R.id.home_tv_todo_order_count);
        closeButton = (ImageView) view.findViewById(R.id.home_iv_todo_order_close);
        outsideView = view.findViewById(R.id.home_view_todo_order_outside);
        closeButton.setOnClickListener(clickListener);
        outsideView.setOnClickListener(clickListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_rv_todo_order);
        adapter = new OrderListAdapter(com.meituan.android.paladin.a.d(R.layout.home_module_todo_order_item), null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        SnapHelper snapHelper = new android.support.v7.widget.PagerSnapHelper();
        // Margins depend on the position and the item count, so onItemInserted and onItemRemoved
        // invalidate decorations.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Without a host context the offsets stay as the superclass left them.
                if (getHostContext() != null) {
                    Resources res = getHostContext().getResources();
                    int left;
                    int right;
                    int top = res.getDimensionPixelOffset(R.dimen.dp_5);
                    int bottom = res.getDimensionPixelOffset(R.dimen.dp_15);
                    // A single card gets dp_20 on both sides. Otherwise the first card gets dp_15
                    // on the left, later cards dp_10, and only the last card gets dp_25 on the
                    // right.
                    if (adapter.getItemCount() == 1) {
                        left = res.getDimensionPixelOffset(R.dimen.dp_20);
                        right = res.getDimensionPixelOffset(R.dimen.dp_20);
                    } else {
                        if (position == 0) {
                            left = res.getDimensionPixelOffset(R.dimen.dp_15);
                        } else {
                            left = res.getDimensionPixelOffset(R.dimen.dp_10);
                        }

                        if (position == adapter.getItemCount() - 1) {
                            right = res.getDimensionPixelOffset(R.dimen.dp_25);
                        } else {
                            right = 0;
                        }
                    }

                    outRect.set(left, top, right, bottom);
                }
            }
        });

        snapHelper.attachToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setButtonsListener(this);
        adapter.setCountDownListener(this);
        adapter.setListener(this);
        new TodoOrderItemAnimator().setAddDuration(300L);
        // Default item animations are off; onItemInserted animates the list height itself when it
        // goes from empty to one card.
        recyclerView.setItemAnimator(null);

        // Each "order" push is decoded in sharkPushListener.
        SharkPushManager.addListener("order", sharkPushListener);
        PushVoiceManager.getInstance().addListener(voicePushListener);
        LogUtils.debug("最近订单模块--注册了--SharkPushManager监听"
        + SharkPushManager.getUnionId());

        // Each tick just calls requestOrders, which applies its own guards.
        pollTask = new PeriodicTask() {
            @Override
            public void run() {
                requestOrders();
            }
        };

        // The first interval is 10, matching pollInterval's initial value.
        pollTask.start(10L);

        //注册黑名单
        Horn.register("todo_order_view_shield_black_list", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if (!b) {
                    return;
                }

                try {
                    Type type = new TypeToken<TodoOrderBlackList>() {}.getType();
                    TodoOrderBlackList todoOrderBlackList = GsonProvider.getGson().
                            fromJson(s, type);

                    mrnBlackList = todoOrderBlackList.getMrnList();
                    h5BlackList = todoOrderBlackList.getH5List();
                    activityBlackList = todoOrderBlackList.getActivityList();

                } catch (Exception e) {
                    LogUtils.debugWithFormat("todo_order_view_shield_black_list", e.getMessage());
                }
            }
        });
    }

    private void requestOrders() {
        if (requesting) {
            return;
        }

        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        UserAccount userService = AppEnvironment.getUserService();
        // Skips when there is no saved shop, the shop id is empty, there is no user service, the
        // user is logged out, or bgSource is not 1. firstLoad then stays true.
        if ((poi == null) || ValueUtils.isEmptyValue(poi.getPoiIdStr()) || (userService == null)
                || !userService.isLoggedIn() || (userService.getBgSource() != 1)) {
            return;
        }

        request = (MerchantRequest) ((MerchantRequest) new MerchantRequest<OrderModelV2>(null)
                .setCall(HomepageApiHolder.getService().getTodoOrders(poi.getPoiIdStr(), SharkPushManager.isEnabled()))
                .setSuccessListener(new SuccessCallback2<OrderModelV2>() {
                    @Override
                    public void onSuccess(@NonNull OrderModelV2 t) {
                        handleOrderResponse(t);
                    }
                })).setLoadingListener(new CompletionListener() {
                    // 请求结束后调用，不管成功与否
                    @Override
                    public void onComplete() {
                        updatePollingInterval(null);
                    }
                });
        request.execute();
        firstLoad = false;
    }

    private void onDoOrderSuccess(DoOrderResultModel model) {
        handleOrderResult(model);
    }

    /**
     * Shared failure path: hides the progress dialog, then shows the server message or a generic
     * network string.
     */
    private void handleOrderError(ApiResponse.Error error) {
        hideProgress();
        if (null != error && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.showToast(getHostContext(), error.getMessage());
        } else {
            ToastUtils.showToastRes(getHostContext(), R.string.home_no_network_to_verify);
        }
    }

    /**
     * A null result goes through the error path. Otherwise the returned order's card is updated
     * and the list scrolls to the first card. respType 1 toasts the content, 2 opens it as a URL
     * (hiding the panel), and other types are ignored.
     */
    private void handleOrderResult(DoOrderResultModel model) {
        hideProgress();
        if (model == null) {
            handleOrderError(null);
        } else {
            adapter.updateOrder(model.getOrder());
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                recyclerView.scrollToPosition(0);
            }

            String respContent = model.getRespContent();
            if (!TextUtils.isEmpty(respContent)) {
                switch (model.getRespType()) {
                    case 1:
                        ToastUtils.showToast(getHostContext(), respContent);
                        break;

                    case 2:
                        openUrl(respContent);
                        break;
                }
            }
        }
    }

    /**
     * Does nothing for a logged-out user or a null operation, and in that case no progress dialog
     * is shown. onFail passes the server error on, while onError falls back to the generic
     * message.
     */
    private void doOrder(TodoOrderModel.OrderOperatingModel opModel, int bizId, String orderId) {
        UserAccount account = AppEnvironment.getUserService();
        if (account != null && account.isLoggedIn()) {
            if (opModel == null) {
                return;
            }

            showProgress();
            final TodoOrderPanel panel = this;
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<DoOrderResultModel>(getHostContext()).setCall(HomepageApiHolder.getService().doOrder(bizId, orderId, opModel.getOpKey()))
                    .setSuccessListener(result -> panel.onDoOrderSuccess(result)
                    )).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {

                @Override
                public void onFail(@Nullable ApiResponse.Error error) {
                    handleOrderError(error);
                }

                @Override
                public void onError(Throwable throwable) {
                    handleOrderError(null);
                }
            })).execute();
        }
    }

    private void showProgress() {
        Context context = getHostContext();
        if (context != null && (context instanceof MainActivity)) {
            ((MainActivity) context).showProgressDialog("");
        }
    }

    /**
     * The panel is hidden even when the URL is empty and nothing opens.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UriRouter.openUriDefault(getHostContext(), Uri.parse(url));
        }

        hideView(false);
    }

    /**
     * Sends a manual monitor event with the order identifiers and the source channel, "poll" or
     * "sharkPush". Context-dependent fields are filled from the host context before it is
     * reported.
     */
    private void reportOrderEvent(TodoOrderModel order, String channel) {
        if (order == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(order.getBizId()).append("---").append(order.getOrderId()).append("---")
                .append(order.getStatusId());
        BaseMonitorEvent e = new ManualMonitorEvent();
        e.addExtra("orderId", order.getOrderId())
                .addExtra("bizId", order.getBizId())
                .addExtra("orderType", order.getOrderType())
                .addExtra("status", order.getStatusId())
                .addExtra("orderPoiId", order.getPoiIdStr())
                .addExtra("channel", channel);
        MonitorEventUtil.fillMonitorEvent(getHostContext(), e);
        MonitorManager.getInstance().report(e);
    }

    private void reportOrders(List<TodoOrderModel> orders, String channel) {
        if (orders == null) {
            return;
        }

        for (TodoOrderModel order : orders) {
            reportOrderEvent(order, channel);
        }
    }

    /**
     * Order matters: processPolledOrders compares against the adapter before appendItems adds the
     * orders. Appending first would make every order look already shown, so the panel would never
     * pop up.
     */
    private void handleOrderResponse(@NonNull OrderModelV2 orderModel) {
        updatePollingInterval(orderModel);
        TodoCountManager.getInstance().updateTodoCount(orderModel.getTodoOrderCnt(), orderModel.getLastUpdateTime());
        processPolledOrders(orderModel.getTodoOrders());
        adapter.appendItems(orderModel.getTodoOrders());
    }

    /**
     * Decodes each push into an order module; parse exceptions are logged and the message is
     * dropped.
     */
    public SharkPushManager.SharkPushListener sharkPushListener = new SharkPushManager.SharkPushListener() {
        @Override
        public void onReceive(String data) {
            LogUtils.debug("最近订单收到SharkPush数据:" + data);
            try {
                Gson gson = new Gson();
                DoOrderResultModel.DoOrderModule model = gson.fromJson(data,
                        DoOrderResultModel.DoOrderModule.class);

                handleSharkPushOrder(model);
            } catch (Exception e) {
                LogUtils.logException(e, "");
            }

        }
    };

    /**
     * Only orderType 1 can pop the panel and be reported, and only if no card with the same biz
     * id, order id and status is shown. Every non-null model still goes to adapter.updateOrder.
     */
    private void handleSharkPushOrder(DoOrderResultModel.DoOrderModule model) {
        if (model != null) {
            if (model.getOrderType() == 1) {
                if (!isOrderShown(model)) {
                    showView(true);
                    reportOrderEvent(model, "sharkPush");
                }
            }

            adapter.updateOrder(model);
        }
    }

    /**
     * Joins voice ids with commas and no trailing comma. Example: ids a, b, c become "a,b,c".
     */
    public PushVoiceManager.PushVoiceCallback voicePushListener = new PushVoiceManager.PushVoiceCallback() {
        @Override
        public void onVoicesPlayed(@NonNull List<PushVoiceModel> list) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = list.size(); i < size; ++i) {
                PushVoiceModel vm = list.get(i);
                if (i == size - 1) {
                    sb.append(vm.getVoiceId());
                } else {
                    sb.append(vm.getVoiceId()).append(",");
                }
            }
            loadVoiceOrders(sb.toString());
        }
    };

    /**
     * Fetches data for the played voice ids and the current shop. Entries of type "order" take the
     * push path, and the full list is passed on to VoicePushHelper.
     */
    private void loadVoiceOrders(String voiceIds) {
        ((MerchantRequest) new MerchantRequest<List<HomeVoiceIdDataModel>>(this)
                .setCall(HomepageApiHolder.getService().getDataByVoiceId(voiceIds, UiUtils2.getPoiId()))
                .setSuccessListener(new SuccessCallback2<List<HomeVoiceIdDataModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<HomeVoiceIdDataModel> t) {
                        for (HomeVoiceIdDataModel m : t) {
                            if ("order".equals(m.getType())) {
                                handleSharkPushOrder(m.getData());
                            }
                        }

                        VoicePushHelper.sendVoiceData(t);
                    }
                })).execute();
    }

    /**
     * Linear scan using isSameOrder; a null adapter list means nothing is shown.
     */
    private boolean isOrderShown(TodoOrderModel order) {
        if (adapter.getItems() != null) {
            for (TodoOrderModel o : adapter.getItems()) {
                if (isSameOrder(order, o)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a new list of unseen orders, keeping the input order. It returns the input itself
     * only when the adapter has no list.
     */
    private List<TodoOrderModel> filterNewOrders(List<TodoOrderModel> orders) {
        List<TodoOrderModel> tmp = new ArrayList<>();

        if (adapter.getItems() != null) {
            if (orders != null) {
                for (TodoOrderModel order : orders) {
                    boolean show = false;
                    show = isOrderShown(order);
                    if (!show) {
                        tmp.add(order);
                    }
                }
            }
            orders = tmp;
        }

        return orders;
    }

    // 按通知时间倒序排列，最新的在前
    private void sortOrdersByTime(@NonNull List<TodoOrderModel> orders) {
        // Returns the sign instead of casting the long difference, which avoids int overflow.
        // Example: o1 at 2000 and o2 at 1000 give -1000, so it returns -1 and o1 comes first.
        Collections.sort(orders, new Comparator<TodoOrderModel>() {
            @Override
            public int compare(TodoOrderModel o1, TodoOrderModel o2) {
                long diff = o2.getNoticeTimestamp() - o1.getNoticeTimestamp();
                if (diff == 0) {
                    return 0;
                }
                if (diff > 0) {
                    return 1;
                }
                return -1;
            }
        });
    }

    /**
     * Example: 3 sets "（3）" and shows the label. A count of 1 hides only the label, while 0 or
     * less also hides the panel.
     */
    private void updateBadgeCount(int newCount) {
        String count = String.format("（%s）", newCount);
        countView.setText(count);

        if (newCount <= 0) {
            hideView(true);
            countView.setVisibility(View.GONE);
        } else if (newCount == 1) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by both the close icon and the outside area. The flag is written only in the confirm
     * button's handler, so the tip dialog keeps appearing on later closes until that button is
     * pressed.
     */
    public View.OnClickListener clickListener = (View v) -> {
        hideView(true);
        final SharedPreferences sharedPreferences = SharedPrefsProvider.getMerchantPrefs();
        if (!sharedPreferences.getBoolean("todo_order_view_status", false)) {
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setMessageRes(R.string.home_tips_todo_order_view)
                    .addButtonRes(R.string.home_btn_desc_confirm, 1, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick4(BaseDialog baseDialog) {
                            sharedPreferences.edit().putBoolean("todo_order_view_status", true).apply();
                        }
                    }).create();
            dialog.show(getHostContext());
        }
        // 待办弹框关闭的埋点
        MerchantStatistics.writeClick("merchant", activity, "b_t4vjqxxo", null, "c_8i0gaa4a", v);
    };

    /**
     * A null model opens the order list route. Otherwise the card tap is tracked with its tag and
     * remaining time, and the detail URL opens, which also hides the panel.
     */
    @Override
    public void onItemClick(View view, TodoOrderModel orderModel) {
        if (orderModel == null) {
            MerchantStatistics.writeClick("merchant", getHostContext(), "b_tpj3mbnb", null, "c_776m8z0f", view);
            openUrl("merchant://orders.example/orderCenter/orderList");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("business", orderModel.getTag());
            map.put("button", "卡片");
            long timeout = orderModel.getExpireTimestamp() - SntpClock.currentTimeMillis();
            map.put("lefttime", timeout > 0 ? String.valueOf(timeout) : "");
            MerchantStatistics.writeClick("merchant", getHostContext(), "b_k9addw0t", map, "c_8i0gaa4a", view);
            openUrl(orderModel.getDetailUrl());
        }
    }

    /**
     * Empties the cards and hides the panel; safe to call before the adapter exists.
     */
    public void clearOrders() {
        if (adapter != null) {
            adapter.clear();
        }
        hideView(true);
    }

    public void reloadOrders() {
        if (adapter != null) {
            adapter.clear();
        }

        if (request != null) {
            request.reset();
        }

        hideView(false);
        requestOrders();
        TodoCountManager.getInstance().requestTodoCount(this);
    }

    // TodoOrderPollListener ============================================
    @Override
    public void onTodoCountChanged(int count, long timestamp) {
        if (adapter != null) {
            adapter.setCount(count);
            updateBadgeCount(count);
        }
    }

    // OrderListener ======================================================
    @Override
    public void onListEmpty() {
        hideView(true);
    }

    @Override
    public void onItemRemoved(int position) {
        requestOrders();
        recyclerView.invalidateItemDecorations();
        adapter.notifyItemRemoved(position);
        if (adapter.getItemCount() == 0) {
            hideView(true);
        }
    }

    @Override
    public void onItemInserted(int toPosition, boolean notify, TodoOrderModel model) {
        recyclerView.invalidateItemDecorations();
        if (adapter.getItemCount() == 0) {
            recyclerView.clearAnimation();
            ValueAnimator heightAnim = ValueAnimator.ofInt(0, getHostContext().getResources().getDimensionPixelOffset(R.dimen.dp_184));
            heightAnim.setDuration(200);
            heightAnim.setInterpolator(new DecelerateInterpolator());
            heightAnim.setTarget(recyclerView);
            heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = val;
                    recyclerView.setLayoutParams(params);
                }
            });

            heightAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The model is added at the end of the list only if it is absent, so a card
                    // that arrived during the animation is not duplicated.
                    List list = adapter.getItems();
                    if (list != null) {
                        int pos = list.indexOf(model);
                        if (pos == -1) {
                            list.add(model);
                            adapter.notifyItemInserted(0);
                        }
                    }

                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // Height returns to wrap-content so later cards size the list normally.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            heightAnim.start();
        } else {
            if (notify) {
                adapter.getItems().add(model);
            }

            adapter.notifyItemInserted(toPosition);
        }
    }

    // CountDownListener ======================================================
    @Override
    public String formatTick(CountDownTextViewV2 textView, long millis) {
        // A tick of exactly 0 ms finishes that countdown view before its text is formatted.
        if (textView != null && millis == 0) {
            textView.finish();
        }

        return formatCountdown(millis);
    }

    @Override
    public void onCountDownFinish(CountDownTextViewV2 textView) {
        if (textView != null) {
            Object tag = textView.getTag();
            if (tag instanceof Integer) {
                int position = (int) tag;
                if (position >= 0 && position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    // ButtonClickListener ======================================================
    @Override
    public void onButtonClick(TextView textView,
                              TodoOrderModel.OrderOperatingModel orderOp,
                              int bizId, String orderId, int position) {
        // A null operation is ignored. For operations that need confirmation, the host context
        // must be a FragmentActivity, since it is cast for the non-cancelable dialog builder.
        if (orderOp != null) {
            if (orderOp.isNeedConfirm()) {
                new MTAlertDialog.Builder((FragmentActivity) getHostContext()).
                        setCancelable(false).
                        setMessage(orderOp.getConfirmText()).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handleOperation(orderOp, bizId, orderId, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                            }
                        }).showWithTransition(false);
            } else {
                handleOperation(orderOp, bizId, orderId, position);
            }
        }
    }

    //Overlay ====================================================================================
    @Override
    public void showOverlay() {
        super.showOverlay();
        // Re-polls each time the overlay shows on a host whose simple class name is
        // "MainActivity", but only after the first request has gone out.
        if (activity != null && activity.getClass().getSimpleName().equals("MainActivity") && !firstLoad) {
            requestOrders();
        }
    }

    @Override
    public boolean canShow(@NonNull Activity activity) {
        // Mini-app, MRN and H5 screens each use their own list, so only other activities are
        // checked against activityBlackList.
        if (activity instanceof MCMiniAppBaseUI) {
            return isMiniAppAllowed((MCMiniAppBaseUI) activity);
        } else if (activity instanceof MRNBaseActivity) {
            return isMrnAllowed((MRNBaseActivity) activity);
        } else if (activity instanceof MerchantKNBActivity) {
            return isH5Allowed((MerchantKNBActivity) activity);
        }

        return isActivityAllowed(activity);
    }

    private boolean isActivityAllowed(@NonNull Activity activity) {
        return !activityBlackList.contains(activity.getClass().getSimpleName());
    }

    @Override
    public int getHideDelay() {
        outsideView.startAnimation(AnimationUtils.loadAnimation(application,
                R.anim.home_anim_todo_order_fade_out));
        contentLayout.startAnimation(AnimationUtils.loadAnimation(application,
                R.anim.home_anim_todo_order_out));

        return 200;
    }

    @Override
    public int getShowDelay() {
        outsideView.startAnimation(AnimationUtils.loadAnimation(application,
                R.anim.home_anim_todo_order_fade_in));
        contentLayout.startAnimation(AnimationUtils.loadAnimation(application,
                R.anim.home_anim_todo_order_in));

        return 200;
    }

    @NonNull
    @Override
    public View createView() {
        // Inflated without a parent, so full-width, wrap-height, bottom-gravity frame params are
        // set explicitly.
        View view = LayoutInflater.from(application).
                inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_todo_orders), null);

        view.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        );

        return view;
    }

    @Override
    public void showView(boolean showUI) {
        // Shows only for a logged-in user while the panel is not already visible, and records one
        // exposure event each time it does.
        if (AppEnvironment.getUserService().isLoggedIn() && !visible) {
            super.showView(showUI);
            MerchantStatistics.writeView("merchant", getHostContext(), "b_azk06m8k", null, "c_8i0gaa4a", null);
        }
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
