/*
 * Receives connection and login events from the login layer and turns them into connection status
 * changes on a ConnectManager, per-user storage and upload setup, and server sync. A successful
 * login clears caches if the user changed, records the uid, sets up preferences, upload
 * credentials and the client uid, then opens the user's database asynchronously. Only when that
 * open succeeds does it run the post-login work, report the connection and mark it CONNECTED.
 * mCurrentUserID is shared state: it gates kickoff handling, decides whether caches are cleared on
 * the next login, and supplies the uid when the corp changes. Protocol packets go to an
 * IMProtoHandler created once in the constructor.
 */
package com.sankuai.xm.im.connection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.UnreadMCacheProcessor;
import com.sankuai.xm.im.proto.IMProtoHandler;
import com.sankuai.xm.im.transfer.upload.UploadManager;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.LoginSDK;
import com.sankuai.xm.network.analyse.HttpErrorAnalyse;

public class LoginListenerImpl implements LoginSDK.ILoginInnerListener {
    /**
     * Each method first asks PatchProxy, through this field, whether a loaded patch takes it over;
     * if so the patch runs and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, so every use below is guarded and status events are then dropped.
     */
    private ConnectManager mConnectManager;
    private IMProtoHandler mHandler;
    /**
     * Uid of the last successful login, 0 until one arrives; read by onKickoff, reset,
     * onCorpChanged and the post-login sync.
     */
    private long mCurrentUserID;

