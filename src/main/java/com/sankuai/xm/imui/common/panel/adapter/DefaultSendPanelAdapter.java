package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

/**
 * The kit's send panel: the input bar of getInputBarLayout (by default a text editor and a send
 * button). Override getInputBarLayout to lay out other plugins.
 */
public class DefaultSendPanelAdapter implements ISendPanelAdapter {

    @Override
    public View createView(Context context, ViewGroup container) {
        return LayoutInflater.from(context).inflate(getInputBarLayout(context), container, false);
    }

    @Override
    public boolean onPluginEvent(Plugin plugin, int event, Object value) {
        return false;
    }

    protected int getInputBarLayout(Context context) {
        return R.layout.xm_sdk_send_panel_input_bar;
    }
}
