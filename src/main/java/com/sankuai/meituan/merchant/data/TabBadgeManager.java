package com.sankuai.meituan.merchant.data;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.merchant.mylib.MarkTextView;

/**
 * The badge of the message tab: the count of new notices plus the unread messages of the account
 * managers' chats; the attached tab shows its mark while the sum is above zero.
 */
public class TabBadgeManager {
    private static TabBadgeManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MarkTextView markView;
    private int noticeCount;
    private int amUnreadCount;

    public static synchronized TabBadgeManager getInstance() {
        if (instance == null) {
            instance = new TabBadgeManager();
        }
        return instance;
    }

    public synchronized void attachMarkView(MarkTextView view) {
        this.markView = view;
        refreshMark();
    }

    public synchronized void increase(int count) {
        noticeCount += count;
        refreshMark();
    }

    /** The new-notice count as the server last counted it (it replaces the pushes counted since). */
    public synchronized void setNoticeCount(int count) {
        noticeCount = count;
        refreshMark();
    }

    public synchronized void setAmUnreadCount(int count) {
        amUnreadCount = count;
        refreshMark();
    }

    private void refreshMark() {
        final MarkTextView view = markView;
        if (view == null) {
            return;
        }
        final boolean mark = noticeCount + amUnreadCount > 0;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.setMark(mark);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setMark(mark);
                }
            });
        }
    }
}
