/*
 * Sends in-app broadcasts that tell app widget receivers about events: account changes, widget
 * install state, carousel steps, manual data refresh and UI data arrival. Each public method
 * builds an Intent, adds extras such as eventName, and sends it with Context.sendBroadcast. The
 * Intent is either implicit, limited to this app's package through createIntent, or explicit,
 * aimed at a given receiver class. Every send is wrapped so that any Throwable is logged through
 * ShieldLogger instead of reaching the caller. The methods share no state beyond the static
 * changeQuickRedirect field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * App Widget 广播发送中心，专门用于 sender 发送广播（账户变化、卡片安装状态等事件）。
 */
public class AppWidgetBroadcastSender {
    /**
     * Static handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1465604972321344676L);
    }

    private static Intent createIntent(Context context, String action) {
        // When PatchProxy reports support for this call, the boxed arguments go to accessDispatch,
        // and its result is returned in place of the body below; the same guard opens every method
        // here.
        if (PatchProxy.isSupport(new Object[]{context, action}, null, changeQuickRedirect, 920825)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, action}, null, changeQuickRedirect, 920825);
        }
        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package keeps the implicit action from reaching receivers outside this app;
        // within it, the action alone picks the receivers.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 发送账户变化事件广播。
     *
     * @param context 上下文
     */
    public static void sendAccountChangeEvent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1647228)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1647228);
            return;
        }
        try {
            // Receivers tell this event apart by the action and by eventName "account_change"; no
            // other extra is attached.
            Intent intent = createIntent(context, "platform.appwidget.account.change.event_receiver_action");
            intent.putExtra("eventName", "account_change");
            context.sendBroadcast(intent);
            ShieldLogger.instance.info("AppWidgetBroadcastSendCenter", "sendAccountChangeEvent success");
        } catch (Throwable e) {
            // Catching Throwable means a failed build or send is only logged, so callers see no
            // error and get no signal that the broadcast was lost.
            ShieldLogger.instance.error("AppWidgetBroadcastSendCenter", "sendAccountChangeEvent error: " + e.getMessage());
        }
    }

    /**
     * 发送卡片安装状态变化广播。
     *
     * @param context         上下文
     * @param installedStatus 安装状态
     */
    public static void sendInstallChangeEvent(Context context, int installedStatus) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(installedStatus)}, null, changeQuickRedirect, 10543812)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(installedStatus)}, null, changeQuickRedirect, 10543812);
            return;
        }
        try {
            Intent intent = createIntent(context, "platform.appwidget.install.change.event_receiver_action");
            intent.putExtra("eventName", "install_change");
            // installedStatus is passed through unchanged as an int extra, so sender and receiver
            // must agree on what each value means.
            intent.putExtra("installState", installedStatus);
            context.sendBroadcast(intent);
            ShieldLogger.instance.info("AppWidgetBroadcastSendCenter", "sendAppWidgetInstallChangeEvent success");
        } catch (Throwable e) {
            ShieldLogger.instance.error("AppWidgetBroadcastSendCenter", "sendAppWidgetInstallChangeEvent error: " + e.getMessage());
        }
    }

    /**
     * 发送中图卡片轮播同步广播，显式广播给指定 Receiver。
     *
     * @param context       上下文
     * @param carouselIndex 本次轮播下标
     * @param receiverClass 接收方 Receiver 的 Class，用于显式广播
     */
    public static void sendMediumWidgetCarouselEvent(Context context, int carouselIndex, Class<?> receiverClass) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(carouselIndex), receiverClass}, null, changeQuickRedirect, 15464323)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(carouselIndex), receiverClass}, null, changeQuickRedirect, 15464323);
            return;
        }
        try {
            // Carousel events are explicit: the component names receiverClass inside this app and
            // the package matches it, so only that receiver class gets the broadcast.
            Intent intent = new Intent("platform.appwidget.medium.carousel");
            intent.setComponent(new ComponentName(context, receiverClass));
            intent.setPackage(context.getPackageName());
            // carouselIndex goes out as given; no range check is made here against the number of
            // carousel items.
            intent.putExtra("carouselIndex", carouselIndex);
            context.sendBroadcast(intent);
            // Success is logged at debug level, unlike the other sends, which log at info.
            ShieldLogger.instance.debug("AppWidgetBroadcastSendCenter", "sendMediumWidgetCarouselEvent: carouselIndex=" + carouselIndex);
        } catch (Throwable e) {
            ShieldLogger.instance.error("AppWidgetBroadcastSendCenter", "sendMediumWidgetCarouselEvent error: " + e.getMessage());
        }
    }

    /**
     * 发送中图卡片手动刷新广播，显式广播给指定 Receiver，触发数据刷新。
     *
     * @param context       上下文
     * @param eventName     事件名称
     * @param receiverClass 接收方 Receiver 的 Class，用于显式广播
     */
    public static void sendMediumWidgetRefreshEvent(Context context, String eventName, Class<?> receiverClass) {
        if (PatchProxy.isSupport(new Object[]{context, eventName, receiverClass}, null, changeQuickRedirect, 16349914)) {
            PatchProxy.accessDispatch(new Object[]{context, eventName, receiverClass}, null, changeQuickRedirect, 16349914);
            return;
        }
        try {
            Intent intent = new Intent("platform.appwidget.medium.data.refresh");
            intent.setComponent(new ComponentName(context, receiverClass));
            intent.setPackage(context.getPackageName());
            // eventName comes from the caller here, unlike the fixed event names set by the other
            // methods.
            intent.putExtra("eventName", eventName);
            context.sendBroadcast(intent);
            ShieldLogger.instance.info("AppWidgetBroadcastSendCenter", "sendMediumWidgetRefreshEvent success, eventName=" + eventName);
        } catch (Throwable e) {
            ShieldLogger.instance.error("AppWidgetBroadcastSendCenter", "sendMediumWidgetRefreshEvent error: " + e.getMessage());
        }
    }

    /**
     * 发送 UI 数据收到广播，显式广播到指定 Receiver。
     *
     * @param context       上下文
     * @param action        Receiver 的 Action
     * @param receiverClass Receiver 的 Class，用于显式广播
     */
    public static void sendUIDataReceiveEvent(Context context, String action, Class<?> receiverClass) {
        if (PatchProxy.isSupport(new Object[]{context, action, receiverClass}, null, changeQuickRedirect, 1636318)) {
            PatchProxy.accessDispatch(new Object[]{context, action, receiverClass}, null, changeQuickRedirect, 1636318);
            return;
        }
        try {
            Intent intent;
            // A non-null receiverClass selects an explicit broadcast with the caller's action;
            // null falls back to createIntent, giving an implicit broadcast limited to this
            // package. Both paths then get eventName "ui_data_receive".
            if (receiverClass != null) {
                // 显式广播
                intent = new Intent(action);
                intent.setComponent(new ComponentName(context, receiverClass));
                intent.setPackage(context.getPackageName());
            } else {
                // 隐式广播
                intent = createIntent(context, action);
            }
            intent.putExtra("eventName", "ui_data_receive");
            context.sendBroadcast(intent);
            // The explicit flag in the log mirrors the branch taken above.
            ShieldLogger.instance.info("AppWidgetBroadcastSendCenter", "sendUIDataReceiveEvent success, action=" + action + ", explicit=" + (receiverClass != null));
        } catch (Throwable e) {
            ShieldLogger.instance.error("AppWidgetBroadcastSendCenter", "sendUIDataReceiveEvent error: " + e.getMessage());
        }
    }

    /**
     * 发送 UI 数据收到广播（使用隐式广播）。
     *
     * @param context 上下文
     * @param action  Receiver 的 Action
     */
    public static void sendUIDataReceiveEventImplicit(Context context, String action) {
        if (PatchProxy.isSupport(new Object[]{context, action}, null, changeQuickRedirect, 15183293)) {
            PatchProxy.accessDispatch(new Object[]{context, action}, null, changeQuickRedirect, 15183293);
            return;
        }
        // Passing null for receiverClass forces the implicit branch of sendUIDataReceiveEvent.
        sendUIDataReceiveEvent(context, action, null);
    }
}
