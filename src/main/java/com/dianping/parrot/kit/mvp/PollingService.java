package com.dianping.parrot.kit.mvp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询
 */
public class PollingService extends Service {
    static {
        a.c(3616971759074497500L);
    }

    public static final String TAG = PollingService.class.getSimpleName();
    public static final int START_PULL_MESSAGE_HANDLE = 1;
    public static final int STOP_PULL_MESSAGE_HANDLE = 2;
    public static final int START_UNREAD_MESSAGE_HANDLE = 3;
    public static final int STOP_UNREAD_MESSAGE_HANDLE = 4;
    public static final int START_USER_CHAT_LIST_HANDLE = 5;
    public static final int STOP_USER_CHAT_LIST_HANDLE = 6;
    public static final int PULL_MESSAGE_HANDLER_CODE = 1;
    public static final int UNREAD_MESSAGE_HANDLER_CODE = 2;
    public static final int USER_CHAT_LIST_HANDLE_CODE = 3;

    public static WeakReference<IChatPresenter> pullMessagePresenter;
    public static IMessageStatusPresenter unreadMessagePresenter;
    public static WeakReference<IUserChatListPresenter> userChatListPresenter;

    public HandlerThread handlerThread;
    public Handler handler;
    public static final String HORN_KEY_UNREAD_POLLING_TIME = "im_polling_unread_config";
    public static int pollingTime = 90;
    public static int userChatPollingTime = 5;
    public static final int DEFAULT_UNREAD_POLLING_TIME = 60;
    public static final boolean DEFAULT_UNREAD_POLLING_OFFLINE = false;
    public int unReadPollingTime = DEFAULT_UNREAD_POLLING_TIME;
    public boolean unReadPollingOffline = DEFAULT_UNREAD_POLLING_OFFLINE;

