/*
 * Extends ChatActivity so that its title shows the login and connection status. It restores the
 * last known login state, connection state and kicked-off flag from AppGlobals preferences, then
 * listens to SDKManager between onStart and onStop. Each callback updates one of these fields and
 * then calls refreshTitle. When the session is kicked off, it also offers either to log back in
 * with the stored account or to leave.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.xm.ui.ChatActivity;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.OnRecordBtnTouchListener;

import unnamed.StringUtils;
import unnamed.UiUtil;

public class MerchantChatActivity extends ChatActivity implements XConnectionListener, OnRecordBtnTouchListener {
    int loginState ;
    // 0: connected, 1: disconnected, 2: connecting
    int connectState;

    boolean kickedOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults when nothing is stored are: login state -1, which refreshTitle treats as
        // not logged in; connection state 1; and not kicked off.
        loginState = AppGlobals.prefs.getInt("xlogin_state",-1);
        connectState= AppGlobals.prefs.getInt("xconnect_state", 1);
        kickedOff  = AppGlobals.prefs.getBoolean("xKicked_off", false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        SDKManager.getInstance().addListener((XConnectionListener) this);

        // Plugins are installed on every onStart, not only on first creation.
        installPlugins(PluginsManager.PluginType.CALENDAR, PluginsManager.PluginType.CAMERA,
                PluginsManager.PluginType.PHOTO, PluginsManager.PluginType.LINK);
    }

    @Override
    public void onStop() {
        // Pairs with the addListener call in onStart.
        SDKManager.getInstance().removeListener(this);
        super.onStop();
    }

    @Override
    public void onConnected() {
        connectState = 0;
        refreshTitle();

    }

    @Override
    public void onConnecting() {
        connectState = 1;
        refreshTitle();
    }

    @Override
    public void onLoginState(int i, long l, String s) {
        loginState = i;
        // A login state of 0 clears the kicked-off flag, so the title stops reporting it.
        if(loginState == 0) {
            kickedOff = false;
        }
        refreshTitle();
    }

    @Override
    public void onKickedOff(long l, int i) {
        kickedOff = true;
        refreshTitle();
        // The dialog is built here but shown through runOnUiThread, and only if the activity is
        // not finishing.
        final DialogBuilder dialog = new DialogBuilder(MerchantChatActivity.this);
        dialog.setTitle("下线提醒");
        dialog.setMessage("目前有他人使用该账号联系客户经理,您被踢下线,是否重新上线？注:重新上线会将他人踢下线");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MerchantChatActivity.this.finish();
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLE_DIA_CANCLE);
            }
        });
        dialog.setPositiveButton("重新上线", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logging back in uses the account id and token from BizAccStore.
                SDKManager.getInstance().login(BizAccStore.getAccount().getId(), BizAccStore.getAccount().getToken());
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLE_DIA_CONFIRM);
            }
        });

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(MerchantChatActivity.this !=null && !MerchantChatActivity.this.isFinishing()) {
                    dialog.show();
                    AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_BUBBLE_DIA);
                }
            }
        });
    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onDisconnected() {
        connectState = 2;
        refreshTitle();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    public void refreshTitle(){
        String msg = "";

        // The status is chosen in priority order: not logged in first, then kicked off, then
        // connectState 1 or 2. With login state 0, no kick-off and connectState 0, the status
        // stays empty.
        if(loginState != 0) {
            msg = getString(R.string.message_xm_notLogin);
        } else if(kickedOff) {
            msg = getString(R.string.message_xm_kickoff);
        } else if(connectState == 1) {
            msg = getString(R.string.message_xm_disconnected);
        } else if(connectState == 2) {
            msg = getString(R.string.message_xm_connecting);
        }

        String chatName;
        String merchantname = this.getIntent().getCharSequenceExtra("chat_title").toString();

        // The chat name is the text before the first "(", so "Name(123)" gives "Name". A title
        // with no "(" is used whole. If that part is blank, as for "(123)", a fixed fallback name
        // is used.
        String[] nameTel= merchantname.split("\\(");
        if(nameTel.length >= 1 && !StringUtils.isBlank(nameTel[0])) {
            chatName = nameTel[0];
        } else {
            chatName = "客户经理"; //兜底
        }
        // UiUtil.buildSpSizedText combines the name at size 15 with the status at size 13, and the
        // result becomes the chat title.
        CharSequence title_xm = UiUtil.buildSpSizedText(chatName,15, msg,13);
        MessageTransferManager.getInstance().setChatTitle(title_xm);
    }
}
