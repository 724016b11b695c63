/*
 * Computes where a half-height page sits in a window and how tall it is, in pixels. The height
 * comes from a configured dp height or a fraction of the window height, and is then clamped
 * between a floor and a ceiling. computeLayout does the arithmetic. The two top-margin helpers
 * feed it configuration read from Intent extras or from a PageConfig, and keep only the top
 * margin. The remaining helpers read style flags from the same sources. Every public method first
 * defers to a registered patch through PatchProxy when one exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HalfPageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2679973232694844465L);
    }

    /**
     * Top margin and height of a half page, in pixels.
     */
    public static class HalfPageLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int topMargin;
        public int pageHeight;

        public HalfPageLayout(int topMargin, int pageHeight) {
            Object[] objArr = {Integer.valueOf(topMargin), Integer.valueOf(pageHeight)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1413697)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1413697);
                return;
            }
            this.topMargin = topMargin;
            this.pageHeight = pageHeight;
        }
    }

    /**
     * Percent takes priority over the dp height, and a non-positive result falls back to a default
     * height. The page is anchored to the bottom, so topMargin is whatever window height remains
     * above it.
     */
    public static HalfPageLayout computeLayout(Context context, int configPageHeight, float configPageHeightPercent) {
        Object[] objArr = {context, Integer.valueOf(configPageHeight), Float.valueOf(configPageHeightPercent)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 462751)) {
            return (HalfPageLayout) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 462751);
        }
        int windowHeight = 0;
        View contentView;
        // The content view's measured height is used only when the context is an Activity and the
        // view has already been laid out (height above 0); before layout it reads 0.
        if ((context instanceof Activity) && (contentView = ((Activity) context).findViewById(16908290)) != null && contentView.getHeight() > 0) {
            windowHeight = contentView.getHeight();
        }
        if (windowHeight <= 0) {
            // Fallback when no laid-out content view exists: full real screen height minus the
            // system navigation bar.
            windowHeight = DisplayUtil3.getScreenRealHeight() - NavigationBarHelper.getSystemNavigationBarHeight(context);
        }
        // Floor is 30% of the window, e.g. windowHeight 2000 gives 600. The ceiling leaves room
        // for the status bar plus 12dp: with an 80px status bar and 12dp = 36px, it is 2000 - 80 -
        // 36 = 1884.
        int minHeight = (int) (windowHeight * 0.3);
        int maxHeight = (windowHeight - DisplayUtil3.getStatusBarHeight()) - DisplayUtil3.roundIntDpToPx(12);
        // On a very short window the 30% floor can exceed the ceiling, so the two are swapped to
        // keep a valid range for the clamp below.
        if (minHeight > maxHeight) {
            int i = maxHeight;
            maxHeight = minHeight;
            minHeight = i;
        }
        int pageHeight;
        if (configPageHeightPercent > 0.0f) {
            // A fraction of the window, e.g. 0.5 × 2000 = 1000px; a percent above 1 gives more
            // than the window and is then cut to maxHeight.
            pageHeight = (int) (((float) windowHeight) * configPageHeightPercent);
        } else if (configPageHeight > 0) {
            pageHeight = DisplayUtil3.roundIntDpToPx(configPageHeight);
        } else {
            // Zero or negative dp values pass through unchanged, so the next step treats them as
            // "not configured".
            pageHeight = configPageHeight;
        }
        if (pageHeight <= 0) {
            // Default height is the window minus 51dp; this branch is not clamped to minHeight or
            // maxHeight.
            pageHeight = windowHeight - DisplayUtil3.roundIntDpToPx(51);
        } else if (pageHeight > maxHeight) {
            pageHeight = maxHeight;
        } else if (pageHeight < minHeight) {
            pageHeight = minHeight;
        }
        // Example: windowHeight 2000 and pageHeight 1000 give topMargin 1000, so the page fills
        // the lower half.
        int topMargin = windowHeight - pageHeight;
        Logger10.log("HalfPageUtils", "configPageHeight is:", Integer.valueOf(configPageHeight), "configPageHeightPercent is:", Float.valueOf(configPageHeightPercent), "windowHeight is:", Integer.valueOf(windowHeight), "minHeight is:", Integer.valueOf(minHeight), "maxHeight is:", Integer.valueOf(maxHeight), "pageHeight is:", Integer.valueOf(pageHeight), "topMargin is:", Integer.valueOf(topMargin));
        return new HalfPageLayout(topMargin, pageHeight);
    }

    public static int getTopMarginFromIntent(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 10435570)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10435570)).intValue();
        }
        // Missing extras default to 0 and 0f, which makes computeLayout use its default height.
        return computeLayout(context, IntentExtras.getIntExtra(intent, "mscHalfPageHeight", 0), IntentExtras.getFloatExtra(intent, "mscHalfPageHeightPercent", 0.0f)).topMargin;
    }

    public static boolean isPushStyle(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4153115)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4153115)).booleanValue();
        }
        // True only when the extra equals exactly 2; a missing extra reads as 0, giving false.
        return IntentExtras.getIntExtra(intent, "pushStyle", 0) == 2;
    }

    public static boolean isCornerRadiusDisabled(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 13366376)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 13366376)).booleanValue();
        }
        // When the remote config check returns false, corners are always disabled whatever the
        // Intent says.
        if (!MSCHornRollbackConfig.g0()) {
            return true;
        }
        // Otherwise the Intent decides, and a missing extra also means disabled.
        return IntentExtras.getBooleanExtra(intent, "disableCornerRadius", true);
    }

    public static boolean isSpecialState(PageConfig pageConfig) {
        Object[] objArr = {pageConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 5042481)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 5042481)).booleanValue();
        }
        // Null-safe: a null config is never special, and both stateType and stateSubtype must
        // equal 2.
        return pageConfig != null && pageConfig.stateType == 2 && pageConfig.stateSubtype == 2;
    }

    public static int getTopMarginFromState(Context context, PageConfig pageConfig) {
        Object[] objArr = {context, pageConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 7192336)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7192336)).intValue();
        }
        // A null config feeds 0 and 0f, so the default height applies just as with an empty
        // Intent.
        return computeLayout(context, pageConfig != null ? pageConfig.height : 0, pageConfig != null ? pageConfig.heightPercent : 0.0f).topMargin;
    }
}
