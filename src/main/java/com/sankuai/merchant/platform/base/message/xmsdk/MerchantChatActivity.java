/*
 * Extends the chat screen to show connection status in its title. Login state, connection state
 * and a kicked-off flag are first loaded from shared preferences in either onCreate overload.
 * After that, callbacks registered on XMsgManager change them, but only between onStart and
 * onStop. Each callback rebuilds the title through updateChatTitle. Being kicked off also opens a
 * dialog offering to log in again.
 */
package com.sankuai.merchant.platform.base.message.xmsdk;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.component.dagger.AppInjector;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.passport.Account;
import com.sankuai.xm.ui.ChatActivity;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.OnRecordBtnTouchListener;

public class MerchantChatActivity extends ChatActivity implements ConnectionListener, OnRecordBtnTouchListener {

    /**
     * 0 means logged in, which is what updateChatTitle tests for. Before any callback it defaults
     * to -1, which shows as not logged in.
     */
    int loginState;
    /**
     * The codes are set by the callbacks: 0 connected, 1 disconnected, 2 connecting. It defaults
     * to 1 (disconnected) before any callback.
     */
    int connectState;
    boolean kickedOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadState();
    }

    /**
     * Called from both onCreate overloads, so the state is seeded whichever one the platform uses.
     */
    private void loadState() {
        SharedPreferences prefs = AppInjector.getInstance().getAppComponent().getPreferences();
        loginState = prefs.getInt("xlogin_state", -1);
        connectState = prefs.getInt("xconnect_state", 1);
        kickedOff = prefs.getBoolean("xKicked_off", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        loadState();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so connection callbacks reach this screen only while
        // it is started.
        XMsgManager.getInstance().addConnectionListener(this);

        MessageTransferManager.getInstance().installPlugins(1, 2, 7, 4);

        XMsgManager.getInstance().setRecordBtnTouchListener((OnRecordBtnTouchListener) null);
    }

    @Override
    public void onStop() {
        XMsgManager.getInstance().removeConnectionListener(this);
        super.onStop();
    }

    @Override
    public void onConnected() {
        connectState = 0;
        updateChatTitle();
    }

    @Override
    public void onSessionReset() {

    }

    @Override
    public void onDisconnected() {
        connectState = 1;
        updateChatTitle();
    }

    @Override
    public void onConnecting() {
        connectState = 2;
        updateChatTitle();
    }

    @Override
    public void onLoginStateChanged(int code, final long source, String errorMsg) {
        this.loginState = code;

        // 登录成功后清除被踢下线状态
        if (code == 0) {
            kickedOff = false;
        }
        updateChatTitle();
    }

    @Override
    public void onKickedOff(final long uid, int source) {
        kickedOff = true;
        updateChatTitle();

        // The account is read before the dialog is built, so the re-login button uses the uid and
        // token present at kick-off time.
        final Account user = AppInjector.getInstance().getAppComponent().getAccount();
        final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setTitle("下线提醒");
        builder.setMessage("目前有他人使用该账号联系客户经理,您被踢下线,是否重新上线？注:重新上线会将他人踢下线");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling closes the chat, because there is no session to chat in.
                MerchantChatActivity.this.finish();
                AnalyseEvent.report(AnalyseEvent.NEWS_AM_BUBBLE_DIA_CANCLE);
            }
        });
        builder.setPositiveButton("重新上线", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                XMsgManager.getInstance().login(user.getUid(), user.getToken());

                AnalyseEvent.report(AnalyseEvent.NEWS_AM_BUBBLE_DIA_CONFIRM);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog when the activity is already finishing, since a dialog cannot
                // attach to a window that is going away.
                if (!isFinishing()) {
                    builder.showDialog(false);
                    AnalyseEvent.report(AnalyseEvent.NEWS_AM_BUBBLE_DIA);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and default handling goes on.
        return false;
    }

    /**
     * The tips follow a priority order: not logged in, then kicked off, then disconnected, then
     * connecting. Logged in, not kicked off and connected (0) leaves the tips empty. For example,
     * loginState 0, kickedOff false and connectState 2 gives the connecting text.
     */
    public void updateChatTitle() {
        String connectionTips = "";
        if (loginState != 0) {
            connectionTips = getString(R.string.biz_message_xm_notLogin);
        } else if (kickedOff) {
            connectionTips = getString(R.string.biz_message_xm_kickoff);
        } else if (connectState == 1) {
            connectionTips = getString(R.string.biz_message_xm_disconnected);
        } else if (connectState == 2) {
            connectionTips = getString(R.string.biz_message_xm_connecting);
        }


        CharSequence chatTitleSrc = getIntent().getCharSequenceExtra("chat_title");
        String chatText = chatTitleSrc.toString();
        // Keeps only the text before the first "(", so "Manager(2)" becomes "Manager". For "(2)"
        // the first piece is empty, and the fallback title is used.
        String[] strings = chatText.split("\\(");
        CharSequence stylefy = ActivityUtils.styleTitle(strings.length >= 1 && !StringUtils.isEmpty(strings[0])? strings[0] : "客户经理", 15, connectionTips, 13);
        MessageTransferManager.getInstance().setChatTitle(stylefy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the base class finishes its teardown before this
        // activity is released.
        ActivityUtils.release(this);
    }
}
