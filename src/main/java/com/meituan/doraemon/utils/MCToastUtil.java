/*
 * Shows a toast on an Activity's UI thread. Below Android O it uses the platform Toast. On O and
 * above it builds the widget a with the text and duration and applies Gravity.CENTER |
 * Gravity.BOTTOM. showLongToast passes duration 0 and showShortToast passes -1; both go through
 * showToast.
 */
package com.meituan.doraemon.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.a;

public class MCToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCToastUtil()
    {
    }

    public static void showLongToast(final Activity activity, final String text)
    {
        if (PatchProxy.isSupport(new Object[]{activity, text}, null, changeQuickRedirect, true, "3640f94c9f75874fdf62eb9ddf430d7b", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{activity, text}, null, changeQuickRedirect, true, "3640f94c9f75874fdf62eb9ddf430d7b");
            return;
        }
        // On the pre-O path, 0 is turned into Toast.LENGTH_LONG.
        showToast(activity, text, 0);
    }

    public static void showShortToast(final Activity activity, final String text)
    {
        if (PatchProxy.isSupport(new Object[]{activity, text}, null, changeQuickRedirect, true, "9b63b2d25cd50c9ecfbd172e98ddee5c", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{activity, text}, null, changeQuickRedirect, true, "9b63b2d25cd50c9ecfbd172e98ddee5c");
            return;
        }
        // -1 is passed on unchanged to both the platform Toast and the widget.
        showToast(activity, text, -1);
    }

    public static void showToast(final Activity activity, final String text, final int duration)
    {
        if (PatchProxy.isSupport(new Object[]{activity, text, new Integer(duration)}, null, changeQuickRedirect, true, "f355551ad9a5aca5cf08d4658c8d7fc0", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{activity, text, new Integer(duration)}, null, changeQuickRedirect, true, "f355551ad9a5aca5cf08d4658c8d7fc0");
            return;
        }
        // With a null activity, nothing is shown and no error is raised.
        if (activity != null)
        {
            // runOnUiThread lets callers on any thread use this method, because the toast itself
            // is always built on the UI thread.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e51840e0bbb1f8b25049111240596cad", 4611686018427387904L))
                    {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e51840e0bbb1f8b25049111240596cad");
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    {
                        // Only 0 is remapped. Any other value goes straight to makeText, for
                        // example -1 from showShortToast.
                        Toast.makeText(activity, text, duration == 0 ? Toast.LENGTH_LONG : duration).show();
                        return;
                    }
                    com.sankuai.meituan.android.ui.widget.a widget =
                            new com.sankuai.meituan.android.ui.widget.a(activity, text, duration);
                    widget.d(Gravity.CENTER | Gravity.BOTTOM).a(0, 0, 0, com.sankuai.meituan.android.ui.widget.a.a(activity, 50.0F)).a();
                }
            });
        }
    }
}
