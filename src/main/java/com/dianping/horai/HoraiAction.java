/*
 * Routes action URLs to side effects: a toast built from request extras, app initialisation,
 * starting keep-alive when a stored flag allows it, and releasing HoraiInitApp on shop change or
 * double-click exit. Each check is a separate if rather than else-if, and openAction returns null
 * on every path, as does openActionInBackground, which does nothing.
 */
package com.dianping.horai;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActionCallback;
import com.sankuai.merchant.annotation.ActionUrl;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.router.ActionHandler;
import com.sankuai.merchant.enviroment.router.ActionRequest;

@ActionCallback
@Keep
public class HoraiAction implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ActionUrl
    private static final String ACTIONS_SAMPLE = "action_toast";

    @ActionUrl
    private static final String ACTION_KEEP_ALIVE = "merchant_keep_alive";

    @ActionUrl
    private static final String ACTION_POI_CHANGE = "action_poi_change";

    @ActionUrl
    private static final String ACTION_DOUBLE_CLICK_EXIT = "action_double_click_exit";


    @Override
    public Bundle openAction(String url, ActionRequest request) {
        Object[] objArr = {url, request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "345570a691dcc1099cd97b3b3945a561", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "345570a691dcc1099cd97b3b3945a561");
        }
        if (ACTIONS_SAMPLE.equals(url)) {
            Bundle place = request.extras;
            // A missing toast_content key shows an empty toast rather than failing.
            String content = place.getString("toast_content", "");
            Toast.makeText(MerchantEnv.getAppContext(), content, Toast.LENGTH_SHORT).show();
        }
        if ("merchant_init".equals(url)) {
            InitManager.instance.init();
        }
        // alive_status defaults to 0, so keep-alive starts only when the common_config preferences
        // hold exactly 1.
        if (ACTION_KEEP_ALIVE.equals(url) && MerchantEnv.getAppContext().getSharedPreferences("common_config", Context.MODE_PRIVATE).getInt("alive_status", 0) == 1) {
            // Failures are printed and swallowed so the remaining checks and the null return still
            // run.
            try {
                HoraiApp.LoginStatus2.startKeepAlive();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ACTION_POI_CHANGE.equals(url) || ACTION_DOUBLE_CLICK_EXIT.equals(url)) {
            try {
                HoraiInitApp.getInstance().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Bundle openActionInBackground(String s, ActionRequest actionRequest) {
        return null;
    }
}
