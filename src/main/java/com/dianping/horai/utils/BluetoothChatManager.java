/*
 * Keeps a static registry of Bluetooth chat services, one per paired TV, and drives connecting,
 * message handling, cleanup and automatic reconnection for them. connect creates and starts a
 * service, then registers TV records and dispatches JSON messages by their "code" field through
 * the library callback. A single preferences file stores both the last connected TV (name and MAC)
 * and a comma-separated list of connected addresses. A 20-second timer on the main thread first
 * drops services that are neither connected nor connecting, then reconnects every saved address.
 * The service list, the last-device field and the one-shot connected-event flag are static, so
 * every caller shares them.
 */
package com.dianping.horai.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.BluetoothServerLog;
import com.dianping.edmobile.bluetoothserver.bluetoothchat.BluetoothChatService;
import com.dianping.edmobile.bluetoothserver.listener.BluetoothServerCallback;
import com.dianping.edmobile.bluetoothserver.utils.BluetoothServerUtils;
import com.dianping.edmobile.bluetoothserver.utils.PrinterLog;
import com.dianping.horai.common.event.HDSettingsRefreshEvent;
import com.dianping.horai.constants.TVData;
import com.dianping.horai.dataservice.QueueDataEvent;
import com.dianping.horai.dataservice.TvBluetoothConnectedEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.LastConnectDevice;
import com.dianping.horai.model.TVMedias;
import com.dianping.horai.utils.tvconnect.DefaultTVConnect;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BluetoothChatManager {

    // 保存蓝牙服务类
    private static List<BluetoothChatService> chatServiceList = new ArrayList<>();

    /**
     * Holds the same text that getNewBluetoothChatService passes as a literal to each new
     * service's constructor.
     */
    public static final String CONNECTION_END_STR = "[connection_end]";

    /**
     * Set only by restoreLastConnectTV and saveLastConnectTV, and only when both name and MAC are
     * non-empty; stays null until one of them succeeds.
     */
    public static LastConnectDevice lastConnectDevice;

    // 是否发送过 一体机蓝牙已连接事件
    private static boolean isSendTvBluetoothConnectedEvent = false;

    /**
     * Routes the Bluetooth library's info and error logs to the app's two log senders, then loads
     * the last connected TV into lastConnectDevice. Run it before reading that field, or the field
     * stays null.
     */
    public static void init(){
        BluetoothServerLog.setCodeLogListener(new BluetoothServerLog.BluetoothLogListener() {
            @Override
            public void i(Class clazz, String msg, String ex) {
                CommonUtilsKt.sendNovaCodeLogI(clazz,msg,ex);
            }

            @Override
            public void e(Class clazz, String msg, String ex) {
                CommonUtilsKt.sendNovaCodeLog(clazz,msg,ex);
            }
        });
        restoreLastConnectTV(HoraiInitApp.getApplication());
    }

    public static List<BluetoothChatService> getChatServiceList() {
        return chatServiceList;
    }

    /**
     * Builds a new list on each call, so callers may iterate it while services are removed from
     * the registry.
     */
    public static List<BluetoothChatService> getConnectedChatServiceList(){
        List<BluetoothChatService> connectList = new ArrayList<>();
        for(BluetoothChatService service : chatServiceList){
            if(service.hasConnectedDevice()){
                connectList.add(service);
            }
        }
        return connectList;
    }

    /**
     * The service is started before it is registered, so the registry never holds a service that
     * was not started.
     */
    public static BluetoothChatService getNewBluetoothChatService(){
        BluetoothChatService service = new BluetoothChatService("[connection_end]");
        service.start();
        chatServiceList.add(service);
        return service;
    }

    /**
     * The auto-disconnect flag is set before stop so that stop sees it.
     */
    public static void remove(BluetoothChatService service,boolean isautoDisconnect){
        service.setAutoDisconnect(isautoDisconnect);
        service.stop();
        chatServiceList.remove(service);
    }

    /**
     * Matches by MAC address and returns the first registered service whose connected device has
     * that address, or null. Services with no connected device are skipped.
     */
    public static BluetoothChatService getBluetoothChatService(BluetoothServerDevice connectedDevice){
        for (BluetoothChatService bluetoothChatService : chatServiceList) {
            BluetoothServerDevice device = bluetoothChatService.getConnectedDevice();
            if (device != null && device.getBluetoothDeivce().getAddress().equals(connectedDevice.getBluetoothDeivce().getAddress())) {
                return bluetoothChatService;
            }
        }
        return null;
    }

    // 获取指定蓝牙设备的连接状态
    public static int getBluetoothDeivceState(BluetoothServerDevice printerBluetoothDevice) {
        BluetoothChatService bluetoothChatService = getBluetoothChatService(printerBluetoothDevice);
        // 0 stands for "no service for this device" in place of a real state from the service.
        return bluetoothChatService == null ? 0 : bluetoothChatService.getState();
    }

    // 蓝牙设备是否连接正常
    public static boolean isConnected(String address) {
        for (BluetoothChatService chatService : getConnectedChatServiceList()) {
            if (chatService == null || chatService.getConnectedDevice() == null || chatService.getConnectedDevice().getBluetoothDeivce() == null) {
                continue;
            }
            if (chatService.getConnectedDevice().getBluetoothDeivce().getAddress().equals(address)) {
                long lastReceiveTime = chatService.getLastReceiveDataTime();
                return System.currentTimeMillis() - lastReceiveTime <= 1000 * 60;
            }
        }
        return false;
    }

    /**
     * Indexes the list by position, not with a for-each, because remove changes the list while the
     * loop runs.
     */
    public static void clearDisconnectedService() {
        for (int i = 0; i < chatServiceList.size(); ++i) {
            BluetoothChatService service = chatServiceList.get(i);
            // 状态 3：已连接，2：连接中
            if (service != null && service.getState() != 3 && service.getState() != 2) {
                remove(service,false);
                // 移除后下一个元素移到当前下标
                i--;
                // After the service is stopped and removed, its device address, if it still has
                // one, also drops the matching record in TVConnectManager.
                BluetoothServerDevice bluetoothServerDevice = service.getConnectedDevice();
                if (bluetoothServerDevice != null) {
                    TVConnectManager.getInstance().remove(bluetoothServerDevice.getBluetoothDeivce().getAddress());
                }
            }
        }
    }

    /**
     * Reports success at once when the address already passes isConnected. Otherwise it replaces
     * any old service for that MAC with a fresh one and reports the result through
     * mConnectCallBack, which may be null. Failure messages shown to the caller are fixed text,
     * not the library's errorMsg.
     */
    public static void connect(String bluetoothMac, BluetoothServerCallback mConnectCallBack){
        CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"connect",bluetoothMac);
        // 已经连接了
        if (isConnected(bluetoothMac)) {
            CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"connect already connected",bluetoothMac);
            if (mConnectCallBack != null) {
                mConnectCallBack.onSuccess("", bluetoothMac);
            }
        } else {
            // Reset here so that the next 1002 reply posts TvBluetoothConnectedEvent again.
            isSendTvBluetoothConnectedEvent = false;
            BluetoothDevice device = BluetoothServerUtils.getBluetoothDevice(bluetoothMac);
            if (device != null) {
                BluetoothServerDevice printer = new BluetoothServerDevice(device);
                // 先停止并移除该地址上无数据的旧服务
                remove(bluetoothMac);
                BluetoothChatService bluetoothChatService = BluetoothChatManager.getNewBluetoothChatService();
                CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"connect start",bluetoothMac);
                // All later results for this address, including JSON messages from the TV, come
                // back through this callback on the service created just above.
                printer.connect(bluetoothChatService, new BluetoothServerCallback() {
                    @Override
                    public void onFailed(String errorCode, String errorCodeDesc, String errorMsg) {
                        CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"connect onFailed",bluetoothMac + " " + errorMsg);
                        // A failed attempt drops its own new service at once, so the registry does
                        // not keep it until the next cleanup.
                        BluetoothChatManager.remove(bluetoothChatService, false);
                        EventBus.getDefault().post(new HDSettingsRefreshEvent());
                        if (mConnectCallBack != null) {
                            mConnectCallBack.onFailed(errorCode, errorCodeDesc, "连接失败，请检查蓝牙设备是否正常开启");
                        }
                    }

                    @Override
                    public void onSuccess(String s, String printerMac) {
                        CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"connect onSuccess",bluetoothMac);
                        PrinterLog.d();
                        // Registers or updates the TV record for this MAC before getTV is used, so
                        // the two getTV calls that follow find a record. The TV name comes from
                        // the library's first callback argument.
                        TVConnectManager.getInstance().updateOrInsert(printerMac,1,true,null);
                        TVConnectManager.getInstance().getTV(printerMac).setTvName(s);
                        TVConnectManager.getInstance().getTV(printerMac).sendShopInfoTo2TV();

                        if (mConnectCallBack != null) {
                            mConnectCallBack.onSuccess("", printerMac);
                        }
                        // 记录连接
                        BluetoothChatManager.saveLastConnectTV(HoraiInitApp.getApplication(),s,printerMac);
                    }

                    @Override
                    public void OnReceiveData(String data, String printerMac) {
                        Log.d("wy","read " + data);
                        try {
                            JSONObject computerMessage = new JSONObject(data);
                            int code = computerMessage.optInt("code");
                            switch (code) {
                                case 1004: //设备已被连接，把这个新连接的 disconnect
                                    // 同步断开 chatService
                                    EventBus.getDefault().post(new TVData("event_tv_connect_in_use", "", printerMac, false));
                                    // Stops only the first service whose device has this MAC, then
                                    // clears TV records that TVConnectManager treats as
                                    // disconnected.
                                    for (BluetoothChatService service : BluetoothChatManager.getChatServiceList()) {
                                        if ( service != null && service.getConnectedDevice() != null && service.getConnectedDevice().getBluetoothDeivce().getAddress().equals(printerMac)) {
                                            BluetoothChatManager.remove(service, false);
                                            TVConnectManager.getInstance().removeAllDisConnectIP();
                                            break;
                                        }
                                    }
                                    if (mConnectCallBack != null) {
                                        mConnectCallBack.onFailed("", printerMac, "连接失败，已有其他设备连接");

                                    }
                                    break;
                                case 1002: //一体机回发设备信息

                                    // If this is the first 1002 since the last connect call, the
                                    // connected event is posted and the flag is set.
                                    if (!isSendTvBluetoothConnectedEvent) {
                                        EventBus.getDefault().post(new TvBluetoothConnectedEvent(printerMac));
                                        isSendTvBluetoothConnectedEvent = true;
                                    }

                                    TVConnectInfo connectInfo = TVConnectManager.getInstance().getTV(printerMac);
                                    // No record means no TV info is applied and no refresh events
                                    // are posted for this reply.
                                    if (connectInfo != null) {
                                        JSONObject tvInfo = computerMessage.optJSONObject("tvInfo");
                                        String name = tvInfo.optString("name");
                                        // versionCode defaults to 0 when the TV leaves it out. The
                                        // queue list is sent once the model and version are
                                        // stored.
                                        connectInfo.setVersionCode(tvInfo.optInt("versionCode", 0));
                                        connectInfo.setTvmodel(name);
                                        connectInfo.sendQueueInfoList();
                                        TVConnectManager.getInstance().checkIsSameModelTV(connectInfo);
                                        // 通知设置页面刷新数据
                                        EventBus.getDefault().post(new TVData("event_tv_bluetooth_status_changed", "",
                                                "", true));
                                        //通知队列页刷新
                                        EventBus.getDefault().post(new HDSettingsRefreshEvent());
                                        EventBus.getDefault().post(new QueueDataEvent());
                                    }
                                    break;
                                case 2016: //一体机回发媒资列表
                                    // The whole raw message, not just a sub-object, is parsed into
                                    // TVMedias.
                                    TVMedias tvMedias = HoraiInitApp.getGson().fromJson(data,TVMedias.class);
                                    DefaultTVConnect.getInstance().onTVReceiveTVLocalMedia(printerMac,null,tvMedias);
                                    break;
                                case 2006: //一体机请求队列信息
                                    // Sends the current queue list back to the TV that asked for
                                    // it.
                                    TVConnectManager.getInstance().getTV(printerMac).sendQueueInfoList();
                                    break;
                                case 2010: //一体机断开连接
                                    // Only the TV record is removed here; the chat service stays
                                    // registered until clearDisconnectedService or a reconnect
                                    // removes it.
                                    TVConnectManager.getInstance().remove(printerMac);
                                    EventBus.getDefault().post(new HDSettingsRefreshEvent());
                                    EventBus.getDefault().post(new TVData("event_tv_disconnect", "", printerMac, true));
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception raised while parsing or handling a message is logged
                            // with the raw data and then swallowed, so later messages are still
                            // handled.
                            CommonUtilsKt.sendNovaCodeLog(BluetoothChatManager.class,"tv 蓝牙数据 json 解析失败","data = " + data + " exception = " + CommonUtilsKt.stackTraceToString(e));
                            e.printStackTrace();
                        }
                    }
                });
            } else if (mConnectCallBack != null) {
                mConnectCallBack.onFailed("", bluetoothMac, "连接失败，请检查蓝牙设备是否正常开启");
            }
        }
    }

    /**
     * Stops and drops the first registered service whose connected device has this MAC. Services
     * with no connected device are never matched, and nothing happens when no service matches.
     */
    public static void remove(String bluetoothMac) {
        for (BluetoothChatService bluetoothChatService : getChatServiceList()) {
            if (bluetoothChatService == null || bluetoothChatService.getConnectedDevice() == null) {
                continue;
            }
            if (bluetoothChatService.getConnectedDevice().getBluetoothDeivce().getAddress().equals(bluetoothMac)) {
                BluetoothChatManager.remove(bluetoothChatService, false);
                break;
            }
        }
    }

    /**
     * Loads from the same preferences file that saveLastConnectTV writes. A missing or empty name
     * or MAC leaves lastConnectDevice as it was.
     */
    private static void restoreLastConnectTV(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("bluetoothConnectedAddressList", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("lastDeviceName", "");
        String mac = sharedPreferences.getString("lastDeviceMac", "");
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac)) {
            LastConnectDevice lastConnectDevice = new LastConnectDevice();
            lastConnectDevice.name = name;
            lastConnectDevice.mac = mac;
            BluetoothChatManager.lastConnectDevice = lastConnectDevice;
        }
    }

    public static void saveLastConnectTV(Context context,String name,String mac){
        // Returns without saving when the name or MAC is empty or the context is null, so the
        // stored pair is never partly overwritten.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(mac) || context == null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("bluetoothConnectedAddressList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastDeviceName", name);
        editor.putString("lastDeviceMac", mac);
        // apply writes to disk in the background; the in-memory field below is updated at once
        // either way.
        editor.apply();
        LastConnectDevice lastConnectDevice = new LastConnectDevice();
        lastConnectDevice.name = name;
        lastConnectDevice.mac = mac;
        BluetoothChatManager.lastConnectDevice = lastConnectDevice;
    }

    /**
     * Each connected address is followed by a comma and the final character is cut off. For
     * example, A and B give "A,B," and then "A,B". With no connections a lone "," is added first,
     * so an empty string is stored.
     */
    public static void saveConnectedDevice(Context context) {
        StringBuilder addressList = new StringBuilder();
        List<BluetoothChatService> connectedChatServiceList = getConnectedChatServiceList();
        for (BluetoothChatService bluetoothChatService : connectedChatServiceList) {
            addressList.append(bluetoothChatService.getConnectedDevice().getBluetoothDeivce().getAddress()).append(",");
        }
        if (addressList.length() == 0) {
            addressList.append(",");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("bluetoothConnectedAddressList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("addressList", addressList.substring(0, addressList.length() - 1));
        editor.apply();

        CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"saveConnectedDevice",addressList.toString());
    }

    /**
     * Calls connect for every stored address. Addresses that are still fresh only report success,
     * and others are rebuilt. An empty stored list splits into one empty string, which is still
     * passed to connect.
     */
    public static void restoreConnectedDevice(Context context,BluetoothServerCallback connectCallback) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("bluetoothConnectedAddressList", Context.MODE_PRIVATE);
        String addressList = sharedPreferences.getString("addressList", "");
        String[] addressArray = addressList.split(",");
        for (String address : addressArray) {
            connect(address,connectCallback);
        }
        CommonUtilsKt.sendNovaCodeLogI(BluetoothChatManager.class,"restoreConnectedDevice",addressList);
    }

    /**
     * Handle for the reconnect timer. It is non-null and unsubscribed after
     * unsubscribeBluetoothInterval, and null before the first start.
     */
    private static Subscription restoreBluetoothSubscription;
    /**
     * Starts nothing when no address list is stored, and never starts a second timer while one is
     * active. The first tick runs at once (initial delay 0), then one runs every 20 s on the main
     * thread.
     */
    public static void restoreBluetoothInterval(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("bluetoothConnectedAddressList", Context.MODE_PRIVATE);
        String addressList = sharedPreferences.getString("addressList", "");
        if(TextUtils.isEmpty(addressList)){
            return;
        }
        if (restoreBluetoothSubscription == null || restoreBluetoothSubscription.isUnsubscribed()) {
            restoreBluetoothSubscription = Observable.interval(0, 20, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Clearing first means only services that are connected or connecting
                            // remain when restoreConnectedDevice reads the list again and calls
                            // connect. With a null callback, each result from those attempts goes
                            // unreported.
                            BluetoothChatManager.clearDisconnectedService();
                            BluetoothChatManager.restoreConnectedDevice(CommonUtilsKt.app(), null);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * After this, isUnsubscribed is true, so a later restoreBluetoothInterval call can start a new
     * timer.
     */
    public static void unsubscribeBluetoothInterval() {
        if (restoreBluetoothSubscription != null && !restoreBluetoothSubscription.isUnsubscribed()) {
            restoreBluetoothSubscription.unsubscribe();
        }
    }
}