    @Override
    public void onCreate() {
        super.onCreate();
        initUnReadPollingTimeFromHorn();
        handlerThread = new HandlerThread("Polling");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PULL_MESSAGE_HANDLER_CODE:
                        if (pullMessagePresenter != null && pullMessagePresenter.get() != null) {
                            pullMessagePresenter.get().pullNewMessage();
                            handler.sendEmptyMessageDelayed(PULL_MESSAGE_HANDLER_CODE,
                                    pollingTime * 1000l);
                        }
                        break;
                    case UNREAD_MESSAGE_HANDLER_CODE:
                        if (unreadMessagePresenter != null) {
                            unreadMessagePresenter.getUnReadMessageNum();
                            if (!unReadPollingOffline) {
                                handler.sendEmptyMessageDelayed(UNREAD_MESSAGE_HANDLER_CODE, unReadPollingTime * 1000l);
                            }
                        }
                        break;
                    case USER_CHAT_LIST_HANDLE_CODE:
                        if (userChatListPresenter != null && userChatListPresenter.get() != null) {
                            userChatListPresenter.get().pollingUserChatList(50, 0);
                            handler.sendEmptyMessageDelayed(USER_CHAT_LIST_HANDLE_CODE,
                                    userChatPollingTime * 1000l);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initUnReadPollingTimeFromHorn() {
        try {
            Horn.register(HORN_KEY_UNREAD_POLLING_TIME, new HornCallback() {
                @Override
                public void onChanged(boolean isExist, String result) {
                    if (isExist && !TextUtils.isEmpty(result)) {
                        Logan.w("UnReadPollingTimeHorn config changed: " + result, 3);
                        parseHornConfig(result);
                    }
                }
            });
        } catch (Exception e) {
            Logan.w("register UnReadPollingTimeHorn error", 3);
        }
        String hornConfig = Horn.accessCache(HORN_KEY_UNREAD_POLLING_TIME);
        if (!TextUtils.isEmpty(hornConfig)) {
            parseHornConfig(hornConfig);
        }
    }

    private void parseHornConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            int tmpTime = json.optInt("pollingTime", DEFAULT_UNREAD_POLLING_TIME);
            unReadPollingOffline = json.optBoolean("isOffline", DEFAULT_UNREAD_POLLING_OFFLINE);
            if (tmpTime > DEFAULT_UNREAD_POLLING_TIME) {
                unReadPollingTime = tmpTime;
            }
        } catch (JSONException e) {
            Logan.w("parse UnReadPollingTimeHorn error", 3);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                switch (bundle.getInt("flag")) {
                    case START_PULL_MESSAGE_HANDLE:
                        int pollingTime = bundle.getInt("pollingTime");
                        if (pullMessagePresenter != null && pullMessagePresenter.get() != null &&
                                pollingTime > 0) {
                            this.pollingTime = bundle.getInt("pollingTime");
                        } else {
                            this.pollingTime = 90;
                        }
                        handler.removeMessages(PULL_MESSAGE_HANDLER_CODE);
                        handler.sendEmptyMessageDelayed(PULL_MESSAGE_HANDLER_CODE,
                                this.pollingTime * 1000l);
                        break;
                    case STOP_PULL_MESSAGE_HANDLE:
                        handler.removeMessages(PULL_MESSAGE_HANDLER_CODE);
                        break;
                    case START_UNREAD_MESSAGE_HANDLE:
                        if (unreadMessagePresenter != null) {
                            handler.removeMessages(UNREAD_MESSAGE_HANDLER_CODE);
                            handler.sendEmptyMessageDelayed(UNREAD_MESSAGE_HANDLER_CODE, unReadPollingTime * 1000l);
                        }
                        break;
                    case STOP_UNREAD_MESSAGE_HANDLE:
                        handler.removeMessages(UNREAD_MESSAGE_HANDLER_CODE);
                        break;
                    case START_USER_CHAT_LIST_HANDLE:
                        int userChatPollingTime = bundle.getInt("pollingTime");
                        if (userChatListPresenter != null && userChatListPresenter.get() != null &&
                                userChatPollingTime > 0) {
                            this.userChatPollingTime = bundle.getInt("pollingTime");
                        } else {
                            this.userChatPollingTime = 5;
                        }
                        handler.removeMessages(USER_CHAT_LIST_HANDLE_CODE);
                        handler.sendEmptyMessageDelayed(USER_CHAT_LIST_HANDLE_CODE,
                                this.userChatPollingTime * 1000l);
                        break;
                    case STOP_USER_CHAT_LIST_HANDLE:
                        handler.removeMessages(USER_CHAT_LIST_HANDLE_CODE);
                        break;
                    default:
                        break;
                }
            }
        }
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("This Service cannot be binder");
    }

    public static void setPullMessagePollingTime(Context context, WeakReference<IChatPresenter> presenter,
                                                 int pollingTime) {
        Intent intent = new Intent(context, PollingService.class);
        pullMessagePresenter = presenter;
        intent.putExtra("pollingTime", pollingTime);
        intent.putExtra("flag", START_PULL_MESSAGE_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUnreadMessagePollingTime(Context context, IMessageStatusPresenter presenter) {
        Intent intent = new Intent(context, PollingService.class);
        unreadMessagePresenter = presenter;
        intent.putExtra("flag", START_UNREAD_MESSAGE_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserChatListPollingTime(Context context, WeakReference<IUserChatListPresenter> presenter,
                                                  int pollingTime) {
        Intent intent = new Intent(context, PollingService.class);
        userChatListPresenter = presenter;
        intent.putExtra("pollingTime", pollingTime);
        intent.putExtra("flag", START_USER_CHAT_LIST_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopPullMessagePolling(Context context) {
        Intent intent = new Intent(context, PollingService.class);
        intent.putExtra("flag", STOP_PULL_MESSAGE_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopUnReadMessagePolling(Context context) {
        Intent intent = new Intent(context, PollingService.class);
        intent.putExtra("flag", STOP_UNREAD_MESSAGE_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopUserChatListPolling(Context context) {
        Intent intent = new Intent(context, PollingService.class);
        intent.putExtra("flag", STOP_USER_CHAT_LIST_HANDLE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        try {
            context.stopService(new Intent(context, PollingService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
