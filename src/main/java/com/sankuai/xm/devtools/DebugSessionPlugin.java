/*
 * A chat panel plugin for debugging: the panel shows it with the icon and name from the two
 * getters, and when onOpen runs it builds a text from the current session's ID key and parameters
 * and hands it to DebugProxy.putTextIntoClip.
 */
package com.sankuai.xm.devtools;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.devtools.debug.DebugProxy;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.util.Debugger;

/**
 * debug 工具界面
 */
public class DebugSessionPlugin extends Plugin implements Debugger.IDebugUI{

    static {
        a.c(-5070491814725768881L);
    }

    public DebugSessionPlugin(Context context) {
        super(context);
    }

    public DebugSessionPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPluginIcon() {
        return a.d(R.drawable.xm_sdk_plugin_debug_selector);
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return "Debug 控件";
    }

    @Override
    public void onOpen() {
        // Both values are read from the SessionCenter singleton at the moment onOpen runs, so the
        // text describes whichever session is current then, in the form "<id key>, 会话参数 =
        // <params>".
        String sessionInfo = SessionCenter.getInstance().getSessionId().getIDKey() + ", 会话参数 = " + SessionCenter.getInstance().getSessionParams().toString();
        DebugProxy.putTextIntoClip("当前会话信息：" + sessionInfo);
    }
}
