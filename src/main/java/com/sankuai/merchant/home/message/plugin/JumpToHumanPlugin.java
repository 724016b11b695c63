/*
 * An IM input-panel plugin that shows its own inflated layout as its entry view and reports a
 * fixed display name. The three constructors forward to the Plugin base so it can be built from
 * code or from XML.
 */
package com.sankuai.merchant.home.message.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public class JumpToHumanPlugin extends Plugin {

    public JumpToHumanPlugin(Context context) {
        super(context);
    }

    public JumpToHumanPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpToHumanPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot returns the view unattached, so the panel adds it itself
        // while parent still supplies its layout params.
        return inflater.inflate(Paladin.d(R.layout.home_im_plugin_to_human), parent, false);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return "转人工";
    }

    @Override
    public void onOpen() {

    }
}
