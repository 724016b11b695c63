/*
 * Static helpers that show a toast with the given text, short by default or long when asked. As in
 * the other classes here, each method first lets PatchProxy substitute its body.
 */
package com.dianping.horai.utils;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ToastUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b210a1f7476f55a308bd99d52052ae33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b210a1f7476f55a308bd99d52052ae33", new Class[0], Void.TYPE);
        }
    }

    /**
     * Always uses the short duration.
     */
    public static void show(Context context, String sss) {
        if (PatchProxy.isSupport(new Object[]{context, sss}, null, changeQuickRedirect, true, "5fd90d23ae7c0c34b75898ef10bf5cd8", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, sss}, null, changeQuickRedirect, true, "5fd90d23ae7c0c34b75898ef10bf5cd8", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Toast.makeText(context, sss, Toast.LENGTH_SHORT).show();
    }

    /**
     * shortTime true picks LENGTH_SHORT and false picks LENGTH_LONG. PatchProxy receives the flag
     * as a Byte of 1 or 0, with Boolean.TYPE in the parameter types.
     */
    public static void show(Context context, String sss, boolean shortTime) {
        if (PatchProxy.isSupport(new Object[]{context, sss, new Byte(shortTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "754d485ad9777a98de3608ba89a568e6", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, sss, new Byte(shortTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "754d485ad9777a98de3608ba89a568e6", new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Toast.makeText(context, sss, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
