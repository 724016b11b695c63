/*
 * Decides whether slide animations should play when an activity opens or closes, using a global
 * config and the activity's own page config from EHConfigDatabase, and applies them through
 * overridePendingTransition. Both transition methods ask shouldUseTransition and do nothing when
 * it returns false, while buildView leaves the given view group untouched. Each method first asks
 * PatchProxy whether it handles the call under that method's id and, if so, hands the arguments
 * over and skips its own body.
 */
package com.sankuai.eh.component.web.widget;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.eh.component.service.spi.IViewBuilder;
import com.sankuai.meituan.merchant.R;

import unnamed.JsonUtils2;

public class ComponentViewBuilder implements IViewBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6109410204258685930L);
    }

    @Override
    public void applyCloseTransition(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ComponentViewBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7110397)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7110397);
            return;
        }
        // overridePendingTransition only affects the transition started by the latest
        // startActivity or finish call, so this must run right after the activity is finished.
        if(shouldUseTransition(activity)) {
            activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
        }
    }

    @Override
    public void applyOpenTransition(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ComponentViewBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6520136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6520136);
            return;
        }
        // Same rule as on close but with the other pair of animations; it takes effect only when
        // called right after startActivity.
        if(shouldUseTransition(activity)) {
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }

    @Override
    public void buildView(ViewGroup viewGroup) {

    }


    /**
     * 全局开关存在时：全局开启则由页面配置决定（默认开启），全局关闭则不使用转场；
     * 全局开关不存在时：由页面配置决定（默认关闭）
     * @param activity
     * @return
     */

    private boolean shouldUseTransition(Activity activity){
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ComponentViewBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1441168)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1441168);
        }
        JsonElement globalConfig = EHConfigDatabase.getConfig();
        JsonElement globalUseTransition = JsonUtils2.getByPath(globalConfig, "global","ux","useTransition");
        JsonElement pageEntity =  EHConfigDatabase.getConfig(activity);
        JsonElement pageUseTransition = JsonUtils2.getByPath(pageEntity, "data", "ux", "useTransition");
        // Worked cases: global true with no page key gives true, global true with page false gives
        // false, global false ignores the page entirely, and with no global key and no page key
        // the result is false.
        if( globalUseTransition != null){
            if(JsonUtils2.getBoolean(globalUseTransition, false)){
                return JsonUtils2.getBoolean(pageUseTransition,true);
            }
            return false;
        }
        return JsonUtils2.getBoolean(pageUseTransition, false);
    }
}
