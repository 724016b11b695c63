/*
 * Looks up the UIManagerModule and its event dispatcher from a ReactContext. getEventDispatcher
 * and getEventDispatcherForTag go through getUIManagerOrNull with its flag set to false. With that
 * flag, a context lacking an active CatalystInstance only causes a soft-exception log, and the
 * module is still read from the context. getUIManager reads the module directly, without the check
 * or the log. A null dispatcher comes back only when the context itself returns no module.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.msc.exception.ReactNoCrashSoftException;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReactSoftException;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIManagerHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4045072968260649070L);
    }

    @Nullable
    public static com.meituan.msc.uimanager.events.EventDispatcher getEventDispatcher(ReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7262280)) {
            return (com.meituan.msc.uimanager.events.EventDispatcher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2,
                    7262280);
        }
        // Passing false means a context without an active CatalystInstance is logged but still
        // asked for its module.
        UIManagerModule uIManagerOrNull = getUIManagerOrNull(reactContext, false);
        if (uIManagerOrNull != null) {
            return uIManagerOrNull.getEventDispatcher();
        }
        return null;
    }

    @Nullable
    private static UIManagerModule getUIManagerOrNull(ReactContext reactContext, boolean z) {
        Object[] objArr = {reactContext, new Byte(z ? (byte)1 : (byte)0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12985306)) {
            return (UIManagerModule) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12985306);
        }
        // The soft exception is logged whatever the flag is. Only a true flag turns that state
        // into a null result.
        if (!reactContext.hasActiveCatalystInstance()) {
            ReactSoftException.logSoftException("UIManagerHelper", new ReactNoCrashSoftException(
                    "Cannot get UIManager because the context doesn't " + "contain an active CatalystInstance."));
            if (z) {
                return null;
            }
        }
        return reactContext.getUIManagerModule();
    }

    @Nullable
    public static com.meituan.msc.uimanager.events.EventDispatcher getEventDispatcherForTag(final ReactContext reactContext,
            final int i) {
        Object[] objArr = {reactContext, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16421483)) {
            return (com.meituan.msc.uimanager.events.EventDispatcher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2,
                    16421483);
        }
        // The tag i is not used; any tag gets the same dispatcher as getEventDispatcher.
        return getEventDispatcher(reactContext);
    }

    @Nullable
    public static UIManagerModule getUIManager(ReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6077476)) {
            return (UIManagerModule) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6077476);
        }
        // Unlike getEventDispatcher, this runs no CatalystInstance check and logs nothing.
        return reactContext.getUIManagerModule();
    }
}
