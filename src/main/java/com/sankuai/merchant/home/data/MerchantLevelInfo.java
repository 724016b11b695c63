/*
 * Carries a merchant's grade: its numeric value, name, icon and description, the current and next
 * score, a benefit count with a tip, a jump URL and a nested LevelButton. Most accessors read or
 * write their field directly. The two score setters first offer the call to a hot-patch proxy and
 * store the value only when no patch takes it.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MerchantLevelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int gradeValue;

    private String gradeName;

    private long score;

    private long nextScore;

    private String gradeIcon;

    private int benefitCnt;

    private String benefitTip;

    private LevelButton button;

    private String jumpUrl;

    private String gradeDesc;

    static {
        b.a("f17ad8db1cc411835cf0dc569dccf501");
    }

    public int getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(int gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        // Hot-patch hook: a loaded patch may replace this setter
        Object[] os = {new Long(score)};
        // Copying the static redirect into a local means the check and the dispatch below see the
        // same reference even if the static field changes between them.
        ChangeQuickRedirect changeQuickRedirect = MerchantLevelInfo.changeQuickRedirect;
        // The boxed argument, this instance, the redirect and the same string key go to both
        // calls, so the check and the dispatch refer to the same method.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e33dea26cd8b5cfe675f9aa59ff5598f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e33dea26cd8b5cfe675f9aa59ff5598f");
            // Returning here skips the assignment, so after a patched call score holds whatever
            // the patch left, not necessarily the argument.
            return;
        }
        this.score = score;
    }

    public long getNextScore() {
        return nextScore;
    }

    public void setNextScore(long nextScore) {
        // Hot-patch hook: a loaded patch may replace this setter
        Object[] os = {new Long(nextScore)};
        ChangeQuickRedirect changeQuickRedirect = MerchantLevelInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "278583bfa621d953fdf7bfe190770836",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "278583bfa621d953fdf7bfe190770836");
            return;
        }
        // With no patch taking the call, setNextScore(500) simply stores 500; nothing here ties it
        // to score.
        this.nextScore = nextScore;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public int getBenefitCnt() {
        return benefitCnt;
    }

    public void setBenefitCnt(int benefitCnt) {
        this.benefitCnt = benefitCnt;
    }

    public String getBenefitTip() {
        return benefitTip;
    }

    public void setBenefitTip(String benefitTip) {
        this.benefitTip = benefitTip;
    }

    public LevelButton getButton() {
        return button;
    }

    public void setButton(LevelButton button) {
        this.button = button;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getGradeDesc() {
        return gradeDesc;
    }

    public void setGradeDesc(String gradeDesc) {
        this.gradeDesc = gradeDesc;
    }

    /**
     * The button's name and jumpUrl are separate from the outer jumpUrl, and either may be null if
     * it was never set.
     */
    @Keep
    public static class LevelButton {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String name;

        private String jumpUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

}
