/*
 * Records the messaging login and connection state as preference values and turns them into a
 * status label. Each listener callback writes one or two keys through AppGlobals.prefsEditor and
 * commits at once. getStateText later reads the same keys through AppGlobals.prefs, so the label
 * reflects the last committed event.
 */
package com.sankuai.meituan.merchant.xmsdk;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AppGlobals;

import unnamed.StringUtils;
import unnamed.UiUtil;

/**
 * xm登陆管理，保持登陆状态
 */
public class XLoginManager implements XConnectionListener {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile XLoginManager instance = null;

    private XLoginManager() {
    }

    public static XLoginManager getInstance() {
        if (instance == null) {
            synchronized (XLoginManager.class) {
                if (instance == null) {
                    instance = new XLoginManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLoginState(int status, long clientIP, String clientType) {
        AppGlobals.prefsEditor.putInt("xlogin_state", status);
        // Only status 0 clears the kicked-off flag; any other status keeps whatever flag was
        // stored, and both writes go out in one commit.
        if (status == 0)//0 表示成功
            AppGlobals.prefsEditor.putBoolean("xKicked_off", false);
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    @Override
    public void onLoggedOut() {
        AppGlobals.prefsEditor.putInt("xlogin_state", -1);//-1 表示未登录
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    @Override
    public void onDisconnected() {
        AppGlobals.prefsEditor.putInt("xconnect_state", 2);//2表示连接中
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    @Override
    public void onConnected() {
        AppGlobals.prefsEditor.putInt("xconnect_state", 0);
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    @Override
    public void onConnecting() {
        AppGlobals.prefsEditor.putInt("xconnect_state", 1);
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    @Override
    public void onKickedOff(long clientIP, int clientType) {
        AppGlobals.prefsEditor.putBoolean("xKicked_off", true);
        UiUtil.commitEditor(AppGlobals.prefsEditor);
    }

    public static CharSequence getStateText(String crmName) {
        int loginState = AppGlobals.prefs.getInt("xlogin_state", -1);
        // With no stored values, login defaults to -1 and connection to 1, so a fresh install
        // shows the not-logged-in text. For example, login 0, not kicked and connection 0 leave
        // the state text empty, so only the name is shown.
        int connectState = AppGlobals.prefs.getInt("xconnect_state", 1);
        String stateText = "";
        if (loginState != 0) {
            stateText = AppGlobals.resources.getString(R.string.message_xm_notLogin);
        } else {
            if (AppGlobals.prefs.getBoolean("xKicked_off", false)) {
                stateText = AppGlobals.resources.getString(R.string.message_xm_kickoff);
            } else {
                if (connectState == 1) {
                    stateText = AppGlobals.resources.getString(R.string.message_xm_disconnected);
                } else if (connectState == 2) {
                    stateText = AppGlobals.resources.getString(R.string.message_xm_connecting);
                }
            }
        }
        // An empty crmName falls back to a fixed label, and 15 and 13 are the size arguments for
        // the name and the state text.
        return UiUtil.buildSpSizedText(StringUtils.isEmpty(crmName) ? "客户经理" : crmName, 15, stateText, 13) ;
    }
}
