/*
 * Shows a home-screen card with up to two recent orders for the current store. Two sources keep it
 * current: a server request that replaces the whole list, and push messages on the "order" channel
 * that merge single orders into it. Each successful load reads the next polling interval from the
 * response, then starts or retimes a PollingTimer that repeats the load. Detaching from the window
 * stops the timer and drops the push listener, and reattaching restores both. Both sources feed
 * recentOrders, and each change to it goes through refreshViews, which binds the first two entries
 * to two fixed rows. Tapping a row's button runs that order's first operation, sometimes after a
 * confirm dialog, either as an API call whose result is merged back or as a deep link.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.ApiCallback;
import com.sankuai.merchant.coremodule.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.AppLogger;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.PollingTimer;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.router.RouterManager;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.OrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 最近订单
 */
public class RecentOrdersModule extends NewBaseModuleView {
    /**
     * Passed to the PatchProxy check at the top of each method. In most methods, when
     * PatchProxy.isSupport returns true, the work is routed through PatchProxy.accessDispatch and
     * the body that follows is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Views looked up once in initView. rootLayout wraps the whole card and is hidden when there
     * are no orders. Each of the two rows has its own layout, tag, text and action button, which
     * bindOrderRow fills from recentOrders index 0 and index 1.
     */
    private LinearLayout rootLayout;
    private LinearLayout firstOrderLayout;
    private TextView firstOrderType;
    private TextView firstOrderContent;
    private TextView firstOrderButton;
    private LinearLayout secondOrderLayout;
    private TextView secondOrderType;
    private TextView secondOrderContent;
    private TextView secondOrderButton;
    /**
     * Api接口返回的请求下一次的间隔
     */
    private int pollingInterval;
    /**
     * Null while not polling. startPolling creates it on first use, and onDetachedFromWindow stops
     * and clears it so a later attach can build a fresh one.
     */
    private PollingTimer pollingTask;
    /**
     * Backing list for the card: index 0 feeds the first row and index 1 the second. A load
     * replaces it wholesale, while a push or an operation result inserts a new order at the front
     * or updates a matching one in place.
     */
    private List<OrderModel.ItemsEntity> recentOrders = new ArrayList<>();
    /**
     * Registered on the "order" channel in initView and again in onAttachedToWindow, and removed
     * in onDetachedFromWindow.
     */
    private SharkPushManager.SharkPushListener sharkPushListener = new SharkPushManager.SharkPushListener() {
        @Override
        public void onReceive(String s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "8cea95775e9d997f00d943f87e2f5331", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "8cea95775e9d997f00d943f87e2f5331", new Class[]{String.class}, Void.TYPE);
                return;
            }
            AppLogger.log("最近订单收到SharkPush数据:" + s);
            // The push payload is parsed as a single order entry and goes through the same merge
            // as operation results, so the store filter and update-time ordering apply to it too.
            OrderModel.ItemsEntity entity = new Gson().fromJson(s, OrderModel.ItemsEntity.class);
            mergeOrderEntry(entity);
        }
    };

    /**
     * Delegates to the two-argument constructor, which reaches the three-argument one where the
     * view is built.
     */
    public RecentOrdersModule(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8c2153b9e2fbdab73729c4c76d240e39", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8c2153b9e2fbdab73729c4c76d240e39", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RecentOrdersModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "ad57e4c2dc997efbd6585ec2805e59ab", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "ad57e4c2dc997efbd6585ec2805e59ab", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RecentOrdersModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "21253ad6812b8495aa2a5c38bab98af6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "21253ad6812b8495aa2a5c38bab98af6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Children are inflated, the card click is wired and the push listener is registered here
        // at construction, before the view is ever attached.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f3bb8bcf9e83de293320972911c107fb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f3bb8bcf9e83de293320972911c107fb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflating with attachToRoot true makes the layout's views children of this module, so
        // the findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.home_module_recent_orders, this, true);
        // Runs right after inflating, so a module built in code still gets full width and content
        // height.
        ensureLayoutParams();
        rootLayout = (LinearLayout) findViewById(R.id.home_ll_recent_orders_root);
        firstOrderLayout = (LinearLayout) findViewById(R.id.home_ll_recent_orders_1);
        firstOrderType = (TextView) findViewById(R.id.home_tv_recent_order_type_1);
        firstOrderContent = (TextView) findViewById(R.id.home_tv_recent_order_content_1);
        firstOrderButton = (TextView) findViewById(R.id.home_tv_recent_order_button_1);

        secondOrderLayout = (LinearLayout) findViewById(R.id.home_ll_recent_orders_2);
        secondOrderType = (TextView) findViewById(R.id.home_tv_recent_order_type_2);
        secondOrderContent = (TextView) findViewById(R.id.home_tv_recent_order_content_2);
        secondOrderButton = (TextView) findViewById(R.id.home_tv_recent_order_button_2);

        // A tap on the card that no row button takes logs click_RecentOrder_HotSpot and opens the
        // order list activity through RouterManager.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "db0ba1661509dde2865cc2c4abf0f232", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "db0ba1661509dde2865cc2c4abf0f232", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AnalyticsReporter.logEvent(null, "home", null, "click_RecentOrder_HotSpot", null);
                new RouterManager.Builder()
                        .setContext(getContext())
                        .setType("activity")
                        .setModule("merchant-orders")
                        .open("merchant://e.example/orderCenter/orderList");
            }
        });
        // First registration of the listener; onAttachedToWindow registers it again and
        // onDetachedFromWindow removes it.
        SharkPushManager.register("order", sharkPushListener);
        AppLogger.log("最近订单模块--注册了--SharkPushManager监听");
    }

    /**
     * This callback and onPollingTick both ignore the interval passed in and just reload. The
     * interval actually used for polling comes from each load's response.
     */
    @Override
    public void onIntervalChanged(int interval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval)}, this, patchRedirect, false, "2eef8791033cc798e48a3f99325085ab", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interval)}, this, patchRedirect, false, "2eef8791033cc798e48a3f99325085ab", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            refreshOrders();
        }
    }

    @Override
    public void onPollingTick(int interval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval)}, this, patchRedirect, false, "f39af13b58443ddd3b05a14b14cc15b3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interval)}, this, patchRedirect, false, "f39af13b58443ddd3b05a14b14cc15b3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            refreshOrders();
        }
    }

    /**
     * Restores what onDetachedFromWindow released: the push listener, and polling once a load has
     * set an interval.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The unregister/register pair leaves one registration from this point, whether or not the
        // one made in initView at construction is still in place.
        SharkPushManager.unregister("order", sharkPushListener);
        SharkPushManager.register("order", sharkPushListener);
        // Resumes polling with the last interval a load returned. Before the first successful load
        // pollingInterval is 0, so no timer starts here and polling waits for that load.
        if (pollingTask == null && pollingInterval > 0) {
            startPolling(pollingInterval);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "adc0005629f8ca5d8cdc0b08a720a23a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "adc0005629f8ca5d8cdc0b08a720a23a", new Class[0], Void.TYPE);
        } else {
            // The reference is cleared as well as stopped, so that the next startPolling creates a
            // new timer instead of retiming a stopped one.
            if (pollingTask != null) {
                pollingTask.stop();
                pollingTask = null;
            }
            SharkPushManager.unregister("order", sharkPushListener);
            AppLogger.log("最近订单模块--解除了--SharkPushManager监听");
            super.onDetachedFromWindow();
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        // Wraps this module in a RecentOrdersViewHolder for the home adapter; each call makes a
        // new holder.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a3558b4a4408803f210a9896ea3f322a", 4611686018427387904L, new Class[0], ModuleViewHolder.class)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a3558b4a4408803f210a9896ea3f322a", new Class[0], ModuleViewHolder.class);
        }
        return new RecentOrdersViewHolder(this);
    }

    /**
     * 刷新订单数据
     */
    private void refreshOrders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "21b255bd23dea54fbd4d555a594337b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "21b255bd23dea54fbd4d555a594337b3", new Class[0], Void.TYPE);
        } else {
            loadRecentOrders();
        }
    }

    /**
     * 加载最新订单
     */
    private void loadRecentOrders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9e39089dd3b47e94f7b221da70e9174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9e39089dd3b47e94f7b221da70e9174", new Class[0], Void.TYPE);
            return;
        }
        // Without a store id no request is made. startPolling(0) is called instead, which creates
        // the timer with interval 0 or retimes an existing one to 0.
        String poiid = ChartFormatUtils.getPoiId();
        if (TextUtils.isEmpty(poiid)) {
            startPolling(0);
            return;
        }
        // The request is scoped to the current store id. On success the full list is replaced and
        // the polling interval updated; the failure and error callbacks leave the list and the
        // timer as they were.
        ApiExecutor.execute(HomeApiProvider.getInstance().getRecentOrders(poiid), new ApiCallback<OrderModel>() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                if (PatchProxy.isSupport(new Object[]{orderModel}, this, patchRedirect, false, "345d0f43b0585633c9746e4fbe170cfc", 4611686018427387904L, new Class[]{OrderModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{orderModel}, this, patchRedirect, false, "345d0f43b0585633c9746e4fbe170cfc", new Class[]{OrderModel.class}, Void.TYPE);
                    return;
                }
                // Runs even for a null model, which clears recentOrders and hides the card.
                updateOrderList(orderModel);
                // A null model keeps the previous interval, so polling goes on at the last known
                // rate.
                if (orderModel != null) {
                    pollingInterval = orderModel.getNextPollingInterval();
                }
                // A null window token means the view is detached, and polling is then left to
                // onAttachedToWindow, which starts it from the stored pollingInterval. Example: a
                // response giving 30 while attached starts or retimes the timer to 30.
                if (getWindowToken() != null) {
                    startPolling(pollingInterval);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(ApiResponse.Error error) {

            }
        });

    }

    private void startPolling(int pollingInterval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pollingInterval)}, this, patchRedirect, false, "eeea28c21cb693071f71da62a957e660", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pollingInterval)}, this, patchRedirect, false, "eeea28c21cb693071f71da62a957e660", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The first call builds the timer around loadRecentOrders and starts it; later calls only
        // change its interval. Example: loads returning 30 and then 60 give one timer, created at
        // 30 and reset to 60.
        if (pollingTask == null) {
            pollingTask = new PollingTimer().setInterval(pollingInterval).setTask(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7b833c33813b68f2e7dd228f997be0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7b833c33813b68f2e7dd228f997be0a", new Class[0], Void.TYPE);
                    } else {
                        loadRecentOrders();
                    }
                }
            });
            pollingTask.start();
        } else {
            pollingTask.resetInterval(pollingInterval);
        }
    }

    /**
     * 更新全量的订单列表
     */
    private void updateOrderList(OrderModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "a52b00d15adc6555a3b9ac67ac49161a", 4611686018427387904L, new Class[]{OrderModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "a52b00d15adc6555a3b9ac67ac49161a", new Class[]{OrderModel.class}, Void.TYPE);
            return;
        }
        // Cleared before copying, so entries from an earlier response or from pushes don't linger.
        // A null model or an empty item list leaves the list empty.
        recentOrders.clear();
        if (data != null && !CollectionUtils.isEmpty(data.getItems())) {
            recentOrders.addAll(data.getItems());
        }
        refreshViews();
    }

    /**
     * 将new数据更新到最新订单列表集合内部
     */
    private void mergeOrderEntry(OrderModel.ItemsEntity orderEntity) {
        if (PatchProxy.isSupport(new Object[]{orderEntity}, this, patchRedirect, false, "a21db3529cfa0083767b5f70b6f09369", 4611686018427387904L, new Class[]{OrderModel.ItemsEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderEntity}, this, patchRedirect, false, "a21db3529cfa0083767b5f70b6f09369", new Class[]{OrderModel.ItemsEntity.class}, Void.TYPE);
            return;
        }
        // Null entries are ignored. The store check that follows turns poiId into text with
        // String.valueOf and trims it before comparing, so an entry for any store other than the
        // current one changes nothing.
        if (orderEntity == null) {
            return;
        }
        //只处理切换之后，新的门店参数的数据通知
        if (!String.valueOf(orderEntity.getPoiId()).trim().equals(ChartFormatUtils.getPoiId())) {
            return;
        }
        //检查列表中是否存在相同订单
        for (OrderModel.ItemsEntity item : recentOrders) {
            // Orders are matched with ItemsEntity.equals. A match is updated in place only when
            // its lastUpdateTime is strictly newer, and either way the method returns, so a
            // matched order is not inserted a second time. Example: stored time 100 and incoming
            // 120 updates and redraws, while incoming 100 or 90 is dropped.
            if (item.equals(orderEntity)) {
                //如果时间更晚，才更新列表。避免乱序更新。
                if (orderEntity.getLastUpdateTime() > item.getLastUpdateTime()) {
                    //替换成新数据
                    item.update(orderEntity);
                    refreshViews();
                }
                return;
            }
        }
        //不存在相同订单，优先添加到0号位
        recentOrders.add(0, orderEntity);
        // Example: list [A, B] plus a new C becomes [C, A, B], and removing the last entry leaves
        // [C, A]. Only one entry is removed per insert, so a list loaded with more items keeps its
        // length.
        if (recentOrders.size() > 2) {
            //移除最后一个元素
            recentOrders.remove(recentOrders.size() - 1);
        }
        refreshViews();
    }

    /**
     * 列表数据改变时，需刷新UI
     */
    private void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74b48cb4f68bdf2e6e17afb9c3c5dc8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74b48cb4f68bdf2e6e17afb9c3c5dc8f", new Class[0], Void.TYPE);
            return;
        }
        // An empty list hides the whole card and returns before any row is bound.
        if (recentOrders.size() == 0) {
            rootLayout.setVisibility(GONE);
            return;
        }
        // show_RecentOrder is logged only when the card goes from hidden to shown, not on every
        // redraw while it is visible.
        if (rootLayout.getVisibility() == GONE) {
            AnalyticsReporter.logEvent(null, "home", null, "show_RecentOrder", null);
        }
        rootLayout.setVisibility(VISIBLE);
        OrderModel.ItemsEntity first = recentOrders.get(0);
        OrderModel.ItemsEntity second = null;
        // With a single order, second stays null and bindOrderRow hides the second row.
        if (recentOrders.size() > 1) {
            second = recentOrders.get(1);
        }
        bindOrderRow(first, firstOrderLayout, firstOrderType, firstOrderContent, firstOrderButton);
        bindOrderRow(second, secondOrderLayout, secondOrderType, secondOrderContent, secondOrderButton);
    }

    private void bindOrderRow(final OrderModel.ItemsEntity entity, LinearLayout orderLayout, TextView orderType, TextView orderContent, TextView orderButton) {
        if (PatchProxy.isSupport(new Object[]{entity, orderLayout, orderType, orderContent, orderButton}, this, patchRedirect, false, "819bd0e3c503acde8c82721b21f09f04", 4611686018427387904L, new Class[]{OrderModel.ItemsEntity.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity, orderLayout, orderType, orderContent, orderButton}, this, patchRedirect, false, "819bd0e3c503acde8c82721b21f09f04", new Class[]{OrderModel.ItemsEntity.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // A null entry hides the whole row with GONE. The button below uses INVISIBLE instead,
        // which keeps its space.
        if (entity == null) {
            orderLayout.setVisibility(GONE);
            return;
        }
        orderLayout.setVisibility(VISIBLE);

        // A tag X is shown as 【X】. An empty tag clears the text, so a reused row doesn't keep the
        // previous tag.
        if (!TextUtils.isEmpty(entity.getTag())) {
            orderType.setText(String.format("【%s】", entity.getTag()));
        } else {
            orderType.setText("");
        }
        // The color comes from the entry's tagColor, parsed by ChartFormatUtils, with color_3DC7B6
        // passed as the fallback argument.
        orderType.setTextColor(ChartFormatUtils.parseColor(getContext(), entity.getTagColor(), R.color.color_3DC7B6));
        orderContent.setText(entity.getRecentOrderText());
        if (entity.getOps() != null && entity.getOps().size() > 0) {
            // Only the order's first operation drives the button; any later operations are not
            // shown.
            final OrderModel.ItemsEntity.OpsEntity op = entity.getOps().get(0);
            // Display values 1 and 3 show the button; any other value makes it INVISIBLE.
            if (op.getDisplay() == 1 || op.getDisplay() == 3) {
                //显示按钮
                orderButton.setVisibility(VISIBLE);
                orderButton.setText(op.getOpName());
                // setOnClickListener replaces the previous listener on each bind, so a tap acts on
                // the entry and operation from the latest bind.
                orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "4b343d8528652a2d6181df1bc1156acc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "4b343d8528652a2d6181df1bc1156acc", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // The click event carries the order's tag as business and the
                            // operation name as buttonname.
                            Map<String, Object> map = new HashMap<>();
                            map.put("business", entity.getTag());
                            map.put("buttonname", op.getOpName());
                            AnalyticsReporter.logEvent(null, "home", null, "click_RecentOrder_button", map);
                            if (op.isNeedConfirm()) {
                                showConfirmDialog(entity.getBizId(), entity.getOrderId(), op);
                            } else {
                                // 执行命令
                                executeOps(entity.getBizId(), entity.getOrderId(), op);
                            }
                        }
                    }
                });
            } else {
                orderButton.setVisibility(INVISIBLE);
            }
        } else {
            //空布局
            orderButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示点击按钮后的Confirm弹窗，如果确定，则执行操作
     */
    private void showConfirmDialog(final int bizId, final String orderId, final OrderModel.ItemsEntity.OpsEntity op) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizId), orderId, op}, this, patchRedirect, false, "2c40a997ec1b379fdc0d94a14fe14126", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, OrderModel.ItemsEntity.OpsEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizId), orderId, op}, this, patchRedirect, false, "2c40a997ec1b379fdc0d94a14fe14126", new Class[]{Integer.TYPE, String.class, OrderModel.ItemsEntity.OpsEntity.class}, Void.TYPE);
            return;
        }
        // Without a FragmentActivity context no dialog is built, and the operation is not run.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        // Only the positive button runs the operation; the negative button has no listener
        // attached.
        new MTAlertDialog.Builder((FragmentActivity) getContext())
                .setMessage(op.getConfirmText())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "2458ae7d39fbfe7b394df642750e6f34", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "2458ae7d39fbfe7b394df642750e6f34", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            executeOps(bizId, orderId, op);
                        }
                    }
                })
                .show(false);
    }

    private void executeOps(int bizId, String orderId, OrderModel.ItemsEntity.OpsEntity op) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizId), orderId, op}, this, patchRedirect, false, "d0ad6871a7a91783600115cf466d92e1", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, OrderModel.ItemsEntity.OpsEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizId), orderId, op}, this, patchRedirect, false, "d0ad6871a7a91783600115cf466d92e1", new Class[]{Integer.TYPE, String.class, OrderModel.ItemsEntity.OpsEntity.class}, Void.TYPE);
            return;
        }
        // Op type 1 sends opKey to the order operation API. Any other type treats opKey as a URI
        // and opens it for result with request code 100, but only when opKey is non-empty and the
        // context is a FragmentActivity; otherwise nothing happens.
        if (op.getOpType() == 1) {
            // 调用订单操作接口
            requestOrderOption(bizId, orderId, op.getOpKey());
        } else {
            // 打开深链
            if (!TextUtils.isEmpty(op.getOpKey()) && getContext() instanceof FragmentActivity) {
                IntentHelper.startForResult((FragmentActivity) getContext(), Uri.parse(op.getOpKey()), 100);
            }
        }
    }

    private void requestOrderOption(int bizId, String orderId, String option) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizId), orderId, option}, this, patchRedirect, false, "4e1b0e394a62d3ee48ce60021ccccb1e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bizId), orderId, option}, this, patchRedirect, false, "4e1b0e394a62d3ee48ce60021ccccb1e", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // With no network the operation is dropped without any message to the user.
        if (NetworkUtils.isNetworkUnavailable(getContext())) {
            return;
        }
        // On success the server's updated entry goes through mergeOrderEntry. It changes the rows
        // only if it belongs to the current store and is either a new order or newer than the
        // stored copy.
        ApiExecutor.execute(HomeApiProvider.getInstance().optionOrder(bizId, orderId, option), new ApiCallback<OrderModel.ItemsEntity>() {
            @Override
            public void onSuccess(OrderModel.ItemsEntity entity) {
                if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "5392cb44ee3e90ddd4a190f0eb7ea726", 4611686018427387904L, new Class[]{OrderModel.ItemsEntity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "5392cb44ee3e90ddd4a190f0eb7ea726", new Class[]{OrderModel.ItemsEntity.class}, Void.TYPE);
                } else if (entity != null) {
                    // 把当前的订单信息更新到列表
                    mergeOrderEntry(entity);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "2174a7b5f00b0c9fcd6243d7f0f2eca9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "2174a7b5f00b0c9fcd6243d7f0f2eca9", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    // 网络异常
                    AppLogger.log("最近订单操作错误：" + throwable);
                    // Transport failures show a fixed string resource, while API errors below show
                    // the server's own message.
                    ToastUtil2.show(getContext(), getContext().getString(R.string.home_recent_order_option_error));
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "3e2b84425f151349596814d3679776f0", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "3e2b84425f151349596814d3679776f0", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (error != null) {
                    // Api返回错误
                    AppLogger.log("最近订单操作错误：" + error);
                    ToastUtil2.show(getContext(), error.getMessage());
                }
            }
        });
    }

    /**
     * 确保最定义View的尺寸
     */
    private void ensureLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2dec8ed4465ac4c254f2a835aa8bf811", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2dec8ed4465ac4c254f2a835aa8bf811", new Class[0], Void.TYPE);
        } else if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Holder type returned by getViewHolder. It adds nothing to ModuleViewHolder beyond fixing its
     * type parameter to this module.
     */
    private static class RecentOrdersViewHolder extends ModuleViewHolder<RecentOrdersModule> {
        public RecentOrdersViewHolder(RecentOrdersModule view) {
            super(view);
        }
    }

}
