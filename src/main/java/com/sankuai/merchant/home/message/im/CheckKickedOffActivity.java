/*
 * Acts as a gate before an IM chat. It reads an employee record and optional extras from the
 * launching intent or from saved state, then checks on each resume whether the XM SDK is
 * connected. When connected, it opens a single or public chat session based on the consult type
 * and finishes. When not connected, it shows a re-login dialog and registers itself as a
 * connection listener. The shared status field links the dialog to the listener callbacks: it
 * decides whether dismissing the dialog closes the page, and SDK status reports update it while a
 * login is pending.
 */
package com.sankuai.merchant.home.message.im;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.platform.base.net.MerchantNVNetworkManager;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.ui.IMKit;

import unnamed.AppEnvironment;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.Analytics2;

/**
 * 检查IM是否已被踢下线的页面，未连接时弹窗提示重新登录，已连接则直接进入会话
 */
public class CheckKickedOffActivity extends BaseActivity implements IMClient.IConnectListener {
    /**
     * Required for every chat route; onResume and onConnected both close the page when it is null.
     */
    public EmployeeInfo employeeInfo;
    /**
     * Last known connection state, read by the dialog's dismiss listener to decide whether to
     * finish.
     */
    public ConnectStatus status;
    /**
     * Kept so the cancel button and onDestroy can dismiss the same dialog instance.
     */
    public MTAlertDialog dialog;
    /**
     * Optional extras; only the question_chat string is read from it, and only for public chat.
     */
    public Bundle extraData;
    /**
     * Defaults to -1 when the intent lacks the extra, and is forwarded to both chat types.
     */
    public long pagePoiId;
    public CityPoi.Poi currentPoi;

    static {
        com.meituan.android.paladin.a.c(88175672799622765L);
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.home_check_kicked_off_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示标题栏
        getToolbar().setVisibility(View.GONE);
        // With the SDK disabled no fields are read, so the page only shows a toast and closes.
        if (XmSdkManager.getInstance().isXmEnabled()) {
            readIntentParams(savedInstanceState);
        } else {
            ToastUtils.showText(this, getString(R.string.biz_message_disable_sdk));
            finish();
        }
    }

    private void readIntentParams(Bundle savedInstanceState) {
        try {
            // A null bundle means a fresh launch, so values come from the intent; otherwise they
            // come from the keys written in onSaveInstanceState.
            if (savedInstanceState == null) {
                employeeInfo = getIntent().getParcelableExtra("employeeInfo");
                extraData = getIntent().getBundleExtra("extraData");
                pagePoiId = getIntent().getLongExtra("currentPagePoiId", -1);
                currentPoi = getIntent().getParcelableExtra("currentPoiInfo");
            } else {
                employeeInfo = savedInstanceState.getParcelable("employeeInfo");
                extraData = savedInstanceState.getBundle("extraData");
                pagePoiId = getIntent().getLongExtra("currentPagePoiId", -1);
                currentPoi = savedInstanceState.getParcelable("currentPoiInfo");
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
            ToastUtils.showTextRes(this, R.string.biz_message_intent_params_error);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("employeeInfo", employeeInfo);
        outState.putBundle("extraData", extraData);
        outState.putLong("currentPagePoiId", pagePoiId);
        outState.putParcelable("currentPoiInfo", currentPoi);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop means that leaving this screen never returns to it, so a later
        // visit starts from a fresh launch.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (employeeInfo == null) {
            ToastUtils.showTextRes(this, R.string.biz_message_intent_params_error);
            finish();
            return;
        }
        if (XmSdkManager.getInstance().isConnected()) {
            status = ConnectStatus.CONNECTED;
            // Consult type 1 selects single chat; every other value, including unexpected ones,
            // falls through to public chat.
            if (employeeInfo.getConsultType() == 1) {
                openSingleChat();
            } else {
                openPubChat();
            }
        } else {
            // Recording DISCONNECTED here lets the dialog's dismiss listener close the page if the
            // user cancels.
            status = ConnectStatus.DISCONNECTED;
            showKickedDialog();
        }
    }

    // 页面销毁时关闭弹窗并移除连接监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isProgressDialogShowing()) {
            hideProgressDialog();
        }
        // The state-loss-tolerant dismiss is used because onDestroy can run after the instance
        // state has already been saved.
        if (dialog != null && dialog.isExclusiveDialogShowing()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
        // Called unconditionally, although the listener is only added when the re-login dialog is
        // shown.
        XmSdkManager.getInstance().removeConnectListener(this);
    }

