/*
 * Shows the latest order as a notice in a home-page module, flipping between two reused item views
 * inside a ViewFlipper. Notices come in by three paths: an HTTP request on refresh or on each
 * PeriodicTask run, a SharkPush message on the "order" channel that is parsed with Gson, and
 * push-voice callbacks whose ids are fetched through getDataByVoiceId. The push and voice paths go
 * through handleDoOrderModule to showNotices, while onOrderModelLoaded only shows a polled or
 * pulled OrderModelV2 if its lastUpdateTime is newer than the stored one. Each loaded model
 * reschedules the poll, and the delay grows when HornManager's limit-flow config is on; the
 * hosting activity's visibility callbacks start and stop polling.
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.ActivityVisibilityListener;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomepageApiHolder;
import com.sankuai.merchant.home.model.BaseOrderModule;
import com.sankuai.merchant.home.model.DoOrderResultModel;
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel;
import com.sankuai.merchant.home.model.NoticeOrderModel;
import com.sankuai.merchant.home.model.OrderModelV2;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.base.db.PushVoiceHandler;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.horn.HornManager;
import com.sankuai.merchant.platform.base.horn.data.LimitFlowData;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.EventEnricher;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.KeywordHighlighter;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.PeriodicTask;

import java.util.Collections;
import java.util.List;

public class NoticeOrderModule extends NewBaseModuleView implements ActivityVisibilityListener, NewBaseModuleView.ViewVisibleChangeListener {
    /**
     * Channel labels passed to showNotices and written into the monitor event's "channel" extra:
     * "pull" for a load that did not come from the poll and "poll" for one that did. The push and
     * voice paths use the literal "sharkPush" instead.
     */
    public static final String PULL_TYPE = "pull";
    public static final String POLL_TYPE = "poll";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("d3ef5ea29a3cd98a02c0eee4a238fc2b");
    }

    /**
     * Its child count (0, 1 or 2) decides how showNotices places the next notice.
     */
    private ViewFlipper noticeFlipper;
    /**
     * Created in initView; each run does a polling load, so the results are tagged POLL_TYPE.
     */
    private PeriodicTask pollingTask;
    /**
     * Delay passed to schedule and scheduleRepeating. It starts at 10 and is changed only on the
     * limit-flow path of updatePollingInterval.
     */
    private int pollingInterval;
    private int idlePollCount;
    /**
     * The two item views are created once and reused. Each one holds its bound NoticeOrderModel as
     * its tag, which switchNotice compares against.
     */
    private View firstNoticeView;
    private View secondNoticeView;
    /**
     * Newest lastUpdateTime accepted by onOrderModelLoaded. It starts at 0, so the first response
     * with a positive time is shown; the push and voice paths do not read or update it.
     */
    private long lastUpdateTime;

    public NoticeOrderModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If PatchProxy.isSupport returns true, the body is skipped and the call goes to
        // PatchProxy.accessDispatch instead. Most methods below follow this same pattern.
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88063de22041ca01b1a3cf0f459dc7dd", 4611686018427387904L)) {
            this.pollingInterval = 10;
            this.idlePollCount = 0;
            // Turns each "order" channel message into a DoOrderModule and hands it to
            // handleDoOrderModule, which does the null and POI checks.
            this.sharkPushListener = new SharkPushManager.MessageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive(String data) {
                    if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "47b7715256879f56e03fc697fd25daa6", 4611686018427387904L)) {
                        LogUtils2.logMessage("最近订单收到SharkPush数据:" + data);
                        DoOrderResultModel.DoOrderModule doOrderModule;
                        // If the JSON fails to parse, the message is dropped; only the raw data
                        // logged above is left behind.
                        try {
                            doOrderModule = new Gson().fromJson(data, DoOrderResultModel.DoOrderModule.class);
                        } catch (Exception e) {
                            return;
                        }
                        NoticeOrderModule.this.handleDoOrderModule(doOrderModule);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "47b7715256879f56e03fc697fd25daa6");
                }
            };
            // Joins the voice ids with commas and no trailing comma, so ids 7, 9 and 12 become
            // "7,9,12". They are then sent as one request.
            this.voiceModelListener = new PushVoiceHandler.VoiceCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVoicesReceived(@NonNull List<PushVoiceModel> models) {
                    if (!PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, false, "039fb71d886374b1b44aa9bf9b629550", 4611686018427387904L)) {
                        StringBuilder ids = new StringBuilder();
                        int size = models.size();
                        for (int i = 0; i < size; i++) {
                            PushVoiceModel pushVoiceModel = models.get(i);
                            if (i == size - 1) {
                                ids.append(pushVoiceModel.getVoiceId());
                            } else {
                                ids.append(pushVoiceModel.getVoiceId());
                                ids.append(",");
                            }
                        }
                        NoticeOrderModule.this.loadByVoiceId(ids.toString());
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, false, "039fb71d886374b1b44aa9bf9b629550");
                }
            };
            // Must stay after both listener fields are assigned, because initView registers them
            // with SharkPushManager and PushVoiceHandler.
            initView();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88063de22041ca01b1a3cf0f459dc7dd");
    }

    /**
     * All setup runs in the two-argument constructor with null attributes; this body adds nothing.
     */
    public NoticeOrderModule(Context context) {
        this(context, null);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0b28d14d6c882ac01233cfad20852ec3", 4611686018427387904L)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0b28d14d6c882ac01233cfad20852ec3");
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0d8b3f8b411d1bb8c59a443a606d0b3", 4611686018427387904L)) {
            super.onDetachedFromWindow();
            if (this.pollingTask != null) {
                this.pollingTask.cancel();
            }
            unregisterListeners();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0d8b3f8b411d1bb8c59a443a606d0b3");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so a listener registered in initView is not added twice.
        unregisterListeners();
        // The "order" key must match the one used in unregisterListeners, or the removal has no
        // effect.
        SharkPushManager.addListener("order", this.sharkPushListener);
        PushVoiceHandler.getInstance().addCallback(this.voiceModelListener);
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ebadb7446184671ec92a96bdae09e00", 4611686018427387904L)) {
            // Because attachToRoot is true, the inflated layout becomes this module's own
            // children, which is why findViewById on this can find the flipper.
            LayoutInflater.from(getContext()).inflate(PaladinLoader.resolveLayout(R.layout.home_notice_order), this, true);
            this.noticeFlipper = (ViewFlipper) findViewById(R.id.flipper);
            // The module stays hidden until a non-empty notice list arrives.
            setVisibility(View.GONE);
            // Each GONE change in this class is paired with onModuleHidden, just as VISIBLE is
            // paired with onModuleShown.
            onModuleHidden();
            this.pollingTask = new PeriodicTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aef96d38572e3b4c7b8e6c56611ccf7", 4611686018427387904L)) {
                        NoticeOrderModule.this.loadNoticeOrders(true);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aef96d38572e3b4c7b8e6c56611ccf7");
                }
            };
            // Both item views use the same layout and have no parent until showNotices or
            // switchNotice adds them to the flipper.
            this.firstNoticeView = View.inflate(getContext(), PaladinLoader.resolveLayout(R.layout.home_module_item_notice_order), null);
            this.secondNoticeView = View.inflate(getContext(), PaladinLoader.resolveLayout(R.layout.home_module_item_notice_order), null);
            // Registration happens at construction and again in onAttachedToWindow, while
            // onDetachedFromWindow removes it.
            SharkPushManager.addListener("order", this.sharkPushListener);
            PushVoiceHandler.getInstance().addCallback(this.voiceModelListener);
            // A tap anywhere on the module records a click event and then opens the order list
            // through IntentRouter.
            setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d64d6a33cc24b1b53fb9cb419715989e", 4611686018427387904L)) {
                        StatisticsTracker.trackClick("b_merchant_yys5jqb2_mc", "c_merchant_4apsgaf9");
                        IntentRouter.openUri(NoticeOrderModule.this.getContext(), Uri.parse("merchant://orders.example/orderCenter/orderList?typeId=1"));
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d64d6a33cc24b1b53fb9cb419715989e");
                }
            });
            // Registers this module for onViewVisibleChange, which sends the exposure tracking.
            setOnViewVisibleChangeListener(this, this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ebadb7446184671ec92a96bdae09e00");
    }

    @Override
    public void onModuleRefresh(int pageIndex) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, "ff28de59ac83700dfa26e327225b38db", 4611686018427387904L)) {
            refresh();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, "ff28de59ac83700dfa26e327225b38db");
    }

    @Override
    public void onModuleReset() {
    }

    public void refresh() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ba428642acd78e84d2ee532c173523e", 4611686018427387904L)) {
            loadNoticeOrders(false);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ba428642acd78e84d2ee532c173523e");
    }

    /**
     * A load needs both a saved POI and a user service whose isAsync is true; if either is
     * missing, the module is hidden and no request is sent.
     */
    private void loadNoticeOrders(boolean polling) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(polling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eddea0eec0fe870ee169893dcb9c92eb", 4611686018427387904L)) {
            PoiList.CityPoiList.Poi selectedPoi = PoiStorage.getInstance().getSavedPoi();
            // With no saved POI, polling is also cancelled. The branch below only hides the module
            // and leaves pollingTask as it is.
            if (selectedPoi == null) {
                this.pollingTask.cancel();
                setVisibility(View.GONE);
                onModuleHidden();
                return;
            }
            ActionService actionService = MerchantEnv.getUserService();
            if (actionService == null || !actionService.isAsync()) {
                setVisibility(View.GONE);
                onModuleHidden();
                return;
            }
            // Sends the saved POI id together with SharkPushManager's union id and enabled flag.
            // The result goes to NoticeOrderDataListener with the polling flag, and errors go to
            // NoticeOrderRefreshListener; both get this module.
            new MerchantRequest<>(this).setCall(HomepageApiHolder.getHomepageApiService().getNoticeOrders(selectedPoi.getPoiId(), SharkPushManager.getUnionId(), SharkPushManager.isEnabled())).setSuccessListener(new NoticeOrderDataListener(this, polling)).setErrorListener(new NoticeOrderRefreshListener(this)).execute();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(polling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eddea0eec0fe870ee169893dcb9c92eb");
    }

    /**
     * Reschedules the poll before checking freshness, so stale responses still keep polling going.
     * orderModel must be non-null. Example: if the stored time is 1000, a response with 1000
     * changes nothing, while one with 1200 stores 1200 and shows its notices tagged "poll" or
     * "pull".
     */
    public final void onOrderModelLoaded(boolean isPolling, OrderModelV2 orderModel) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(isPolling ? (byte) 1 : (byte) 0), orderModel}, this, changeQuickRedirect, false, "c1e5213997f7ac53dbdcdcd3c90b8ef8", 4611686018427387904L)) {
            updatePollingInterval(orderModel);
            if (orderModel.getLastUpdateTime() > this.lastUpdateTime) {
                this.lastUpdateTime = orderModel.getLastUpdateTime();
                showNotices(orderModel.getNoticeOrders(), isPolling ? POLL_TYPE : PULL_TYPE);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(isPolling ? (byte) 1 : (byte) 0), orderModel}, this, changeQuickRedirect, false, "c1e5213997f7ac53dbdcdcd3c90b8ef8");
    }

    /**
     * Passing null means no new interval is taken from the server. Without limit flow nothing gets
     * scheduled; with it, the call counts as an idle update and reschedules.
     */
    public final void reloadOrders() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1af8378bae02b6cd5066be6e02e595c", 4611686018427387904L)) {
            updatePollingInterval(null);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1af8378bae02b6cd5066be6e02e595c");
    }

    private void updatePollingInterval(OrderModelV2 orderModel) {
        if (PatchProxy.isSupport(new Object[]{orderModel}, this, changeQuickRedirect, false, "cdc4ec503d6c7579f8b9bb01c30fd201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderModel}, this, changeQuickRedirect, false, "cdc4ec503d6c7579f8b9bb01c30fd201");
            return;
        }
        LimitFlowData limitFlowData = HornManager.getLimitFlowData();
        // With limit flow off, the server's next interval is used as is, and a null model
        // schedules nothing.
        if (limitFlowData == null || !limitFlowData.isLimitEnable()) {
            if (orderModel != null) {
                this.pollingTask.schedule(orderModel.getNextPollingInterval());
            }
            return;
        }
        if (orderModel != null) {
            int interval = orderModel.getNextPollingInterval();
            if (!ListUtils.isListEmpty(orderModel.getTodoOrders())) {
                this.pollingInterval = interval;
                this.idlePollCount = 0;
                this.pollingTask.schedule(this.pollingInterval);
                return;
            }
            if (interval > this.pollingInterval) {
                this.pollingInterval = interval;
            }
        }
        // Without pending orders, double the interval after more than five idle polls, up to the limit
        this.idlePollCount++;
        // A configured max of 45 or less is replaced by 180; for example, 30 becomes 180, while
        // 300 stays 300.
        int maxTime = limitFlowData.getMaxTime() <= 45 ? 180 : limitFlowData.getMaxTime();
        // The cap is checked before the doubling. Starting at 10 with maxTime 180, every sixth
        // idle update doubles the interval: 10, 20, 40, 80, 160, then 320, after which it stops.
        if (this.idlePollCount > 5 && this.pollingInterval < maxTime) {
            this.pollingInterval *= 2;
            this.idlePollCount = 0;
        }
        // Every path that gets this far schedules exactly one run at the current interval.
        this.pollingTask.schedule(this.pollingInterval);
    }

    /**
     * Fetches data for the comma-joined voice ids and the current POI, and passes only "order"
     * entries to handleDoOrderModule. If the user service is missing or not async, nothing is
     * sent.
     */
    private void loadByVoiceId(String voiceIds) {
        if (!PatchProxy.isSupport(new Object[]{voiceIds}, this, changeQuickRedirect, false, "0c0b7e4232973eb4119ea98a425562a5", 4611686018427387904L)) {
            ActionService actionService = MerchantEnv.getUserService();
            if (actionService != null && actionService.isAsync()) {
                new MerchantRequest<>(this).setCall(HomepageApiHolder.getHomepageApiService().getDataByVoiceId(voiceIds, MerchantUiUtils.getPoiId())).setSuccessListener(new SuccessListener<List<HomeVoiceIdDataModel>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<HomeVoiceIdDataModel> dataModels) {
                        if (!PatchProxy.isSupport(new Object[]{dataModels}, this, changeQuickRedirect, false, "90877055007e236054180381047372c9", 4611686018427387904L)) {
                            for (HomeVoiceIdDataModel homeVoiceIdDataModel : dataModels) {
                                // Putting the constant first means an entry with a null type is
                                // simply skipped.
                                if ("order".equals(homeVoiceIdDataModel.getType())) {
                                    NoticeOrderModule.this.handleDoOrderModule(homeVoiceIdDataModel.getData());
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{dataModels}, this, changeQuickRedirect, false, "90877055007e236054180381047372c9");
                    }
                }).execute();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{voiceIds}, this, changeQuickRedirect, false, "0c0b7e4232973eb4119ea98a425562a5");
    }

    /**
     * The same instance is used to add and to remove this listener, so it must not be reassigned
     * after registration.
     */
    private SharkPushManager.MessageListener sharkPushListener;

    /**
     * A module is accepted only if it is non-null, its POI id as a trimmed string equals
     * MerchantUiUtils.getPoiId() (for example, 123 must match "123"), and its order type is 2. It
     * is shown as a one-item list with no lastUpdateTime check.
     */
    private void handleDoOrderModule(DoOrderResultModel.DoOrderModule doOrderModule) {
        if (PatchProxy.isSupport(new Object[]{doOrderModule}, this, changeQuickRedirect, false, "8be718402a5dbe2057669fb22aec4ca8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{doOrderModule}, this, changeQuickRedirect, false, "8be718402a5dbe2057669fb22aec4ca8");
        } else if (doOrderModule != null && String.valueOf(doOrderModule.getPoiId()).trim().equals(MerchantUiUtils.getPoiId()) && doOrderModule.getOrderType() == 2) {
            showNotices(Collections.singletonList(doOrderModule.convertToNoticeOrder()), "sharkPush");
        }
    }

    /**
     * Only the first order in the list is displayed. An empty list hides the module and sets its
     * bottom margin to zero.
     */
    private void showNotices(List<NoticeOrderModel> orders, String type) {
        if (!PatchProxy.isSupport(new Object[]{orders, type}, this, changeQuickRedirect, false, "d363aad6c027ddc001d9fbac097cf4ef", 4611686018427387904L)) {
            if (ListUtils.isListEmpty(orders)) {
                setVisibility(View.GONE);
                onModuleHidden();
                setModuleBottomMargin(R.dimen.dp_0);
                return;
            }
            StatisticsTracker.trackView("b_merchant_yys5jqb2_mv", "c_merchant_4apsgaf9");
            setVisibility(View.VISIBLE);
            onModuleShown();
            NoticeOrderModel noticeOrder = orders.get(0);
            // With 0 children, the first view is bound and added without a flip or monitor event.
            // With 1 child, the second view is added and flipped to. With 2 children, the views
            // swap roles based on which one is currently shown.
            switch (this.noticeFlipper.getChildCount()) {
                case 0:
                    bindNoticeView(this.firstNoticeView, noticeOrder);
                    // Removing any old parent first matters because ViewGroup.addView throws for a
                    // child that already has a parent.
                    if (this.firstNoticeView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.firstNoticeView.getParent()).removeView(this.firstNoticeView);
                    }
                    this.noticeFlipper.addView(this.firstNoticeView);
                    return;
                case 1:
                    switchNotice(this.firstNoticeView, this.secondNoticeView, noticeOrder, true, type);
                    return;
                case 2:
                    if (this.noticeFlipper.getCurrentView() == this.firstNoticeView) {
                        switchNotice(this.firstNoticeView, this.secondNoticeView, noticeOrder, false, type);
                        return;
                    } else {
                        switchNotice(this.secondNoticeView, this.firstNoticeView, noticeOrder, false, type);
                        return;
                    }
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{orders, type}, this, changeQuickRedirect, false, "d363aad6c027ddc001d9fbac097cf4ef");
        }
    }

    /**
     * If the incoming order equals the shown view's tag, that view is rebound in place with no
     * flip or monitor event. Otherwise the order is bound to nextView, which is added if needAdd
     * is set, flipped to and reported.
     */
    private void switchNotice(View currentView, View nextView, NoticeOrderModel noticeOrder, boolean needAdd, String type) {
        if (!PatchProxy.isSupport(new Object[]{currentView, nextView, noticeOrder, new Byte(needAdd ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, "cad9f1b1e1a703fc1623fcd2b119078e", 4611686018427387904L)) {
            if (noticeOrder.equals(currentView.getTag())) {
                // The tag was set to a NoticeOrderModel by bindNoticeView. If the current tag's
                // time is 500, an update at 500 or later rebinds the view, while one at 400 is
                // ignored.
                if (noticeOrder.getLastUpdateTime() >= ((NoticeOrderModel) currentView.getTag()).getLastUpdateTime()) {
                    bindNoticeView(currentView, noticeOrder);
                }
            } else {
                bindNoticeView(nextView, noticeOrder);
                if (needAdd) {
                    if (nextView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) nextView.getParent()).removeView(nextView);
                    }
                    this.noticeFlipper.addView(nextView);
                }
                // With two children, showNext moves to the other view, which is the one just
                // bound.
                this.noticeFlipper.showNext();
                reportOrderMonitor(noticeOrder, type);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{currentView, nextView, noticeOrder, new Byte(needAdd ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, "cad9f1b1e1a703fc1623fcd2b119078e");
        }
    }

    /**
     * The tag is set before the texts so that switchNotice can later compare the order this view
     * shows.
     */
    private void bindNoticeView(@NonNull View view, @NonNull NoticeOrderModel noticeOrder) {
        if (!PatchProxy.isSupport(new Object[]{view, noticeOrder}, this, changeQuickRedirect, false, "7c18af05dfac14878ef3604aa889834e", 4611686018427387904L)) {
            view.setTag(noticeOrder);
            TextView content = (TextView) view.findViewById(R.id.home_tv_notice_order_content);
            TextView time = (TextView) view.findViewById(R.id.home_tv_notice_order_time);
            TextView type = (TextView) view.findViewById(R.id.home_tv_notice_order_type);
            content.setText(highlightAmounts(noticeOrder.getRecentOrderText()));
            time.setText(noticeOrder.getNoticeTime());
            // The tag label takes up no space when the order has no tag text.
            if (TextUtils.isEmpty(noticeOrder.getTag())) {
                type.setVisibility(View.GONE);
            } else {
                type.setText(noticeOrder.getTag());
                type.setVisibility(View.VISIBLE);
            }
            content.requestLayout();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view, noticeOrder}, this, changeQuickRedirect, false, "7c18af05dfac14878ef3604aa889834e");
    }

    /**
     * Colors amounts in #111111. Two patterns are matched: a number after "￥", as in "￥25.5", and
     * a number followed by "元", as in "30元". Empty input returns an empty SpannableString.
     */
    private CharSequence highlightAmounts(CharSequence source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "0414ba48d3cc70b9b3f13943b9efc8ad", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "0414ba48d3cc70b9b3f13943b9efc8ad");
        } else if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        } else {
            return new KeywordHighlighter().setPattern(new String[]{"￥(\\d+\\.?\\d*)", "(\\d+\\.?\\d*)元"}).setForegroundColor(Color.parseColor("#111111")).highlight(source);
        }
    }

    /**
     * Assigned in the constructor and added and removed under the same reference as the SharkPush
     * listener.
     */
    public PushVoiceHandler.VoiceCallback voiceModelListener;

    /**
     * Records the order's ids, type, status, POI and channel in a ManualMonitorEvent, adds context
     * data to it, and starts it. It is called only when switchNotice flips to a different order.
     */
    private void reportOrderMonitor(BaseOrderModule orderModule, String type) {
        if (!PatchProxy.isSupport(new Object[]{orderModule, type}, this, changeQuickRedirect, false, "01b051333ede45e0570b921ba805077b", 4611686018427387904L)) {
            ManualMonitorEvent manualMonitorEvent = new ManualMonitorEvent();
            manualMonitorEvent.addExtra("orderId", orderModule.getOrderId()).addExtra("bizId", orderModule.getBizId()).addExtra("orderType", orderModule.getOrderType()).addExtra("status", orderModule.getStatusId()).addExtra("orderPoiId", orderModule.getPoiId()).addExtra("channel", type);
            EventEnricher.enrich(getContext(), manualMonitorEvent);
            MonitorManager.getInstance().onEventStart(manualMonitorEvent);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{orderModule, type}, this, changeQuickRedirect, false, "01b051333ede45e0570b921ba805077b");
    }

    /**
     * Called on detach and before each re-registration on attach, which keeps each listener
     * registered at most once per attach.
     */
    public void unregisterListeners() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4800303ddd89567ef0929396cb3158bc", 4611686018427387904L)) {
            SharkPushManager.removeListener("order", this.sharkPushListener);
            PushVoiceHandler.getInstance().removeCallback(this.voiceModelListener);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4800303ddd89567ef0929396cb3158bc");
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5f2e14bc3bef0d65fca405930873c62", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5f2e14bc3bef0d65fca405930873c62");
        }
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onViewVisibleChange(View view, boolean isVisible) {
        if (!PatchProxy.isSupport(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26e178f045ee76ee308c695a8003644d", 4611686018427387904L)) {
            if (isVisible) {
                StatisticsTracker.trackEvent(null, "home", null, "show_RecentOrder", null, this);
                StatisticsTracker.trackModelView("merchant", getContext(), "b_gx8xc2t5", null, "c_776m8z0f", this);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26e178f045ee76ee308c695a8003644d");
    }

    @Override
    public void onModulePositionChanged(int modulePosition) {
    }

    @Override
    public void onActivityShown(Activity activity) {
        if (!PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8bb292886bdbd31b05f6f96d4a1d4c19", 4611686018427387904L)) {
            if (this.pollingTask != null) {
                this.pollingTask.scheduleRepeating(this.pollingInterval);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8bb292886bdbd31b05f6f96d4a1d4c19");
    }

    @Override
    public void onActivityHidden(Activity activity) {
        if (!PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "10bd4d50e585f4739558b070a0cd20f0", 4611686018427387904L)) {
            if (this.pollingTask != null) {
                this.pollingTask.cancel();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "10bd4d50e585f4739558b070a0cd20f0");
    }
}
