/*
 * Provides the single entry point of a live chat room client. It is a lazily created singleton
 * whose constructor creates the connection, chat room and message managers, and it then forwards
 * each call to one of them. Most public methods first test mInitialized. When it is false they
 * return a sentinel (10023 for int results, false, or null) or only log, and otherwise they
 * validate arguments, returning 1 or 7 before delegating. Room and count queries return only
 * whether the request was dispatched, and their actual results arrive through a LiveCallback.
 * Joining a room happens in two asynchronous stages: the core connection is switched first, and
 * the room is joined only if that switch succeeds.
 */
package com.sankuai.xm.live;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.xm.IMCore;
import com.sankuai.xm.live.connect.ConnectManager;
import com.sankuai.xm.live.connect.ConnectStatus;
import com.sankuai.xm.live.message.LiveMessageManager;
import com.sankuai.xm.live.message.entry.LiveMessage;
import com.sankuai.xm.live.message.retry.RetryPolicy;
import com.sankuai.xm.live.room.LiveChatRoomManager;
import com.sankuai.xm.live.room.entry.ChatRoomUser;
import com.sankuai.xm.live.util.LiveLog;
import com.sankuai.xm.live.util.LiveStatistics;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.login.manager.ConnectionManager;
import com.sankuai.xm.network.setting.EnvType;

import java.util.List;

/**
 * 直播聊天SDK入口类
 */
public class LiveSDK {
    /**
     * Holds the one instance and stays null until init has run. It is written only inside the
     * synchronized block of init, and volatile lets threads that read it without the lock see the
     * fully constructed object.
     */
    public static volatile LiveSDK mInstance;
    /**
     * Set as the constructor's last step, after all three managers have been created; instance
     * methods test it before touching a manager.
     */
    public volatile boolean mInitialized;

    /**
     * Creates the manager singletons in a fixed order: the connection manager first, from the app
     * id, context and environment, then the chat room and message managers, each given this
     * instance.
     */
    public LiveSDK(short appId, EnvType envType, Context appCtx) {
        ConnectManager.createInstance(appId, appCtx, envType);
        LiveChatRoomManager.createInstance(this);
        LiveMessageManager.createInstance(this);
        mInitialized = true;
    }

    /**
     * 初始化直播SDK。
     * @param appId         appId
     * @param envType       sdk环境
     * @param appCtx        Application context
     */
    public static void init(final short appId, final EnvType envType, final Context appCtx) {
        // Double-checked locking. The unlocked check skips the lock once an instance exists, and
        // the second check inside the lock stops two threads that both saw null from building two
        // instances. Later calls with different arguments are ignored, so the first appId,
        // environment and context win.
        if (mInstance == null) {
            synchronized (LiveSDK.class) {
                if (mInstance == null) {
                    LiveLog.log("LiveSDK::init appId = " + appId + ", sdk env = " + envType + " ctx=" + appCtx);
                    mInstance = new LiveSDK(appId, envType, appCtx);
                }
            }
        }
    }

    /**
     * 获取直播SDK的单一实例，调用此方法前请确认已经调用过init。
     * @return      LiveSDK实例
     */
    public static LiveSDK getInstance() {
        // Returns null until init has completed; nothing is created here.
        return mInstance;
    }

