/*
 * Instrumentation that passes each intent to restrictToAppPackage. Then, only when the app key is
 * general, the context is the main activity and the global_shop_info_switch flag is on, it also
 * hands the intent to GlobalShopInfoHandler.applyShopParamsToIntent.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dianping.main.MerchantMainActivity
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.meituan.arbiter.hook.IntentInstrumentation

class ShopInfoInstrumentation: IntentInstrumentation {

    constructor(application: Application, context: Context): super(context) {
    }

    override fun processIntent(context: Context?, originalIntent: Intent?): Boolean {
        restrictToAppPackage(originalIntent, context)

        // 开关打开时，为 general 应用的主页面 intent 附加门店信息
        if ("general" == AppShellGlobal.getAppKey()
                && MerchantMainActivity.isMainActivity(context)
                && FeatureSwitchManager.getInstance().isSwitchOn("global_shop_info_switch")) {
            GlobalShopInfoHandler.applyShopParamsToIntent(context, originalIntent)
        }

        // Returns true on every path, whatever the checks decide.
        return true
    }
}
