/*
 * Shows the developer-mode screen by placing the settings fragment in its content area, and loads
 * module data only when the app channel is "general".
 */
package com.sankuai.merchant.business.debug;

import android.os.Bundle;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.debug.moduledata.ModuleDataManager;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public class DebugCenterActivity extends BaseActivity {

    static {
        PaladinResolver.record("2c45b103621f5802a4ecd891a1d962d3");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("开发者模式");
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, at
        // the cost of that change being lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.debug_content, new DebugSettingsFragment()).commitAllowingStateLoss();
        if ("general".equals(AppShellGlobal.getChannel())) {
            ModuleDataManager.getInstance().loadModules();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.layout_debug;
    }
}
