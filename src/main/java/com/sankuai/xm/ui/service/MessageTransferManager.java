/*
 * Connects the chat UI to the IM client through one shared instance from getInstance. init stores
 * the context, sets up IMUI and then registers the kit's listeners and message menu. Outgoing
 * messages pass through sendSimpleMessage, which stamps them with the active session from
 * SessionCenter, then through sendMessage to IMClient. Card queries fan their results out through
 * onQueryUInfoRes to the session screen, the session lists and the list screens. Methods that
 * depend on the host go through mServiceInterface and fall back to defaults or IMClient while it
 * is null. The instance also keeps send listeners, fragment providers per channel, drafts and the
 * foreground activity.
 */
package com.sankuai.xm.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.IMUI;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.controller.vcard.InfoQueryParams;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.chatbridge.UIMessageHandler;
import com.sankuai.xm.ui.chatbridge.callback.OnMsgMenuListener;
import com.sankuai.xm.ui.chatbridge.listener.IMClientListenerImpl;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.entity.PubMenu;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.session.ISessionFragmentProvider;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.session.SessionSetting;
import com.sankuai.xm.ui.vcard.VCardController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MessageTransferManager {
    public static final int QUERY_MESSAGE_COUNT_A_TIME = 30;//查询消息页面，每次查询的消息数目

    /**
     * Set only by init, so getContext returns null until init has run.
     */
    private Context mContext;
    /**
     * Guarded by its own monitor in every method that touches it. Callers iterate over copies from
     * getSendMessageListeners, so a listener can register or unregister during a callback without
     * disturbing the loop.
     */
    private ArrayList<SendMessageUIListener> mSendMessageListeners;
    /**
     * Maps a channel to its custom session screen provider. It is a plain HashMap with no locking,
     * and a later registration for the same channel replaces the earlier one.
     */
    private HashMap<Short, ISessionFragmentProvider> mChatFragmentProviderHashMap;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread reading a
     * non-null reference sees a fully built instance.
     */
    private static volatile MessageTransferManager mMessageTransferManager = null;

    /**
     * The field initializers (drafts and chat-list listeners) run before this body. The menu
     * listener built here takes effect only when innerInit hands it to SessionSetting.
     */
    public MessageTransferManager() {
        mSendMessageListeners = new ArrayList<>();
        mChatFragmentProviderHashMap = new HashMap<>();
        mMsgMenuListener = new OnMsgMenuListener() {
            @Override
            public void onClick(final Context context, ChatMsgMenuType menuType, final String msgUuid, final IMMessage msg) {
                // Only COPY, DELETE and CANCEL are handled; any other menu type falls through and
                // does nothing.
                switch (menuType) {
                    case COPY:
                        // Copying works only for text messages; for any other message, COPY is
                        // silently ignored.
                        if (msg instanceof TextMessage) {
                            UiUtils.setText(context, ((TextMessage) msg).getText());
                        }
                        break;
                    case DELETE:
                        // The delete result is delivered on the UI thread. The session screen
                        // listener is looked up by SessionCenter's chat activity id when the
                        // result arrives, not when the menu was clicked.
                        IMClient.getInstance().deleteMessage(msg, new Callback<IMMessage>() {
                            @Override
                            public void onSuccess(final IMMessage data) {
                                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ISessionFragmentListener iSessionFragmentListener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
                                        if (iSessionFragmentListener != null) {
                                            // On success the uuid comes from the returned message
                                            // and the code is 0. On failure the uuid captured at
                                            // click time is used instead, because no message comes
                                            // back.
                                            iSessionFragmentListener.onDeleteMessageRes(0, data.getMsgUuid());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final int code, final String msg) {
                                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ISessionFragmentListener iSessionFragmentListener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
                                        if (iSessionFragmentListener != null) {
                                            iSessionFragmentListener.onDeleteMessageRes(code, msgUuid);
                                        }
                                        ToastUtils.showToast(context, msg);
                                    }
                                });

                            }
                        });
                        break;
                    case CANCEL:
                        // Only onSuccess and onFailure act on a recall; onAttached and
                        // onStatusChanged are left empty.
                        IMClient.SendMessageCallback sendMessageCallback = new IMClient.SendMessageCallback() {
                            @Override
                            public void onAttached(IMMessage imMessage) {

                            }

                            @Override
                            public void onSuccess(final IMMessage imMessage) {
                                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The instanceof test already excludes null. Results reach
                                        // the screen only when the menu was opened with a
                                        // SessionActivity as its context and that activity still
                                        // has a fragment.
                                        if (context != null && context instanceof SessionActivity) {
                                            if (((SessionActivity) context).getSessionFragment() != null) {
                                                ((SessionActivity) context).getSessionFragment().onSendMessageUIRes(imMessage);
                                            }
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onStatusChanged(IMMessage imMessage, int i) {

                            }

                            @Override
                            public void onFailure(final IMMessage imMessage, final int i) {
                                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context != null && context instanceof SessionActivity) {
                                            if (((SessionActivity) context).getSessionFragment() != null) {
                                                ((SessionActivity) context).getSessionFragment().updateMessageStatus(imMessage, i);
                                                ToastUtils.showToast(context, "撤回消息失败");
                                            }
                                        }
                                    }
                                });

                            }
                        };
                        // A nonzero return means the recall was not started, and it is shown at
                        // once as a toast. The callback above handles the asynchronous outcome of
                        // a recall that did start.
                        if (IMClient.getInstance().sendCancelMessage(msg, sendMessageCallback) != 0) {
                            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(context, "撤回失败");
                                }
                            });
                        }
                        break;
                }
            }
        };
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check stops two racing threads from each creating one.
     */
    public static MessageTransferManager getInstance() {
        if (mMessageTransferManager == null) {
            synchronized (MessageTransferManager.class) {
                if (mMessageTransferManager == null) {
                    UILog.i("IMUIManager.new IMUIManager");
                    mMessageTransferManager = new MessageTransferManager();
                }
            }
        }
        return mMessageTransferManager;
    }

    /**
     * 第三方接入请调用此方法而非IMUI.init
     *
     * @param context
     */
    public synchronized void init(Context context, short domainId, short clientType, String imConfigFile, EnvType envType) {
        // init is synchronized, so concurrent calls do not interleave. Each call still runs
        // innerInit again and registers a new IMClientListenerImpl.
        mContext = context;
        IMUI.getInstance().init(context, domainId, clientType, imConfigFile, envType);

        // IMUI is set up first; only after that are the kit's listeners registered on IMClient and
        // the menu defaults installed.
        innerInit();
    }

    private void innerInit() {
        // A single IMClientListenerImpl object serves session changes, received messages and media
        // downloads. The same (short) -1 argument is passed to the first two registrations.
        IMClientListenerImpl imClientListener = new IMClientListenerImpl();
        IMClient.getInstance().registerSessionChangeListener((short) -1, imClientListener);
        IMClient.getInstance().registerReceiveMessageListener((short) -1, imClientListener);
        IMClient.getInstance().registerMediaMessageDownloadListener(imClientListener);
        SessionSetting.getInstance().initMsgMenuDefault(mMsgMenuListener);
        // Default cap of 60000 ms, so 60 s. It goes to both IMUIManager and SessionSetting; a
        // later setRecordMaxDuration call replaces it.
        setRecordMaxDuration(60000);
    }

    public int startSessionActivity(Context context, SessionId sessionId, SessionParam session, ISessionFragmentProvider iSessionFragmentProvider) {
        // sessionId must be non-null. A null provider is ignored, which keeps any provider already
        // registered for that channel.
        registerCustomSessionFragment(sessionId.getChannel(), iSessionFragmentProvider);
        return startSessionActivity(context, SessionActivity.class, sessionId, session);
    }

    /**
     * 启动会话界面
     *
     * @param context
     * @param clazz
     * @param sessionId
     * @param sessionParam
     */
    private int startSessionActivity(Context context, Class<?> clazz, final SessionId sessionId, SessionParam sessionParam) {
        // The session and its parameters are placed in SessionCenter before startActivity is
        // called, and the code below reads them back from there.
        SessionCenter.getInstance().setSessionInfo(sessionId);
        SessionCenter.getInstance().setChatParam(sessionParam);

        Intent it = new Intent();
        it.setClass(context, clazz); // 关联Activity

        // With no sessionParam the title extra is the chat id, boxed to a Long. So "chat_title"
        // may hold a number or whatever getTitle returns.
        Serializable obj = sessionParam == null ? sessionId.getChatId() : sessionParam.getTitle();
        it.putExtra("chat_title", obj);
        // Both branches start the activity. The fallback first clears the intent's data and sets
        // the target class again.
        if (ActivityUtils.isResolvable(context, it)) {
            context.startActivity(it);
        } else {
            it.setData(null);
            it.setClass(context, clazz);
            context.startActivity(it);
        }

        // The menu is cleared before the asynchronous fetch, so the new chat never shows the
        // previous chat's public menu while it waits for its own.
        SessionCenter.getInstance().setPubMenu(null);
        // Only category 3 sessions fetch a card and then a menu. The menu request reads the chat
        // id and category from SessionCenter at callback time, not from the sessionId captured
        // here.
        if (sessionId.getCategory() == 3) {
            getVCard(sessionId.getChatId(), (short) 3, sessionId.getChannel(), new OperationUICallback<UIInfo>() {
                @Override
                public void onResultOnUIThread(UIInfo data) {
                    if (data != null && ListenerManager.getInstance().getMenuProvider() != null) {
                        ListenerManager.getInstance().getMenuProvider().getMenu(SessionCenter.getInstance().getChatId(), SessionCenter.getInstance().getCategory(), new OperationUICallback<List<PubMenu>>() {
                            @Override
                            public void onResultOnUIThread(final List<PubMenu> menuList) {
                                SessionCenter.getInstance().setPubMenu(menuList);
                            }
                        });
                    }
                }
            });
        }
        // Always 0; neither a failed start nor a failed menu fetch changes it.
        return 0;
    }

    /**
     * 消息发送封装后的代理
     *
     * @param message IMMessage
     */
    public int sendMessage(IMMessage message, boolean needResp) {
        // message must be non-null. Types 2, 3, 4 and 8 are cast to MediaMessage, so messages of
        // those types must be MediaMessage instances. Each send gets its own new
        // ImKitSendMessageCallBack.
        switch (message.getMsgType()) {
            case 2:
            case 3:
            case 4:
            case 8:
                return IMClient.getInstance().sendMediaMessage((MediaMessage) message, needResp, new ImKitSendMessageCallBack());
            default:
                return IMClient.getInstance().sendMessage(message, needResp, new ImKitSendMessageCallBack());

        }
    }


    /**
     * 发送消息统一 封装接口
     *
     * @param message 消息内容
     */
    public int sendSimpleMessage(IMMessage message, boolean needResp) {
        boolean checkSelf = true;

        for (SendMessageUIListener listener : getSendMessageListeners()) {
            // The non-short-circuit & calls every listener's onPrepare, even after one has vetoed.
            // For example, with listeners returning true, false, true, all three run and checkSelf
            // ends false.
            checkSelf = listener.onPrepare(message) & checkSelf;
        }

        int ret = 0;
        SessionId sessionId = SessionCenter.getInstance().getSessionId();
        // A vetoed, null or sessionless message returns 10100 without calling any listener's
        // onFailure; only a nonzero code from sendMessage reaches onFailure.
        if (!checkSelf || message == null || sessionId == null) {
            ret = 10100;
        } else {
            // Routing fields are overwritten from the active session, whatever the caller set. The
            // chat id serves as both recipient and chat.
            message.setToUid(sessionId.getChatId());
            message.setChatId(sessionId.getChatId());
            message.setCategory(sessionId.getCategory());
            message.setPubCategory(sessionId.getSubCategory());
            message.setChannel(sessionId.getChannel());
            // For example, a category 4 session sets peerUid to the sub chat id and both app ids
            // to the peer app id. Categories 3 and 5 set both app ids to 0. Any other category
            // leaves peerUid as it was.
            if (message.getCategory() == 3 || message.getCategory() == 5) {
                message.setPeerUid(sessionId.getSubChatId());
                message.setPeerAppId((short) 0);
                message.setToAppId((short) 0);
            } else if (message.getCategory() == 4) {
                message.setPeerUid(sessionId.getSubChatId());
                message.setPeerAppId(sessionId.getPeerAppId());
                message.setToAppId(sessionId.getPeerAppId());
            } else {
                message.setPeerAppId(sessionId.getPeerAppId());
                message.setToAppId(sessionId.getPeerAppId());
            }
            ret = sendMessage(message, needResp);
            // When the send starts (0), the outcome arrives through ImKitSendMessageCallBack
            // instead of through these listeners.
            if (ret != 0) {
                for (SendMessageUIListener listener : getSendMessageListeners()) {
                    listener.onFailure(message, ret);
                }
            }
        }
        return ret;
    }

    /**
     * 多条消息逐条发送
     *
     * @param messages
     * @param needResp
     */
    public void sendSimpleMessages(List<IMMessage> messages, final boolean needResp) {
        // null and empty lists send nothing.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        // Sends are spaced 600 ms apart on the UI thread; three messages go at 0, 600 and 1200 ms.
        // Each uses the session active when it runs, and its result code is discarded.
        int delay = 0;
        for (final IMMessage message : messages) {
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    MessageTransferManager.this.sendSimpleMessage(message, needResp);
                }
            }, delay);

            delay += 600;
        }
    }

    /**
     * 注册发送消息状态监听器
     *
     * @param listener SendMsgListener
     */
    public void registerSendMessageListener(SendMessageUIListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice.
        synchronized (mSendMessageListeners) {
            mSendMessageListeners.add(listener);
        }
    }

    /**
     * 反注册发送监听
     *
     * @param listener SendMsgListener
     */
    public void unRegisterSendMessageListener(SendMessageUIListener listener) {
        // null is ignored, and remove drops only the first matching entry.
        if (listener != null) {
            synchronized (mSendMessageListeners) {
                mSendMessageListeners.remove(listener);
            }
        }
    }

    /**
     * 复制一份发送监听器
     */
    public ArrayList<SendMessageUIListener> getSendMessageListeners() {
        synchronized (mSendMessageListeners) {
            // The copy is made under the lock, so callers iterate without holding it and later
            // registrations do not affect a copy already taken.
            ArrayList<SendMessageUIListener> listeners = new ArrayList<>();
            listeners.addAll(mSendMessageListeners);
            return listeners;
        }
    }


    /**
     * 播放本地已经下载好的语音信息
     *
     * @param markRead    播放前是否标记为已读
     * @param msgUuid     语音消息的消息id
     * @param filePath    语音信息的路径
     * @param listener    播放语音相关回调
     */
    public void playVoiceMail(boolean markRead, String msgUuid, String filePath, IAudioPlayListener listener) {
        if (markRead) {
            // The status is written with the active session's category and a null callback, before
            // playback starts, whatever the outcome of playback.
            IMClient.getInstance().modifyMessageStatus(msgUuid, 11, SessionCenter.getInstance().getCategory(), null);
        }
        IMClient.getInstance().playVoiceMail(msgUuid, filePath, listener);
    }

    /**
     * 用户信息查询接口
     *
     * @param infoId   查询信息的id
     * @param type     查询信息的类型
     * @param callback 返回消息回调
     */
    public void getVCard(long infoId, short type, short channel, Callback<UIInfo> callback) {
        // type is converted by UIMessageHandler.categoryToUIInfoType, so callers pass a session
        // category; startSessionActivity passes 3.
        getVCardWithDesensitization(InfoQueryParams.obtain(infoId, UIMessageHandler.categoryToUIInfoType(type), channel), callback);
    }

    /**
     * 用户信息查询接口
     *
     * @param params   查询参数
     * @param callback 返回消息回调
     */
    public void getVCardWithDesensitization(@NonNull InfoQueryParams params, final Callback<UIInfo> callback) {
        // The caller's callback runs first, then onQueryUInfoRes broadcasts the card, even when
        // callback is null. A failure is only passed on and logged, and nothing is broadcast.
        VCardController.getInstance().queryUIInfo(params, new Callback<UIInfo>() {
            @Override
            public void onSuccess(UIInfo uiInfo) {
                if (callback != null) {
                    callback.onSuccess(uiInfo);
                } else {
                    // A null card is logged with an empty name.
                    UILog.e("MessageTransferManger=>getVCard=>callback = null, uiinfo:" + (uiInfo == null ? "" : uiInfo.name));
                }
                onQueryUInfoRes(uiInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                UILog.e("MessageTransferManger=>getVCard=>queryUIInfo=>code:" + code + ", message:" + msg);
            }
        });
    }

    /**
     * 根据消息查询用户信息
     *
     * @param message
     * @param callback
     */
    public void getVCardByMessage(IMMessage message, final Callback<UIInfo> callback) {
        // Same flow as getVCardWithDesensitization, except the query key comes from the message
        // and a null callback is not logged.
        VCardController.getInstance().queryUIInfoByMessage(message, new Callback<UIInfo>() {
            @Override
            public void onSuccess(UIInfo uiInfo) {
                if (callback != null) {
                    callback.onSuccess(uiInfo);
                }
                onQueryUInfoRes(uiInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                UILog.e("MessageTransferManger=>getVCardByMessage=>queryUIInfoByMessage=>code:" + code + ", message:" + msg);
            }
        });
    }

    /**
     * 获取当前激活会话的未读消息数
     * 最多阻塞500ms，尽量异步使用该方法
     */
    public int getCurrentUnReadMsgCount() {
        // Starts at 0, so a timeout returns 0. The result of latch.await is ignored, which makes a
        // timeout look the same as a chat with no unread messages.
        final ResultValue<Integer> resultValue = new ResultValue<>(0);
        final CountDownLatch latch = new CountDownLatch(1);
        IMClient.getInstance().getSession(SessionCenter.getInstance().getSessionId(), new IMClient.OperationCallback<Session>() {
            @Override
            public void onResult(Session session) {
                if (session == null) {
                    resultValue.setValue(0);
                } else {
                    resultValue.setValue(session.getUnRead());
                }
                latch.countDown();
            }
        });
        try {
            // Blocks the calling thread for up to 500 ms. For example, if the session arrives
            // after 700 ms, 0 is returned and the late value is written into a result nobody
            // reads.
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // On interruption the result is forced to 0, and the exception is reported under the
            // "imkit" tag.
            resultValue.setValue(0);
            ExceptionStatisticsContext.reportDaily("imkit", "MessageTransferManager::getCurrentUnReadMsgCount", e);
        }
        return resultValue.getValue();
    }

    /**
     * 删除所有会话
     *
     * @param removeCardInfo 是否删除本地vCard信息
     * @param callback       删除结果回调
     * @return 是否已有删除操作在进行
     */
    public boolean deleteAllChat(boolean removeCardInfo, Callback<Void> callback) {
        // The stored callback in ListenerManager marks a deletion in flight. While it is set, true
        // is returned and the new callback is dropped. A null callback leaves the slot empty, so
        // it does not block later calls.
        if (ListenerManager.getInstance().getDeleteAllChatCallback() == null) {
            ListenerManager.getInstance().setDeleteAllChatCallback(callback);
            IMClient.getInstance().deleteAllSession(removeCardInfo, new Callback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                    // The slot is cleared only after the caller's callback has run, on success and
                    // on failure alike.
                    ListenerManager.getInstance().setDeleteAllChatCallback(null);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                    ListenerManager.getInstance().setDeleteAllChatCallback(null);

                }
            });

            // false means a deletion was started, not that it succeeded; the outcome comes later
            // through callback.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 公众号菜单项点击处理回调接口
     *
     * @param key 点击的行为
     */
    public void onPubMenuClick(String key) {
        // Does nothing while no menu provider is set. The click is tied to the chat currently held
        // in SessionCenter.
        if (ListenerManager.getInstance().getMenuProvider() != null) {
            ListenerManager.getInstance().getMenuProvider().onClick(SessionCenter.getInstance().getChatId(), SessionCenter.getInstance().getCategory(), key);
        }
    }

    /**
     * 获取会话列表数据
     *
     * @param iCallback
     */
    public void getSessionListInfos(final IMClient.OperationCallback<List<UIChatlistInfo>> iCallback) {
        IMClient.getInstance().getAllSession(new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> chatList) {

                // A null or empty session list is reported as null, not as an empty list.
                if (chatList == null || chatList.isEmpty()) {
                    if (iCallback != null) {
                        iCallback.onResult(null);
                    }
                    return;
                }

                List<UIChatlistInfo> infos = new ArrayList<>();
                // The converted entries are copied first, and only then is the list received from
                // IMClient cleared.
                infos.addAll(UIMessageHandler.chatList2UIChatlistInfos(chatList));
                chatList.clear();
                if (iCallback != null) {
                    iCallback.onResult(infos);
                }
            }
        });
    }

    /**
     * 通知会话列表已读
     *
     * @param chatList
     */
    public void notifyChatsRead(List<UIChatlistInfo> chatList) {
        List<SessionId> sessionIds = new ArrayList<>();

        // chatList must be non-null. Each entry becomes a SessionId built from its chat id,
        // customer uid, format, peer app id and channel.
        for (UIChatlistInfo chatInfo : chatList) {
            sessionIds.add(SessionId.obtain(chatInfo.chatId, chatInfo.pub_kf_uid, chatInfo.chatFormat, chatInfo.peerAppid, chatInfo.channel));
        }

        // An empty list makes no call. Sync failures are only logged, and no error reaches the
        // caller.
        if (!sessionIds.isEmpty()) {
            IMClient.getInstance().readSessionSync(sessionIds, new Callback<String>() {

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailure(int i, String s) {
                    UILog.e("notifyChatsRead, syncSessionReadStamp," + i + ":" + s);
                }
            });
        }
    }

    /**
     * 查询UI信息回调
     *
     * @param uiInfo
     */
    public void onQueryUInfoRes(UIInfo uiInfo) {
        // With no card, nothing is notified.
        if (uiInfo == null) {
            UILog.e("MessageFragment, onQueryUInfoRes, info is null");
            return;
        }

        // The session screen receives every card. Its title changes only when the card belongs to
        // the open chat and has a non-empty name.
        ISessionFragmentListener iSessionFragmentListener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
        if (iSessionFragmentListener != null) {
            iSessionFragmentListener.onQueryUInfoRes(uiInfo.infoId, uiInfo);
            if (uiInfo.infoId == SessionCenter.getInstance().getChatId() && !TextUtils.isEmpty(uiInfo.name)) {
                iSessionFragmentListener.onChatTitleChange(uiInfo.name);
            }
        }

        // Order of delivery: session screen, then session lists, then the list screens in
        // notifyListScreens.
        Collection<ISessionListFragmentListener> iSessionListFragmentListeners = ListenerManager.getInstance().getISessionListFragmentListeners().values();
        for (ISessionListFragmentListener listener : iSessionListFragmentListeners) {
            listener.onQueryUIInfoRes(uiInfo.infoId, uiInfo);
        }
        notifyListScreens(uiInfo);
    }

    /**
     * 设置录音的最大时长
     *
     * @param duration
     */
    public void setRecordMaxDuration(int duration) {
        // Both setters receive the same value; getAudioMsgStampLimit reads it back from
        // SessionSetting.
        IMUIManager.getInstance().setMaxRecordDuration(duration);
        SessionSetting.getInstance().setAudioMsgStampLimit(duration);
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 插入一条本地消息
     *
     * @param message    消息条目
     * @param category   消息关联SessionId的分类
     * @param isReaded   消息是否已读
     * @param iCallback: onResult(errorCode == 0)
     * @return 错误信息码
     */
    public int insertLocalMessage(final IMMessage message, final int category, final boolean isReaded, final IMClient.OperationCallback<Integer> iCallback) {
        // A null message returns 10011 at once and iCallback is not called.
        if (message == null) {
            return 10011;
        }

        message.setCategory(category);
        // For category 3 the pub category depends on the peer: 4 when peerUid is 0, otherwise 5.
        if (category == 3) {
            if (message.getPeerUid() == 0) {
                message.setPubCategory(4);
            } else {
                message.setPubCategory(5);
            }
        }

        final List<IMMessage> messages = new ArrayList<>();
        messages.add(message);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The uid is checked again when the runnable runs. If it is still 0, iCallback
                // gets 10009 and there is no further retry.
                if (getCurrentUid() == 0) {
                    UILog.e("insertLocalMessage error, db not ready");
                    if (iCallback != null) {
                        iCallback.onResult(10009);
                    }
                } else {
                    IMClient.getInstance().insertLocalMessages(messages, isReaded, new IMClient.OperationCallback<List<IMMessage>>() {
                        @Override
                        public void onResult(List<IMMessage> data) {
                            // An empty or null result becomes 10019. Only a non-empty result is
                            // shown in the open session screen.
                            int errorCode = (data == null || data.isEmpty()) ? 10019 : 0;

                            if (errorCode == 0) {
                                ISessionFragmentListener iSessionFragmentListener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
                                if (iSessionFragmentListener != null) {
                                    iSessionFragmentListener.onRcvMessageUIRes(data);
                                }
                            }

                            if (iCallback != null) {
                                iCallback.onResult(errorCode);
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            if (iCallback != null) {
                                iCallback.onResult(i);
                            }
                        }
                    });
                }
            }
        };

        // With no user yet, the insert is retried once on the IO thread 50 ms later; otherwise it
        // runs on the caller's thread.
        if (getCurrentUid() == 0) {
            // 用户尚未就绪时，延迟50ms到IO线程执行
            ThreadPoolScheduler.getInstance().runOnIOThread(runnable, 50);
        } else {
            runnable.run();
        }
        // 0 only means the insert was started or queued; its real result comes through iCallback.
        return 0;
    }

    /**
     * 注册自定义会话界面
     *
     * @param channel
     * @param iSessionFragmentProvider
     */
    public void registerCustomSessionFragment(short channel, ISessionFragmentProvider iSessionFragmentProvider) {
        if (iSessionFragmentProvider != null) {
            // A null provider is ignored; a provider for an already-registered channel replaces
            // the old one.
            mChatFragmentProviderHashMap.put(channel, iSessionFragmentProvider);
        }
    }


    /**
     * 取消自定义会话界面
     *
     * @param channel
     */
    public void unregisterCustomSessionFragment(short channel) {
        mChatFragmentProviderHashMap.remove(channel);
    }

    /**
     * 根据channel 获取自定义界面
     *
     * @param channel
     * @return
     */
    public ISessionFragmentProvider getCustomSessionFragment(short channel) {
        // null when no provider is registered for the channel.
        return mChatFragmentProviderHashMap.get(channel);
    }

    /**
     * 获取当前用户的uid
     *
     * @return 当前用户的uid
     */
    public long getCurrentUid() {
        return IMUIManager.getInstance().getCurrentUid();
    }

    /**
     * Marks the received custom message msgUuid of the open chat as clicked (status 11), so its
     * link shows as read; the same status CustomMessageFragment sets on a link click.
     */
    public void notifyCustomMsgClick(String msgUuid) {
        IMClient.getInstance().modifyMessageStatus(msgUuid, 11, SessionCenter.getInstance().getCategory(), null);
    }

    /** Sends the stored message msgUuid again (a group chat's when isGroup, else the open chat's). */
    public void resendMessage(String msgUuid, boolean isGroup) {
        // A group message is looked up under the group category; any other message uses the
        // category of the session open now.
        int category = isGroup ? com.sankuai.xm.im.IMConstant.Message.CATEGORY_GROUP : SessionCenter.getInstance().getCategory();
        IMClient.getInstance().getMessage(category, msgUuid, new IMClient.OperationCallback<IMMessage>() {
            @Override
            public void onResult(IMMessage message) {
                if (message != null) {
                    // Goes straight to sendMessage, so a resend gets no session stamping and no
                    // onPrepare or onFailure calls from the send listeners.
                    MessageTransferManager.this.sendMessage(message, true);
                }
            }
        });
    }

    /**
     * 获取当前用户的thirdUid
     *
     * @return 当前用户的第三方id
     */
    public String getCurrentThirdUserId() {
        return IMUIManager.getInstance().getCurrentThirdUserId();
    }

    /**
     * 替换会话Activity
     *
     * @param context
     */
    public void replaceConversationActivity(Activity context) {
        IMUIManager.getInstance().replaceSessionActivity(context);
    }

    /**
     * 取消替换的会话activity
     *
     * @param context
     */
    public void releaseConversationActivity(Activity context) {
        IMUIManager.getInstance().releaseSessionActivity(context);
    }

    /**
     * The kit's activity in the foreground, or null; set by each BaseActivity as it resumes and
     * cleared as it pauses.
     */
    private volatile Activity mCurrentActivity;

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Called when the app comes back to the foreground: a connection that dropped while it was in
     * the background is made again with the account's last credentials.
     */
    public void testLogin() {
        // Nothing happens before IMClient has finished initializing. A log line is written only
        // when reconnect reports true.
        if (!IMClient.getInstance().initFinished()) {
            return;
        }
        if (IMClient.getInstance().reconnect()) {
            UILog.i("MessageTransferManager::testLogin reconnecting");
        }
    }

    /** Unsent input of each session, by session key, kept while the process lives. */
    private final java.util.Map<String, String> mDrafts = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps text as the draft of the active session (an empty text drops it). */
    public void setDraft(String text) {
        // Ignored while no session is active. Drafts are keyed by getIDKey, so setDraft("")
        // removes the active session's entry rather than storing an empty text.
        SessionId sessionId = SessionCenter.getInstance().getSessionId();
        if (sessionId == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mDrafts.remove(sessionId.getIDKey());
        } else {
            mDrafts.put(sessionId.getIDKey(), text);
        }
    }

    /** The draft of the active session, or null. */
    public String getDraft() {
        SessionId sessionId = SessionCenter.getInstance().getSessionId();
        // null both when no session is active and when the session has no draft.
        return sessionId == null ? null : mDrafts.get(sessionId.getIDKey());
    }

    /**
     * The device's clock or time zone changed: the connection re-syncs its server time offset, as
     * CommonBroadcastReceiver does for the SDK.
     */
    public void notifySystemTimeChange() {
        if (IMClient.getInstance().getConnectionClient() != null) {
            IMClient.getInstance().getConnectionClient().notifySystemTimeChange();
        }
    }

    // ---- The list screens of the kit (chats, contacts, groups, public accounts) ----

    /** The host's side of the list screens; null until the host installs one. */
    private volatile ServiceInterface mServiceInterface;
    /** Whether portraits in the lists are drawn round (else with rounded corners). */
    private boolean mRoundImage;
    /**
     * Chat-list screens keyed by a caller-chosen key. The concurrent map lets deleteChat and
     * notifyListScreens iterate while screens register or leave.
     */
    private final java.util.concurrent.ConcurrentHashMap<String, IChatListFragmentListener> mChatListFragmentListeners = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Unlike the chat lists, the group list screen and the public account list screen each hold
     * only one listener, replaced by each set call.
     */
    private volatile IGroupListFragmentListener mGroupListFragmentListener;
    private volatile IPubListFragmentListener mPubListFragmentListener;

    public void setServiceInterface(ServiceInterface serviceInterface) {
        mServiceInterface = serviceInterface;
    }

    public ServiceInterface getServiceInterface() {
        return mServiceInterface;
    }

    /** Whether the host reports the IM connection up; false while no host side is installed. */
    public boolean isConnected() {
        // The volatile field is read once into a local, so the null check and the call use the
        // same object even if setServiceInterface runs in between. Every host-backed method below
        // follows this pattern.
        ServiceInterface service = mServiceInterface;
        return service != null && service.isConnected();
    }

    public void setRoundImage(boolean roundImage) {
        mRoundImage = roundImage;
    }

    public boolean getRoundImage() {
        return mRoundImage;
    }

    /** The signed-in user's uid, as getCurrentUid. */
    public long getMyUId() {
        return getCurrentUid();
    }

    /** The chat open in the session screen. */
    public long getChatId() {
        return SessionCenter.getInstance().getChatId();
    }

    /**
     * The card of infoId (type 1 user, 2 group, 3 public account) that the host knows, or null.
     */
    public UIInfo getUIInfo(long infoId, int type) {
        ServiceInterface service = mServiceInterface;
        return service == null ? null : service.getUIInfo(infoId, type);
    }

    /** Every card of the type that the host knows; empty while it knows none. */
    public ArrayList<UIInfo> getUIInfos(short type) {
        ServiceInterface service = mServiceInterface;
        ArrayList<UIInfo> infos = service == null ? null : service.getUIInfos(type);
        // A null list from the host becomes a new empty list on each call. A non-null list is
        // returned as the host gave it.
        return infos == null ? new ArrayList<UIInfo>() : infos;
    }

    /** The chat list the host keeps; empty while it has none. */
    public ArrayList<UIChatlistInfo> getChatListInfos() {
        ServiceInterface service = mServiceInterface;
        ArrayList<UIChatlistInfo> infos = service == null ? null : service.getChatList();
        return infos == null ? new ArrayList<UIChatlistInfo>() : infos;
    }

    /** Opens the chat through the host, which owns the chat screen of these lists. */
    public void startChatActivity(Context context, long chatId, short peerAppId, int chatFormat, long customerUid, CharSequence title, int unreadCount) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            // chatFormat is narrowed to short. With no host installed, nothing opens.
            service.startChatActivity(context, chatId, peerAppId, (short) chatFormat, customerUid, title, unreadCount);
        }
    }

    /**
     * Deletes the chat's session; the chat list screens hear the result through onDeleteChatRes
     * (0 when it is gone).
     */
    public void deleteChat(long chatId, long customerUid, short peerAppId, int chatFormat) {
        // info carries only chat id, customer uid, peer app id and format for the listeners; its
        // channel is not set.
        final UIChatlistInfo info = new UIChatlistInfo();
        info.chatId = chatId;
        info.pub_kf_uid = customerUid;
        info.peerAppid = peerAppId;
        info.chatFormat = chatFormat;
        // The SessionId is built with channel 0, and the result of deleteSessionSync is not read.
        // Listeners always get code 0 right after it returns.
        IMClient.getInstance().deleteSessionSync(SessionId.obtain(chatId, customerUid, chatFormat, peerAppId, (short) 0));
        for (IChatListFragmentListener listener : mChatListFragmentListeners.values()) {
            listener.onDeleteChatRes(0, info);
        }
    }

    public void registerIChatListFragmentListener(String key, IChatListFragmentListener listener) {
        // A null key or listener is ignored; an existing key is replaced.
        if (key != null && listener != null) {
            mChatListFragmentListeners.put(key, listener);
        }
    }

    public IChatListFragmentListener removeIChatListFragmentListener(String key) {
        // A null key returns null; otherwise the removed listener, or null if the key was absent.
        return key == null ? null : mChatListFragmentListeners.remove(key);
    }

    public void registerIRosterListFragmentListener(String key, IRosterListFragmentListener listener) {
        // Roster listeners live in ListenerManager, unlike the chat-list listeners, which are kept
        // in this class.
        ListenerManager.getInstance().registerIRosterListFragmentListener(key, listener);
    }

    public IRosterListFragmentListener removeIRosterListFragmentListener(String key) {
        return ListenerManager.getInstance().removeIRosterListFragmentListener(key);
    }

    /** The one group list screen that hears group cards; null clears it. */
    public void setIGroupListFragmentListener(IGroupListFragmentListener listener) {
        mGroupListFragmentListener = listener;
    }

    /** The one public account list screen that hears account cards; null clears it. */
    public void setIPubListFragmentListener(IPubListFragmentListener listener) {
        mPubListFragmentListener = listener;
    }

    // ---- The chat screen of these lists and its input panel ----

    /** The open chat's kind: its session category (1 user, 2 group, 3 public account). */
    public short getChatFormat() {
        // SessionCenter's int category is narrowed to short.
        return (short) SessionCenter.getInstance().getCategory();
    }

    /** The app id of the open chat's peer. */
    public short getPeerAppId() {
        return SessionCenter.getInstance().getToAppID();
    }

    /** The customer's uid of the open (public account) chat; 0 in other chats. */
    public long getcustomerUid() {
        return SessionCenter.getInstance().getCustomerUid();
    }

    /** This app's IM app id. */
    public short getMyAppid() {
        return IMClient.getInstance().getAppId();
    }

    /** The audio message length cap in ms, as setRecordMaxDuration sets it. */
    public long getAudioMsgStampLimit() {
        return SessionSetting.getInstance().getAudioMsgStampLimit();
    }

    /** Starts recording a voice message through the IM client; 0, or why not (10017: no permission). */
    public int startRecordVoice(com.sankuai.xm.im.IRecordListener listener) {
        // This overload always records through IMClient, even while a host side is installed.
        return IMClient.getInstance().startRecordVoice(listener);
    }

    /** Starts recording through the host's side; -1 while no host side is installed. */
    public int startRecordVoice(com.sankuai.xm.ui.adapter.UIRecordListener listener) {
        ServiceInterface service = mServiceInterface;
        if (service == null) {
            return -1;
        }
        // Once the host side exists, 0 is returned whatever the host does with the request.
        service.startRecordVoice(listener);
        return 0;
    }

    /** Ends the recording, through the host's side when one is installed, else the IM client's. */
    public void stopRecordVoice() {
        // The side is chosen at each call. Start, stop and cancel reach the same side only if the
        // host is not installed or removed in between.
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.stopRecordVoice();
        } else {
            IMClient.getInstance().stopRecordVoice();
        }
    }

    /** Drops the recording, through the host's side when one is installed, else the IM client's. */
    public void cancelRecordVoice() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.cancelRecordVoice();
        } else {
            IMClient.getInstance().cancelRecordVoice();
        }
    }

    /** The recording's level, from the host's side when one is installed, else the IM client's. */
    public double getAmplitude() {
        ServiceInterface service = mServiceInterface;
        return service != null ? service.getAmplitude() : IMClient.getInstance().getAmplitude();
    }

    /** The host's handler of touches on the record button, or null to use the panel's own. */
    public OnRecordBtnTouchListener getOnRecordBtnTouchListener() {
        ServiceInterface service = mServiceInterface;
        return service == null ? null : service.getOnRecordBtnTouchListener();
    }

    public int getVoiceEnergy(Context context) {
        ServiceInterface service = mServiceInterface;
        // 0 while no host is installed.
        return service == null ? 0 : service.getVoiceEnergy(context);
    }

    public void setVoiceEnergy(Context context, int energy) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.setVoiceEnergy(context, energy);
        }
    }

    public void stopPlayVoiceMail() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.stopPlayVoiceMail();
        }
    }

    public int getUnreadCount() {
        ServiceInterface service = mServiceInterface;
        // 0 while no host is installed; this count comes from the host, unlike
        // getCurrentUnReadMsgCount, which asks IMClient.
        return service == null ? 0 : service.getUnreadCount();
    }

    public void notifyJoinChat() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.notifyJoinChat();
        }
    }

    public void notifyLeaveChat() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.notifyLeaveChat();
        }
    }

    public void onResumeNotity() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.onResumeNotity();
        }
    }

    public void onPauseNotify() {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.onPauseNotify();
        }
    }

    /** The members of the group the host knows; empty while it knows none. */
    public ArrayList<com.sankuai.xm.ui.entity.UIGMemberInfo> getGMembers(long groupId) {
        ServiceInterface service = mServiceInterface;
        ArrayList<com.sankuai.xm.ui.entity.UIGMemberInfo> members = service == null ? null : service.getGMembers(groupId);
        // A null list from the host becomes a new empty list on each call.
        return members == null ? new ArrayList<com.sankuai.xm.ui.entity.UIGMemberInfo>() : members;
    }

    public void addGroupMembers(long groupId, ArrayList<Long> members) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.addGroupMembers(groupId, members);
        }
    }

    public void removeGroupMembers(long groupId, ArrayList<Long> members) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.removeGroupMembers(groupId, members);
        }
    }

    public void exitGroup(long groupId) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.exitGroup(groupId);
        }
    }

    public void destoryGroup(long groupId) {
        ServiceInterface service = mServiceInterface;
        if (service != null) {
            service.destoryGroup(groupId);
        }
    }

    /**
     * A single group member screen at a time; each setIGMemberFragmentListener call replaces the
     * previous one.
     */
    private volatile IGMemberFragmentListener mGMemberFragmentListener;

    /** The one group member screen that hears member results; null clears it. */
    public void setIGMemberFragmentListener(IGMemberFragmentListener listener) {
        mGMemberFragmentListener = listener;
    }

    /** Hands a card the host has fetched to the list screens (type 2 groups, 3 public accounts). */
    private void notifyListScreens(UIInfo uiInfo) {
        // uiInfo must be non-null; its only caller, onQueryUInfoRes, returns on null before
        // reaching here. Roster and chat-list screens receive every card, whatever its type.
        for (IRosterListFragmentListener listener : ListenerManager.getInstance().getIRosterListFragmentListeners().values()) {
            listener.onQueryUInfoRes(uiInfo.infoId, uiInfo);
        }
        for (IChatListFragmentListener listener : mChatListFragmentListeners.values()) {
            listener.onQueryUIInfoRes(uiInfo.infoId, uiInfo);
        }
        IGroupListFragmentListener groupListener = mGroupListFragmentListener;
        // The group list receives only type 2 cards, and the public account list only type 3.
        if (groupListener != null && uiInfo.type == 2) {
            groupListener.onQueryGInfoRes(uiInfo.infoId, uiInfo);
        }
        IGMemberFragmentListener memberListener = mGMemberFragmentListener;
        if (memberListener != null) {
            // The member screen receives type 2 cards as group results and every other type as
            // user results.
            if (uiInfo.type == 2) {
                memberListener.onQueryGInfoRes(uiInfo.infoId, uiInfo);
            } else {
                memberListener.onQueryUInfoRes(uiInfo.infoId, uiInfo);
            }
        }
        IPubListFragmentListener pubListener = mPubListFragmentListener;
        if (pubListener != null && uiInfo.type == 3) {
            pubListener.onQueryUIInfoRes(uiInfo.infoId, uiInfo);
        }
    }

    /** The device type the IM server knows this client by (1: Android), as its web pages read it. */
    public int getDeviceType() {
        return 1;
    }

    /** The signed-in account's session key, which the kit's web pages check in their cookies. */
    public String getCookie() {
        return com.sankuai.xm.login.AccountManager.getInstance().getCookie();
    }

    /**
     * Assigned in the constructor and installed by innerInit; it stays null only if the
     * constructor has not run.
     */
    private OnMsgMenuListener mMsgMenuListener;

}
