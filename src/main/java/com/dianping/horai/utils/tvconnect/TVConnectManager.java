/*
 * Keeps a registry of TV screens keyed by address and pushes the shop's queue, calling, tips, QR
 * code, recommended content and media data to the connected ones. Main-thread EventBus handlers
 * receive queue, call, stop-call, voice-package, logout and disconnect events. Most of them wrap
 * the matching synchronized send method in a Runnable for SingleBackService. Each send method
 * walks the shared tvConnectInfos map and calls each connected TVConnectInfo. Entries come in
 * through updateOrInsert, which picks a Netty or Bluetooth sender by type and copies settings from
 * TVs of the same model. The single instance is made by getInstance, whose constructor registers
 * with EventBus; release ends that registration.
 */
package com.dianping.horai.utils.tvconnect;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.dianping.horai.common.event.HDSettingsRefreshEvent;
import com.dianping.horai.constants.CheckoutCallPackageEvent;
import com.dianping.horai.constants.QueueData;
import com.dianping.horai.constants.StopCallVoiceEvent;
import com.dianping.horai.constants.TVData;
import com.dianping.horai.dataservice.QueueDataEvent;
import com.dianping.horai.dataservice.QueueLogoutEvent;
import com.dianping.horai.dataservice.QueueVoiceData;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.SingleBackService;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.MediaInfo;
import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.tvconnect.datagetter.DefaultTVDataGetter;
import com.dianping.horai.utils.tvconnect.datagetter.ITVDataGetter;
import com.dianping.horai.utils.tvconnect.sender.BlueToothTVDataSender;
import com.dianping.horai.utils.tvconnect.sender.ITVDataSender;
import com.dianping.horai.utils.tvconnect.sender.ITVReply;
import com.dianping.horai.utils.tvconnect.sender.NettyTVDataSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most methods first ask the patch proxy whether a replacement body is registered in
 * changeQuickRedirect. If one is, they return what accessDispatch gives and skip the code that
 * follows.
 */
public class TVConnectManager {
    /**
     * Patch hook shared by every method of the class. While it holds no matching patch, isSupport
     * is false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Entries keyed by address. A network TV is keyed by IP and a Bluetooth one by MAC, as
     * findByMac reads it. Loops below skip null values, and synchronized methods lock this manager
     * while they read or change the map.
     */
    private HashMap<String, TVConnectInfo> tvConnectInfos;
    /**
     * Holds the in-call list. onQueueAction adds queues to it or removes them before each full
     * resend.
     */
    private ITVDataGetter onTVDataListener;
    /**
     * Cached thread pool used only by exec; it stays null if EventBus registration throws before
     * it is created.
     */
    private ExecutorService executor;
    /**
     * Set on the first getInstance call and never cleared, not even by release.
     */
    private static TVConnectManager instance;

