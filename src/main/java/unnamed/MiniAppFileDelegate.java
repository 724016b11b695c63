/*
 * Implements MiniAppFileApi by forwarding directory and path queries to the IFileModule that
 * moduleEngine.Y returns for IFileModule.class, fetched again on every call. The temp-name and
 * permission methods don't touch the engine: getTempFileName only adds a prefix, and both
 * permission checks return false.
 */
package unnamed;

import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MiniAppFileDelegate implements MiniAppFileApi {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and used by every forwarding method, so a null engine makes those
     * methods throw NullPointerException.
     */
    public com.meituan.msc.modules.engine.AppEngine moduleEngine;

    static {
        com.meituan.android.paladin.a.c(276018094159460246L);
    }

    public MiniAppFileDelegate(com.meituan.msc.modules.engine.AppEngine engine) {
        Object[] objArr = {engine};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7644018)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7644018);
            return;
        }
        this.moduleEngine = engine;
    }

    @Override
    public File getMiniAppDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12599422)) {
            return (File) PatchProxy.accessDispatch(objArr, this, redirect, 12599422);
        }
        // This getter and the ones below return the module's result as is, adding nothing to it.
        return this.moduleEngine.Y(IFileModule.class).getMiniAppDir();
    }

    @Override
    public String getRealPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1517995)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 1517995);
        }
        return this.moduleEngine.Y(IFileModule.class).E1(str);
    }

    @Override
    public String getContainerTmpFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4539928)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 4539928);
        }
        // Plain string concatenation with no separator added, so Y1's result must already end with
        // one: for example "/tmp/" and "a.png" give "/tmp/a.png", but "/tmp" would give
        // "/tmpa.png".
        return this.moduleEngine.Y(IFileModule.class).Y1() + str;
    }

    /**
     * For i equal to 0 the name gets a "tmp_" prefix, so ("photo.jpg", 0) gives "tmp_photo.jpg";
     * any other i, negatives included, returns str unchanged.
     */
    @Override
    public String getTempFileName(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2990187)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 2990187);
        } else if (i == 0) {
            return "tmp_" + str;
        } else {
            return str;
        }
    }

    @Override
    public String getTmpDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1584642)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 1584642);
        }
        return this.moduleEngine.Y(IFileModule.class).M0();
    }

    @Override
    public String getUsrDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14177656)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 14177656);
        }
        return this.moduleEngine.Y(IFileModule.class).X0();
    }

    /**
     * Returns false whatever the path, and canRead below does the same.
     */
    @Override
    public boolean canWrite(String str) {
        return false;
    }

    @Override
    public boolean canRead(String str) {
        return false;
    }
}
