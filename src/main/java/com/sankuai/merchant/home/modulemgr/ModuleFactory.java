/*
 * Turns an integer module type from the home page into a newly built module view. The single
 * static create method first checks for a PatchProxy dispatch and then switches on exact type
 * values. Eighteen codes each map to one module class, and every other value yields a
 * DefaultEmptyModule, so the switch itself never returns null. It shares that empty fallback with
 * the resource-tab factory, but none of its codes overlap the 2001–2007 range used there.
 */
package com.sankuai.merchant.home.modulemgr;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.newmodule.AdsBannerModule;
import com.sankuai.merchant.home.newmodule.BottomModule;
import com.sankuai.merchant.home.newmodule.BusinessLectureHallModule;
import com.sankuai.merchant.home.newmodule.BusinessModuleV2;
import com.sankuai.merchant.home.newmodule.DealInfoModule;
import com.sankuai.merchant.home.newmodule.DefaultEmptyModule;
import com.sankuai.merchant.home.newmodule.GuideModule;
import com.sankuai.merchant.home.newmodule.MyPromotionModule;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.home.newmodule.NewCommentModule;
import com.sankuai.merchant.home.newmodule.NormalRecommendModule;
import com.sankuai.merchant.home.newmodule.NoticeOrderModule;
import com.sankuai.merchant.home.newmodule.OperatingDataModule;
import com.sankuai.merchant.home.newmodule.PromoteBizModule;
import com.sankuai.merchant.home.newmodule.PromoteCenterModule;
import com.sankuai.merchant.home.newmodule.QuickPositionModule;
import com.sankuai.merchant.home.newmodule.RosModule;
import com.sankuai.merchant.home.newmodule.SettleModule;
import com.sankuai.merchant.home.newmodule.TipsReminderModuleV2;
import com.sankuai.merchant.home.newmodule.VerifyRecyclerModuleV2;

/**
 * 模块工厂类。
 */
public class ModuleFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1b8eb21974b18bfccf50c665897d584f");
    }

    /**
     * Returns a new instance on every call, so callers must keep the result if they need the same
     * module again.
     */
    public static NewBaseModuleView create(int moduleType, Context context) {
        Object[] objArr = {Integer.valueOf(moduleType), context};
        ChangeQuickRedirect changeQuickRedirect = ModuleFactory.changeQuickRedirect;
        // If PatchProxy reports support for this call, its dispatched result replaces the switch
        // below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0b61de6e3114537120eff33b73d8bca7", 4611686018427387904L)) {
            return (NewBaseModuleView) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0b61de6e3114537120eff33b73d8bca7");
        }
        // Cases match exact values, and their order has no effect. 90011 and 9001 are different
        // keys, so a new code must be checked against both the four-digit and the five-digit
        // values listed here.
        switch (moduleType) {
            case 17:
                return new NormalRecommendModule(context);
            case 9005:
                return new NoticeOrderModule(context);
            case 9008:
                return new PromoteBizModule(context);
            case 9009:
                return new QuickPositionModule(context);
            case 90011:
                return new NewCommentModule(context);
            case 90012:
                return new DealInfoModule(context);
            case 90013:
                return new PromoteCenterModule(context);
            case 90014:
                return new MyPromotionModule(context);
            case 90016:
                return new AdsBannerModule(context);
            case 90017:
                return new BottomModule(context);
            case 9001:
                return new GuideModule(context);
            case 9003:
                return new VerifyRecyclerModuleV2(context);
            case 9004:
                return new SettleModule(context);
            case 9002:
                return new RosModule(context);
            case 9006:
                return new BusinessModuleV2(context);
            case 9007:
                return new TipsReminderModuleV2(context);
            case 90010:
                return new OperatingDataModule(context);
            case 19:
                return new BusinessLectureHallModule(context);
            // Any unlisted type, for example 90015, which sits in a gap between listed codes,
            // produces an empty module instead of an error.
            default:
                return new DefaultEmptyModule(context);
        }
    }
}