    public TVConnectManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13199d9a6df69c59abdcb2cb2fc8ce70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13199d9a6df69c59abdcb2cb2fc8ce70", new Class[0], Void.TYPE);
        } else {
            // The same DefaultTVDataGetter singleton that onEvent(QueueLogoutEvent) clears on
            // logout.
            onTVDataListener = DefaultTVDataGetter.getInstance();
            tvConnectInfos = new HashMap<>();
            try {
                // Registration must succeed for any @Subscribe handler below to run. If it throws,
                // the catch only prints the error and the pool on the next line is never made.
                EventBus.getDefault().register(this);
                executor = Executors.newCachedThreadPool();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static TVConnectManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "878521b01db6ea58ef6955ca42164bd6", 4611686018427387904L, new Class[0], TVConnectManager.class)) {
            return (TVConnectManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "878521b01db6ea58ef6955ca42164bd6", new Class[0], TVConnectManager.class);
        }
        // The first call builds the manager, and its constructor subscribes it to EventBus, so
        // events reach it only after someone has asked for the instance.
        if (instance == null) {
            instance = new TVConnectManager();
        }
        return instance;
    }

    /**
     * Runs a task on the cached pool. A null task is ignored. Any Throwable from submitting,
     * including a missing pool, is swallowed, so the task is dropped without notice.
     */
    public void exec(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "ac9736e43627003108ff0dfa8bdc7c0d", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "ac9736e43627003108ff0dfa8bdc7c0d", new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable != null) {
            try {
                this.executor.execute(runnable);
            } catch (Throwable unused) {
            }
        }
    }

    /** How many TVs are connected now. */
    public synchronized int getConnectedCount() {
        // Counts the same way as getConnectedTVCount, but holds the manager's lock while it walks
        // the map.
        int count = 0;
        for (TVConnectInfo info : getTvConnectInfos().values()) {
            if (info != null && info.isConnected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first connected entry. An empty map, or one holding only disconnected or null
     * entries, gives false.
     */
    public synchronized boolean isConnected() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0febdb0c1cf5d337d4f536d419138bc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            Iterator<Map.Entry<String, TVConnectInfo>> it = getTvConnectInfos().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TVConnectInfo> next = it.next();
                if (next.getValue() != null && next.getValue().isConnected()) {
                    return true;
                }
            }
            return false;
        } else if (((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0febdb0c1cf5d337d4f536d419138bc", new Class[0], Boolean.TYPE)).booleanValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only stops event delivery. The map, the executor and the static instance are left as they
     * are, so later direct calls still work.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907e8ef97f1262010b4cb9f915319d94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907e8ef97f1262010b4cb9f915319d94", new Class[0], Void.TYPE);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles two TVData codes; a TVData reaching this handler needs a non-null code, and the
     * matched branches also need a non-null IP, or equals throws. Other codes fall through. An
     * example is event_tv_update, which checkIsSameModelTV posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisConnect(TVData tvData) {
        if (PatchProxy.isSupport(new Object[]{tvData}, this, changeQuickRedirect, false, "a1da365955bdb482cdf40ab7af737d54", 4611686018427387904L, new Class[]{TVData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tvData}, this, changeQuickRedirect, false, "a1da365955bdb482cdf40ab7af737d54", new Class[]{TVData.class}, Void.TYPE);
        } else if (tvData.getCode().equals("event_tv_do_disconnect")) {
            // IP "all" disconnects every entry and clears its manual flag. After this,
            // hasDisConnectedOnce answers false for all of them.
            if (tvData.getIpAddr().equals("all")) {
                Log.d("netty or bluet", "登出-断开连接");
                for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                    TVConnectInfo tvConnectInfo = item.getValue();
                    if (tvConnectInfo != null) {
                        tvConnectInfo.setDoDisConnect(false);
                        tvConnectInfo.disConnect(tvConnectInfo.getAddress());
                    }
                }
                return;
            }
            Log.d("netty or bluet", "手动断开TV连接");
            // A single TV is looked up by the IP carried in the event; an unknown IP does nothing.
            TVConnectInfo tvConnectInfo2 = this.tvConnectInfos.get(tvData.getIpAddr());
            if (tvConnectInfo2 != null) {
                // setDisConnect looks the entry up again by its address and sets the manual flag,
                // and the next line sets the same flag directly. hasDisConnectedOnce then answers
                // true for this address.
                getInstance().setDisConnect(tvConnectInfo2.getAddress());
                tvConnectInfo2.setDoDisConnect(true);
                tvConnectInfo2.disConnect(tvConnectInfo2.getAddress());
            }
        } else if (tvData.getCode().equals("event_tv_disconnect")) {
            Log.d("netty or bluet", "非手动断开TV连接");
            TVConnectInfo tvConnectInfo3 = this.tvConnectInfos.get(tvData.getIpAddr());
            if (tvConnectInfo3 != null) {
                tvConnectInfo3.setConnected(false);
                tvConnectInfo3.disConnect(tvData.getIpAddr());
            }
        }
    }

    /**
     * Subscribing to Object makes EventBus deliver every posted event here, so each TVData reaches
     * both this method and onDisConnect. Only the QR-close code counts, and only while the shop
     * config's open field is not 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0253908283a55686322e615296325f1d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0253908283a55686322e615296325f1d", new Class[]{Object.class}, Void.TYPE);
        } else if ((obj instanceof TVData) && ((TVData) obj).getCode().equals("event_tv_qrcode_close") && !(ShopConfigManager.getInstance().getInfoDetail().open == 1)) {
            // Every entry is switched off and saved, connected or not. An empty QR config is then
            // sent to each one.
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo = item.getValue();
                if (tvConnectInfo != null) {
                    tvConnectInfo.setQRCodeOpen(false);
                    tvConnectInfo.save2File(HoraiInitApp.getApplication());
                    tvConnectInfo.sendQRCodeConfig("");
                }
            }
        }
    }

    /**
     * On queue logout, the cached data in the shared data getter is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueLogoutEvent queueLogoutEvent) {
        if (PatchProxy.isSupport(new Object[]{queueLogoutEvent}, this, changeQuickRedirect, false, "ff5af3c115b3497294acc49cd12bd5b9", 4611686018427387904L, new Class[]{QueueLogoutEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueLogoutEvent}, this, changeQuickRedirect, false, "ff5af3c115b3497294acc49cd12bd5b9", new Class[]{QueueLogoutEvent.class}, Void.TYPE);
        } else {
            DefaultTVDataGetter.getInstance().removeCache();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueDataChange(QueueDataEvent queueDataEvent) {
        if (PatchProxy.isSupport(new Object[]{queueDataEvent}, this, changeQuickRedirect, false, "699418de2a87cb22cd69a01e61a2e955", 4611686018427387904L, new Class[]{QueueDataEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueDataEvent}, this, changeQuickRedirect, false, "699418de2a87cb22cd69a01e61a2e955", new Class[]{QueueDataEvent.class}, Void.TYPE);
        } else {
            // The full resend is wrapped for SingleBackService.handleEvent instead of running
            // inside this main-thread handler.
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d24c4008e05e4f89cd3162ba1892d62", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d24c4008e05e4f89cd3162ba1892d62", new Class[0], Void.TYPE);
                    } else {
                        TVConnectManager.this.sendAllData2TV();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallAction(final QueueVoiceData queueVoiceData) {
        if (PatchProxy.isSupport(new Object[]{queueVoiceData}, this, changeQuickRedirect, false, "e6eadfb734fa4f28dc159c2e3c2d2a07", 4611686018427387904L, new Class[]{QueueVoiceData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueVoiceData}, this, changeQuickRedirect, false, "e6eadfb734fa4f28dc159c2e3c2d2a07", new Class[]{QueueVoiceData.class}, Void.TYPE);
        } else {
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf9d7298623ceaf66cc38fea71e512d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf9d7298623ceaf66cc38fea71e512d4", new Class[0], Void.TYPE);
                    } else {
                        // Only connected TVs whose TV-call switch is on get the voice text; see
                        // sendCallData2TV.
                        TVConnectManager.this.sendCallData2TV(queueVoiceData.voice);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopCallAction(StopCallVoiceEvent stopCallVoiceEvent) {
        if (PatchProxy.isSupport(new Object[]{stopCallVoiceEvent}, this, changeQuickRedirect, false, "e1d3973a2ba75f5e6bb14cb98dc6c2cd", 4611686018427387904L, new Class[]{StopCallVoiceEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stopCallVoiceEvent}, this, changeQuickRedirect, false, "e1d3973a2ba75f5e6bb14cb98dc6c2cd", new Class[]{StopCallVoiceEvent.class}, Void.TYPE);
        } else {
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77229691bd42948ffeb836dfacfb45b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77229691bd42948ffeb836dfacfb45b1", new Class[0], Void.TYPE);
                    } else {
                        TVConnectManager.this.sendStopCallData2TV();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutPackage(final CheckoutCallPackageEvent checkoutCallPackageEvent) {
        if (PatchProxy.isSupport(new Object[]{checkoutCallPackageEvent}, this, changeQuickRedirect, false, "2b18ed994165952ccbb9fb437a0537b4", 4611686018427387904L, new Class[]{CheckoutCallPackageEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkoutCallPackageEvent}, this, changeQuickRedirect, false, "2b18ed994165952ccbb9fb437a0537b4", new Class[]{CheckoutCallPackageEvent.class}, Void.TYPE);
        } else {
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "209ce1bda8dcaffce981598c672b4810", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "209ce1bda8dcaffce981598c672b4810", new Class[0], Void.TYPE);
                    } else {
                        TVConnectManager.this.sendCallPackage(checkoutCallPackageEvent.getId());
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueAction(final QueueData queueData) {
        if (PatchProxy.isSupport(new Object[]{queueData}, this, changeQuickRedirect, false, "ecf9d7a2756757e42170fcf922cc7c31", 4611686018427387904L, new Class[]{QueueData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueData}, this, changeQuickRedirect, false, "ecf9d7a2756757e42170fcf922cc7c31", new Class[]{QueueData.class}, Void.TYPE);
        } else if (queueData != null) {
            String actionCode = queueData.getCode();
            // Example: "event_tv_incall" adds the queue to the in-call list. "event_tv_repast" and
            // "event_tv_skip_num" remove it. Any other code changes nothing, but still triggers
            // the full resend below.
            switch (actionCode) {
                case "event_tv_incall":
                    this.onTVDataListener.addQueueToInCall(queueData);
                    break;
                case "event_tv_repast":
                case "event_tv_skip_num":
                    this.onTVDataListener.removeQueueFormInCall(queueData);
                    break;
            }
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abcf0cb01a341d2dc6331d115bdece9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abcf0cb01a341d2dc6331d115bdece9a", new Class[0], Void.TYPE);
                    } else {
                        TVConnectManager.this.sendAllData2TV();
                    }
                }
            });
        }
    }

    /**
     * Synchronized like the other senders, so one pass over the map never interleaves with map
     * changes made in synchronized methods.
     */
    private synchronized void sendCallData2TV(String voice) {
        if (PatchProxy.isSupport(new Object[]{voice}, this, changeQuickRedirect, false, "fe4404514b30960b3eb79c3ccf215057", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voice}, this, changeQuickRedirect, false, "fe4404514b30960b3eb79c3ccf215057", new Class[]{String.class}, Void.TYPE);
        } else {
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo = item.getValue();
                if (tvConnectInfo != null && tvConnectInfo.isConnected() && tvConnectInfo.isTvCall()) {
                    tvConnectInfo.sendCallNum(voice);
                }
            }
        }
    }

    private synchronized void sendStopCallData2TV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2d45351c36e3066f22bd6245d164588", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2d45351c36e3066f22bd6245d164588", new Class[0], Void.TYPE);
        } else {
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo = item.getValue();
                if (tvConnectInfo != null && tvConnectInfo.isConnected() && tvConnectInfo.isTvCall()) {
                    tvConnectInfo.sendStopCallNum();
                }
            }
        }
    }

    private synchronized void sendCallPackage(long packageId) {
        if (PatchProxy.isSupport(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "7e2a9b5844f97eaf8258715d5220e05a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "7e2a9b5844f97eaf8258715d5220e05a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo = item.getValue();
                if (tvConnectInfo != null && tvConnectInfo.isConnected()) {
                    tvConnectInfo.sendCallPackage(packageId);
                }
            }
        }
    }

    /**
     * For each connected entry the order is: queue list, orientation as a string, tips, voice
     * package id, QR code, recommended content, then media. Entries that are not connected get
     * nothing and must be caught up by a later call.
     */
    private synchronized void sendAllData2TV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b1917f8f445b1a563e448944d445581", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b1917f8f445b1a563e448944d445581", new Class[0], Void.TYPE);
        } else {
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo = item.getValue();
                if (tvConnectInfo != null && tvConnectInfo.isConnected()) {
                    tvConnectInfo.sendQueueInfoList();
                    tvConnectInfo.sendConfig(String.valueOf(tvConnectInfo.getOrientation()));
                    // TextUtils.isEmpty is true for null as well as "", so a missing tip reaches
                    // the TV as "" and not as null.
                    if (!TextUtils.isEmpty(tvConnectInfo.getTips())) {
                        tvConnectInfo.sendTips(tvConnectInfo.getTips());
                    } else {
                        tvConnectInfo.sendTips("");
                    }
                    // Every TV gets the shop-wide custom voice package id, not a per-TV value.
                    tvConnectInfo.sendCallPackage(ShopConfigManager.getInstance().getCustomVoicePackageId());
                    // The shop's QR URL goes only to TVs with QR turned on; the others get "".
                    tvConnectInfo.sendQRCodeConfig(tvConnectInfo.isQRCodeOpen() ? ShopConfigManager.getInstance().getInfoDetail().url : "");
                    sendDPContent(tvConnectInfo);
                    // sendEmpty is false here, so an empty media list sends nothing and the TV
                    // keeps its last list.
                    sendAllMeidaInfo(tvConnectInfo, false);
                    Log.d("netty or bluet", "同步排队订单、叫号数据，横竖屏，字幕，扫码取号开关，优质内容");
                }
            }
        }
    }

    /**
     * Serializes the shop's recommendation info and sends it with this TV's own content switch and
     * the shop QR URL. Gson turns a null object into "null", which is not empty, so that string is
     * sent too.
     */
    public synchronized void sendDPContent(TVConnectInfo tVConnectInfo) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "ae81468a31b973d0713ebb86e2ac4f70", 4611686018427387904L, new Class[]{TVConnectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "ae81468a31b973d0713ebb86e2ac4f70", new Class[]{TVConnectInfo.class}, Void.TYPE);
        } else {
            String json = HoraiInitApp.getGson().toJson(ShopConfigManager.getInstance().getShopRecommandInfo());
            if (!TextUtils.isEmpty(json)) {
                tVConnectInfo.sendRecommand(tVConnectInfo.isOpenDPContent(), json, ShopConfigManager.getInstance().getInfoDetail().url);
            }
        }
    }

    /**
     * A null entry does nothing. The list arrives through a callback from BusinessUtilKt, which
     * may run after this method has returned and released the lock. sendMediaInfos2TV takes the
     * lock again for the send.
     */
    public synchronized void sendAllMeidaInfo(final TVConnectInfo tVConnectInfo, final boolean sendEmpty) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo, new Byte(sendEmpty ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b72dd421dd16e30f94f79bbef04bf67", 4611686018427387904L, new Class[]{TVConnectInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo, new Byte(sendEmpty ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b72dd421dd16e30f94f79bbef04bf67", new Class[]{TVConnectInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (tVConnectInfo != null) {
            BusinessUtilKt.getSortedAllListSyncCache(tVConnectInfo, new ValueCallback<List<MediaInfo>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onReceiveValue(List<MediaInfo> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3182bee8af96b152aae7f122102de8c6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3182bee8af96b152aae7f122102de8c6", new Class[]{List.class}, Void.TYPE);
                    } else if (list != null && !list.isEmpty()) {
                        TVConnectManager.this.sendMediaInfos2TV(tVConnectInfo, 0, list);
                    } else if (sendEmpty) {
                        TVConnectManager.this.sendMediaInfos2TV(tVConnectInfo, 0, list);
                    }
                }
            });
        }
    }

    public synchronized void sendMediaInfos2TV(TVConnectInfo tVConnectInfo, int index, List<MediaInfo> list) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo, new Integer(index), list}, this, changeQuickRedirect, false, "964f9907bb6ff35af19f7d9cbe978e3e", 4611686018427387904L, new Class[]{TVConnectInfo.class, Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo, new Integer(index), list}, this, changeQuickRedirect, false, "964f9907bb6ff35af19f7d9cbe978e3e", new Class[]{TVConnectInfo.class, Integer.TYPE, List.class}, Void.TYPE);
        } else {
            // Serializes with CommonUtilsKt.myGson rather than the app-wide Gson used for
            // recommended content. The entry must be non-null.
            tVConnectInfo.sendVideoInfos(index, CommonUtilsKt.myGson().toJson(list));
        }
    }

    /**
     * Does nothing unless at least one TV is connected and the shop name is set. It then runs the
     * full resend directly on the caller's thread, not through SingleBackService.
     */
    public void broadCastShopInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7da9c50eb6b36eb1837f07ba00ab54aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7da9c50eb6b36eb1837f07ba00ab54aa", new Class[0], Void.TYPE);
        } else if (isConnected() && !TextUtils.isEmpty(ShopConfigManager.getInstance().getShopName())) {
            sendAllData2TV();
        }
    }

    /**
     * A null entry is ignored; otherwise the entry sends the shop info itself.
     */
    public void sendShopInfo(TVConnectInfo tVConnectInfo) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "1719d9c3f022d37a04f89630aad4bc97", 4611686018427387904L, new Class[]{TVConnectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "1719d9c3f022d37a04f89630aad4bc97", new Class[]{TVConnectInfo.class}, Void.TYPE);
        } else if (tVConnectInfo != null) {
            tVConnectInfo.sendShopInfoTo2TV();
        }
    }

    /**
     * Passes null for connected and reply, so an existing entry keeps its connection state and
     * reply handler.
     */
    public TVConnectInfo updateOrInsert(String address, int type) {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(type)}, this, changeQuickRedirect, false, "eda2d922a5780e972dc4750b6fd00476", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, TVConnectInfo.class)) {
            return (TVConnectInfo) PatchProxy.accessDispatch(new Object[]{address, new Integer(type)}, this, changeQuickRedirect, false, "eda2d922a5780e972dc4750b6fd00476", new Class[]{String.class, Integer.TYPE}, TVConnectInfo.class);
        }
        return updateOrInsert(address, Integer.valueOf(type), null, null);
    }

    /**
     * Looks the address up, creating an entry if none exists or updating the one found. In both
     * cases it then copies settings from TVs of the same model. For a new entry the type must be
     * non-null, since intValue is called on it.
     */
    public synchronized TVConnectInfo updateOrInsert(String address, Integer type, Boolean connected, ITVReply iTVReply) {
        TVConnectInfo tVConnectInfo;
        if (PatchProxy.isSupport(new Object[]{address, type, connected, iTVReply}, this, changeQuickRedirect, false, "34719977623ee27b788c41e264b23cf3", 4611686018427387904L, new Class[]{String.class, Integer.class, Boolean.class, ITVReply.class}, TVConnectInfo.class)) {
            tVConnectInfo = (TVConnectInfo) PatchProxy.accessDispatch(new Object[]{address, type, connected, iTVReply}, this, changeQuickRedirect, false, "34719977623ee27b788c41e264b23cf3", new Class[]{String.class, Integer.class, Boolean.class, ITVReply.class}, TVConnectInfo.class);
        } else {
            TVConnectInfo tv = getInstance().getTV(address);
            if (tv == null) {
                // type 0 uses Netty, anything else Bluetooth
                ITVDataSender iTVDataSender = type.intValue() == 0 ? new NettyTVDataSender() : new BlueToothTVDataSender(address);
                if (iTVReply != null) {
                    iTVDataSender.setReply(iTVReply);
                }
                tVConnectInfo = new TVConnectInfo(address, iTVDataSender, type);
                // The recommended-content flag is set from BusinessUtilKt only when a connection
                // state is given. The same-model copy below may overwrite it.
                if (connected != null) {
                    tVConnectInfo.setConnected(connected.booleanValue());
                    tVConnectInfo.setOpenDPContent(BusinessUtilKt.hasDPContent());
                }
                // The entry is stored before the copy, so the copy loop also meets the entry
                // itself.
                getInstance().addNewTv(tVConnectInfo);
                checkIsSameModelTV(tVConnectInfo);
            } else {
                if (iTVReply != null) {
                    // A non-null reply replaces the reply handler on the entry's existing sender.
                    tv.getItvDataSender().setReply(iTVReply);
                }
                if (connected != null) {
                    tv.setConnected(connected.booleanValue());
                }
                checkIsSameModelTV(tv);
                tVConnectInfo = tv;
            }
        }
        return tVConnectInfo;
    }

    /**
     * Copies the QR switch, tips, orientation and content switch onto the given entry from every
     * entry with an equal model. When several match, the last one in HashMap order wins.
     * TextUtils.equals treats two null models as equal.
     */
    public void checkIsSameModelTV(TVConnectInfo tVConnectInfo) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "751ff4ad48e76429b1695d8b60c71932", 4611686018427387904L, new Class[]{TVConnectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "751ff4ad48e76429b1695d8b60c71932", new Class[]{TVConnectInfo.class}, Void.TYPE);
        } else if (tVConnectInfo != null && this.tvConnectInfos != null && !this.tvConnectInfos.isEmpty()) {
            // copy settings from other TVs of the same model
            for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
                TVConnectInfo tvConnectInfo2 = item.getValue();
                if (tvConnectInfo2 != null && TextUtils.equals(tvConnectInfo2.getTvmodel(), tVConnectInfo.getTvmodel())) {
                    tVConnectInfo.setQRCodeOpen(tvConnectInfo2.isQRCodeOpen());
                    tVConnectInfo.setTips(tvConnectInfo2.getTips());
                    tVConnectInfo.setOrientation(tvConnectInfo2.getOrientation());
                    tVConnectInfo.setOpenDPContent(tvConnectInfo2.isOpenDPContent());
                }
            }
            // Posted whenever the map is non-empty, even when no other TV matched. This manager
            // also receives it in onDisConnect and onEvent(Object), where its code matches no
            // branch.
            EventBus.getDefault().post(new TVData("event_tv_update", "", "", false));
        }
    }

    /**
     * put replaces any entry already kept under the same address.
     */
    public synchronized void addNewTv(TVConnectInfo tVConnectInfo) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "7fb6cbb6257b1a48134cb7e85df7fba7", 4611686018427387904L, new Class[]{TVConnectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "7fb6cbb6257b1a48134cb7e85df7fba7", new Class[]{TVConnectInfo.class}, Void.TYPE);
        } else {
            this.tvConnectInfos.put(tVConnectInfo.getAddress(), tVConnectInfo);
        }
    }

    /**
     * Plain map lookup without the manager's lock; an unknown address gives null.
     */
    public TVConnectInfo getTV(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "2380708d8dcc35dc3acdae9f1367a862", 4611686018427387904L, new Class[]{String.class}, TVConnectInfo.class)) {
            return (TVConnectInfo) PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "2380708d8dcc35dc3acdae9f1367a862", new Class[]{String.class}, TVConnectInfo.class);
        }
        return this.tvConnectInfos.get(address);
    }

    /**
     * Removes by the entry's address, so whatever entry is stored at that address goes, even if it
     * is another object.
     */
    public synchronized void remove(TVConnectInfo tVConnectInfo) {
        if (PatchProxy.isSupport(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "7addc73da59501b655b09fdf3a0fc2ab", 4611686018427387904L, new Class[]{TVConnectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tVConnectInfo}, this, changeQuickRedirect, false, "7addc73da59501b655b09fdf3a0fc2ab", new Class[]{TVConnectInfo.class}, Void.TYPE);
        } else {
            this.tvConnectInfos.remove(tVConnectInfo.getAddress());
        }
    }

    /**
     * Only sets the manual-disconnect flag on a known address; it does not close the link. Unknown
     * addresses are ignored.
     */
    public void setDisConnect(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "cfb285597edb57eec824c99c12cb4b3d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "cfb285597edb57eec824c99c12cb4b3d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        TVConnectInfo tv = getInstance().getTV(address);
        if (tv != null) {
            tv.setDoDisConnect(true);
        }
    }

    /**
     * False for an unknown address and for an entry whose manual flag was cleared, as the logout
     * branch of onDisConnect does.
     */
    public boolean hasDisConnectedOnce(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "9ea65e379d1481a3379f49818823107c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "9ea65e379d1481a3379f49818823107c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        TVConnectInfo tv = getInstance().getTV(address);
        if (tv == null || !tv.isDoDisConnect()) {
            return false;
        }
        return true;
    }

    /**
     * Removing an address that is not present changes nothing.
     */
    public synchronized void remove(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "a8da19f557f47df9f7704d3214e0e878", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "a8da19f557f47df9f7704d3214e0e878", new Class[]{String.class}, Void.TYPE);
        } else {
            this.tvConnectInfos.remove(address);
        }
    }

    /**
     * Returns the map itself, not a copy, so callers see and can change the manager's live
     * entries.
     */
    public HashMap<String, TVConnectInfo> getTvConnectInfos() {
        return this.tvConnectInfos;
    }

    /**
     * Same count as getConnectedCount but without the lock. It runs through the patch hook
     * instead.
     */
    public int getConnectedTVCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b67e29638beb5535fdca3e28889d9ca", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b67e29638beb5535fdca3e28889d9ca", new Class[0], Integer.TYPE)).intValue();
        }
        int i = 0;
        for (Map.Entry<String, TVConnectInfo> item : this.tvConnectInfos.entrySet()) {
            TVConnectInfo tvConnectInfo = item.getValue();
            if (tvConnectInfo != null && tvConnectInfo.isConnected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Drops stale entries. Type 0 goes when its entry is not connected. Type 1 goes when
     * BluetoothChatManager reports no link for its MAC. Other types and null values stay.
     */
    public synchronized void removeAllDisConnectIP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "418b9fd3586f95b6ac4133bad6be0385", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "418b9fd3586f95b6ac4133bad6be0385", new Class[0], Void.TYPE);
        } else {
            Iterator<Map.Entry<String, TVConnectInfo>> it = this.tvConnectInfos.entrySet().iterator();
            while (it.hasNext()) {
                TVConnectInfo value = it.next().getValue();
                if (value != null) {
                    // The two tests need different types, so it.remove runs at most once per
                    // entry. Iterator.remove throws IllegalStateException if called twice.
                    if (value.getType() == 0 && !value.isConnected()) {
                        it.remove();
                    }
                    if (value.getType() == 1 && !BluetoothChatManager.isConnected(value.getAddress())) {
                        it.remove();
                    }
                }
            }
            // Both refresh events are posted even when nothing was removed.
            EventBus.getDefault().post(new TVData("event_tv_bluetooth_status_changed", "", "", true));
            EventBus.getDefault().post(new HDSettingsRefreshEvent());
        }
    }

    /** Every TV known, connected or not, by address. The live map: synchronize on this manager to change it. */
    public HashMap<String, TVConnectInfo> getTvInfos() {
        return this.tvConnectInfos;
    }

    /** A Bluetooth TV is kept under its MAC address; null when none is known. */
    public TVConnectInfo findByMac(String mac) {
        // A null or empty MAC gives null without touching the map.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return getTV(mac);
    }
    /**
     * Starts connecting to the TV of this entry: it is marked connecting and sent the shop's TV
     * version, whose answer (1002) marks it connected.
     */
    public void connect(TVConnectInfo tVConnectInfo) {
        // A null entry is ignored.
        if (tVConnectInfo == null) {
            return;
        }
        tVConnectInfo.setConnecting(true);
        tVConnectInfo.sendTVVersionInfo2TV();
    }

    /** A TV whose link went down: its entry, if any, is no longer connected. */
    public synchronized void onDisconnected(String address) {
        // An unknown address is ignored; the entry stays in the map, only marked not connected.
        TVConnectInfo tVConnectInfo = this.tvConnectInfos.get(address);
        if (tVConnectInfo != null) {
            tVConnectInfo.setConnected(false);
        }
    }
    /**
     * Keeps info as the entry of its address, after the media screens changed it; with save it is
     * also written to file.
     */
    public synchronized void updateConnectInfo(TVConnectInfo tVConnectInfo, boolean save) {
        // A null entry is ignored and nothing is saved.
        if (tVConnectInfo == null) {
            return;
        }
        // Replaces whatever entry was stored under this address, so later sends use this object.
        this.tvConnectInfos.put(tVConnectInfo.getAddress(), tVConnectInfo);
        if (save) {
            tVConnectInfo.save2File(HoraiInitApp.getApplication());
        }
    }
}
