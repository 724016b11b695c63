/*
 * Takes a debug server address from the launching intent, stores it in PicassoDebugHelper.serverIp
 * and asks the primary connection of RoundRobinPool to reconnect. It then closes at once without
 * showing anything. getIntentParam resolves the ip parameter, preferring an intent extra and
 * falling back to a query parameter of the data URI.
 */
package com.dianping.picassocontroller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.picassocontroller.debug.PicassoDebugHelper;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.RoundRobinPool;

public class PicassoBindDebuggerActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2634047280573171650L);
    }

    // Reads a parameter from the intent extras, falling back to the data URI's query
    public String getIntentParam(String paramName) {
        Object[] args = new Object[]{paramName};
        ChangeQuickRedirect ch = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, ch, 8377875)) {
            return (String) PatchProxy.accessDispatch(args, this, ch, 8377875);
        } else {
            // An empty extra counts as absent, so the URI is still consulted. The result is null
            // when neither source has the parameter.
            String param = this.getIntent().getStringExtra(paramName);
            if (TextUtils.isEmpty(param)) {
                Uri uri = this.getIntent().getData();
                if (uri != null) {
                    param = uri.getQueryParameter(paramName);
                }
            }

            return param;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = new Object[]{savedInstanceState};
        ChangeQuickRedirect ch = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, ch, 5711962)) {
            // When a patch is present it handles the whole call, including super.onCreate and
            // finish.
            PatchProxy.accessDispatch(args, this, ch, 5711962);
        } else {
            super.onCreate(savedInstanceState);
            String ip = this.getIntentParam("ip");
            // With no ip, both the stored address and the connection are left as they are.
            if (!TextUtils.isEmpty(ip)) {
                PicassoDebugHelper.serverIp = ip;
                RoundRobinPool.getInstance(this.getApplicationContext()).getPrimary().reconnect();
            }

            // finish runs on every path, so the activity closes right after launch whether or not
            // an address was given.
            this.finish();
        }
    }
}
