/*
 * Runs the same ssoid flow as its parent in a nearly invisible window. After the parent's
 * onCreate, the window is anchored to the top-left corner and shrunk to 1 pixel high. It is given
 * TYPE_PHONE and set not touch-modal, so touches outside it reach windows behind. If the window
 * setup throws, the error is logged and the flow continues in the default window.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger7;

/**
 * 后台授权界面，窗口缩到左上角且只有一像素高
 */
public class AuthorizationBackgroundActivity extends AuthorizationActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5154564370961751042L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3755996)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3755996);
            return;
        }
        // The parent's onCreate runs first, so the ssoid request and timeout are already started
        // before the window is changed.
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            wl.height = 1; // 设置窗口高度为1
            wl.type = WindowManager.LayoutParams.TYPE_PHONE;
            // The flags are assigned, not OR-ed, so FLAG_NOT_TOUCH_MODAL replaces any flags the
            // window had before.
            wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(wl);
        } catch (Throwable t) {
            Logger7.error(t);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2932189)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2932189);
            return;
        }
        super.onDestroy();
    }

}
