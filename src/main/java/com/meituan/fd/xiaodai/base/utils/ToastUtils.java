/*
 * Shows short toast messages through one shared instance, which must first be given a Context with
 * init. Both show overloads throw InvalidInitException while no context has been set, then
 * silently skip empty input. The string overload keeps a single Toast and updates its text for
 * each later message instead of creating a new one.
 */
package com.meituan.fd.xiaodai.base.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.fd.xiaodai.base.exception.InvalidInitException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Toast toast;

    public ToastUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffdaa3e302d4536c05f602f06ffd431f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffdaa3e302d4536c05f602f06ffd431f", new Class[0], Void.TYPE);
        }
    }

    public void init(Context context) {
        // The singleton keeps this reference for as long as the process holds the class, and every
        // later toast is created with it.
        this.context = context;
    }

    public static ToastUtils getInstance() {
        // SingletonHolder is initialized by the JVM on first access, so the instance is built once
        // even under concurrent calls. The exception is when PatchProxy returns a replacement
        // instead.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1349cff4aa741424e5df1c4de2cd1bf0", 4611686018427387904L, new Class[0], ToastUtils.class) ? (ToastUtils) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1349cff4aa741424e5df1c4de2cd1bf0", new Class[0], ToastUtils.class) : SingletonHolder.instance;
    }

    public void show(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a317344aff30fdee51bb0800410eada9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a317344aff30fdee51bb0800410eada9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.context == null) {
            throw new InvalidInitException("必须初始化context");
        }
        // Only positive ids are looked up, so 0 or a negative id is ignored without any toast.
        if (i > 0) {
            this.show(this.context.getString(i));
        }
    }

    public void show(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "f3359aa9806b1c85b9dcb46f5b6ad4ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "f3359aa9806b1c85b9dcb46f5b6ad4ba", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.context == null) {
            throw new InvalidInitException("必须初始化context");
        }
        if (!TextUtils.isEmpty((CharSequence)str)) {
            // The first message creates the Toast with the stored context and later ones reuse it.
            // For example, show("A") followed by show("B") updates that same toast to read "B".
            if (this.toast == null) {
                this.toast = Toast.makeText(this.context, (CharSequence)str, Toast.LENGTH_SHORT);
            }
            else {
                this.toast.setText((CharSequence)str);
            }
            this.toast.show();
        }
    }

    private static class SingletonHolder {
        public static final ToastUtils instance;
        
        static {
            instance = new ToastUtils();
        }
    }
}
