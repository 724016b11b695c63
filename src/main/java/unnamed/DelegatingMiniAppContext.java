/*
 * Serves as the runtime's React application context and also as its file module, passing each file
 * call to the IFileModule given at construction. It also exposes the RenderingCacheRenderer stored
 * next to that module. Every method except getRenderingCacheRenderer first consults the patch
 * redirect; when the redirect handles a call, its result is returned and the delegate is never
 * reached. Neither collaborator is null-checked, so a null fileModule only fails on the first file
 * call, with a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class DelegatingMiniAppContext extends ReactApplicationContext implements MiniAppContext, IFileModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RenderingCacheRenderer renderingCache;
    public IFileModule fileModule;

    static {
        com.meituan.android.paladin.a.c(6737860413538688698L);
    }

    public DelegatingMiniAppContext(Context context, IRuntimeDelegate iRuntimeDelegate, RenderingCacheRenderer renderingCache, IFileModule fileModule) {
        // Java requires the super call first, so the base context exists even if the patch check
        // then returns early and both fields stay null.
        super(context, iRuntimeDelegate);
        Object[] args = {context, iRuntimeDelegate, renderingCache, fileModule};
        // The static redirect is read once into a local, so isSupport and accessDispatch both see
        // the same value.
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4950383)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4950383);
            return;
        }
        this.renderingCache = renderingCache;
        this.fileModule = fileModule;
    }

    @Override
    public void removeFile(String filePath) {
        Object[] args = {filePath};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14715841)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14715841);
            return;
        }
        // Deletion is entirely up to the delegate; this class adds no existence check and does not
        // catch errors.
        fileModule.removeFile(filePath);
    }

    /**
     * Whatever fileModule.readFile returns is passed through unchanged, including null.
     */
    @Nullable
    @Override
    public String readFile(String s) {
        Object[] args = {s};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13459466)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13459466);
        }
        return fileModule.readFile(s);
    }

    /**
     * The one method without a patch check; it returns the stored renderer directly, which may be
     * null.
     */
    @Override
    public RenderingCacheRenderer getRenderingCacheRenderer() {
        return renderingCache;
    }

    @Override
    public String getCodeDir() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10897269)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10897269);
        }
        // This getter and the three path getters below return the delegate's string unchanged,
        // with no joining or normalising here.
        return fileModule.getCodeDir();
    }

    @Override
    public String getUserDataPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1951429)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1951429);
        }
        return fileModule.getUserDataPath();
    }

    @Override
    public String getRootPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5727334)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5727334);
        }
        return fileModule.getRootPath();
    }

    @Override
    public String getPackagePath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2195670)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2195670);
        }
        return fileModule.getPackagePath();
    }

    @Override
    public File getMiniAppDir() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15110785)) {
            return (File) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15110785);
        }
        // The directory File comes straight from the delegate; this class never creates or checks
        // it.
        return fileModule.getMiniAppDir();
    }

    @Override
    public DioFile openDioFile(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10828140)) {
            return (DioFile) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10828140);
        }
        // The path is passed through as given, so how it is resolved is left to the delegate.
        return fileModule.openDioFile(path);
    }

    @Override
    public String getAppId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 307188)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 307188);
        }
        // The app id comes from the file module, not from the React context.
        return fileModule.getAppId();
    }

    @Override
    public boolean exists(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = DelegatingMiniAppContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12921237)) {
            // The patched result is cast to Boolean and unboxed, so a null result here would throw
            // NullPointerException.
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12921237);
        }
        return fileModule.exists(path);
    }
}
