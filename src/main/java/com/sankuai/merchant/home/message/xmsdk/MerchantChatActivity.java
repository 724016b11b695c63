/*
 * Chat screen that keeps three pieces of messaging state (login result, connection state and a
 * kicked-off flag) and renders them into the chat title. Initial values come from shared
 * preferences in onCreate. XmSdkManager callbacks then update the fields, and each update calls
 * setTitle, which picks one status text by priority and joins it to the chat name. Kickoff
 * callbacks stay registered from onCreate to onDestroy, state callbacks only from onStart to
 * onStop. A kickoff also raises a dialog that either closes the screen or logs in again with the
 * environment's id and token.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.NumberUtil;
import com.sankuai.merchant.coremodule.tools.util.TextUtil;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentInfoService;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.xm.ui.ChatActivity;
import com.sankuai.xm.ui.ChatFragment;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.OnRecordBtnTouchListener;
import com.sankuai.xm.ui.service.SuggestManager;

public class MerchantChatActivity extends ChatActivity implements XmStateListener, XmKickoffListener, OnRecordBtnTouchListener {
    /**
     * Intent extra key for the name used in the kickoff dialog text and as the title fallback when
     * the chat title has no usable name.
     */
    public static final String BUNDLE_KEY_AM_TYPE = "am_type";
    public static ChangeQuickRedirect changeQuickRedirect;
    String mAmType;
    /**
     * 0 connected, 1 disconnected, 2 connecting, as set by the state callbacks below.
     */
    int mConnectState;
    /**
     * Set by onKickoff and cleared only by a login result of 0.
     */
    boolean mKickedOff;
    /**
     * Last login result; any value other than 0 makes setTitle show the not-logged-in text.
     */
    int mLoginState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Patch guard repeated in every method: when the redirect supports this call, the
        // dispatched version runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7033, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7033, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        XmSdkManager.getInstance().addKickoffListener(this);
        this.mAmType = getString(R.string.biz_message_default_am_type);
        SharedPreferences preferences = AppComponentHolder.getInstance().getComponent().getPreferences();
        // With no saved values, login -1 and connection 1 mean setTitle would report not logged in
        // until a callback updates them.
        this.mLoginState = preferences.getInt("xlogin_state", -1);
        this.mConnectState = preferences.getInt("xconnect_state", 1);
        this.mKickedOff = preferences.getBoolean("xKicked_off", false);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The two-argument getString keeps the resource name when the extra is missing or maps
            // to null.
            this.mAmType = getIntent().getExtras().getString(BUNDLE_KEY_AM_TYPE, this.mAmType);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7034, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Registered here and removed in onStop, so connection and login callbacks reach the
        // screen only while it is started; changes in between leave the fields stale until the
        // next callback.
        XmSdkManager.getInstance().addStateListener(this);
        MessageTransferManager.getInstance().installPlugins(1, 2, 7, 4);
        // Clears any record-button listener on the manager; this class's own onTouch is not handed
        // over here.
        XmSdkManager.getInstance().setRecordBtnTouchListener(null);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7035, new Class[0], Void.TYPE);
            return;
        }
        XmSdkManager.getInstance().removeStateListener(this);
        super.onStop();
    }

    @Override
    public void onConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7036, new Class[0], Void.TYPE);
            return;
        }
        // Each connection callback only stores its code and redraws the title; setTitle ignores
        // the connection code while the user is not logged in or is kicked off.
        this.mConnectState = 0;
        setTitle();
    }

    @Override
    public void onDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7037, new Class[0], Void.TYPE);
            return;
        }
        this.mConnectState = 1;
        setTitle();
    }

    @Override
    public void onConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7040, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7040, new Class[0], Void.TYPE);
            return;
        }
        this.mConnectState = 2;
        setTitle();
    }

    @Override
    public void onLoginRes(int result, long lv, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), new Long(lv), reason}, this, changeQuickRedirect, false, 7038, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), new Long(lv), reason}, this, changeQuickRedirect, false, 7038, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.mLoginState = result;
        // Only a successful result clears the kicked-off flag, so after a relogin from the kickoff
        // dialog the title drops the kicked-off text.
        if (result == 0) {
            this.mKickedOff = false;
        }
        setTitle();
    }

    @Override
    public void onLogoff() {
    }

    @Override
    public void onKickoff(long lastConnId, int reason) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastConnId), new Integer(reason)}, this, changeQuickRedirect, false, 7039, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastConnId), new Integer(reason)}, this, changeQuickRedirect, false, 7039, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The title is updated before the dialog is built, so the kicked-off status shows even if
        // the dialog is never displayed.
        this.mKickedOff = true;
        setTitle();
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.biz_message_kicked_dialog_title));
        builder.setMessage(String.format(getString(R.string.biz_message_kicked_dialog_content), this.mAmType));
        builder.setNegativeButton(getString(R.string.biz_message_dialog_cancel), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect cancelRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, cancelRedirect, false, 7050, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, cancelRedirect, false, 7050, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Cancel closes the chat screen; the tracking call still runs because finish only
                // schedules the close.
                MerchantChatActivity.this.finish();
                AnalyticsTracker.track("news_am_bubble_dia_cancel", "news_am_bubble_dia_cancel", null, "news_am_bubble_dia_cancel", null);
            }
        });
        builder.setPositiveButton(getString(R.string.biz_message_kicked_dialog_confirm), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect confirmRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, confirmRedirect, false, 7052, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, confirmRedirect, false, 7052, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Relogin uses the id and token from the environment params; if the environment or
                // its params are missing, nothing is sent but the click is still tracked.
                EnvironmentInfoService environmentInfoService = EnvironmentHolder.getEnvironment();
                if (environmentInfoService != null) {
                    Bundle params = environmentInfoService.getParams();
                    if (params != null) {
                        XmSdkManager.getInstance().login(params.getString("id"), params.getString("token"));
                    }
                }
                AnalyticsTracker.track("news_am_bubble_dia_confirm", "news_am_bubble_dia_confirm", null, "news_am_bubble_dia_confirm", null);
            }
        });
        // Posting through runOnUiThread shows the dialog on the UI thread whichever thread
        // delivered the kickoff; it runs at once if already on that thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect runRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, runRedirect, false, 7053, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, runRedirect, false, 7053, new Class[0], Void.TYPE);
                } else if (!MerchantChatActivity.this.isFinishing()) {
                    builder.show();
                    AnalyticsTracker.track("news_am_bubble_dia", "news_am_bubble_dia", null, "news_am_bubble_dia", null);
                }
            }
        });
    }

    public void onProto(int proto, byte[] data) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so normal handling continues.
        return false;
    }

    public void setTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7041, new Class[0], Void.TYPE);
            return;
        }
        // Status by priority: not logged in, then kicked off, then disconnected, then connecting.
        // For example, login 0, kicked false and connect 2 give the connecting text, while connect
        // 0 leaves the status empty so only the name shows.
        String state = "";
        if (this.mLoginState != 0) {
            state = getString(R.string.biz_message_xm_notLogin);
        } else if (this.mKickedOff) {
            state = getString(R.string.biz_message_xm_kickoff);
        } else if (this.mConnectState == 1) {
            state = getString(R.string.biz_message_xm_disconnected);
        } else if (this.mConnectState == 2) {
            state = getString(R.string.biz_message_xm_connecting);
        }
        // Title is the chat name before any "(" (or the AM type), followed by the connection state
        String[] names = getIntent().getCharSequenceExtra("chat_title").toString().split("\\(");
        String displayName = this.mAmType;
        // split always yields at least one element, so names[0] exists. A title such as "Shop(3)"
        // shows "Shop", while one starting with "(" gives an empty first part and falls back to
        // mAmType.
        if (names.length >= 1 && !NumberUtil.isEmpty(names[0])) {
            displayName = names[0];
        }
        CharSequence topTitle = TextUtil.formatTitle(displayName, 15, state, 13);
        // The title is pushed to the message manager instead of being set on this activity
        // directly.
        MessageTransferManager.getInstance().setChatTitle(topTitle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7042, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        TextUtil.release(this);
        // Removed here to match its registration in onCreate, so the destroyed screen gets no more
        // kickoff dialogs or title updates.
        XmSdkManager.getInstance().removeKickoffListener(this);
    }

    /**
     * Looks up the chat fragment by the list id, returning null if none is attached or it is
     * another fragment type.
     */
    private ChatFragment getChatFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0], ChatFragment.class)) {
            return (ChatFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0], ChatFragment.class);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.sankuai.xm.ui.R.id.list);
        if (fragment == null || !(fragment instanceof ChatFragment)) {
            return null;
        }
        return (ChatFragment) fragment;
    }

    @Override
    public void restore(int messageId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 7044, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 7044, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (messageId != hashCode()) {
            MessageTransferManager.getInstance().notifyJoinChat();
            ChatFragment fragment = getChatFragment();
            MessageTransferManager.getInstance().registerIChatFragmentListener(MessageTransferManager.getInstance().getChatId(), fragment);
            SuggestManager.getInstance().setSuggestListener(fragment);
        }
    }
}
