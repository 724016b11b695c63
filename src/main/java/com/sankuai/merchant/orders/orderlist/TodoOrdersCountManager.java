package com.sankuai.merchant.orders.orderlist;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.orders.orderlist.model.TodoCountModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.Observable;

/**
 * 待办全部订单数管理类，负责进行各种渠道获取的待办全部订单数数据的归并和通知
 * 单例模式，静态内部类实现
 */
public class TodoOrdersCountManager extends Observable {
    // Robust patch placeholder
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ae55a7fb5d3427e7c664e846ff14ef72");
    }

    /**
     * Timestamp of the last accepted count; it starts at 0, so the first model with a positive
     * timestamp is accepted.
     */
    private long lastTimestamp;
    /**
     * Last count that was broadcast, 0 until the first model is accepted.
     */
    private int todoCount;
    private Gson gson;

    private TodoOrdersCountManager() {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b25cbe3fb5eaf88d25add774e254f1a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b25cbe3fb5eaf88d25add774e254f1a1");
            return;
        }
        gson = new Gson();
        // 注册shark推送
        SharkPushManager.addListener("todoOrderCnt", new SharkPushManager.MessageListener() {
            @Override
            public void onReceive(String data) {
                // Robust patch
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e094a23b94bd60afe6580904d0cb37e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e094a23b94bd60afe6580904d0cb37e5");
                    return;
                }
                LogUtils2.logMessage("TodoOrdersCountManager收到SharkPush数据:" + data);
                TodoCountModel countModel = gson.fromJson(data, TodoCountModel.class);
                updateTodoCount(countModel);
            }
        });
    }

    /**
     * 获取单例对象
     */
    public static TodoOrdersCountManager getInstance() {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "2aadf7a339dd382446ab00854accbb2e", 4611686018427387904L)) {
            return (TodoOrdersCountManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "2aadf7a339dd382446ab00854accbb2e");
        }
        return InstanceHolder.getInstance();
    }

    /**
     * 更新待办全部订单数
     *
     * @param countModel 待办数model
     */
    public void updateTodoCount(TodoCountModel countModel) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{countModel}, this, changeQuickRedirect, false, "4c080df88d9aa3ada4451e775ea88db4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countModel}, this, changeQuickRedirect, false, "4c080df88d9aa3ada4451e775ea88db4");
            return;
        }
        // The strictly newer model wins: with lastTimestamp at 100, a model at 120 notifies and
        // moves it to 120, while a model at 100 or 90 is dropped, so late or repeated pushes
        // cannot roll the count back.
        if (countModel.getTimestamp() > lastTimestamp) {
            notifyTodoCount(countModel.getTodoOrderCnt());
            lastTimestamp = countModel.getTimestamp();
        }
    }

    /**
     * 观察者通知待办全部订单数更新
     *
     * @param todoCount 待办全部订单数
     */
    private void notifyTodoCount(int todoCount) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{todoCount}, this, changeQuickRedirect, false, "c07b64d558b5eeb12050e6b377c4141d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{todoCount}, this, changeQuickRedirect, false, "c07b64d558b5eeb12050e6b377c4141d");
            return;
        }
        this.todoCount = todoCount;
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so every notification needs this call.
        setChanged();
        // Observers receive the count boxed as an Integer in the update argument.
        notifyObservers(this.todoCount);
    }

    /**
     * 获取当前待办全部订单数
     */
    public int getTodoCount() {
        return todoCount;
    }

    /**
     * 单例对象
     */
    public static class InstanceHolder {
        // Robust patch placeholder
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The JVM initializes this class once, on first access, so the manager and its push
         * listener are created a single time.
         */
        private static final TodoOrdersCountManager instance = new TodoOrdersCountManager();

        public static TodoOrdersCountManager getInstance() {
            return instance;
        }
    }
}
