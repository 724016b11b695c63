package com.sankuai.merchant.orders.orderlist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.orders.orderlist.OrderListContract;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.utils.LogUtils2;

/**
 * The part the order list presenters share: the view, polling at the interval a response asks
 * for, order updates pushed over shark ("order"), and turning failures into the view's error
 * message. Subclasses say what to load and which orders belong to their list.
 */
public abstract class BaseOrderListPresenter {

    /** The shark push command that carries changed orders. */
    private static final String PUSH_COMMAND_ORDER = "order";

    protected OrderListContract.OrderListView view;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private boolean attached;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (attached) {
                refreshOrderList();
            }
        }
    };

    /**
     * Push data arrives off the main thread; each order is handed to the view on the main thread,
     * and only when it belongs to the list as filtered now.
     */
    private final SharkPushManager.MessageListener orderPushListener = new SharkPushManager.MessageListener() {
        @Override
        public void onReceive(String data) {
            LogUtils2.logMessage("订单列表收到SharkPush数据:" + data);
            final OrderModel.ItemsEntity item;
            try {
                item = gson.fromJson(data, OrderModel.ItemsEntity.class);
            } catch (Exception e) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (attached && shouldUpdateOrder(item)) {
                        view.updateOrderBySharkPush(item);
                    }
                }
            });
        }
    };

    public BaseOrderListPresenter(OrderListContract.OrderListView view) {
        this.view = view;
    }

    public void attach() {
        attached = true;
        SharkPushManager.addListener(PUSH_COMMAND_ORDER, orderPushListener);
        showLoading();
    }

    public void detach() {
        attached = false;
        handler.removeCallbacks(refreshTask);
        SharkPushManager.removeListener(PUSH_COMMAND_ORDER, orderPushListener);
    }

    public void loadData(boolean showLoading) {
        refresh(showLoading);
    }

    /**
     * The first load of the page. A new load replaces the polling of the previous one.
     */
    public void showLoading() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Loads the orders (true: from the first page) and whatever goes with them.
     */
    public abstract void refresh(boolean showLoading);

    /**
     * Whether a pushed order belongs to the list as filtered now.
     */
    public abstract boolean shouldUpdateOrder(OrderModel.ItemsEntity item);

    /**
     * Asks for the orders changed since the last response.
     */
    public abstract void refreshOrderList();

    /**
     * Polls again after interval seconds; zero or less stops polling. A later call replaces an
     * earlier one.
     */
    protected void scheduleRefresh(int interval) {
        handler.removeCallbacks(refreshTask);
        if (attached && interval > 0) {
            handler.postDelayed(refreshTask, interval * 1000L);
        }
    }

    /**
     * The server answered with an error: its message, or the general one when it gives none.
     */
    protected void onAllOrdersError(ApiResponse.Error error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            view.requestFail(error.getMessage());
        } else {
            view.requestFail(view.getViewString(R.string.orders_request_error));
        }
    }

    /**
     * The request failed on the way (no network, time-out).
     */
    protected void onRequestError(Throwable t) {
        view.requestFail(view.getViewString(R.string.orders_request_error));
    }
}