    public LoginListenerImpl(ConnectManager connectManager) {
        if (PatchProxy.isSupport(new Object[]{connectManager}, this, changeQuickRedirect, false, "5be7a8c8138faa7a456a0f52efa0c4c5", 4611686018427387904L, new Class[]{ConnectManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectManager}, this, changeQuickRedirect, false, "5be7a8c8138faa7a456a0f52efa0c4c5", new Class[]{ConnectManager.class}, Void.TYPE);
            return;
        }
        this.mConnectManager = connectManager;
        // If a patch takes over the constructor, both fields stay null, which the null checks in
        // the methods tolerate.
        this.mHandler = new IMProtoHandler();
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fb09893bac1bbbf1dca890ad01a3c8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fb09893bac1bbbf1dca890ad01a3c8c", new Class[0], Void.TYPE);
        } else if (this.mConnectManager != null) {
            this.mConnectManager.onStatusChanged(ConnectStatus.CONNECTING);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "428a0d1516283aea2717c53ab39b3927", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "428a0d1516283aea2717c53ab39b3927", new Class[0], Void.TYPE);
        } else if (this.mConnectManager != null) {
            // Reports CONNECTING here too; CONNECTED is reported only after login and the database
            // open succeed in handleLoginSuccess.
            this.mConnectManager.onStatusChanged(ConnectStatus.CONNECTING);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ba2e399bbf5bb7015fc8886aee82ec9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ba2e399bbf5bb7015fc8886aee82ec9", new Class[0], Void.TYPE);
        } else if (this.mConnectManager != null) {
            this.mConnectManager.onStatusChanged(ConnectStatus.DISCONNECTED);
            // Closes the HTTP error analysis that handleLoginSuccess begins.
            HttpErrorAnalyse.getInstance().end();
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onKickoff(long uid, int code) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(code)}, this, changeQuickRedirect, false, "5aa09efaafbef0242bbf96aec9144827", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(code)}, this, changeQuickRedirect, false, "5aa09efaafbef0242bbf96aec9144827", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (uid == this.mCurrentUserID && this.mConnectManager != null) {
            this.mConnectManager.onStatusChanged(ConnectStatus.KICKOFF);
            HttpErrorAnalyse.getInstance().end();
            IMClient.getInstance().setNickName(null);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onLogoff(boolean isKickoff) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isKickoff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51091db5bd4afc68b657e70a44a7714d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isKickoff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51091db5bd4afc68b657e70a44a7714d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Status is reported and analysis closed only when a ConnectManager exists.
        if (this.mConnectManager != null) {
            this.mConnectManager.onStatusChanged(ConnectStatus.LOGOFF);
            HttpErrorAnalyse.getInstance().end();
        }
        // Unlike onKickoff, the nickname is cleared even when there is no ConnectManager.
        IMClient.getInstance().setNickName(null);
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onLoginRes(int result, long uid, int clientType, String token, String tlv) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), new Long(uid), new Integer(clientType), token, tlv}, this, changeQuickRedirect, false, "a64fefa8ef72c786fc2f46db4f257c91", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), new Long(uid), new Integer(clientType), token, tlv}, this, changeQuickRedirect, false, "a64fefa8ef72c786fc2f46db4f257c91", new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else if (result == 0) {
            handleLoginSuccess(uid, clientType, token);
        } else {
            if (this.mConnectManager != null) {
                // The status goes to AUTH_FAILURE first, then the raw result code is passed on so
                // the manager can act on the specific error.
                this.mConnectManager.onStatusChanged(ConnectStatus.AUTH_FAILURE);
                this.mConnectManager.onAuthError(result);
            }
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onProto(int type, byte[] content) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), content}, this, changeQuickRedirect, false, "d47a0e4582a3fc4c4bc1113edfc3fdba", 4611686018427387904L, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), content}, this, changeQuickRedirect, false, "d47a0e4582a3fc4c4bc1113edfc3fdba", new Class[]{Integer.TYPE, byte[].class}, Void.TYPE);
        } else if (this.mHandler != null) {
            // Every packet type is handed unchanged to the one handler built in the constructor.
            this.mHandler.onProto(type, content);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onClearSDKData(int cmd) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cmd)}, this, changeQuickRedirect, false, "b853b8a2b43379d5192ab4dcbeba4769", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cmd)}, this, changeQuickRedirect, false, "b853b8a2b43379d5192ab4dcbeba4769", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The command value is passed straight through; its meaning is decided by cleanCache.
            IMClient.getInstance().cleanCache(cmd);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onSStampDelta(long delta) {
        if (PatchProxy.isSupport(new Object[]{new Long(delta)}, this, changeQuickRedirect, false, "2e41fa253a9c1d1a9bf761057725762f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delta)}, this, changeQuickRedirect, false, "2e41fa253a9c1d1a9bf761057725762f", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Whatever delta arrives, the stored last cts is set back to 0.
            IMClient.getInstance().setLastCts(0L);
        }
    }

    @Override // com.sankuai.xm.login.LoginSDK.ILoginInnerListener
    public void onCorpChanged(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c68d4ec1722b08ee25df6fbd43d3995b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c68d4ec1722b08ee25df6fbd43d3995b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (flag) {
            syncRemoteData(this.mCurrentUserID);
        } else {
            IMClient.getInstance().getSessionProcessor().querySessionList(this.mCurrentUserID, false, 0, (short) 0);
        }
    }

    private void handleLoginSuccess(final long uid, final int clientType, final String token) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(clientType), token}, this, changeQuickRedirect, false, "4ae0626d0fe42d3bc2f2381a3059844b", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(clientType), token}, this, changeQuickRedirect, false, "4ae0626d0fe42d3bc2f2381a3059844b", new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // reset must run before mCurrentUserID is overwritten, since it compares the old value
        // with the new uid; reversed, the check would always see equal values and never clear
        // caches.
        reset(uid);
        this.mCurrentUserID = uid;
        // Preferences are scoped by both uid and app id, so each user reads their own stored
        // settings.
        IMSharedPreference.getInstance().init(IMClient.getInstance().getContext(), uid, IMClient.getInstance().getAppId());
        // The upload manager gets the uid, the account token, the device value and the login token
        // together so uploads are made as this user.
        UploadManager.getInstance().setUidAndToken(uid, AccountManager.getInstance().getAlToken(), AccountManager.getInstance().getDevice(IMClient.getInstance().getContext()), token);
        IMClient.getInstance().setUid(uid);
        // The database opens asynchronously; CONNECTED is reported only from its success callback.
        // On failure only a log line is written, so the ConnectManager status stays at its last
        // reported value.
        DBProxy.getInstance().createOrOpenDB(uid, new Callback<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.xm.im.Callback
            public void onSuccess(Boolean isUpgrade) {
                if (PatchProxy.isSupport(new Object[]{isUpgrade}, this, changeQuickRedirect, false, "804fe95cd7841c39503f4c13ea79afed", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{isUpgrade}, this, changeQuickRedirect, false, "804fe95cd7841c39503f4c13ea79afed", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // Post-login work (migration or resend, cleanup, sync) is started before the
                // ConnectManager hears of the connection.
                LoginListenerImpl.this.handleOpenDBSuccess(isUpgrade, uid, clientType);
                if (LoginListenerImpl.this.mConnectManager != null) {
                    // onConnected receives the uid and token, then the status switches to
                    // CONNECTED.
                    LoginListenerImpl.this.mConnectManager.onConnected(uid, token);
                    LoginListenerImpl.this.mConnectManager.onStatusChanged(ConnectStatus.CONNECTED);
                }
            }

            @Override // com.sankuai.xm.im.Callback
            public void onFailure(int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "61b1c3f33548dbe1adfd75183fc753cb", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "61b1c3f33548dbe1adfd75183fc753cb", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    IMLog.e("zxc onLoginRes, createOrOpenDB failure, err = " + msg);
                }
            }
        });
        // Runs right after the database open is requested, without waiting for the callback; it
        // pairs with end() in the disconnect, kickoff and logoff handlers.
        HttpErrorAnalyse.getInstance().begin();
    }

    private void handleOpenDBSuccess(Boolean isUpgrade, long uid, int clientType) {
        if (PatchProxy.isSupport(new Object[]{isUpgrade, new Long(uid), new Integer(clientType)}, this, changeQuickRedirect, false, "0b539f5f23e553601aa0f373b713087a", 4611686018427387904L, new Class[]{Boolean.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isUpgrade, new Long(uid), new Integer(clientType)}, this, changeQuickRedirect, false, "0b539f5f23e553601aa0f373b713087a", new Class[]{Boolean.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A uid of 0 skips all post-login work, though the callback still reports the connection.
        if (uid != 0) {
            // isUpgrade is boxed, so a null value would throw here when unboxed. True means the
            // database was upgraded and data is migrated; false resends messages pending from
            // before the relogin.
            if (isUpgrade.booleanValue()) {
                IMClient.getInstance().getDataMigrateProcessor().dataMigrate(IMClient.getInstance().getContext(), uid, IMClient.getInstance().getAppId());
            } else {
                IMClient.getInstance().getMessageProcessor().retrySendForReLogin();
            }
            IMClient.getInstance().getSessionProcessor().executeSessionCleanByConfig();
            // After the upgrade or resend branch, the same three steps run either way: session
            // cleanup by config, a check of send-failed messages against the server, and the login
            // handling for this uid and client type.
            IMClient.getInstance().getMessageProcessor().checkSendFailedMessageFromServer();
            IMClient.getInstance().getMessageProcessor().loginSuccessHandle(uid, clientType);
            // When the SDK data for this client type is due to be cleared now, remote sync is
            // skipped so fresh data is not pulled into storage that is about to be wiped.
            if (!AccountManager.getInstance().isCleanSDKDataNow(clientType)) {
                syncRemoteData(uid);
            }
        }
    }

    private void reset(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "da8f1c407f15ebbc1de102966926bc9d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "da8f1c407f15ebbc1de102966926bc9d", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Relogging as the same user keeps cached state; switching users, e.g. from uid 100 to
        // 200, clears the unread cache and the message, session and migration processors. On the
        // first login mCurrentUserID is 0, so any nonzero uid also triggers the clear.
        if (this.mCurrentUserID != uid) {
            UnreadMCacheProcessor.getInstance().reset();
            IMClient.getInstance().getMessageProcessor().reset();
            IMClient.getInstance().getSessionProcessor().reset();
            IMClient.getInstance().getDataMigrateProcessor().reset();
        }
    }

    private void syncRemoteData(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "901a8d567632e025712ced3332552375", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "901a8d567632e025712ced3332552375", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The boolean from querySessionList decides whether the message pull that follows uses
        // fresh sync, so the session query must run first.
        boolean useFreshSync = IMClient.getInstance().getSessionProcessor().querySessionList(uid, false, 0, (short) 0);
        IMClient.getInstance().getMessageProcessor().pullFromServer(uid, useFreshSync);
    }
}