    /**
     * 弹窗，显示重新登陆和取消选项
     */
    private void showKickedDialog() {
        // Registering before the dialog appears lets a login started from the dialog report back
        // through onStatusChanged, onConnected or onAuthError.
        XmSdkManager.getInstance().addConnectListener(this);
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.biz_message_dialog_title));
        builder.setMessage(getString(R.string.biz_message_dialog_content));
        builder.setNegativeButton(getString(R.string.biz_message_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CheckKickedOffActivity.this.dialog != null && CheckKickedOffActivity.this.dialog.isExclusiveDialogShowing()) {
                    CheckKickedOffActivity.this.dialog.dismissAllowingStateLoss();
                }
                Analytics2.sendEventLog("news_amtalk_dia_cancel", "news_amtalk_dia_cancel", null, "news_amtalk_dia_cancel", null, null);
            }
        });
        builder.setPositiveButton(getString(R.string.biz_message_dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog stays up until openSingleChat or openPubChat hides it, or
                // until the page finishes on failure.
                showProgressDialog("\u767b\u5f55\u4e2d");
                XmSdkManager.getInstance().login();
                // Moving off DISCONNECTED keeps the page open if the dialog is dismissed
                // afterwards, so it can wait for the login result.
                status = ConnectStatus.CONNECTING;
                Analytics2.sendEventLog("news_amtalk_dia_confirm", "news_amtalk_dia_confirm", null, "news_amtalk_dia_confirm", null, null);
                // Clears the system notification posted under id 101.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(101);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候，如果连接的状态是已经断开，就直接finish
                if (status == ConnectStatus.DISCONNECTED) {
                    finish();
                }
            }
        });
        // The returned dialog is stored so it can be dismissed later from the cancel button and
        // from onDestroy.
        dialog = builder.showWithTransition(false);
    }

    /**
     * 打开单聊会话
     */
    private void openSingleChat() {
        SessionParams params = new SessionParams();
        params.getExtraParamBundle().putParcelable("employeeInfo", employeeInfo);
        params.getExtraParamBundle().putLong("currentPagePoiId", pagePoiId);
        // Single chat sessions are keyed by the employee's own id, unlike public chat, which uses
        // a fixed id from getPubChatSessionId.
        SessionId sessionId = SessionId.obtain(employeeInfo.getDxId(),
                0L, 1, (short) 34, (short) 1015);
        IMKit.getInstance().startSession(this, sessionId, new SessionProvider() {
            @Override
            public SessionFragment createSessionFragment() {
                return new SingleChatFragment();
            }
        }, params);
        // Hides the progress dialog that a login from the re-login dialog may have left showing.
        if (isProgressDialogShowing()) {
            hideProgressDialog();
        }
        // Finishing right after startSession keeps this gate page out of the back stack behind the
        // chat.
        finish();
    }

    /**
     * 打开公共会话
     */
    private void openPubChat() {
        SessionParams params = new SessionParams();
        params.getExtraParamBundle().putParcelable("employeeInfo", employeeInfo);
        params.getExtraParamBundle().putLong("currentPagePoiId", pagePoiId);
        // 透传问题会话参数
        if (extraData != null && !TextUtils.isEmpty(extraData.getString("question_chat", ""))) {
            params.getExtraParamBundle().putString("question_chat", extraData.getString("question_chat", ""));
        }
        params.updateUnreadWidgetOps(2, false);
        //传用户当前选择的门店
        params.getExtraParamBundle().putParcelable("currentPoiInfo", currentPoi);
        // The session id depends on the build and the network environment, so the same code
        // reaches different public accounts.
        SessionId sessionId = SessionId.obtain(getPubChatSessionId(),
                0L, 3, (short) 0, (short) 1015);
        IMKit.getInstance().startSession(this, sessionId, new SessionProvider() {
            @Override
            public SessionFragment createSessionFragment() {
                return new PubChatFragment();
            }
        }, params);
        if (isProgressDialogShowing()) {
            hideProgressDialog();
        }
        finish();
    }

    // 非调试包或调试包处于环境0、1时用正式会话id，否则用测试会话id
    private long getPubChatSessionId() {
        // For example, a debug build in environment 2 gets the second id, while a release build
        // gets the first id whatever the environment.
        if (!AppEnvironment.isDebugEnabled()) {
            return 137444582400L;
        } else {
            int envId = MerchantNVNetworkManager.getCurrentEnv();
            if (envId == 0 || envId == 1) {
                return 137444582400L;
            } else {
                return 137438986947L;
            }
        }
    }

    /**
     * Shared by the auth-error path and by a status change to DISCONNECTED; both show a toast and
     * end the page.
     */
    private void showLoginFailure() {
        ToastUtils.showText(this, "\u767b\u5f55\u5931\u8d25");
        finish();
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
        // Storing the status also changes what the dismiss listener does when the dialog closes
        // later.
        this.status = status;
        if (status == ConnectStatus.DISCONNECTED) {
            showLoginFailure();
        }
    }

    @Override
    public void onConnected(long timestamp, String challenge, String cookie, String nick) {
        // Repeats the null check from onResume because this callback can arrive independently of
        // the resume path.
        if (employeeInfo == null) {
            ToastUtils.showTextRes(this, R.string.biz_message_intent_params_error);
            finish();
        } else if (employeeInfo.getConsultType() == 1) {
            openSingleChat();
        } else {
            openPubChat();
        }
    }

    /**
     * Any auth error code is handled the same way, as a login failure.
     */
    @Override
    public void onAuthError(int code) {
        showLoginFailure();
    }

    /**
     * Logoff and kick-out notices are ignored here; only status changes, connection and auth
     * errors drive this page.
     */
    @Override
    public void onLogoff(boolean byUser) {

    }

    @Override
    public void onKickedOut(long appId, int clientType) {

    }
}
