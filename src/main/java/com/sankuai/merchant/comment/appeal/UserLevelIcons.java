/*
 * Maps a user level to a mipmap icon id from a seven-entry table, indexed by level. Levels outside
 * 0 to 6 are clamped to the nearest end, so any int gives a valid id.
 */
package com.sankuai.merchant.comment.appeal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 用户等级图标映射表
 *
 */
public class UserLevelIcons {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1b3259d1926a2affb35361759c08cba3");
    }

    /**
     * The array position equals the level, from 0 to 6; the clamp in getLevelIcon relies on the
     * length being exactly seven.
     */
    private static final int levelIcons[] = {
            R.mipmap.feedback_ic_user_lv0,
            R.mipmap.feedback_ic_user_lv1,
            R.mipmap.feedback_ic_user_lv2,
            R.mipmap.feedback_ic_user_lv3,
            R.mipmap.feedback_ic_user_lv4,
            R.mipmap.feedback_ic_user_lv5,
            R.mipmap.feedback_ic_user_lv6};

    private static final String[] filterTitles = {"全部", "低分",  "未回复"};
    private static final String[] filterTitlesAlt = {"全部", "未回复", "中差评"};
    /**
     * 获取等级图标
     */
    public static int getLevelIcon(int level){
        // With a supported redirect, its result is returned after being unboxed from Integer.
        if (PatchProxy.isSupport(new Object[]{level}, null, changeQuickRedirect, true, "5167e13e7c915d884a87f287a845160b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{level}, null, changeQuickRedirect, true, "5167e13e7c915d884a87f287a845160b");
        }
        // Clamping: level 9 returns levelIcons[6], -2 returns levelIcons[0], and 3 returns
        // levelIcons[3].
        if(level > 6){
            return levelIcons[6];
        }else if(level < 0){
            return levelIcons[0];
        }
        return levelIcons[level];
    }
}
