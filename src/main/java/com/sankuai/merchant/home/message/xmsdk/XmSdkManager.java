package com.sankuai.merchant.home.message.xmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one entry to the IM SDK: sets the
 * client up, logs the merchant account in and out, keeps the connect and session listeners, and
 * opens the chats with the merchant's account managers through CheckKickedOffActivity.
 */
public class XmSdkManager {

    /** The merchant app's id and channel in the IM service. */
    public static final short APP_ID = 34;
    public static final short CHANNEL = 1015;

    /** The page that checks the connection and then opens the chat (named, so this manager needs no chat UI). */
    public static final String CHAT_PAGE = "com.sankuai.merchant.home.message.im.CheckKickedOffActivity";

    private static final XmSdkManager INSTANCE = new XmSdkManager();

    private Context mContext;
    private volatile boolean mInitialized;
    /** Set by login, cleared by logout: the account wants to be connected. */
    private volatile boolean mLoginWanted;
    private volatile int mNetworkType = -1;

    private XmSdkManager() {
    }

    public static XmSdkManager getInstance() {
        return INSTANCE;
    }

    /** Sets the IM client up once; later calls do nothing. */
    public synchronized void init(Context context) {
        if (mInitialized || context == null) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IMClient.getInstance().init(mContext, APP_ID, appVersion(mContext), EnvType.ENV_RELEASE, 0, CHANNEL);
        mInitialized = true;
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** The IM features are on once the client is set up. */
    public boolean isXmEnabled() {
        return mInitialized;
    }

    public boolean isSdkEnabled() {
        return isXmEnabled();
    }

    public boolean isAvailable() {
        return isXmEnabled();
    }

    public boolean isSessionReady() {
        return isXmEnabled();
    }

    public boolean isConnected() {
        return mInitialized && IMClient.getInstance().getConnectStatus() == ConnectStatus.CONNECTED;
    }

    /** Logs the signed-in merchant account in to the IM service; nothing happens while signed out. */
    public void login() {
        UserManager user = UserManager.getInstance();
        if (!user.isLogin()) {
            return;
        }
        login(user.getAccountId(), user.getToken());
    }

    public void login(String account, String token) {
        if (!mInitialized || TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return;
        }
        mLoginWanted = true;
        IMClient.getInstance().connect(account, token);
    }

    /** Called when the merchant has just signed in. */
    public void onLogin() {
        login();
    }

    /** Reconnects an account that logged in before. */
    public void connect() {
        if (mLoginWanted && !isConnected()) {
            login();
        }
    }

    public void logout() {
        mLoginWanted = false;
        if (mInitialized) {
            IMClient.getInstance().logoff();
        }
    }

    /** The network changed (0 none, 1 Wi-Fi, 2 and 3 mobile): a wanted login reconnects when it returns. */
    public void setNetworkType(int netType) {
        int old = mNetworkType;
        mNetworkType = netType;
        if (netType > 0 && old <= 0) {
            connect();
        }
    }

    public void addConnectListener(IMClient.IConnectListener listener) {
        IMClient.getInstance().registerIConnectListener(listener);
    }

    public void removeConnectListener(IMClient.IConnectListener listener) {
        IMClient.getInstance().unregisterIConnectListener(listener);
    }

    public void addConnectListener(IMClient.ConnectListener listener) {
        IMClient.getInstance().registerConnectListener(listener);
    }

    public void removeConnectListener(IMClient.ConnectListener listener) {
        IMClient.getInstance().unregisterConnectListener(listener);
    }

    public void addSessionChangeListener(IMClient.OnSessionChangeListener listener) {
        IMClient.getInstance().registerSessionChangeListener(CHANNEL, listener);
    }

    public void removeSessionChangeListener(IMClient.OnSessionChangeListener listener) {
        IMClient.getInstance().unregisterSessionChangeListener(CHANNEL, listener);
    }

    /** The app's chats, newest data first as the client keeps them, for the message list. */
    public void queryChatList(final IMClient.OperationCallback<List<UIChatlistInfo>> callback) {
        IMClient.getInstance().getAllSessionByChannel(CHANNEL, new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> sessions) {
                if (callback == null) {
                    return;
                }
                List<UIChatlistInfo> list = new ArrayList<>();
                if (sessions != null) {
                    for (Session session : sessions) {
                        SessionId id = session.getSessionId();
                        if (id == null) {
                            continue;
                        }
                        UIChatlistInfo info = new UIChatlistInfo();
                        info.chatId = id.getChatId();
                        info.pub_kf_uid = id.getSubChatId();
                        info.chatFormat = id.getCategory();
                        info.channel = id.getChannel();
                        info.peerAppid = id.getPeerAppId();
                        info.unread = session.getUnRead();
                        info.msgStatus = session.getMsgStatus();
                        info.body = session.getIMMessage();
                        list.add(info);
                    }
                }
                callback.onResult(list);
            }
        });
    }

    /** Sends a text into the chat that is open now. */
    public void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMUIManager.getInstance().sendSimpleMessage(IMKitMessageUtils.createTextMessage(text), false);
    }

    // ---- opening chats ----

    public void openSingleChat(Context context, EmployeeInfo employee, long poiId) {
        startChatPage(context, employee, null, poiId, null);
    }

    public void openSingleChatWithPoi(Context context, EmployeeInfo employee, CityPoi.Poi poi) {
        startChatPage(context, employee, null, poi == null ? -1 : poi.getPoiId(), poi);
    }

    public void openSingleChatWithBundle(Context context, EmployeeInfo employee, Bundle extraData, CityPoi.Poi poi) {
        startChatPage(context, employee, extraData, poi == null ? -1 : poi.getPoiId(), poi);
    }

    /** Opens the single chat with an account manager given by uid, name, intro and phone. */
    public void startChat(Activity activity, long uid, String name, String intro, String mobile) {
        startChat(activity, uid, name, intro, mobile, "", "", "");
    }

    public void startChat(Activity activity, long uid, String name, String intro, String mobile, String amType, String from) {
        startChat(activity, uid, name, intro, mobile, amType, from, "");
    }

    public void startChat(Activity activity, long uid, String name, String intro, String mobile, String amType, String from, String headUrl) {
        EmployeeInfo employee = new EmployeeInfo();
        employee.setDxId(uid);
        employee.setConsultType(1);
        employee.setDesc(intro);
        employee.name = name;
        employee.phone = mobile;
        employee.headUrl = headUrl;
        startChatPage(activity, employee, null, -1, null);
    }

    public void openChat(Activity activity, long uid, String name, String intro, String mobile, String amType, String from, String headUrl) {
        startChat(activity, uid, name, intro, mobile, amType, from, headUrl);
    }

    private void startChatPage(Context context, EmployeeInfo employee, Bundle extraData, long poiId, CityPoi.Poi poi) {
        if (context == null || employee == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_PAGE);
        intent.putExtra("employeeInfo", employee);
        intent.putExtra("currentPagePoiId", poiId);
        if (extraData != null) {
            intent.putExtra("extraData", extraData);
        }
        if (poi != null) {
            intent.putExtra("currentPoiInfo", poi);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
