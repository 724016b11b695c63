package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.render.rn.renderingcache.j;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * React application context that forwards every IFileModule call to the fileModule given at
 * construction and returns renderingCache as stored.
 */
public class DelegatingMiniAppContext extends ReactApplicationContext implements MiniAppContext, IFileModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    public j renderingCache;
    public IFileModule fileModule;

    static {
        com.meituan.android.paladin.a.c(6737860413538688698L);
    }

    public DelegatingMiniAppContext(Context context, IRuntimeDelegate iRuntimeDelegate, j renderingCache, IFileModule fileModule) {
        // Java requires the super call to come first, so it runs even when a patch takes over. A
        // patched constructor returns before both fields are assigned, leaving them null.
        super(context, iRuntimeDelegate);
        Object[] args = {context, iRuntimeDelegate, renderingCache, fileModule};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        // The same number is passed to isSupport and accessDispatch. Each method below uses its
        // own number. When a patch is registered, it replaces the body and the forwarding call is
        // skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4950383)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4950383);
            return;
        }
        this.renderingCache = renderingCache;
        this.fileModule = fileModule;
    }

    @Override
    public void D1(String filePath) {
        Object[] args = {filePath};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14715841)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14715841);
            return;
        }
        // fileModule is not null-checked; if it is null, every forwarded call throws
        // NullPointerException.
        fileModule.D1(filePath);
    }

    /**
     * Whatever fileModule.E1 returns is passed through unchanged, including null.
     */
    @Nullable
    @Override
    public String E1(String s) {
        Object[] args = {s};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13459466)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13459466);
        }
        return fileModule.E1(s);
    }

    @Override
    public j getRenderingCache() {
        return renderingCache;
    }

    @Override
    public String H1() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10897269)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10897269);
        }
        return fileModule.H1();
    }

    @Override
    public String M0() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1951429)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1951429);
        }
        return fileModule.M0();
    }

    @Override
    public String X0() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5727334)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5727334);
        }
        return fileModule.X0();
    }

    @Override
    public String Y1() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2195670)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2195670);
        }
        return fileModule.Y1();
    }

    @Override
    public File getMiniAppDir() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15110785)) {
            return (File) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15110785);
        }
        return fileModule.getMiniAppDir();
    }

    @Override
    public DioFile Y0(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10828140)) {
            return (DioFile) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10828140);
        }
        return fileModule.Y0(path);
    }

    @Override
    public String c() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 307188)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 307188);
        }
        return fileModule.c();
    }

    @Override
    public boolean k0(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12921237)) {
            // The patch result is unboxed to boolean, so a patch returning null throws
            // NullPointerException.
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12921237);
        }
        return fileModule.k0(path);
    }
}
