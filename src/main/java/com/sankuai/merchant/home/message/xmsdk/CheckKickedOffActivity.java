/*
 * Gates entry to an IM chat on the state of the XM SDK connection. When the SDK is connected the
 * chat opens at once; otherwise a dialog offers to log in again before opening it. onCreate parses
 * the chat target from the launch Uri into fields, and startChatActivity later passes those fields
 * to XmSdkManager. onResume chooses between the two paths, and showLoginDialog registers the
 * activity as a ConnectListener so that onConnected, onAuthError and onStatusChanged finish the
 * flow. mCurrentConnectStatus is shared by those callbacks and the dialog's dismiss listener,
 * which finishes the activity only while the status is DISCONNECTED.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.CrashReporter;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.enviroment.service.LoginInfo;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;

import unnamed.StringUtils2;

/**
 * 检查 IM 连接状态：已连接则进入聊天，否则提示重新登录
 */
public class CheckKickedOffActivity extends BaseActivity implements IMClient.ConnectListener {
    /**
     * Read by PatchProxy: in every method, when PatchProxy.isSupport reports a patch, the call
     * goes to accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MTAlertDialog mLoginDialog;
    /**
     * Last known connection state, written by onResume, the login button and onStatusChanged; the
     * dismiss listener reads it to decide whether closing the dialog ends the activity.
     */
    private ConnectStatus mCurrentConnectStatus;
    private String mAMType;
    /**
     * Peer uid parsed from the Uri; it stays -1 until handleIntent parses it.
     */
    private long mCustomerUid;
    private String mTitle;
    private String mTel;
    private String mIntro;
    private String mFrom;
    private String icon;

