/*
 * Drives a home-screen card that lists pending orders in a RecyclerView and shows up to two notice
 * rows. fetchRecentOrders feeds onOrdersLoaded, and it runs on refresh, on reload, on PollingTimer
 * ticks and after button actions. SharkPush "order" messages feed the adapter and
 * upsertNoticeOrder, and doOrder responses feed handleDoOrderResult. The last fetched OrderModelV2
 * is kept in orderModel and decides notice merging, the bottom margin, polling reschedules and
 * which orders are reported as new. Adapter callbacks return here to animate the list height, and
 * registrations made in initViews and on attach are dropped on detach along with the timer.
 */
package com.sankuai.merchant.home.newmodule;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ac;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.AopMonitor;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorEventHelper;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.coremodule.net.ApiCallback;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.AppLogger;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.PoiIdUtils;
import com.sankuai.merchant.coremodule.tools.util.PollingTimer;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.listener.OnItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.router.RouterManager;
import com.sankuai.merchant.home.MainActivity;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.adapter.TodoOrderAdapter;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.BaseOrderModule;
import com.sankuai.merchant.home.model.DoOrderResultModel;
import com.sankuai.merchant.home.model.NoticeOrderModel;
import com.sankuai.merchant.home.model.OrderModelV2;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.TodoOrderModel;
import com.sankuai.merchant.home.modulemgr.OrderModuleManager;
import com.sankuai.merchant.home.view.CountDownTextViewV2;
import com.sankuai.merchant.home.view.TodoOrderButtonsView;
import com.sankuai.merchant.home.view.TodoOrderItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the single listener for the adapter's item clicks, buttons, countdowns and item changes,
 * and for OrderModuleManager, so every one of those callbacks lands in a method of this class.
 */
public class RecentOrdersModuleV2 extends NewBaseModuleView implements OnItemClickListener, TodoOrderAdapter.OnItemChangeListener, OrderModuleManager.Listener, CountDownTextViewV2.CountDownListener, TodoOrderButtonsView.OnButtonClickListener {
    /**
     * Checked by every PatchProxy.isSupport call in this class; when that call returns true the
     * method forwards its arguments to PatchProxy.accessDispatch and skips its own body. Each
     * anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private RecyclerView recyclerView;
    private TodoOrderAdapter adapter;
    /**
     * Last server result applied by onOrdersLoaded, null until the first accepted fetch. While it
     * is null, pushed orders are not merged into the notice rows, load failures show a toast, and
     * trackOrders reports every order it sees.
     */
    private OrderModelV2 orderModel;
    private LinearLayout firstOrderLayout;
    private TextView firstTypeView;
    private TextView firstContentView;
    private TextView firstDateView;
    private LinearLayout secondOrderLayout;
    private TextView secondTypeView;
    private TextView secondContentView;
    private TextView secondDateView;
    private LinearLayout rLayout;
    /**
     * Created by the first schedulePolling call that finds a saved POI; stopped and set to null on
     * detach so the next onOrdersLoaded builds a new one.
     */
    private PollingTimer pollingTimer;
    /**
     * Millisecond units used by formatCountdown, set in the three-argument constructor to 60000,
     * 3600000 and 86400000.
     */
    private long oneMinute;
    private long oneHour;
    private long oneDay;
    /**
     * Kept in a field so the very same instance can be passed to SharkPushManager.register and
     * later to unregister.
     */
    private SharkPushManager.SharkPushListener sharkPushListener;

    @Override
    public void onItemClick(View view, Object obj) {
        onOrderCardClick(view, (TodoOrderModel) obj);
    }

