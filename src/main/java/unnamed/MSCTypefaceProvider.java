/*
 * Looks up a Typeface for a font family on behalf of an MSC AppEngine, reading fonts through the
 * asset manager of the engine's top activity. getTypeface checks the engine, the app shell
 * manager, the top activity and the engine's IFontfaceModule in turn. It hands them, with the
 * LaunchInfo module, to FontBitmapUtils.findTypeface, and a missing link at any step yields null.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MSCTypefaceProvider implements TypefaceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8388964502486600270L);
    }

    /**
     * Held weakly so the provider does not keep an exited engine alive; getTypeface returns null
     * once it has been collected.
     */
    public WeakReference<AppEngine> engineRef;

    public MSCTypefaceProvider(AppEngine engine) {
        Object[] args = {engine};
        ChangeQuickRedirect redirect = MSCTypefaceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13890280)) {
            PatchProxy.accessDispatch(args, this, redirect, 13890280);
            return;
        }
        engineRef = new WeakReference<>(engine);
    }

    @Override
    public Typeface getTypeface(String fontFamily) {
        Object[] args = {fontFamily};
        ChangeQuickRedirect redirect = MSCTypefaceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9728552)) {
            return (Typeface) PatchProxy.accessDispatch(args, this, redirect, 9728552);
        }
        AppEngine engine = engineRef.get();
        if (engine == null) {
            return null;
        }
        AppShellManager manager = engine.getAppShellManager();
        if (manager == null) {
            // A null manager is logged as the app having exited.
            MscLogger.log("MSCTypefaceProvider", "getActivity,msc app exit");
            return null;
        }
        Activity topActivity = manager.getTopActivity();
        // The asset manager is taken from the current top activity on each call, so fonts resolve
        // against whichever activity is in front.
        if (topActivity != null && topActivity.getAssets() != null) {
            AssetManager assetManager = topActivity.getAssets();
            IFontfaceModule fontfaceModule = engine.getModule(IFontfaceModule.class);
            if (fontfaceModule == null) {
                return null;
            }
            return FontBitmapUtils.findTypeface(engine.getModule(LaunchInfo.class), fontfaceModule, fontFamily, 0, assetManager);
        }
        return null;
    }
}
