/*
 * Builds a debug-panel view with two tappable entries: one opens EnvSwitchDialog and the other
 * opens TitansPageJumpDialog. Both dialogs are bound to the activity passed in, which the click
 * listeners capture. The view therefore belongs to that activity and should not outlive it.
 */
package com.sankuai.titans.debug.business.plugin.env;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.old.IOldEnvConfig;
import com.sankuai.titans.debug.business.dialog.EnvSwitchDialog;
import com.sankuai.titans.debug.business.dialog.TitansPageJumpDialog;

public class TitansEnvDebug implements IOldEnvConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4413207897367159804L);
    }

    @Override
    public View getDebugView(final Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2521862)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2521862);
        }
        // A null activity yields no view, because both inflation and the dialogs need it.
        if (activity == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(a.d(R.layout.titans_env_debug), null);
        TextView env = (TextView) v.findViewById(R.id.txt_env_config);
        // A new dialog is built on every tap, so no dialog state carries over from one opening to
        // the next.
        env.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvSwitchDialog dialog = new EnvSwitchDialog(activity);
                dialog.show();
            }
        });

        TextView debugPage = (TextView) v.findViewById(R.id.txt_jump_debug_page);
        debugPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitansPageJumpDialog dialog = new TitansPageJumpDialog(activity);
                dialog.show();
            }
        });
        // The whole inflated layout is returned, so both entries appear together.
        return v;
    }
}
