/*
 * Mini-app test screen that finishes itself shortly after MCMiniAppBaseUI has done its creation
 * work, by posting finish on the content view.
 */
package com.meituan.doraemon.debugpanel.test;

import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCTestMiniAppActivity extends MCMiniAppBaseUI {
    static {
        b.a(-4197643617432690496L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class getMiniService() {
        // Returns no service class to the base UI.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11688972)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11688972);
            return;
        }
        super.onCreate(savedInstanceState);
        // The delay is 2 milliseconds, not seconds as with MCTestBaseActivity's alive parameter,
        // so finish runs shortly after this onCreate returns.
        findViewById(android.R.id.content)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2);
    }
}
