package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.entry.Session;

import java.util.List;

/**
 * Red dots of the home tabs in their second version: the message tab shows the unread count of
 * the merchant's IM sessions, and the feature tab shows a dot while the server's "feature" red-dot
 * module has a version not yet seen (see {@link RedDotManager}). Every change is broadcast as
 * com.dianping.merchant.action.RedAlerts, on which the tabs redraw.
 */
public class RedDotManager2 implements IMClient.OnSessionChangeListener {

    public static final String FEATURE_MODULE = "feature";

    private static RedDotManager2 instance;

    private final Context context;
    private volatile MessageRedDotInfo bottomTabInfo;
    private boolean sessionListenerRegistered;

    /**
     * The message tab's badge: its unread count, and whether a zero count still shows a dot.
     */
    public static class MessageRedDotInfo {
        private final long num;
        private final boolean showRedDotWhenZero;

        public MessageRedDotInfo(long num, boolean showRedDotWhenZero) {
            this.num = num;
            this.showRedDotWhenZero = showRedDotWhenZero;
        }

        public long getNum() {
            return num;
        }

        public boolean isShowRedDotWhenZero() {
            return showRedDotWhenZero;
        }
    }

    private RedDotManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RedDotManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new RedDotManager2(context);
        }
        return instance;
    }

    /** The merchant IM channel: 1015 in the Meituan merchant app, 1011 in the Dianping one. */
    private static short channel() {
        return (short) (AppShellGlobal.getAppId() == 14 ? 1015 : 1011);
    }

    /** Null until the first count has been read. */
    public MessageRedDotInfo getBottomTabInfo() {
        return bottomTabInfo;
    }

    public boolean hasFunctionRedDot() {
        return RedDotManager.getInstance(context).getModule(FEATURE_MODULE) != null;
    }

    /** Opening the feature tab marks its module's current version as seen. */
    public void onFeatureTabClick() {
        RedDotManager.getInstance(context).persistModule(FEATURE_MODULE);
    }

    /** Reads the unread count of the merchant channel again and broadcasts it. */
    public void requestNum() {
        IMClient.getInstance().getUnreadByChannel(channel(), new com.sankuai.xm.base.callback.Callback<Integer>() {
            @Override
            public void onSuccess(Integer unread) {
                bottomTabInfo = new MessageRedDotInfo(unread == null ? 0 : unread, false);
                sendBroadcast();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /** Both dots: the unread count, and the server's red-dot modules. */
    public void refreshRedDots() {
        requestNum();
        RedDotManager.getInstance(context).refresh();
    }

    public synchronized void registerSessionListener() {
        if (!sessionListenerRegistered) {
            IMClient.getInstance().registerSessionChangeListener(channel(), this);
            sessionListenerRegistered = true;
        }
        requestNum();
    }

    public synchronized void unregisterSessionListener() {
        IMClient.getInstance().unregisterSessionChangeListener(channel(), this);
        sessionListenerRegistered = false;
    }

    @Override
    public void onSessionChanged(List<Session> sessions) {
        requestNum();
    }

    @Override
    public void onSessionDeleted(List<Session> sessions) {
        requestNum();
    }

    private void sendBroadcast() {
        context.sendBroadcast(new Intent("com.dianping.merchant.action.RedAlerts"));
    }
}
