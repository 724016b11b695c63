/*
 * Base class for bridge APIs whose work a host-side extension can do. The public a gets the
 * extension object for a method name and checks that it is an instance of the caller's expected
 * class. It then runs the extension through either the d path, which stores its return value, or
 * the c path, which passes a callback. Callers read flag a on the result to decide whether to send
 * their own fallback.
 */
package com.meituan.msi.extend;

import android.support.annotation.NonNull;

import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ExtendableMsiApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public <P, R> a<R> a(com.meituan.msi.bean.b iApiCallback, String methodName, P param, Class<? extends b> cls) {
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{iApiCallback, methodName, param, cls}, this,
                changeQuickRedirect, 16342381)) {
            return (a) PatchProxy.accessDispatch(new Object[]{iApiCallback, methodName, param, cls}, this,
                    changeQuickRedirect, 16342381);
        }
        b hostApiImpl = com.meituan.msi.b.a(methodName);
        a<R> result = null;
        if (hostApiImpl != null) {
            // An extension whose class is not assignable to cls is rejected before it runs. For
            // example, a Foo object checked against a reports Foo, the invalid-class text, then a.
            // The result carries flag true, so the caller skips its own fallback and the callback
            // is answered only once.
            if (!cls.isAssignableFrom(hostApiImpl.getClass())) {
                String s = hostApiImpl.getClass().getSimpleName() + "不合法, 该基础桥拓展实现类必须继承" + cls.getSimpleName();
                iApiCallback.a(s, n.b(57898));
                com.meituan.msi.log.a.a(s);
                return new a<>(true);
            }
            if (hostApiImpl instanceof c) {
                result = a((c) hostApiImpl, iApiCallback, param);
            } else if (hostApiImpl instanceof d) {
                result = a((d) hostApiImpl, iApiCallback, param);
            }

        }
        if (result == null) {
            result = new a<>();
        } else {
            // Only a dispatched extension reaches this branch, and a_5 is marked as extended only
            // when it is present. A rejected extension returned earlier without being marked.
            if (iApiCallback.a_5 != null) {
                iApiCallback.a_5.setIsExtend(true);
            }
        }
        return result;
    }

    /**
     * d path: the extension's return value is stored in b_3 synchronously, and the result is
     * flagged as handled.
     */
    private <P, R> a<R> a(d<P, R> hostApiImpl, com.meituan.msi.bean.b iApiCallback, P param) {
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{hostApiImpl, iApiCallback, param}, this, changeQuickRedirect,
                7351473)) {
            return (a) PatchProxy
                    .accessDispatch(new Object[]{hostApiImpl, iApiCallback, param}, this, changeQuickRedirect,
                            7351473);
        }
        a<R> result = new a<>(true);
        result.b_3 = hostApiImpl.a(iApiCallback, param);
        return result;
    }

    private <P, R> a<R> a(c<P, R> hostApiImpl, com.meituan.msi.bean.b iApiCallback, P param) {
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{hostApiImpl, iApiCallback, param}, this, changeQuickRedirect,
                9610483)) {
            return (a) PatchProxy
                    .accessDispatch(new Object[]{hostApiImpl, iApiCallback, param}, this, changeQuickRedirect,
                            9610483);
        }
        // c path: the result is flagged as handled and returned as soon as hostApiImpl.a returns.
        // b_3 is never set on this path.
        final a<R> result = new a<>(true);
        c.a<R> callback = new c.a<R>() {
        };
        hostApiImpl.a(iApiCallback, param, callback);
        return result;
    }
}
