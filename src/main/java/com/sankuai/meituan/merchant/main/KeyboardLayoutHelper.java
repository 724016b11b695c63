package com.sankuai.meituan.merchant.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the older workbench's popup number keyboard into the height left below the function bar:
 * the keyboard takes that height, and its key rows (weighted in mt_keyboard_percent) share it.
 */
public class KeyboardLayoutHelper {

    private KeyboardLayoutHelper() {
    }

    public static void fitKeyboard(Activity activity, View keyboardView, int height) {
        if (activity == null || keyboardView == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = keyboardView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        keyboardView.setLayoutParams(params);
    }
}
