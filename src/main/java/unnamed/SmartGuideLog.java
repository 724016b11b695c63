/*
 * Routes tagged messages to the logger of AsgManager's page info provider, gated by the static
 * enabled flag. error and errorWithThrowable log at level "e" with "[WMESmartGuide] - " placed
 * before the tag, and info logs at level "i" with the tag unchanged. The one-argument wrappers
 * pass that same prefix as the tag. With no provider or no logger, nothing is written.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmartGuideLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true. Setting it to false means no message is passed on; only the patch check and the
     * wrapper calls still run.
     */
    public static boolean enabled;
    public static final String lineSeparator;

    static {
        com.meituan.android.paladin.a.c(3914623325494610992L);
        enabled = true;
        lineSeparator = System.getProperty("line.separator");
    }

    public static void debug(String TAG, String message) {
        Object[] objArr = {TAG, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14452083)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14452083);
        } else if (enabled) {
            // The text is built but not written anywhere.
            new StringBuilder().append("[WMESmartGuide] - ").append(TAG);
        }
    }

    public static void error(String TAG, String message) {
        Object[] objArr = {TAG, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6703205)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6703205);
        } else if (enabled) {
            // The provider and logger are fetched again on each access. A null at either step
            // builds only the prefix text and returns, so nothing is logged.
            if (AsgManager.getInstance().getPageInfoProvider() == null || AsgManager.getInstance().getPageInfoProvider().getLogger() == null) {
                new StringBuilder().append("[WMESmartGuide] - ").append(TAG);
                return;
            }
            AsgManager.getInstance().getPageInfoProvider().getLogger().log("e", "[WMESmartGuide] - " + TAG, message);
        }
    }

    /**
     * message must be non-null, because its getLocalizedMessage is what gets logged; the stack
     * trace is not passed on.
     */
    public static void errorWithThrowable(String TAG, Throwable message) {
        Object[] objArr = {TAG, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11606811)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11606811);
        } else if (enabled) {
            if (AsgManager.getInstance().getPageInfoProvider() == null || AsgManager.getInstance().getPageInfoProvider().getLogger() == null) {
                new StringBuilder().append("[WMESmartGuide] - ").append(TAG);
                return;
            }
            AsgManager.getInstance().getPageInfoProvider().getLogger().log("e", "[WMESmartGuide] - " + TAG, message.getLocalizedMessage());
        }
    }

    public static void info(String TAG, String message) {
        Object[] objArr = {TAG, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8835710)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8835710);
        } else if (enabled) {
            if (AsgManager.getInstance().getPageInfoProvider() == null || AsgManager.getInstance().getPageInfoProvider().getLogger() == null) {
                new StringBuilder().append("[WMESmartGuide] - ").append(TAG);
                return;
            }
            // Unlike error, the tag goes to the logger without the prefix.
            AsgManager.getInstance().getPageInfoProvider().getLogger().log("i", TAG, message);
        }
    }

    public static void debugMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11866484)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11866484);
        } else {
            debug("[WMESmartGuide] - ", message);
        }
    }

    public static void errorMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15112641)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15112641);
        } else {
            // error adds the prefix again, so the logged tag becomes "[WMESmartGuide] -
            // [WMESmartGuide] - ".
            error("[WMESmartGuide] - ", message);
        }
    }

    public static void throwableError(Throwable message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9055525)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9055525);
        } else {
            // The prefix is doubled here as well, because errorWithThrowable also adds it.
            errorWithThrowable("[WMESmartGuide] - ", message);
        }
    }

    public static void infoMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14109224)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14109224);
        } else {
            // info adds no prefix, so the tag appears only once as "[WMESmartGuide] - ".
            info("[WMESmartGuide] - ", message);
        }
    }
}
