/*
 * Holds a merchant's grade, rank and score, plus a list of Action items. Each Action has a
 * description, highlight strings and an ActionButton with a name and a jumpUrl. The file has no
 * setters, so nothing in it writes these fields after construction.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class HomeMarketingLevel {
    //0，未获得评级
    //1，普通1级
    //2，普通2级
    //3，普通3级
    //4，铜牌商家
    //5，银牌商家
    //6，金牌商家
    public static final int GRADE_NONE = 0;
    /**
     * The GRADE codes run from 0 to 6 with no gaps, so gradeValue >= GRADE_BRONZE (4) matches
     * exactly 4, 5 and 6, the bronze, silver and golden codes.
     */
    public static final int GRADE_NORMAL_ONE = 1;
    public static final int GRADE_NORMAL_TWO = 2;
    public static final int GRADE_NORMAL_THREE = 3;
    public static final int GRADE_BRONZE = 4;
    public static final int GRADE_SILVER = 5;
    public static final int GRADE_GOLDEN = 6;
    public static ChangeQuickRedirect changeQuickRedirect;


    private String gradeIcon;

    static {
        b.a("3ff29b10f02298346660017fb44af584");
    }

    public String getGradeDesc() {
        return gradeDesc;
    }

    private String gradeDesc;
    private String title;

    /**
     * An int, so a missing value reads 0, which equals GRADE_NONE.
     */
    private int gradeValue;
    private String gradeName;
    private String rankDesc;
    /**
     * A signed int; nothing here limits its range or its sign.
     */
    private int rankChange;
    /**
     * A long, unlike the int gradeValue, so it can hold values beyond the int range.
     */
    private long score;

    private List<Action> actions;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public int getGradeValue() {
        return gradeValue;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public int getRankChange() {
        return rankChange;
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getScore() {
        return score;
    }

    @Keep
    public static class Action {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getDesc() {
            return desc;
        }

        /**
         * Kept separate from desc; this class does not check that these strings appear in desc.
         */
        public List<String> getHighlight() {
            return highlight;
        }

        public ActionButton getButton() {
            return button;
        }

        private String desc;
        private List<String> highlight;
        private ActionButton button;
    }

    /**
     * Declared beside Action rather than inside it; Action reaches it only through its button
     * field.
     */
    @Keep
    public static class ActionButton {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getName() {
            return name;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        private String name;
        private String jumpUrl;
    }
}
