/*
 * Shows toast messages, routing every call that has an Activity to one overload that posts the
 * work to that Activity's UI thread. The Context overloads check at run time whether the context
 * is an Activity; if it is not, they show a plain Toast on the calling thread. The posted work
 * chooses its display path by API level. Each method offers the call to PatchProxy first.
 */
package com.dianping.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7d80596c170f010de1eb5d2171e2abcb");
    }

    /**
     * The Activity argument makes the compiler pick the (Activity, String, int) overload, and 0 is
     * Toast.LENGTH_SHORT.
     */
    public static void showToast(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "f2956d7a62a75534ecaa08b78012d4d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "f2956d7a62a75534ecaa08b78012d4d7");
        } else {
            showToast(activity, str, 0);
        }
    }

    /**
     * The run-time instanceof check means an Activity held as a Context still gets UI-thread
     * posting; for example, an Activity passed here goes to the Activity overload with duration 0.
     */
    public static void showToast(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "fb4f125b32c690c3940b1b0fd2b30a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "fb4f125b32c690c3940b1b0fd2b30a94");
        } else if (context instanceof Activity) {
            showToast((Activity) context, str, 0);
        } else {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The duration i passes through unchanged. A non-Activity context shows the toast directly, so
     * those callers must already be on a thread with a Looper.
     */
    public static void showToast(Context context, String str, int i) {
        Object[] objArr = {context, str, new Integer(i)};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "a898d489a8835efa10ab6d8ff5087de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "a898d489a8835efa10ab6d8ff5087de0");
        } else if (context instanceof Activity) {
            showToast((Activity) context, str, i);
        } else {
            Toast.makeText(context, str, i).show();
        }
    }

    /**
     * A null activity shows nothing. The Runnable captures activity, str and i as finals, and
     * runOnUiThread runs it at once when the caller is already on the UI thread or posts it
     * otherwise.
     */
    public static void showToast(final Activity activity, final String str, final int i) {
        Object[] objArr = {activity, str, new Integer(i)};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "7506d80a1b91428828b21563ca0f7370", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "7506d80a1b91428828b21563ca0f7370");
        } else if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "8a52d3818e8cfe822bb64755f7eb902a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "8a52d3818e8cfe822bb64755f7eb902a");
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Toast.makeText(activity, str, i).show();
                    } else {
                        // Android 8.0+: in-app toast widget at bottom center, 50dp above the bottom edge
                        new com.sankuai.meituan.android.ui.widget.a(activity, str, i).e(81).a(0, 0, 0, com.sankuai.meituan.android.ui.widget.a.a(activity, 50.0f)).c();
                    }
                }
            });
        }
    }

    /**
     * Passes -1 as the duration, which the Activity overload does not alter, so the value reaches
     * either display path as is.
     */
    public static void showQuickToast(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "4bbb0067058ce693d72c843e664e4dbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "4bbb0067058ce693d72c843e664e4dbe");
        } else {
            showToast(activity, str, -1);
        }
    }
}
