package com.meituan.mmp.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.main.MMPEnvHelper;

/**
 * Shows a short toast with the app context, from any thread.
 */
public class ToastUtils {
    public static void show(final String message) {
        final Context context = MMPEnvHelper.getContext();
        if (context == null) {
            return;
        }
        ExecutorHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showText(String message) {
        show(message);
    }
}
