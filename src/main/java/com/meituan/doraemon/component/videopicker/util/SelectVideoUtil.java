/*
 * Helpers for the video picker. selectVideo opens the picker screen for a result and passes it a
 * length limit in seconds. secondToString formats a count of seconds as minute and second text for
 * display.
 */
package com.meituan.doraemon.component.videopicker.util;

import android.app.Activity;
import android.content.Intent;

import com.meituan.doraemon.component.videopicker.activity.SelectVideoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectVideoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int columns = 3;

    public static void selectVideo(Activity activity, int maxDuration, int requestCode) {
        Object[] objArr = {activity, new Integer(maxDuration), new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c31d39de262468914974484b07ecf86b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c31d39de262468914974484b07ecf86b");
            return;
        }
        // The limit travels as an int extra under the key SELECT_VIDEO_MAX_SEC, so the picker
        // screen has to read it under that same key. The chosen video comes back to the caller's
        // onActivityResult, tagged with requestCode.
        Intent intent = new Intent(activity, SelectVideoActivity.class);
        intent.putExtra("SELECT_VIDEO_MAX_SEC", maxDuration);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String secondToString(int second) {
        Object[] objArr = {new Integer(second)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ee440f8c569062b60b8cda346c592791", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ee440f8c569062b60b8cda346c592791");
        }
        // Splits the count into whole minutes and leftover seconds, and appends each part with its
        // unit only when it is non-zero: 125 gives "2分钟5秒", 120 gives "2分钟", 45 gives "45秒", and 0
        // gives an empty string.
        int minute = second / 60;
        int second1 = second % 60;
        StringBuilder timeBuilder = new StringBuilder();
        if (minute > 0) {
            timeBuilder.append(minute);
            timeBuilder.append("分钟");
        }
        if (second1 > 0) {
            timeBuilder.append(second1);
            timeBuilder.append("秒");
        }
        return timeBuilder.toString();
    }
}
