/*
 * Supplies fixed fallback answers for the component configuration queries and is the initial value
 * of ComponentHornDelegate.sHornConfig until another implementation is set. The single shared
 * instance is created eagerly in the static initializer and handed out by getInstance.
 */
package com.meituan.android.mrn.horn;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DefaultComponentHornDelegate implements IComponentHornConfigInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DefaultComponentHornDelegate sInstance;

    static {
        Paladin.record(91706929585624118L);
        // Created when the class initializes, so getInstance never returns null and needs no
        // locking.
        sInstance = new DefaultComponentHornDelegate();
    }

    public static DefaultComponentHornDelegate getInstance() {
        return sInstance;
    }

    @Override
    public boolean enableFixLineBreakWidthPercent() {
        return true;
    }

    @Override
    public boolean enableFixPageViewId() {
        return false;
    }

    @Override
    public boolean enableFixLineBreakWidthZero() {
        return true;
    }

    @Override
    public boolean enableNewLineBreak() {
        return true;
    }

    @Override
    public boolean enableUseMixedArrangement() {
        return true;
    }

    @Override
    public boolean shouldUseMtVodVideo() {
        return false;
    }

    @Override
    public boolean enableStandardCloseForBottomSheetView() {
        return false;
    }

    @Override
    public boolean enableRichTextFeatures() {
        return true;
    }

    /**
     * Returns null rather than an empty list, so callers of getPullSlidePageSpecialPhoneModel must
     * handle a null model list.
     */
    @Override
    public List<String> getPullSlidePageSpecialPhoneModel() {
        return null;
    }

    @Override
    public boolean enableGenerateViewId() {
        return true;
    }

    @Override
    public boolean shouldDestroyDomeTreeOriginal() {
        // 默认关掉
        return false;
    }

    @Override
    public boolean enableBottomSheetCollapsedOnly() {
        // 默认关掉
        return false;
    }

    @Override
    public boolean shouldUseDeprecatedMRNWebView() {
        return true;
    }

}
