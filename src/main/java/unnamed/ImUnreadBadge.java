package unnamed;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.entry.Session;

import java.util.List;

/**
 * Feeds the unread count of all IM sessions to a badge: once when made, again on each session
 * change and after (re)connecting, and whenever refreshUnreadCount is called. The count reaches the
 * callback on the UI thread; a failed query reports nothing.
 */
public class ImUnreadBadge implements IMClient.OnSessionChangeListener, IMClient.IConnectListener {

    private OperationUICallback<Integer> mCallback;

    public ImUnreadBadge(OperationUICallback<Integer> callback) {
        mCallback = callback;
        IMClient.getInstance().registerSessionChangeListener(IMClient.ALL_CHANNEL, this);
        IMClient.getInstance().registerIConnectListener(this);
        refreshUnreadCount();
    }

    public void refreshUnreadCount() {
        final OperationUICallback<Integer> callback = mCallback;
        if (callback == null) {
            return;
        }
        IMClient.getInstance().getUnreadByChannel(IMClient.ALL_CHANNEL, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                callback.onResult(result == null ? 0 : result);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                LogUtils.debug("im unread count failed: " + errorCode + " " + reason);
            }
        });
    }

    public void release() {
        mCallback = null;
        IMClient.getInstance().unregisterSessionChangeListener(IMClient.ALL_CHANNEL, this);
        IMClient.getInstance().unregisterIConnectListener(this);
    }

    @Override
    public void onSessionChanged(List<Session> sessions) {
        refreshUnreadCount();
    }

    @Override
    public void onSessionDeleted(List<Session> sessions) {
        refreshUnreadCount();
    }

    @Override
    public void onConnected(long uid, String xsid, String account, String device) {
        refreshUnreadCount();
    }

    @Override
    public void onAuthError(int code) {
    }

    @Override
    public void onLogoff(boolean isReconnect) {
        refreshUnreadCount();
    }

    @Override
    public void onKickedOut(long uid, int reason) {
        refreshUnreadCount();
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
    }
}
