package com.meituan.fd.xiaodai.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the references the input method manager keeps to a destroyed screen's views, so the
 * screen can be collected.
 */
public final class ActivityReleaser {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ActivityReleaser() {
    }

    public static void release(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                // The field is not there on this Android version, or may not be changed.
            }
        }
    }
}
