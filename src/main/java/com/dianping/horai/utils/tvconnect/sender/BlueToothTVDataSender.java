/*
 * Sends TV payloads over Bluetooth to the one device whose address is given at construction. Each
 * send method builds its payload through the shared DefaultTVDataGetter instance and passes it to
 * sendMessage. That method strips any frame delimiter, appends one, and writes UTF-8 bytes to the
 * first connected chat service matching the address. Disconnecting notifies the TV, updates the
 * connection registry and saved device list, posts an event, then removes the chat service after a
 * delay.
 */
package com.dianping.horai.utils.tvconnect.sender;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.dianping.edmobile.bluetoothserver.bluetoothchat.BluetoothChatService;
import com.dianping.horai.constants.TVData;
import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.utils.tvconnect.datagetter.DefaultTVDataGetter;
import com.google.devtools.build.android.desugar.runtime.a;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BlueToothTVDataSender implements ITVDataSender {
    public BlueToothTVDataSender(String address) {
        this.address = address;
    }

    /**
     * Compared against each connected service's device address to choose where sendMessage writes.
     */
    private String address;

    /**
     * Does nothing: Bluetooth replies go through the chat service, not an ITVReply.
     */
    @Override
    public void setReply(ITVReply tvReply) {

    }

    @Override
    public void sendShopInfoTo2TV() {
        // The version payload is built asynchronously, so it is sent from the callback rather than
        // returned.
        DefaultTVDataGetter.getInstance().getTVVersion(1, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                sendMessage(value);
            }
        });
    }

    @Override
    public void sendTVVersionInfo2TV() {
        // Per its message, Bluetooth must never call this, since it would loop endlessly.
        throw new IllegalArgumentException("蓝牙不要调用这个方法，会出现死循环");
    }

    @Override
    public void sendQueueInfoList() {
        // Every getter in this class is called with version 1.
        String data = DefaultTVDataGetter.getInstance().getQueueInfoData(1);
        sendMessage(data);
    }


    @Override
    public void sendConfig(String config) {
        String data = DefaultTVDataGetter.getInstance().getShopConfig(1, config);
        sendMessage(data);
    }

    @Override
    public void sendTips(String tips) {
        String data = DefaultTVDataGetter.getInstance().getTips(1, tips);
        sendMessage(data);
    }

    @Override
    public void sendFontSize(String fontSize) {
        String data = DefaultTVDataGetter.getInstance().getFontSize(1, fontSize);
        sendMessage(data);
    }

    @Override
    public void sendQRCodeConfig(String qrCodeConfig) {
        String data = DefaultTVDataGetter.getInstance().getQRCodeConfig(1, qrCodeConfig);
        sendMessage(data);
    }

    @Override
    public void sendRecommand(boolean from, String tag, String url) {
        String data = DefaultTVDataGetter.getInstance().getShopRecommand(1, from, tag, url);
        sendMessage(data);
    }

    @Override
    public void sendCallNum(String callJson) {
        String data = DefaultTVDataGetter.getInstance().getCallContent(callJson);
        sendMessage(data);
    }

    @Override
    public void sendStopCallNum() {
        String data = DefaultTVDataGetter.getInstance().getStopCallCode();
        sendMessage(data);
    }

    @Override
    public void sendCallPackage(long shopId) {
        String data = DefaultTVDataGetter.getInstance().getCallPackageInfo(shopId);
        sendMessage(data);
    }

    @Override
    public void sendVideoInfos(int from, String videos) {
        sendMessage(DefaultTVDataGetter.getInstance().getVideoInfos(1, from, videos));
    }

    /**
     * Sends code 1003 only if a chat service is connected to the given address; the registry
     * cleanup and event still happen when none is found.
     */
    @Override
    public void disConnect(String address) {
        List<BluetoothChatService> services = BluetoothChatManager.getChatServiceList();
        BluetoothChatService disconnectBluetoothChatService = null;
        for (BluetoothChatService networkService : services) {
            if (networkService != null && networkService.getConnectedDevice() != null) {
                if (networkService.getConnectedDevice().getBluetoothDeivce().getAddress().equals(address)) {
                    disconnectBluetoothChatService = networkService;
                    // Sent before the service is removed, so the TV can still receive it.
                    sendMessage(DefaultTVDataGetter.getInstance().md5TVJson(new JSONObject(), ITVDataSender.SOCKET_CODE_SEND_DISCONNECT).toString());
                    break;
                }
            }
        }
        TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(address);
        //移除掉
        TVConnectManager.getInstance().remove(address);
        //主动断开时重新保存已连接设备列表
        if (tvConnectInfo != null && tvConnectInfo.isDoDisConnect()) {
            BluetoothChatManager.saveConnectedDevice(CommonUtilsKt.app());
        }
        //发送电视断开连接事件
        EventBus.getDefault().post(new TVData("event_tv_disconnect", "", address, false));
        if (disconnectBluetoothChatService != null) {
            final BluetoothChatService finalDisconnectBluetoothChatService = disconnectBluetoothChatService;
            //延迟断开蓝牙连接
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BluetoothChatManager.remove(finalDisconnectBluetoothChatService, false);
                }
            }, 1000);
        }
    }

    /**
     * Frames each message with a trailing "[connection_end]", which the receiver uses to split
     * messages.
     */
    private void sendMessage(String message) {
        // A delimiter inside the payload would split the message early, so it is logged and
        // removed: "ab[connection_end]cd" is sent as "abcd[connection_end]".
        if (!TextUtils.isEmpty(message) && message.contains("[connection_end]")) {
            //移除数据中的分隔符，发送时再统一拼接
            CommonUtilsKt.sendNovaCodeLog(getClass(), "蓝牙发送数据时包含有分隔符", message);
            message = message.replaceAll(Pattern.quote("[connection_end]"), "");
        }
        List<BluetoothChatService> services = BluetoothChatManager.getConnectedChatServiceList();
        if (services == null || services.size() == 0) {
            return;
        }
        // Empty payloads are not sent at all.
        if (message.length() > 0) {
            for (BluetoothChatService networkService : services) {
                if (networkService.getConnectedDevice() == null ||
                        networkService.getConnectedDevice().getBluetoothDeivce() == null) {
                    continue;
                }
                if (networkService.getConnectedDevice().getBluetoothDeivce().getAddress().equals(address)) {
                    try {
                        networkService.write((message + "[connection_end]").getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        a.a(e);
                    }
                    // Only the first service matching the address receives the message.
                    break;
                }
            }
        }
    }
}
