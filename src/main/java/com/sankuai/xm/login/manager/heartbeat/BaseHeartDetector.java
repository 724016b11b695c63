/*
 * Defines the heart detector base class, a connection listener whose detection hooks do nothing by
 * default. startDetect and quickDetect return false, while stopDetect and both notify methods are
 * empty, so any real detection comes from a subclass overriding them. Subclasses report socket
 * status through the public mCallback field.
 */
package com.sankuai.xm.login.manager.heartbeat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.login.manager.BaseConnectionListener;

public class BaseHeartDetector extends BaseConnectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DETECT_HEART = 0;
    public static final int QUICK_DETECT_RECONNECT = 1;

    public Callback mCallback;

    static {
        a.c(5525744924302572727L);
    }

    public boolean startDetect() {
        return false;
    }

    public boolean quickDetect() {
        return false;
    }

    public void stopDetect() {

    }

    public void notifyNetworkStatusChanged() {

    }

    public void notifyAppStateChanged(int appState) {

    }

    public interface Callback {
        void onSocketStatusChanged(int status, boolean setReuse);
    }

}