    /**
     * Every constructor ends up here. The time units and the push listener are assigned before
     * initViews because initViews registers sharkPushListener; calling it earlier would pass a
     * null listener to SharkPushManager.register.
     */
    public RecentOrdersModuleV2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "18d0cebb85c6cb4c9347c641d6cdb00d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "18d0cebb85c6cb4c9347c641d6cdb00d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.oneMinute = 60000L;
        this.oneHour = 60 * this.oneMinute;
        this.oneDay = 24 * this.oneHour;
        this.sharkPushListener = new SharkPushManager.SharkPushListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMessage(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a2e25da74c7b8dc73b32b640419ecd9d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a2e25da74c7b8dc73b32b640419ecd9d", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                AppLogger.log("最近订单收到SharkPush数据:" + str);
                DoOrderResultModel.DoOrderModule doOrderModule;
                try {
                    // Gson parses the whole message as one DoOrderModule. Any exception in this
                    // block, whether from parsing or from trackDoOrderModule, is reported and the
                    // message is dropped without touching the UI.
                    doOrderModule = new Gson().fromJson(str, DoOrderResultModel.DoOrderModule.class);
                    // The push is reported to the monitor with channel "sharkPush" before the UI
                    // is updated, so even pushes that change nothing on screen are counted.
                    RecentOrdersModuleV2.this.trackDoOrderModule(doOrderModule, "sharkPush");
                    if (doOrderModule == null) {
                        return;
                    }
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e);
                    return;
                }
                // One pushed order reaches three consumers in this order: the adapter, the notice
                // merge, then updateBottomSpacing, which must come last because it reads the
                // counts the first two leave behind.
                RecentOrdersModuleV2.this.adapter.updateOrder(doOrderModule);
                RecentOrdersModuleV2.this.upsertNoticeOrder(doOrderModule);
                RecentOrdersModuleV2.this.updateBottomSpacing();
            }
        };
        initViews();
    }

    /**
     * Merges one pushed order into orderModel's notice list and redraws the notice rows. An entry
     * matching by NoticeOrderModel.equals is updated only when the push carries a larger
     * lastUpdateTime; an unknown order is inserted. Example: stored time 100 and pushed 120
     * updates and redraws; pushed 90 or 100 returns without redrawing.
     */
    private void upsertNoticeOrder(DoOrderResultModel.DoOrderModule doOrderModule) {
        if (PatchProxy.isSupport(new Object[]{doOrderModule}, this, changeQuickRedirect, false, "7a5bb2fba9debb1870de740029b2db01", 4611686018427387904L, new Class[]{DoOrderResultModel.DoOrderModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{doOrderModule}, this, changeQuickRedirect, false, "7a5bb2fba9debb1870de740029b2db01", new Class[]{DoOrderResultModel.DoOrderModule.class}, Void.TYPE);
            return;
        }
        // Only pushed orders of type 2 for the current POI are shown as notice orders.
        if (doOrderModule == null || this.orderModel == null || !String.valueOf(doOrderModule.getPoiId()).trim().equals(PoiIdUtils.getCurrentPoiId()) || doOrderModule.getOrderType() != 2) {
            return;
        }
        // The conversion happens after the filters, so only a qualifying push builds a
        // NoticeOrderModel.
        NoticeOrderModel noticeOrderModel = doOrderModule.convertToNoticeOrder();
        List<NoticeOrderModel> noticeOrders = this.orderModel.getNoticeOrders();
        // A null list is replaced by a new one stored back into orderModel, so the insert below
        // lands in the list that updateBottomSpacing and later merges read.
        if (noticeOrders == null) {
            noticeOrders = new ArrayList<>();
            this.orderModel.setNoticeOrders(noticeOrders);
        }
        if (!CollectionUtils.isEmpty(noticeOrders)) {
            for (NoticeOrderModel existingOrder : noticeOrders) {
                if (existingOrder != null && noticeOrderModel.equals(existingOrder)) {
                    if (noticeOrderModel.getLastUpdateTime() > existingOrder.getLastUpdateTime()) {
                        existingOrder.update(noticeOrderModel);
                        showNoticeOrders(noticeOrders);
                    }
                    // Returns after the first match whether or not it was newer, so one push
                    // changes at most one existing notice and never adds a duplicate.
                    return;
                }
            }
        }
        // The new order goes in at index 0, but showNoticeOrders then re-sorts by notice timestamp
        // and may drop the last element, so its final position depends on its timestamp.
        noticeOrders.add(0, noticeOrderModel);
        showNoticeOrders(noticeOrders);
    }

    /**
     * Delegates with null attributes to the two-argument constructor, which reaches the
     * three-argument one. The PatchProxy check here runs only after construction has finished and
     * does not return early.
     */
    public RecentOrdersModuleV2(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3e43591f0c89e504685636057614ae5d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3e43591f0c89e504685636057614ae5d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes default style 0 on to the three-argument constructor.
     */
    public RecentOrdersModuleV2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7c4effd4c4f12a349a98c954fe0a0b2e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7c4effd4c4f12a349a98c954fe0a0b2e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Builds the view tree and wires every listener. It is called once from the constructor; its
     * registration steps are repeated by onAttachedToWindow.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae3bf0cdb45c7f1b243b3700ef0d43d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae3bf0cdb45c7f1b243b3700ef0d43d9", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as the root attaches the layout to this view, which is why the later
        // findViewById calls on this view find the notice rows.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_module_recent_orders_v2, this);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_todo_order);
        // The adapter starts without data; cards appear only after onOrdersLoaded calls setData or
        // a push reaches updateOrder.
        this.adapter = new TodoOrderAdapter(getContext(), R.layout.home_module_todo_order_item, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.b(0);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        ac snapHelper = new ac();
        // Spacing is computed at layout time from the adapter's current count. Top is dp_5 and
        // bottom is dp_15. A lone card gets dp_20 on both sides. Otherwise the first card has left
        // dp_15 and the others dp_10, and only the last card has right dp_25. Example with three
        // cards: left/right are 15/0, 10/0 and 10/25 in dp.
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{rect, view, parent, state}, this, changeQuickRedirect, false, "ffbc966bcd39b2e5187cdd3b9ec897e9", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rect, view, parent, state}, this, changeQuickRedirect, false, "ffbc966bcd39b2e5187cdd3b9ec897e9", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                    return;
                }
                super.getItemOffsets(rect, view, parent, state);
                int position = parent.g(view);
                // Without a context the resources cannot be read, so the rect keeps whatever the
                // super call set.
                if (RecentOrdersModuleV2.this.getContext() == null) {
                    return;
                }
                Resources resources = RecentOrdersModuleV2.this.getContext().getResources();
                int top = resources.getDimensionPixelOffset(R.dimen.dp_5);
                int bottom = resources.getDimensionPixelOffset(R.dimen.dp_15);
                int left;
                int right;
                if (RecentOrdersModuleV2.this.adapter.getItemCount() == 1) {
                    left = resources.getDimensionPixelOffset(R.dimen.dp_20);
                    right = resources.getDimensionPixelOffset(R.dimen.dp_20);
                } else {
                    if (position == 0) {
                        left = resources.getDimensionPixelOffset(R.dimen.dp_15);
                    } else {
                        left = resources.getDimensionPixelOffset(R.dimen.dp_10);
                    }
                    if (position == RecentOrdersModuleV2.this.adapter.getItemCount() - 1) {
                        right = resources.getDimensionPixelOffset(R.dimen.dp_25);
                    } else {
                        right = 0;
                    }
                }
                rect.set(left, top, right, bottom);
            }
        });
        snapHelper.a(this.recyclerView);
        // All four adapter callbacks point back to this module, which is why it implements those
        // listener interfaces.
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnButtonClickListener(this);
        this.adapter.setCountDownListener(this);
        this.adapter.setOnItemChangeListener(this);
        TodoOrderItemAnimator todoOrderItemAnimator = new TodoOrderItemAnimator();
        todoOrderItemAnimator.b(300L);
        this.recyclerView.setItemAnimator(todoOrderItemAnimator);
        // The notice panel and its two rows are looked up once here; showNoticeOrders shows or
        // hides the panel as a whole and bindNoticeOrder handles each row.
        this.rLayout = (LinearLayout) findViewById(R.id.rl_notice_order);
        this.firstOrderLayout = (LinearLayout) findViewById(R.id.home_ll_recent_orders_1);
        this.firstTypeView = (TextView) findViewById(R.id.home_tv_recent_order_type_1);
        this.firstContentView = (TextView) findViewById(R.id.home_tv_recent_order_content_1);
        this.firstDateView = (TextView) findViewById(R.id.home_tv_recent_order_date_1);
        this.secondOrderLayout = (LinearLayout) findViewById(R.id.home_ll_recent_orders_2);
        this.secondTypeView = (TextView) findViewById(R.id.home_tv_recent_order_type_2);
        this.secondContentView = (TextView) findViewById(R.id.home_tv_recent_order_content_2);
        this.secondDateView = (TextView) findViewById(R.id.home_tv_recent_order_date_2);
        // The whole notice panel is one click target. It logs two analytics events and then routes
        // to the order list module, whichever row was tapped.
        this.rLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "66f3057cb4ed976d36ee4ac3a7470cff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "66f3057cb4ed976d36ee4ac3a7470cff", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AnalyticsReporter.logEvent(null, "home", null, "click_RecentOrder_HotSpot", null);
                AnalyticsReporter.moduleClick("merchant", RecentOrdersModuleV2.this.getContext(), "b_26f38vzh", null, "c_776m8z0f");
                new RouterManager.Builder().with(RecentOrdersModuleV2.this.getContext()).setType("activity").setModule("merchant-orders").open("merchant://app.example/orderCenter/orderList?typeId=1");
            }
        });
        // Subscribes to the "order" channel; onDetachedFromWindow unsubscribes the same listener
        // instance.
        SharkPushManager.register("order", this.sharkPushListener);
        AppLogger.log("最近订单模块--注册了--SharkPushManager监听" + SharkPushManager.getListenerSummary());
        OrderModuleManager orderModuleManager = OrderModuleManager.getInstance();
        // Unregistering first makes the pair repeatable, since onAttachedToWindow runs the same
        // unregister-then-register sequence on both managers.
        orderModuleManager.unregister(this);
        orderModuleManager.register(this);
    }

    /** Restores the push and OrderModuleManager registrations that onDetachedFromWindow drops. */
    @Override
    public void onAttachedToWindow() {
        // Polling is not restarted here. It resumes on the next accepted fetch, because
        // onOrdersLoaded reschedules whenever pollingTimer is null. Unlike the other methods, this
        // one has no PatchProxy check.
        super.onAttachedToWindow();
        SharkPushManager.unregister("order", this.sharkPushListener);
        SharkPushManager.register("order", this.sharkPushListener);
        OrderModuleManager.getInstance().unregister(this);
        OrderModuleManager.getInstance().register(this);
    }

    /**
     * Stops everything that would keep updating this view off screen: the timer, the push listener
     * and the OrderModuleManager registration. The super call comes last, after all listeners are
     * gone.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d64aca3e8ff93ecbe0cd3fdfec7b7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d64aca3e8ff93ecbe0cd3fdfec7b7f", new Class[0], Void.TYPE);
            return;
        }
        // Nulling the timer, not only stopping it, is what lets onOrdersLoaded create a fresh one
        // after the view is attached again.
        if (this.pollingTimer != null) {
            this.pollingTimer.stop();
            this.pollingTimer = null;
        }
        SharkPushManager.unregister("order", this.sharkPushListener);
        OrderModuleManager.getInstance().unregister(this);
        AppLogger.log("最近订单模块--解除了--SharkPushManager监听");
        super.onDetachedFromWindow();
    }

    /**
     * Requests recent orders for the saved POI. Accepted successes go to onOrdersLoaded; server
     * failures and transport errors go to showLoadError.
     */
    private void fetchRecentOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a6e435da7a1cc990de0369e63ba3bb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a6e435da7a1cc990de0369e63ba3bb7", new Class[0], Void.TYPE);
            return;
        }
        // Without a saved POI the request is still sent, with poiId -1. schedulePolling treats
        // that same -1 as a reason to stop polling.
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        int poiId = poi != null ? poi.getPoiId() : -1;
        // The request is asynchronous, so the callbacks below may arrive after this view has been
        // detached; hence the Activity check on success.
        ApiExecutor.execute(HomeApiProvider.getService().getRecentOrdersV2(poiId), new ApiCallback<OrderModelV2>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestSuccess(OrderModelV2 orderModelV2) {
                if (PatchProxy.isSupport(new Object[]{orderModelV2}, this, changeQuickRedirect, false, "65c5a573b55d3294df0e559e8aeea55f", 4611686018427387904L, new Class[]{OrderModelV2.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{orderModelV2}, this, changeQuickRedirect, false, "65c5a573b55d3294df0e559e8aeea55f", new Class[]{OrderModelV2.class}, Void.TYPE);
                    return;
                }
                // A null body is dropped here without any error toast.
                if (orderModelV2 == null) {
                    return;
                }
                // Results are applied only while the context is an Activity that is not finishing;
                // otherwise the response is discarded and orderModel keeps its old value.
                Context context = RecentOrdersModuleV2.this.getContext();
                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                RecentOrdersModuleV2.this.onOrdersLoaded(orderModelV2);
            }

            // A server failure passes its error on so its message can be shown; the transport
            // error below passes null and gets the generic string instead.
            @Override
            public void onRequestFailure(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "809436fa1a96d5b748cc8ccdb93e3065", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "809436fa1a96d5b748cc8ccdb93e3065", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    RecentOrdersModuleV2.this.showLoadError(error);
                }
            }

            @Override
            public void onRequestError(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "55507f70f7a0e4f7feac0df3ed0849eb", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "55507f70f7a0e4f7feac0df3ed0849eb", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    RecentOrdersModuleV2.this.showLoadError(null);
                }
            }
        });
    }

    /**
     * Starts, retunes or stops polling. The interval is the server's nextPollingInterval, handed
     * to PollingTimer unchanged. Each tick calls fetchRecentOrders, whose result can call back
     * here through onOrdersLoaded.
     */
    private void schedulePolling(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e823822b4de28a5c513ba90ddfe9384d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e823822b4de28a5c513ba90ddfe9384d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no saved POI the running timer is stopped but the field is not cleared, so a later
        // call with a POI takes the resetInterval branch on that same instance.
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        if ((poi != null ? poi.getPoiId() : -1) == -1) {
            if (this.pollingTimer != null) {
                this.pollingTimer.stop();
            }
            return;
        }
        // The first call builds the timer with the given interval and starts it; later calls only
        // change the interval of the existing timer.
        if (this.pollingTimer == null) {
            this.pollingTimer = new PollingTimer().setInterval(i).setTask(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74907be6c232bfe511cc4eb789cf44df", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74907be6c232bfe511cc4eb789cf44df", new Class[0], Void.TYPE);
                    } else {
                        RecentOrdersModuleV2.this.fetchRecentOrders();
                    }
                }
            });
            this.pollingTimer.start();
            return;
        }
        this.pollingTimer.resetInterval(i);
    }

    /**
     * Recomputes the margin first, then toasts only while nothing has loaded. Once orderModel is
     * set, a failed poll leaves the last data on screen without a message.
     */
    private void showLoadError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5186479a5a21c40e069ca7cdd2d09645", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5186479a5a21c40e069ca7cdd2d09645", new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        updateBottomSpacing();
        if (this.orderModel != null) {
            return;
        }
        // A non-null error with a non-empty message shows that message; a null error or an empty
        // message falls back to home_no_network_to_verify.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtil2.show(getContext(), error.getMessage());
        } else {
            ToastUtil2.show(getContext(), R.string.home_no_network_to_verify);
        }
    }

    /**
     * Applies one fetched result. schedulePolling and trackOrders both compare against the
     * previous orderModel, so they must run before orderModel is replaced. Polling is rescheduled
     * on the first load, when the server changes nextPollingInterval, or when the timer was
     * dropped on detach.
     */
    private void onOrdersLoaded(OrderModelV2 orderModelV2) {
        if (PatchProxy.isSupport(new Object[]{orderModelV2}, this, changeQuickRedirect, false, "5ad22c8aca8f1d3a5add9d9dad4cff92", 4611686018427387904L, new Class[]{OrderModelV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderModelV2}, this, changeQuickRedirect, false, "5ad22c8aca8f1d3a5add9d9dad4cff92", new Class[]{OrderModelV2.class}, Void.TYPE);
            return;
        }
        // A null result is routed to showLoadError(null), which toasts only if no data has loaded
        // yet.
        if (orderModelV2 == null) {
            showLoadError(null);
            return;
        }
        // Example: a previous interval of 30 and a new one of 30 with a live timer skips
        // scheduling; a new value of 60 retunes the existing timer through schedulePolling.
        if (this.orderModel == null || this.orderModel.getNextPollingInterval() != orderModelV2.getNextPollingInterval()
                || this.pollingTimer == null) {
            schedulePolling(orderModelV2.getNextPollingInterval());
        }
        // Publishes the server's pending count and update time to the shared OrderModuleManager
        // before the local model is replaced.
        OrderModuleManager.getInstance().updateTodoOrders(orderModelV2.getTodoOrderCnt(), orderModelV2.getLastUpdateTime());
        trackOrders(orderModelV2, "poll");
        this.orderModel = orderModelV2;
        this.adapter.setData(this.orderModel.getTodoOrders());
        showNoticeOrders(this.orderModel.getNoticeOrders());
        updateBottomSpacing();
    }

    /**
     * Removes the module's bottom margin only when both the card list and the notice list are
     * empty. The card count comes from the adapter rather than from orderModel, so cards changed
     * by pushes or removals count. With no model yet, both lists count as empty and the margin
     * becomes 0.
     */
    private void updateBottomSpacing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78799e6de5ddf1acd29b596bd1070e96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78799e6de5ddf1acd29b596bd1070e96", new Class[0], Void.TYPE);
            return;
        }
        boolean todoOrdersEmpty;
        boolean noticeOrdersEmpty;
        if (this.orderModel != null) {
            todoOrdersEmpty = this.adapter.getItemCount() == 0;
            noticeOrdersEmpty = CollectionUtils.isEmpty(this.orderModel.getNoticeOrders());
        } else {
            todoOrdersEmpty = true;
            noticeOrdersEmpty = true;
        }
        setMarginBottom(todoOrdersEmpty && noticeOrdersEmpty);
    }

    /**
     * true sets the bottom margin to 0 and false sets it to dp_10; the other three margins are
     * always set to 0. Without layout params nothing changes.
     */
    private void setMarginBottom(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21e77ee0f921304aa6bde526ea6f0a96", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21e77ee0f921304aa6bde526ea6f0a96", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (marginLayoutParams == null) {
            return;
        }
        // setLayoutParams is called after setMargins so that the changed margin is applied through
        // a new layout pass.
        marginLayoutParams.setMargins(0, 0, 0, z ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_10));
        setLayoutParams(marginLayoutParams);
    }

    /**
     * Shows at most two notice orders, newest first. An empty or null list hides the whole panel.
     * The list passed in is sorted and may be shortened in
     * place, so the caller's list, usually orderModel's, changes too.
     */
    private void showNoticeOrders(List<NoticeOrderModel> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "b9fcb76280b56f71b329dea29bbde165", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "b9fcb76280b56f71b329dea29bbde165", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            this.rLayout.setVisibility(View.GONE);
            return;
        }
        // This exposure event fires on every call with a non-empty list, including each poll and
        // each merged push. The show_RecentOrder event below fires only when the panel goes from
        // GONE to visible.
        AnalyticsReporter.moduleView("merchant", getContext(), "b_gx8xc2t5", null, "c_776m8z0f");
        // Newest notice first.
        Collections.sort(list, new Comparator<NoticeOrderModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NoticeOrderModel noticeOrderModel, NoticeOrderModel noticeOrderModel2) {
                if (PatchProxy.isSupport(new Object[]{noticeOrderModel, noticeOrderModel2}, this, changeQuickRedirect, false, "ca00d4d4f911740deb20c39ed1df290a", 4611686018427387904L, new Class[]{NoticeOrderModel.class, NoticeOrderModel.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{noticeOrderModel, noticeOrderModel2}, this, changeQuickRedirect, false, "ca00d4d4f911740deb20c39ed1df290a", new Class[]{NoticeOrderModel.class, NoticeOrderModel.class}, Integer.TYPE)).intValue();
                }
                // Sorts by notice timestamp in descending order. Equal timestamps return 0, and
                // Collections.sort is stable, so such entries keep their relative order.
                if (noticeOrderModel.getNoticeTimestamp() > noticeOrderModel2.getNoticeTimestamp()) {
                    return -1;
                }
                return noticeOrderModel.getNoticeTimestamp() != noticeOrderModel2.getNoticeTimestamp() ? 1 : 0;
            }
        });
        // Removes a single element, the oldest after sorting, and only when there are more than
        // two. Example: three notices become two, and five become four, but only indices 0 and 1
        // are bound below.
        if (list.size() > 2) {
            list.remove(list.size() - 1);
        }
        if (this.rLayout.getVisibility() == View.GONE) {
            AnalyticsReporter.logEvent(null, "home", null, "show_RecentOrder", null);
        }
        this.rLayout.setVisibility(View.VISIBLE);
        NoticeOrderModel noticeOrderModel = list.get(0);
        // With a single notice the second row is bound with null, which hides it.
        NoticeOrderModel noticeOrderModel2 = null;
        if (list.size() > 1) {
            noticeOrderModel2 = list.get(1);
        }
        // Both rows are rebound on every call, so a row that showed an older notice is overwritten
        // or hidden rather than left stale.
        bindNoticeOrder(noticeOrderModel, this.firstOrderLayout, this.firstTypeView, this.firstContentView, this.firstDateView);
        bindNoticeOrder(noticeOrderModel2, this.secondOrderLayout, this.secondTypeView, this.secondContentView, this.secondDateView);
    }

    /**
     * Fills one notice row. A null model hides the whole row; an empty tag hides only the tag
     * view; the content and time views always receive the model's texts.
     */
    private void bindNoticeOrder(NoticeOrderModel noticeOrderModel, LinearLayout layout, TextView textView, TextView textView2, TextView textView3) {
        if (PatchProxy.isSupport(new Object[]{noticeOrderModel, layout, textView, textView2, textView3}, this, changeQuickRedirect, false, "dfa00d38e159c09161543463f3563b30", 4611686018427387904L, new Class[]{NoticeOrderModel.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{noticeOrderModel, layout, textView, textView2, textView3}, this, changeQuickRedirect, false, "dfa00d38e159c09161543463f3563b30", new Class[]{NoticeOrderModel.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        if (noticeOrderModel == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(noticeOrderModel.getTag())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(noticeOrderModel.getTag());
            textView.setVisibility(View.VISIBLE);
        }
        textView2.setText(noticeOrderModel.getRecentOrderText());
        textView3.setText(noticeOrderModel.getNoticeTime());
        textView2.requestLayout();
    }

    /**
     * Both host callbacks ignore their int argument and simply refetch; any change to polling
     * follows from the response in onOrdersLoaded.
     */
    @Override
    public void onRefreshRequested(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5f2036841ce7695311c640658fb889f9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5f2036841ce7695311c640658fb889f9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            fetchRecentOrders();
        }
    }

    @Override
    public void onReloadRequested(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2b265174b81fcb7b88f0fead5558975c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2b265174b81fcb7b88f0fead5558975c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            fetchRecentOrders();
        }
    }

    /**
     * Sets width to match parent and height to wrap content before this view is handed
     * to the host list.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48858caef912902637c29d2e391b9d14", 4611686018427387904L, new Class[0], ModuleViewHolder.class)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48858caef912902637c29d2e391b9d14", new Class[0], ModuleViewHolder.class);
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ModuleViewHolder<>(this);
    }

    /**
     * Entry point for a card's operation button. The operation, the two values passed on to
     * doOrder and the adapter position i2 are captured as finals so they survive the optional
     * confirmation dialog. A null operation does nothing.
     */
    @Override
    public void onButtonClick(TextView textView, final TodoOrderModel.OrderOperatingModel orderOperatingModel, final int i, final String str, final int i2) {
        if (PatchProxy.isSupport(new Object[]{textView, orderOperatingModel, new Integer(i), str, new Integer(i2)}, this, changeQuickRedirect, false, "c632577719e735f5cdea5ecaf4bcaf70", 4611686018427387904L, new Class[]{TextView.class, TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, orderOperatingModel, new Integer(i), str, new Integer(i2)}, this, changeQuickRedirect, false, "c632577719e735f5cdea5ecaf4bcaf70", new Class[]{TextView.class, TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
        } else if (orderOperatingModel == null) {
        } else {
            // When confirmation is required, a dialog that cannot be cancelled shows the
            // operation's confirm text. Only the positive button continues to performOperation;
            // the negative one just dismisses the dialog. The context must be a FragmentActivity
            // for the cast to succeed.
            if (orderOperatingModel.isNeedConfirm()) {
                new MTAlertDialog.Builder((FragmentActivity) getContext()).setCancelable(false).setMessage(orderOperatingModel.getConfirmText()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "1d01e2181a03c720540f4a459d9ab9a9", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "1d01e2181a03c720540f4a459d9ab9a9", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            RecentOrdersModuleV2.this.performOperation(orderOperatingModel, i, str, i2);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "c67cf1a53f935f31beb0bc800fa47a43", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "c67cf1a53f935f31beb0bc800fa47a43", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).show(false);
            } else {
                performOperation(orderOperatingModel, i, str, i2);
            }
        }
    }

    /**
     * Logs the click, runs the operation by its type, then always refetches. opType 1 sends
     * doOrder; opType 2 opens opKey as a URI when it is non-empty; any other type only logs and
     * refetches. The refetch starts at once, so its response can arrive before doOrder's.
     */
    private void performOperation(TodoOrderModel.OrderOperatingModel orderOperatingModel, int i, String str, int i2) {
        if (PatchProxy.isSupport(new Object[]{orderOperatingModel, new Integer(i), str, new Integer(i2)}, this, changeQuickRedirect, false, "4a0e355aa3242984a878b1441832a241", 4611686018427387904L, new Class[]{TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderOperatingModel, new Integer(i), str, new Integer(i2)}, this, changeQuickRedirect, false, "4a0e355aa3242984a878b1441832a241", new Class[]{TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // If the adapter has no item at i2 the map stays empty, and the analytics event is still
        // sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        TodoOrderModel todoOrderModel = this.adapter.getItem(i2);
        if (todoOrderModel != null) {
            hashMap.put("business", todoOrderModel.getTag());
            hashMap.put("button", orderOperatingModel.getOpName());
            // lefttime is the expiry minus com.meituan.android.time.c.a(), sent as text only when
            // positive. Example: a difference of 90000 is sent as "90000", while 0 or a negative
            // difference is sent as "".
            long leftTime = todoOrderModel.getExpireTimestamp() - com.meituan.android.time.c.a();
            hashMap.put("lefttime", leftTime > 0 ? String.valueOf(leftTime) : "");
        }
        AnalyticsReporter.moduleClick("merchant", getContext(), "b_k9addw0t", hashMap, "c_776m8z0f");
        switch (orderOperatingModel.getOpType()) {
            case 1:
                sendDoOrderRequest(orderOperatingModel, i, str);
                break;
            case 2:
                if (!TextUtils.isEmpty(orderOperatingModel.getOpKey())) {
                    IntentHelper.open(getContext(), Uri.parse(orderOperatingModel.getOpKey()));
                }
                break;
            default:
                break;
        }
        fetchRecentOrders();
    }

    /**
     * Shows the progress dialog, then sends doOrder with the two values from the button and the
     * operation's opKey. Both outcomes hide the progress again, through handleDoOrderResult on
     * success and showDoOrderError on error.
     */
    private void sendDoOrderRequest(TodoOrderModel.OrderOperatingModel orderOperatingModel, int i, String str) {
        if (PatchProxy.isSupport(new Object[]{orderOperatingModel, new Integer(i), str}, this, changeQuickRedirect, false, "03e0499bf0b3fcfaedde6009624a32ba", 4611686018427387904L, new Class[]{TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderOperatingModel, new Integer(i), str}, this, changeQuickRedirect, false, "03e0499bf0b3fcfaedde6009624a32ba", new Class[]{TodoOrderModel.OrderOperatingModel.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (orderOperatingModel == null) {
        } else {
            showProgress();
            new MerchantRequest.Builder<>((FragmentActivity) getContext()).setCall(HomeApiProvider.getService().doOrder(i, str, orderOperatingModel.getOpKey())).setSuccessListener(new MerchantRequest.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The request hands over an Object, which is cast to DoOrderResultModel here; any
                // other type would throw ClassCastException.
                @Override
                public void getSuccessData(Object obj) {
                    onSuccess((DoOrderResultModel) obj);
                }

                public void onSuccess(DoOrderResultModel doOrderResultModel) {
                    if (PatchProxy.isSupport(new Object[]{doOrderResultModel}, this, changeQuickRedirect, false, "3c3a8c325bccae693cfc0b1655435058", 4611686018427387904L, new Class[]{DoOrderResultModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{doOrderResultModel}, this, changeQuickRedirect, false, "3c3a8c325bccae693cfc0b1655435058", new Class[]{DoOrderResultModel.class}, Void.TYPE);
                    } else {
                        RecentOrdersModuleV2.this.handleDoOrderResult(doOrderResultModel);
                    }
                }
            }).setErrorListener(new MerchantRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "cc5535945c7b4a023b19fce0287039fa", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "cc5535945c7b4a023b19fce0287039fa", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        RecentOrdersModuleV2.this.showDoOrderError(error);
                    }
                }
            }).start();
        }
    }

    /**
     * Hides progress first, so the dialog is closed before the toast appears. It then shows the
     * server message, or the generic string when there is none.
     */
    private void showDoOrderError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ccaf98ec5b69395daffa85ec8d4c5d16", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ccaf98ec5b69395daffa85ec8d4c5d16", new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgress();
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtil2.show(getContext(), error.getMessage());
            return;
        }
        ToastUtil2.show(getContext(), R.string.home_no_network_to_verify);
    }

    /**
     * Applies one doOrder response. A null body is shown as the generic error. Otherwise the
     * returned order goes to the adapter, and a non-empty respContent is either shown as a toast
     * (respType 1) or opened as a URI (respType 2). Any other type, or empty content, ends after
     * the adapter update.
     */
    private void handleDoOrderResult(DoOrderResultModel doOrderResultModel) {
        if (PatchProxy.isSupport(new Object[]{doOrderResultModel}, this, changeQuickRedirect, false, "0bb284a56f1f1120aa9d1175b426a0d3", 4611686018427387904L, new Class[]{DoOrderResultModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{doOrderResultModel}, this, changeQuickRedirect, false, "0bb284a56f1f1120aa9d1175b426a0d3", new Class[]{DoOrderResultModel.class}, Void.TYPE);
            return;
        }
        hideProgress();
        if (doOrderResultModel == null) {
            showDoOrderError(null);
            return;
        }
        this.adapter.updateOrder(doOrderResultModel.getOrder());
        String respContent = doOrderResultModel.getRespContent();
        if (TextUtils.isEmpty(respContent)) {
            return;
        }
        switch (doOrderResultModel.getRespType()) {
            case 1:
                ToastUtil2.show(getContext(), respContent);
                return;
            case 2:
                IntentHelper.open(getContext(), Uri.parse(respContent));
                return;
            default:
                return;
        }
    }

    /**
     * Only a MainActivity host can show the dialog. In any other context the operation runs
     * without progress UI, and hideProgress is skipped in the same way.
     */
    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4282983c52fb2c66486b5411ea8b544", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4282983c52fb2c66486b5411ea8b544", new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        if (context == null || !(context instanceof MainActivity)) {
            return;
        }
        ((MainActivity) context).showProgressDialog("");
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5325280f37194454a8eaae4a7f051228", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5325280f37194454a8eaae4a7f051228", new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        if (context == null || !(context instanceof MainActivity)) {
            return;
        }
        ((MainActivity) context).hideProgressDialog();
    }

    /**
     * j is the remaining time in milliseconds, the same unit formatCountdown uses. At exactly 0
     * the view is cancelled; a negative j is not cancelled here but is formatted as 0 seconds.
     */
    @Override
    public String getCountDownText(CountDownTextViewV2 countDownTextView, long j) {
        if (PatchProxy.isSupport(new Object[]{countDownTextView, new Long(j)}, this, changeQuickRedirect, false, "1444d5c5cf26a84b926ef0bb9041ee2f", 4611686018427387904L, new Class[]{CountDownTextViewV2.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{countDownTextView, new Long(j)}, this, changeQuickRedirect, false, "1444d5c5cf26a84b926ef0bb9041ee2f", new Class[]{CountDownTextViewV2.class, Long.TYPE}, String.class);
        }
        if (countDownTextView != null && j == 0) {
            countDownTextView.cancel();
        }
        return formatCountdown(j);
    }

    /**
     * Picks the two largest non-empty units using truncating division. Examples: 45000 gives "45
     * 秒", 125000 gives "2 分 5 秒", 12000000 gives "3 时 20 分", and 90000000 gives "1 天 1 时". 59999
     * still gives "59 秒".
     */
    private String formatCountdown(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "81bc23db0688feb3f675148a6e263188", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "81bc23db0688feb3f675148a6e263188", new Class[]{Long.TYPE}, String.class);
        }
        // Negative input is clamped to 0, so an expired time reads "0 秒".
        if (j < 0) {
            j = 0;
        }
        return j < this.oneMinute ? String.format(Locale.CHINA, "%s 秒", Long.valueOf(j / 1000)) : j < this.oneHour ? String.format(Locale.CHINA, "%s 分 %s 秒", Long.valueOf(j / this.oneMinute), Long.valueOf((j % this.oneMinute) / 1000)) : j < this.oneDay ? String.format(Locale.CHINA, "%s 时 %s 分", Long.valueOf(j / this.oneHour), Long.valueOf((j % this.oneHour) / this.oneMinute)) : String.format(Locale.CHINA, "%s 天 %s 时", Long.valueOf(j / this.oneDay), Long.valueOf((j % this.oneDay) / this.oneHour));
    }

    /**
     * The view's tag must be an Integer adapter position. A missing tag, a tag of another type or
     * an out-of-range position is ignored; otherwise that item is rebound through
     * notifyItemChanged.
     */
    @Override
    public void onCountDownFinish(CountDownTextViewV2 countDownTextView) {
        if (PatchProxy.isSupport(new Object[]{countDownTextView}, this, changeQuickRedirect, false, "28cb54a1bfb4db3238a0bb55f072879b", 4611686018427387904L, new Class[]{CountDownTextViewV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{countDownTextView}, this, changeQuickRedirect, false, "28cb54a1bfb4db3238a0bb55f072879b", new Class[]{CountDownTextViewV2.class}, Void.TYPE);
        } else if (countDownTextView == null || !(countDownTextView.getTag() instanceof Integer)) {
        } else {
            int intValue = ((Integer) countDownTextView.getTag()).intValue();
            if (intValue >= 0 && intValue < this.adapter.getItemCount()) {
                this.adapter.notifyItemChanged(intValue);
            }
        }
    }

    /**
     * Refetches, then removes the item locally so the card disappears at once. If that empties the
     * list, the height animation collapses it; the fetched data later replaces the adapter
     * contents through setData.
     */
    @Override
    public void onItemRemoved(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "bbddd0d26d7696b9a6ffc02cc2e17459", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "bbddd0d26d7696b9a6ffc02cc2e17459", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        fetchRecentOrders();
        this.recyclerView.w();
        this.adapter.removeItem(i);
        if (this.adapter.getItemCount() == 0) {
            shrinkOrderList();
        }
    }

    /**
     * Animates the list height from dp_184 down to 0 over 200 ms, then restores wrap content
     * and recomputes the bottom margin. The start height is always dp_184, not the list's measured
     * height.
     */
    private void shrinkOrderList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "975fddff1307412c8b4b0db8a2f61129", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "975fddff1307412c8b4b0db8a2f61129", new Class[0], Void.TYPE);
            return;
        }
        this.recyclerView.clearAnimation();
        // dp_184 is the fixed start height of the collapse. The animated value counts up from 0
        // and is subtracted from it, so the height runs from dp_184 down to 0.
        final int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_184);
        ValueAnimator ofInt = ValueAnimator.ofInt(0, dimensionPixelOffset);
        ofInt.setDuration(200L);
        ofInt.setInterpolator(new DecelerateInterpolator());
        ofInt.setTarget(this.recyclerView);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "a41e28d50e81fdb8ac770a98efd1112e", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "a41e28d50e81fdb8ac770a98efd1112e", new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = RecentOrdersModuleV2.this.recyclerView.getLayoutParams();
                layoutParams.height = dimensionPixelOffset - intValue;
                RecentOrdersModuleV2.this.recyclerView.setLayoutParams(layoutParams);
            }
        });
        ofInt.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "37c44f43e403c5602cca58e66c022fab", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "37c44f43e403c5602cca58e66c022fab", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // Restoring WRAP_CONTENT lets the list size itself again when cards return;
                // without it the list would stay at height 0.
                ViewGroup.LayoutParams layoutParams = RecentOrdersModuleV2.this.recyclerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                RecentOrdersModuleV2.this.recyclerView.setLayoutParams(layoutParams);
                RecentOrdersModuleV2.this.updateBottomSpacing();
            }

            // ValueAnimator also calls onAnimationEnd after a cancel, so the height is restored
            // even when the collapse is cut short.
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ofInt.start();
    }

    /**
     * Animates in a first card or announces an inserted one. z tells whether this method must add
     * the model to the adapter's data; with z false only the insertion at i is announced, so the
     * item must already be in the data.
     */
    @Override
    public void onItemAdded(int i, boolean z, final TodoOrderModel todoOrderModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), todoOrderModel}, this, changeQuickRedirect, false, "3be09a32e5d518805ea0857bb3a72c7c", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, TodoOrderModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), todoOrderModel}, this, changeQuickRedirect, false, "3be09a32e5d518805ea0857bb3a72c7c", new Class[]{Integer.TYPE, Boolean.TYPE, TodoOrderModel.class}, Void.TYPE);
            return;
        }
        this.recyclerView.w();
        if (this.adapter.getItemCount() == 0) {
            // The list was empty: grow it first, then insert the item.
            this.recyclerView.clearAnimation();
            // Grows from 0 to dp_184 over 200 ms, the reverse of shrinkOrderList's range. The card
            // is held back until the end, when it is added, announced at 0 and the height switches
            // to WRAP_CONTENT.
            ValueAnimator ofInt = ValueAnimator.ofInt(0, getResources().getDimensionPixelOffset(R.dimen.dp_184));
            ofInt.setDuration(200L);
            ofInt.setInterpolator(new DecelerateInterpolator());
            ofInt.setTarget(this.recyclerView);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "d9a4ba2037c2731625ffea2e4d981e63", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "d9a4ba2037c2731625ffea2e4d981e63", new Class[]{ValueAnimator.class}, Void.TYPE);
                        return;
                    }
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    ViewGroup.LayoutParams layoutParams = RecentOrdersModuleV2.this.recyclerView.getLayoutParams();
                    layoutParams.height = intValue;
                    RecentOrdersModuleV2.this.recyclerView.setLayoutParams(layoutParams);
                }
            });
            ofInt.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "70f6c8dce4460e0cc9dc6d532aac219d", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "70f6c8dce4460e0cc9dc6d532aac219d", new Class[]{Animator.class}, Void.TYPE);
                        return;
                    }
                    // add appends to the end; because the list was empty, that end is index 0,
                    // matching the notification below.
                    RecentOrdersModuleV2.this.adapter.getData().add(todoOrderModel);
                    RecentOrdersModuleV2.this.adapter.notifyItemInserted(0);
                    ViewGroup.LayoutParams layoutParams = RecentOrdersModuleV2.this.recyclerView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    RecentOrdersModuleV2.this.recyclerView.setLayoutParams(layoutParams);
                    RecentOrdersModuleV2.this.updateBottomSpacing();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            ofInt.start();
        } else {
            // add always appends, so when z is true the notification at i matches the data only if
            // i is the new last index.
            if (z) {
                this.adapter.getData().add(todoOrderModel);
            }
            this.adapter.notifyItemInserted(i);
        }
    }

    /**
     * The adapter reports that its list is empty; the same collapse runs as when onItemRemoved
     * leaves no items.
     */
    @Override
    public void onListEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "009d5365a1b55791da45f0e719f68662", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "009d5365a1b55791da45f0e719f68662", new Class[0], Void.TYPE);
        } else {
            shrinkOrderList();
        }
    }

    /**
     * Logs the card click with button "卡片" even when nothing opens. The detail URL is opened only
     * for a non-null model with a non-empty URL while the network is available.
     */
    public void onOrderCardClick(View view, TodoOrderModel todoOrderModel) {
        if (PatchProxy.isSupport(new Object[]{view, todoOrderModel}, this, changeQuickRedirect, false, "ad6350fbc5624a90864a820811b9fd0f", 4611686018427387904L, new Class[]{View.class, TodoOrderModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, todoOrderModel}, this, changeQuickRedirect, false, "ad6350fbc5624a90864a820811b9fd0f", new Class[]{View.class, TodoOrderModel.class}, Void.TYPE);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (todoOrderModel != null) {
            hashMap.put("business", todoOrderModel.getTag());
            hashMap.put("button", "卡片");
            long leftTime = todoOrderModel.getExpireTimestamp() - com.meituan.android.time.c.a();
            hashMap.put("lefttime", leftTime > 0 ? String.valueOf(leftTime) : "");
        }
        AnalyticsReporter.moduleClick("merchant", getContext(), "b_k9addw0t", hashMap, "c_776m8z0f");
        if (todoOrderModel == null || TextUtils.isEmpty(todoOrderModel.getDetailUrl()) || NetworkUtils.isNetworkUnavailable(getContext())) {
            return;
        }
        IntentHelper.open(getContext(), Uri.parse(todoOrderModel.getDetailUrl()));
    }

    /**
     * Pushes the shared pending count into the adapter only while hosted by a live Activity; the
     * timestamp j is not used.
     */
    @Override
    public void onOrderCountUpdated(int i, long j) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "b292a3452a4b1e0989966a97415b9ad1", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "b292a3452a4b1e0989966a97415b9ad1", new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (getContext() == null || !(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing() || this.adapter == null) {
        } else {
            this.adapter.setTodoOrderCount(i);
        }
    }

    /**
     * Reports one pushed order as a ManualMonitorEvent carrying its ids, type, status, POI and the
     * channel str. MonitorEventHelper.attach is given the context before AopMonitor reports the
     * event.
     */
    private void trackDoOrderModule(DoOrderResultModel.DoOrderModule doOrderModule, String str) {
        if (PatchProxy.isSupport(new Object[]{doOrderModule, str}, this, changeQuickRedirect, false, "950b9f348b96a9cacd74e1de1704e89e", 4611686018427387904L, new Class[]{DoOrderResultModel.DoOrderModule.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{doOrderModule, str}, this, changeQuickRedirect, false, "950b9f348b96a9cacd74e1de1704e89e", new Class[]{DoOrderResultModel.DoOrderModule.class, String.class}, Void.TYPE);
            return;
        }
        ManualMonitorEvent manualMonitorEvent = new ManualMonitorEvent();
        manualMonitorEvent.addExtra("orderId", doOrderModule.getOrderId()).addExtra("bizId", doOrderModule.getBizId()).addExtra("orderType", doOrderModule.getOrderType()).addExtra("status", doOrderModule.getStatusId()).addExtra("orderPoiId", doOrderModule.getPoiId()).addExtra("channel", str);
        MonitorEventHelper.attach(getContext(), manualMonitorEvent);
        AopMonitor.getInstance().report(manualMonitorEvent);
    }

    /**
     * Builds the same report as trackDoOrderModule for any BaseOrderModule; trackOrders and
     * reportMissingOrders use it for polled orders.
     */
    private void trackOrderModule(BaseOrderModule baseOrderModule, String str) {
        if (PatchProxy.isSupport(new Object[]{baseOrderModule, str}, this, changeQuickRedirect, false, "ee3d5a792943cde24461c97151c5aad1", 4611686018427387904L, new Class[]{BaseOrderModule.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseOrderModule, str}, this, changeQuickRedirect, false, "ee3d5a792943cde24461c97151c5aad1", new Class[]{BaseOrderModule.class, String.class}, Void.TYPE);
            return;
        }
        ManualMonitorEvent manualMonitorEvent = new ManualMonitorEvent();
        manualMonitorEvent.addExtra("orderId", baseOrderModule.getOrderId()).addExtra("bizId", baseOrderModule.getBizId()).addExtra("orderType", baseOrderModule.getOrderType()).addExtra("status", baseOrderModule.getStatusId()).addExtra("orderPoiId", baseOrderModule.getPoiId()).addExtra("channel", str);
        MonitorEventHelper.attach(getContext(), manualMonitorEvent);
        AopMonitor.getInstance().report(manualMonitorEvent);
    }

    private void trackOrders(OrderModelV2 orderModelV2, String str) {
        List<TodoOrderModel> arrayList;
        List<NoticeOrderModel> arrayList2;
        List<TodoOrderModel> arrayList3;
        List<NoticeOrderModel> arrayList4;
        if (PatchProxy.isSupport(new Object[]{orderModelV2, str}, this, changeQuickRedirect, false, "9a70ec1ed39b9a15d9fc99a5a7c34f2a", 4611686018427387904L, new Class[]{OrderModelV2.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderModelV2, str}, this, changeQuickRedirect, false, "9a70ec1ed39b9a15d9fc99a5a7c34f2a", new Class[]{OrderModelV2.class, String.class}, Void.TYPE);
        } else if (orderModelV2 == null) {
        } else {
            if (orderModelV2.getTodoOrders() == null) {
                arrayList = new ArrayList<>();
            } else {
                arrayList = orderModelV2.getTodoOrders();
            }
            if (orderModelV2.getNoticeOrders() == null) {
                arrayList2 = new ArrayList<>();
            } else {
                arrayList2 = orderModelV2.getNoticeOrders();
            }
            // Without a previous result every order is reported; otherwise only the new ones.
            if (this.orderModel == null) {
                for (TodoOrderModel todoOrderModel : arrayList) {
                    trackOrderModule(todoOrderModel, str);
                }
                for (NoticeOrderModel noticeOrderModel : arrayList2) {
                    trackOrderModule(noticeOrderModel, str);
                }
                return;
            }
            if (this.orderModel.getTodoOrders() == null) {
                arrayList3 = new ArrayList<>();
            } else {
                arrayList3 = this.orderModel.getTodoOrders();
            }
            if (this.orderModel.getNoticeOrders() == null) {
                arrayList4 = new ArrayList<>();
            } else {
                arrayList4 = this.orderModel.getNoticeOrders();
            }
            // Argument order matters: the new list is checked against the old one, so orders that
            // disappeared are not reported, only ones that appeared or changed status.
            reportMissingOrders(arrayList, arrayList3, str);
            reportMissingOrders(arrayList2, arrayList4, str);
        }
    }

    /**
     * Reports each order in list that has no isSameOrder match in list2; the cost is the product
     * of the two sizes. Example: old [A status 1] and new [A status 2, B] reports both, because
     * A's status changed.
     */
    private void reportMissingOrders(List<? extends BaseOrderModule> list, List<? extends BaseOrderModule> list2, String str) {
        if (PatchProxy.isSupport(new Object[]{list, list2, str}, this, changeQuickRedirect, false, "7eb4049ba1b69492681828a6b52fc5cf", 4611686018427387904L, new Class[]{List.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, list2, str}, this, changeQuickRedirect, false, "7eb4049ba1b69492681828a6b52fc5cf", new Class[]{List.class, List.class, String.class}, Void.TYPE);
            return;
        }
        for (BaseOrderModule baseOrderModule : list) {
            boolean z = false;
            Iterator<? extends BaseOrderModule> it = list2.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (isSameOrder(baseOrderModule, it.next())) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                trackOrderModule(baseOrderModule, str);
            }
        }
    }

    /**
     * Two orders match only when bizId and statusId are equal and orderId is equal ignoring case.
     * "AB12" and "ab12" match, while the same order with a new status does not.
     */
    private boolean isSameOrder(BaseOrderModule baseOrderModule, BaseOrderModule baseOrderModule2) {
        if (PatchProxy.isSupport(new Object[]{baseOrderModule, baseOrderModule2}, this, changeQuickRedirect, false, "4a02e9fd4a45862872df4a3bb925f296", 4611686018427387904L, new Class[]{BaseOrderModule.class, BaseOrderModule.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{baseOrderModule, baseOrderModule2}, this, changeQuickRedirect, false, "4a02e9fd4a45862872df4a3bb925f296", new Class[]{BaseOrderModule.class, BaseOrderModule.class}, Boolean.TYPE)).booleanValue();
        }
        return baseOrderModule.getBizId() == baseOrderModule2.getBizId() && baseOrderModule.getOrderId().equalsIgnoreCase(baseOrderModule2.getOrderId()) && baseOrderModule.getStatusId() == baseOrderModule2.getStatusId();
    }
}