    public CheckKickedOffActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c26130ae16263d7c881348d6e8b2805", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c26130ae16263d7c881348d6e8b2805", new Class[0], Void.TYPE);
        } else {
            // Defaults for mobile and introduction; handleIntent overwrites them with the raw
            // query values, which are null when a parameter is absent.
            this.mTel = "";
            this.mIntro = "";
            this.mCustomerUid = -1L;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9061d1c1cd78eae4d38864744753455a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9061d1c1cd78eae4d38864744753455a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_check_kicked_off_activity);
        // With the SDK disabled the activity only shows a toast; calling finish() during onCreate
        // makes Android skip onStart and onResume, so the connection check never runs.
        if (XmSdkManager.getInstance().isSdkEnabled()) {
            handleIntent();
            return;
        }
        ToastUtils2.showToast(this, getString(R.string.biz_message_disable_sdk));
        finish();
    }

    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eb7af3b6d1c15c7f8107a7967995c8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eb7af3b6d1c15c7f8107a7967995c8d", new Class[0], Void.TYPE);
            return;
        }
        // Every parse failure lands in the catch: a missing data Uri gives a NullPointerException,
        // and a missing or non-numeric uid (for example uid=abc) makes Long.parseLong throw
        // NumberFormatException.
        try {
            Uri uri = getIntent().getData();
            this.mCustomerUid = Long.parseLong(uri.getQueryParameter("uid"));
            this.mTitle = uri.getQueryParameter("title");
            this.mIntro = uri.getQueryParameter("introduction");
            this.mTel = uri.getQueryParameter("mobile");
            this.mAMType = uri.getQueryParameter("amtype");
            this.mFrom = uri.getQueryParameter("from");
            this.icon = uri.getQueryParameter("icon");
            // A blank amtype falls back to a resource string and a blank from falls back to
            // "other"; title, introduction, mobile and icon stay null when absent.
            if (StringUtils2.isEmpty(this.mAMType)) {
                this.mAMType = getString(R.string.biz_message_default_am_type_from_uri);
            }
            if (StringUtils2.isEmpty(this.mFrom)) {
                this.mFrom = "other";
            }
        } catch (Exception exception) {
            CrashReporter.getInstance().report(exception);
            LogUtils2.logError(exception.getMessage());
            ToastUtils2.showToastRes(this, R.string.biz_message_intent_params_error);
            // Finishing here, still inside onCreate, likewise keeps onResume from running with
            // half-filled fields.
            finish();
        }
    }

    private void startChatActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90234c61e2bf395be6d44bc13037e4dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90234c61e2bf395be6d44bc13037e4dd", new Class[0], Void.TYPE);
            return;
        }
        // Reached from onResume when the SDK is already connected, and from onConnected after a
        // login started in the dialog; the progress shown by the login button is hidden before the
        // activity closes.
        XmSdkManager.getInstance().startChat(this, this.mCustomerUid, this.mTitle, this.mTel, this.mIntro, this.mAMType, this.icon);
        if (isProgressShowing()) {
            hideProgressDialog();
        }
        finish();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec7ddb7e9300f59e28ad7795d4f5093e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec7ddb7e9300f59e28ad7795d4f5093e", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Checked on every resume: when the SDK is connected the chat starts and no dialog
        // appears.
        if (XmSdkManager.getInstance().isConnected()) {
            this.mCurrentConnectStatus = ConnectStatus.CONNECTED;
            startChatActivity();
            return;
        }
        // Marked DISCONNECTED before the dialog is built, so closing it without a login attempt
        // finishes the activity.
        this.mCurrentConnectStatus = ConnectStatus.DISCONNECTED;
        showLoginDialog();
        // The exposure event is reported only for entries whose from parameter is am_list; the
        // dialog's view is passed when the dialog exists.
        if (!"am_list".equals(this.mFrom)) {
            return;
        }
        AnalyticsReporter.reportDialogEvent("news_amtalk_dia", "news_amtalk_dia", null, "news_amtalk_dia", null, this.mLoginDialog == null ? null : this.mLoginDialog.getView());
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fd4d1c8de857a374965d736b20318bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fd4d1c8de857a374965d736b20318bc", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Any stop ends the activity, so it is never restarted from the stopped state.
        finish();
    }

    private void showLoginDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "397d8fda2d5158ff290399b4b00828de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "397d8fda2d5158ff290399b4b00828de", new Class[0], Void.TYPE);
            return;
        }
        // Registered before the dialog appears so that the result of the login started by the
        // positive button reaches onConnected, onAuthError or onStatusChanged; onDestroy removes
        // the registration.
        XmSdkManager.getInstance().addConnectListener(this);
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        // The title and the message are both built by String.format with mTitle, so a null mTitle
        // appears as the text null. The same title string is reused as the label of the positive
        // button.
        String dailogTitle = String.format(getString(R.string.biz_message_dialog_title), this.mTitle);
        builder.setTitle(dailogTitle);
        builder.setMessage(String.format(getString(R.string.biz_message_dialog_content), this.mTitle));
        builder.setNegativeButton(getString(R.string.biz_message_dialog_cancel), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ffddfa3b3b5ef5414506ad8c778a693e", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ffddfa3b3b5ef5414506ad8c778a693e", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Dismissing while the status is still DISCONNECTED lets the dismiss listener
                // finish the activity.
                CheckKickedOffActivity.this.mLoginDialog.dismissAllowingStateLoss();
                AnalyticsReporter.reportDialogEvent("news_amtalk_dia_cancel", "news_amtalk_dia_cancel", null, "news_amtalk_dia_cancel", null, null);
            }
        });
        builder.setPositiveButton(dailogTitle, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f0048cdac81d1dc58be6fdbdef98876f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f0048cdac81d1dc58be6fdbdef98876f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The progress dialog stays up until startChatActivity hides it on success, or
                // onDestroy hides it after connectFail.
                CheckKickedOffActivity.this.showProgressDialog("登录中");
                LoginInfo loginInfo = EnvironmentConfig.getLoginInfo();
                if (loginInfo != null) {
                    // When getLoginInfo returns null no login call is made; the status below is
                    // set either way.
                    XmSdkManager.getInstance().login(loginInfo.getAccount(), loginInfo.getToken());
                }
                // CONNECTING keeps the dismiss listener from finishing the activity when the
                // dialog closes after this click, so the screen waits for a connect callback.
                CheckKickedOffActivity.this.mCurrentConnectStatus = ConnectStatus.CONNECTING;
                AnalyticsReporter.reportDialogEvent("news_amtalk_dia_confirm", "news_amtalk_dia_confirm", null, "news_amtalk_dia_confirm", null, null);
                ((NotificationManager) CheckKickedOffActivity.this.getSystemService("notification")).cancel(101);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Finishes only when no login is under way, that is after the cancel button or any
            // other dismissal while DISCONNECTED; after the login button the status is CONNECTING
            // and the activity stays open.
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "65373c411a54b7485d5005cc69460d6a", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "65373c411a54b7485d5005cc69460d6a", new Class[]{DialogInterface.class}, Void.TYPE);
                } else if (CheckKickedOffActivity.this.mCurrentConnectStatus == ConnectStatus.DISCONNECTED) {
                    CheckKickedOffActivity.this.finish();
                }
            }
        });
        // The returned dialog is kept so that the cancel button can dismiss it and onDestroy can
        // close it if it is still visible.
        this.mLoginDialog = builder.show(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1182f974d6aa7443fd4966f884c0cfaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1182f974d6aa7443fd4966f884c0cfaf", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Tears down what showLoginDialog and the login button left open: the progress dialog, a
        // still-visible login dialog, and the listener registration with XmSdkManager.
        if (isProgressShowing()) {
            hideProgressDialog();
        }
        if (this.mLoginDialog != null && this.mLoginDialog.isVisible()) {
            this.mLoginDialog.dismissAllowingStateLoss();
            this.mLoginDialog = null;
        }
        XmSdkManager.getInstance().removeConnectListener(this);
    }

    /**
     * Reads progressDialog from BaseActivity; startChatActivity and onDestroy call it so they hide
     * the progress dialog only when it is up.
     */
    public boolean isProgressShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702a445e13d1576d0fe411a9646e8ae2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702a445e13d1576d0fe411a9646e8ae2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A null progressDialog counts as not showing.
        if (this.progressDialog != null) {
            return this.progressDialog.isVisible();
        }
        return false;
    }

    /**
     * Connect callback from the SDK, received because showLoginDialog registered this activity; it
     * opens the chat with the fields parsed in handleIntent.
     */
    @Override
    public void onConnected(long cid, String token) {
        if (PatchProxy.isSupport(new Object[]{new Long(cid), token}, this, changeQuickRedirect, false, "46d2128a9e31f09f635d037dbdd5fcb7", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cid), token}, this, changeQuickRedirect, false, "46d2128a9e31f09f635d037dbdd5fcb7", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            startChatActivity();
        }
    }

    /**
     * An authentication error from the login attempt ends the flow the same way as a dropped
     * connection.
     */
    @Override
    public void onAuthError(int err) {
        if (PatchProxy.isSupport(new Object[]{new Integer(err)}, this, changeQuickRedirect, false, "996768fea4b05acfc5cc1d4ca0661401", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(err)}, this, changeQuickRedirect, false, "996768fea4b05acfc5cc1d4ca0661401", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            connectFail();
        }
    }

    /**
     * Failure path shared by onAuthError and onStatusChanged: it shows a toast and finishes, and
     * onDestroy then clears the dialogs and the listener.
     */
    private void connectFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ed73cc3cf9b5ec725da353f520c3be0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ed73cc3cf9b5ec725da353f520c3be0", new Class[0], Void.TYPE);
            return;
        }
        ToastUtils2.showToast(this, "登录失败");
        finish();
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "b621c8ed5d5a6003d2fdd7750bcad02b", 4611686018427387904L, new Class[]{ConnectStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "b621c8ed5d5a6003d2fdd7750bcad02b", new Class[]{ConnectStatus.class}, Void.TYPE);
            return;
        }
        // The status is stored before the check so the dismiss listener sees the latest state;
        // only DISCONNECTED counts as a failure, and any other status just updates the field.
        this.mCurrentConnectStatus = status;
        if (this.mCurrentConnectStatus == ConnectStatus.DISCONNECTED) {
            connectFail();
        }
    }
}
