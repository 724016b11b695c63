package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.entry.Session;

import java.util.List;

/**
 * While the main screen lives, keeps the home page told of the IM unread count: on every session
 * change and on connect or logoff it broadcasts the total as "unread_msg_count" with the action
 * the home page listens for.
 */
public class ImUnreadMessageManager implements IMClient.OnSessionChangeListener, IMClient.IConnectListener {

    public static final String ACTION_UNREAD_COUNT = "com.dianping.dppos.home_unread_mg_count";
    public static final String EXTRA_UNREAD_COUNT = "unread_msg_count";

    private static volatile ImUnreadMessageManager sInstance;

    private final Context mContext;
    private boolean mRegistered;
    private int mLastCount = -1;

    private ImUnreadMessageManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ImUnreadMessageManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImUnreadMessageManager.class) {
                if (sInstance == null) {
                    sInstance = new ImUnreadMessageManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerListeners() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        IMClient.getInstance().registerSessionChangeListener(IMClient.ALL_CHANNEL, this);
        IMClient.getInstance().registerIConnectListener(this);
        refresh();
    }

    public synchronized void release() {
        if (!mRegistered) {
            return;
        }
        mRegistered = false;
        mLastCount = -1;
        IMClient.getInstance().unregisterSessionChangeListener(IMClient.ALL_CHANNEL, this);
        IMClient.getInstance().unregisterIConnectListener(this);
    }

    private void refresh() {
        IMClient.getInstance().getUnreadByChannel(IMClient.ALL_CHANNEL, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                publish(result == null ? 0 : result);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                LogUtils.debug("im unread count failed: " + errorCode + " " + reason);
            }
        });
    }

    private void publish(int count) {
        synchronized (this) {
            if (!mRegistered || count == mLastCount) {
                return;
            }
            mLastCount = count;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_UNREAD_COUNT, count);
        BroadcastUtils.sendBroadcast(mContext, ACTION_UNREAD_COUNT, bundle);
    }

    @Override
    public void onSessionChanged(List<Session> sessions) {
        refresh();
    }

    @Override
    public void onSessionDeleted(List<Session> sessions) {
        refresh();
    }

    @Override
    public void onConnected(long uid, String xsid, String account, String device) {
        refresh();
    }

    @Override
    public void onAuthError(int code) {
    }

    @Override
    public void onLogoff(boolean isReconnect) {
        refresh();
    }

    @Override
    public void onKickedOut(long uid, int reason) {
        refresh();
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
    }
}
