/*
 * Gives Android accessibility services a spoken page position for swiper pagers.
 * installPageDescriptions builds one shared AccessibilityDelegate the first time its null and
 * config checks pass, then sets that same delegate on each view that passes them. When a node is
 * initialized for an MSCViewPager backed by a SwiperAdapter, the delegate writes a Chinese or
 * English content description chosen by detectChineseLocale. The two static fields hold that
 * shared delegate and whether it was built; nothing locks them, so calls belong on the UI thread
 * as the annotation asks.
 */
package com.meituan.msc.utils;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.mmpviews.swiper.MSCViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

import unnamed.Logger11;
import unnamed.SwiperAdapter;

public class AriaHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7394240211961751062L);
    }

    public static View.AccessibilityDelegate accessibilityDelegate = null;
    public static boolean delegateInstalled = false;

    private static boolean detectChineseLocale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AriaHelper.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, its result is returned and the
        // locale check is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6434426)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6434426);
        }
        // Only the language code is compared, so any Chinese region counts; the locale is read on
        // every call, so a runtime change shows in the next description.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseLanguage() {
        return detectChineseLocale();
    }

    @UiThread
    public static void installPageDescriptions(View view, Context ctx) {
        Object[] objArr = {view, ctx};
        ChangeQuickRedirect changeQuickRedirect = AriaHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4603254)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4603254);
            return;
        }
        // Either null argument, or a false MSCRenderRealtimeConfig.B(), leaves the view's delegate
        // untouched.
        if (view == null || ctx == null) return;
        if (!MSCRenderRealtimeConfig.B()) return;
        if (!delegateInstalled) {
            accessibilityDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    try {
                        boolean isChinese = AriaHelper.isChineseLanguage();
                        if (host instanceof MSCViewPager) {
                            MSCViewPager vp = (MSCViewPager) host;
                            if (vp.getAdapter() instanceof SwiperAdapter) {
                                SwiperAdapter adapter = (SwiperAdapter) vp.getAdapter();
                                // The page index is shown plus one, so index 2 with a count of 5
                                // reads as Page 3 of 5.
                                int currentPageNo = adapter.getPageIndex(vp.getCurrentItem());
                                int pageCount = adapter.getPageCount();
                                if (isChinese) {
                                    info.setContentDescription(
                                            String.format("第%s页，共%s页",
                                                    currentPageNo + 1,
                                                    pageCount)
                                    );
                                } else {
                                    info.setContentDescription(
                                            String.format("Page %s of %s", currentPageNo + 1, pageCount));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the adapter or from formatting is logged and
                        // swallowed, leaving the description the superclass set.
                        Logger11.h("[MSCAriaHelper]", String.format("fail to set custom aria description, err[%s]", e));
                    }
                }
            };
            delegateInstalled = true;
        }
        // Every view gets the same delegate instance rather than one per view.
        view.setAccessibilityDelegate(accessibilityDelegate);
    }
}
