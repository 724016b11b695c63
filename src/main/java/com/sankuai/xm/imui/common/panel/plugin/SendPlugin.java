package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;

/**
 * The send button of a send panel: sends the text of the panel's editor.
 */
public class SendPlugin extends Plugin {

    public SendPlugin(Context context) {
        this(context, null);
    }

    public SendPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.xm_sdk_send_panel_send);
    }

    @Override
    public void onOpen() {
        if (getSendPanel() != null) {
            getSendPanel().sendInputText();
        }
        close();
    }
}
