package com.sankuai.merchant.home.message;

import android.support.v4.app.FragmentActivity;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.entry.Session;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the message tab shows before it opens: the IM unread count, the text of the latest message
 * and when it came. Kept up to date from IM session changes once the first caller asks.
 */
public class UnreadMessageManager implements IMClient.OnSessionChangeListener {

    private static volatile UnreadMessageManager sInstance;

    private int unreadCount;
    private String unreadMsg = "";
    private long unreadTime;

    private UnreadMessageManager() {
    }

    /**
     * The activity is not kept; callers may pass null.
     */
    public static UnreadMessageManager getInstance(FragmentActivity activity) {
        if (sInstance == null) {
            synchronized (UnreadMessageManager.class) {
                if (sInstance == null) {
                    UnreadMessageManager manager = new UnreadMessageManager();
                    try {
                        IMClient.getInstance().registerSessionChangeListener(IMClient.ALL_CHANNEL, manager);
                        manager.refreshCount();
                    } catch (Throwable e) {
                        // IM not set up yet: the values stay empty until a session change comes.
                    }
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized String getUnreadMsg() {
        return unreadMsg;
    }

    /**
     * "HH:mm" for a message of today, "MM-dd" for an older one, "" when there is none.
     */
    public synchronized String getUnreadTimeText() {
        if (unreadTime <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(unreadTime);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(unreadTime));
    }

    private void refreshCount() {
        IMClient.getInstance().getUnreadByChannel(IMClient.ALL_CHANNEL, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                synchronized (UnreadMessageManager.this) {
                    unreadCount = result == null ? 0 : result;
                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
            }
        });
    }

    @Override
    public void onSessionChanged(List<Session> sessions) {
        if (sessions != null) {
            synchronized (this) {
                for (Session session : sessions) {
                    IMMessage message = session == null ? null : session.getIMMessage();
                    if (message != null && message.getSts() >= unreadTime) {
                        unreadTime = message.getSts();
                        unreadMsg = message instanceof TextMessage ? ((TextMessage) message).getText() : "";
                    }
                }
            }
        }
        refreshCount();
    }

    @Override
    public void onSessionDeleted(List<Session> sessions) {
        refreshCount();
    }
}
