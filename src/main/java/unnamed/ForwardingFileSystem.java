/*
 * Wraps another MiniAppFileApi and forwards each file query to it, except that getRealPath first
 * resolves shared paths through SharedChannelUtils using the application context. Each method, and
 * the constructor, begins by asking PatchProxy whether a replacement is registered for its numeric
 * id under the static changeQuickRedirect; if so, the dispatched result is returned and the body
 * is skipped. Otherwise the call goes to the delegate field, which is read afresh on each call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ForwardingFileSystem implements MiniAppFileApi {
    /**
     * Shared by every instance and passed to each PatchProxy check, so setting it affects all
     * wrappers at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7755644825685641753L);
    }

    /**
     * Target of every forwarded call; since each method reads it at call time, reassigning it
     * takes effect on the next call.
     */
    public MiniAppFileApi delegate;

    public ForwardingFileSystem(MiniAppFileApi delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes the constructor call, the return skips the assignment below, leaving
        // delegate as null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4522636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4522636);
            return;
        }
        this.delegate = delegate;
    }


    @Override
    public String getRealPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13035534)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13035534);
        }
        // Shared paths never reach the delegate: a path that isSharedPath accepts is resolved by
        // SharedChannelUtils against AppContext.get(), and any other string falls through to
        // delegate.getRealPath.
        if (SharedChannelUtils.isSharedPath(str)) {
            return SharedChannelUtils.resolveSharedPath(AppContext.get(), str);
        }
        return this.delegate.getRealPath(str);
    }

    @Override
    public boolean canRead(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4878857)) {
            // The dispatched value comes back as an Object, so boolean methods unbox it; a null
            // result would throw NullPointerException here.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4878857)).booleanValue();
        }
        return this.delegate.canRead(str);
    }

    @Override
    public boolean canWrite(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15949682)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15949682)).booleanValue();
        }
        return this.delegate.canWrite(str);
    }

    @Override
    public String getContainerTmpFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8763410)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8763410);
        }
        return this.delegate.getContainerTmpFile(str);
    }

    @Override
    public File getMiniAppDir() {
        // There are no arguments, so an empty array keeps the PatchProxy call shape the same as in
        // the other methods.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11809136)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11809136);
        }
        return this.delegate.getMiniAppDir();
    }

    @Override
    public String getTempFileName(String str, int i) {
        // The int is boxed so it can sit in the Object array alongside the string.
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11200703)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11200703);
        }
        return this.delegate.getTempFileName(str, i);
    }

    @Override
    public String getTmpDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3638204)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3638204);
        }
        return this.delegate.getTmpDir();
    }

    @Override
    public String getUsrDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7920787)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7920787);
        }
        return this.delegate.getUsrDir();
    }
}
