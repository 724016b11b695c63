/*
 * Runs the parent's tgc-to-ssoid renewal but shrinks its window to a single pixel in the top-left
 * corner, so the exchange happens without visible UI.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.Paladin;

/**
 * 以 1x1 的窗口在后台续期 ssoid
 */
public class RenewalSsoBackgroundActivity extends RenewalSsoActivity {
    static {
        Paladin.trace("270b5adf1ccfe55510099d3549f1a8b4");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resize runs after super.onCreate has already started the request; any failure is
        // only printed and the parent's flow continues.
        try {
            // 窗口缩到左上角 1x1 像素
            Window window = getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();


            lp.x = 0;
            lp.y = 0;

            lp.height = 1;
            lp.width = 1;
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            // Assigning flags replaces the window's existing flags; FLAG_NOT_TOUCH_MODAL passes
            // touches outside the pixel to windows behind.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(lp);


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The parent's onDestroy detaches the presenter and resets the callbacks.
        super.onDestroy();

    }
}