    /**
     * 传入直播观众用户信息，连接直播聊天服务器。
     * @param uid      uid
     * @param xsid     xsid
     */
    public void connect(final long uid, final String xsid) {
        // There is no return value, so an uninitialized SDK is reported only through the error
        // log.
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return;
        }
        // Only whether xsid is empty goes to the log, never its value.
        LiveLog.log("LiveSDK::connect uid = " + uid + ", empty xsid ? " + TextUtils.isEmpty(xsid));
        // Needs a positive uid and a non-empty xsid; with uid 0 or an empty xsid the call does
        // nothing and logs no error.
        if (uid > 0 && !TextUtils.isEmpty(xsid)) {
            ConnectManager.getInstance().connectForUser(uid, xsid);
        }
    }

    /**
     * 传入直播第三方观众用户信息，连接直播聊天服务器。
     * @param thirdUid      thirdUid
     * @param token         token
     */
    public void connect(final String thirdUid, final String token) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return;
        }
        // As with xsid, the token is logged only as empty or not.
        LiveLog.log("LiveSDK::connect thirdUid = " + thirdUid + ", empty token ? " + TextUtils.isEmpty(token));
        // Both strings must be non-empty; otherwise nothing is sent to the connection manager and
        // no error is logged.
        if (!TextUtils.isEmpty(thirdUid) && !TextUtils.isEmpty(token)) {
            ConnectManager.getInstance().connectForUser(thirdUid, token);
        }
    }

    /**
     * 匿名用户登录。
     */
    public void connect() {
        // Unlike the other connect overloads, this one logs before the initialization check and
        // has no credentials to validate.
        LiveLog.log("LiveSDK::connect()");
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
        } else {
            ConnectManager.getInstance().connectForVisitor();
        }
    }

    public void setUserNick(String nick) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return;
        }
        // A null or empty nick is rejected with an error log and never reaches the connection
        // manager.
        if (TextUtils.isEmpty(nick)) {
            LiveLog.error("LiveSDK::setUserNick nick is empty.");
            return;
        }

        ConnectManager.getInstance().setUserNick(nick);
    }

    /**
     * 检查直播聊天服务器的连接，必要时重连。
     */
    public void checkOrReconnect() {
        LiveLog.log("LiveSDK::checkOrReconnect()");
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return;
        }
        // Whether a reconnect is actually needed is decided by the connection manager, not here.
        ConnectManager.getInstance().checkOrReconnect();

    }

    /**
     * 退出登录。
     * @return      是否成功退出
     */
    public boolean logoff() {
        LiveLog.log("LiveSDK::logoff()");
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return false;
        }
        // The result comes straight from the connection manager. False is also returned for an
        // uninitialized SDK, so callers cannot tell these two cases apart.
        return ConnectManager.getInstance().logoff();
    }

    /**
     * 断开直播聊天服务器的连接。
     * @return      是否成功断开
     */
    public boolean disconnect() {
        LiveLog.log("LiveSDK::disconnect()");
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return false;
        }
        return ConnectManager.getInstance().disconnect();
    }

    /**
     * 监听SDK连接状态。
     * @param listener ConnectListener
     */
    public void registerConnectListener(ConnectListener listener) {
        // No initialization check here; ConnectManager.getInstance() is used directly, so this
        // relies on init having already run.
        ConnectManager.getInstance().registerConnectListener(listener);
    }

    /**
     * 反注册监听SDK连接状态。
     * @param listener      ConnectListener
     */
    public void unregisterConnectListener(ConnectListener listener) {
        ConnectManager.getInstance().unregisterConnectListener(listener);
    }

    /**
     * 获取ConnectionClient。
     * @return      返回全局的ConnectionClient
     */
    public ConnectionClient getConnectionClient() {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            // Null here means the SDK is not initialized.
            return null;
        }
        return ConnectManager.getInstance().getConnectionClient();
    }


    /**
     * 设置消息发送失败自动重试策略。
     * @param retryPolicy 消息重试策略
     */
    public void setMessageRetryPolicy(RetryPolicy retryPolicy) {
        LiveLog.log("LiveSDK::setMessageRetryPolicy retryPolicy: " + retryPolicy);
        // A null policy is logged and ignored, so whatever policy the message manager already
        // holds is kept.
        if (retryPolicy == null) {
            return;
        }
        LiveMessageManager.getInstance().setRetryPolicy(retryPolicy);
    }

    /**
     * 向直播互动服务器发送消息。
     * @param liveMessage      LiveMessage对象
     * @param callback         SendLiveMsgCallBack
     * @return                 错误码
     */
    public int sendLiveMessage(LiveMessage liveMessage, LiveMessage.SendLiveMsgCallBack callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            // 10023 is the uninitialized code shared by every int-returning method in this class.
            return 10023;
        }
        if (liveMessage == null) {
            LiveLog.error("LiveSDK::sendLiveMessage message is null");
            return 1;
        }
        int result = LiveMessageManager.getInstance().sendMessage(liveMessage, callback);
        // Any nonzero code from the message manager is logged and then returned unchanged.
        if (result != 0) {
            LiveLog.error("LiveSDK:: sendLiveMessage ret: " + result);
        }
        return result;
    }

    /**
     * 加入直播聊天室。
     * @param chatRoomId        chatRoomId
     * @param callback          LiveCallback
     * @return                  错误码
     */
    public int joinChatRoom(final long chatRoomId, final LiveCallback<String> callback) {
        // Also requires the core connection manager, because the join is routed through it before
        // the room request is made.
        if (!mInitialized || IMCore.getInstance().getConnectManager() == null) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::joinChatRoom room: " + chatRoomId);
        long myUid = AccountManager.getInstance().getUid(); // 这里必须是登录以后才能调用
        // A uid of 0 or below means no logged-in account. Login is checked before the parameters,
        // so uid 0 with an invalid room id still returns 7, not 1.
        if (myUid <= 0) {
            LiveLog.error("LiveSDK::joinChatRoom not login.");
            return 7;
        }
        // A callback is mandatory because every outcome below is delivered only through it.
        if (chatRoomId <= 0 || callback == null) {
            LiveLog.error("LiveSDK::joinChatRoom invalid params.");
            return 1;
        }
        // The start mark is recorded only after every synchronous check has passed, and each of
        // the three outcome branches below records a matching end.
        LiveStatistics.joinChatRoomStart(chatRoomId);

        // The connection must be switched for live use before joining. The switch reports back
        // through result(), and the room join is issued only when that result is true.
        int ret = IMCore.getInstance().getConnectManager().switchConnSceneType(new ConnectionManager.ConnectionSwitchCallback() {
            @Override
            public void result(boolean success) {
                if (success) {
                    LiveChatRoomManager.getInstance().joinChatRoom(chatRoomId, new LiveCallback<String>() {
                        @Override
                        public void onSuccess(String roomInfo) {
                            // Statistics are recorded before the caller is notified, with error
                            // code 0 for success.
                            LiveStatistics.joinChatRoomEnd(chatRoomId, 0, null, false);
                            callback.onSuccess(roomInfo);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            LiveStatistics.joinChatRoomEnd(chatRoomId, errorCode, errorMsg, false);
                            callback.onFailure(errorCode, errorMsg);
                        }
                    });
                } else {
                    // A failed switch is reported as error 8 to both statistics and the caller,
                    // and no join is attempted.
                    LiveStatistics.joinChatRoomEnd(chatRoomId, 8, "connection switching for live failed.", false);
                    callback.onFailure(8, "connection switching for live failed.");
                }
            }
        }, 1);

        // 连接层返回未登录时转换为直播SDK的未登录错误码
        if (ret == 10007) {
            LiveLog.error("LiveSDK::joinChatRoom not login.");
            return 7;
        }
        // Any other code from the switch request is passed through unchanged. It describes only
        // the synchronous request; the join outcome comes through the callback.
        return ret;

    }

    /**
     * 离开直播聊天室。
     * @param chatRoomId    id
     * @param callback      LiveCallback
     * @return              int
     */
    public int leaveChatRoom(long chatRoomId, LiveCallback<String> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::leaveChatRoom chatRoomId = " + chatRoomId + ", cb is null?" + (callback == null));
        long myUid = AccountManager.getInstance().getUid();
        // As in joinChatRoom, login is checked first, so uid 0 returns 7 even when the callback is
        // null.
        if (myUid <= 0) {
            LiveLog.log("LiveSDK::leaveChatRoom not login, myUid = " + myUid);
            return 7;
        }

        if (chatRoomId <= 0 || callback == null) {
            return 1;
        }
        // Returns 0 as soon as the request is handed over; whether leaving succeeded is known only
        // through the callback.
        LiveChatRoomManager.getInstance().leaveChatRoom(chatRoomId, callback);
        return 0;
    }

    /**
     * 获取点赞数。
     * @param chatRoomId  id
     * @param st          t
     * @param callback    LiveCallback
     * @return            int
     */
    public int getLivePraiseCount(long chatRoomId, long st, LiveCallback<Integer> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::getLivePraiseCount chatRoomId = " + chatRoomId + ", st = " + st + ", cb is null?" + (callback == null));
        // st is not range-checked here, unlike getTotalViewCountByLive, which rejects a negative
        // st.
        if (chatRoomId <= 0 || callback == null) {
            return 1;
        }
        LiveMessageManager.getInstance().getLiveLikeTotalCount(chatRoomId, st, callback);
        return 0;
    }

    /**
     * 获取该直播上的观众数。
     * @param chatRoomId    id
     * @param st            st
     * @param callback      LiveCallback
     * @return              int
     */
    public int getTotalViewCountByLive(long chatRoomId, long st, LiveCallback<Integer> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::getTotalViewCountByLive chatRoomId = " + chatRoomId + ", st = " + st + ", cb is null?" + (callback == null));
        // A negative st returns 1; for example, st = -1 with a valid room and callback is refused.
        if (chatRoomId <= 0 || st < 0 || callback == null) {
            return 1;
        }
        LiveChatRoomManager.getInstance().getLiveUserTotalCount(chatRoomId, st, callback);
        return 0;
    }

    /**
     * 获取聊天室点赞数和在线用户数。
     * @param chatRoomId    id
     * @param callback      LiveCallback
     * @return              int
     */
    public int getLivePraiseAndUserCount(long chatRoomId, LiveCallback<Integer[]> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::getLivePraiseAndUserCount chatRoomId = " + chatRoomId + ", cb is null?" + (callback == null));
        if (chatRoomId <= 0 || callback == null) {
            return 1;
        }
        // Both counts arrive together through the callback in one Integer array.
        LiveChatRoomManager.getInstance().getCurrentRoomPraisesAndUsers(chatRoomId, callback);
        return 0;
    }

    /**
     * 获取当前在线人数。
     * @param chatRoomId    id
     * @param callback      LiveCallback
     * @return              int
     */
    public int getCurrentUserCount(long chatRoomId, LiveCallback<Integer> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::getCurrentUserCount chatRoomId = " + chatRoomId + ", cb is null?" + (callback == null));
        if (chatRoomId <= 0 || callback == null) {
            return 1;
        }
        LiveChatRoomManager.getInstance().getCurrentRoomUserCount(chatRoomId, callback);
        return 0;
    }

    /**
     * 获取直播聊天室的用户信息。
     * @param chatRoomId        id
     * @param count             count
     * @param callback          LiveCallback
     * @return                  int
     */
    public int getChatRoomUsers(long chatRoomId, int count, LiveCallback<List<ChatRoomUser>> callback) {
        if (!mInitialized) {
            LiveLog.error("LiveSDK is uninitialized");
            return 10023;
        }
        LiveLog.log("LiveSDK::getChatRoomUsers chatRoomId = " + chatRoomId + ", count = " + count + ", cb is null?" + (callback == null));
        if (chatRoomId <= 0 || callback == null) {
            return 1;
        }
        // A count of 0 or below requests the full user list; a positive count, such as 20, is
        // passed to getChatRoomSomeUsers instead.
        if (count <= 0) {
            LiveChatRoomManager.getInstance().getChatRoomUsers(chatRoomId, callback);
        } else {
            LiveChatRoomManager.getInstance().getChatRoomSomeUsers(chatRoomId, count, callback);
        }
        return 0;
    }

    /**
     * No initialization check; this goes straight to LiveMessageManager.getInstance(), which only
     * init creates.
     */
    public void registerMessageListener(LiveMessageListener liveMessageListener) {
        LiveMessageManager.getInstance().registerMessageListener(liveMessageListener);
    }

    /**
     * Like registration, this skips the initialization check and relies on the manager already
     * existing.
     */
    public void unregisterMessageListener(LiveMessageListener liveMessageListener) {
        LiveMessageManager.getInstance().unregisterMessageListener(liveMessageListener);
    }

    /**
     * 直播连接状态回调 *
     */
    public interface ConnectListener {

        void onStatusChanged(ConnectStatus connectStatus);

        void onConnected(long myUid, String myToken);

        void onDisconnected(boolean kickOff);
    }

    /**
     * 直播新消息接收回调 *
     */
    public interface LiveMessageListener {

        /**
         * 收到新消息的回调
         *
         * @param liveMessages List&lt;LiveMessage&gt;
         */
        void onReceiveMessages(List<LiveMessage> liveMessages);

        void onSendMessageFailure(String reqId, int errorCode);
    }

    /**
     * 通用回调类 *
     * @param <T> T 需要自行转换的类型
     */
    public interface LiveCallback<T> {

        void onSuccess(T t);

        void onFailure(int errorCode, String errorMessage);
    }
}
