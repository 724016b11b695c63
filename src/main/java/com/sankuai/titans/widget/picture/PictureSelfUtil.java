/*
 * Picks the picture launcher that matches the caller's activity type and forwards the request code
 * and Bundle to it. Each call builds a new launcher.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureSelfUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c3dedd2f4db9a6ee2a872073eb24b8a2");
    }

    public static void getPictureSelf(Activity activity, int requestCode, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), bundle}, null, changeQuickRedirect, 691512)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), bundle}, null, changeQuickRedirect, 691512);
            return;
        }
        // Support-library FragmentActivity instances take the V4 path. Every other activity takes
        // the platform PictureSelf path, and so does a null one, since it fails the instanceof
        // test.
        if (activity instanceof FragmentActivity) {
            new PictureSelfV4((FragmentActivity) activity).getPicture(requestCode, bundle);
        } else {
            new PictureSelf(activity).getPicture(requestCode, bundle);
        }
    }
}
