/*
 * Records whether the store has entered, as a single boolean that is false by default. It also
 * holds an optional GuideData with guide text, a button label and a jump URL. Neither the flag nor
 * the guide is checked against the other.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class StoreSettleData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5221847831461152595L);
    }

    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    public boolean entered;

    @Keep
    public static class GuideData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String guideText;
        public String guideBtn;
        public String jumpUrl;

        public String getGuideText() {
            return guideText;
        }

        public void setGuideText(String guideText) {
            this.guideText = guideText;
        }

        public String getGuideBtn() {
            return guideBtn;
        }

        public void setGuideBtn(String guideBtn) {
            this.guideBtn = guideBtn;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Null unless set, so callers need a null check before reading its strings.
     */
    public GuideData guide;

    public GuideData getGuide() {
        return guide;
    }

    public void setGuide(GuideData guide) {
        this.guide = guide;
    }
}
