package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sankuai.merchant.h5.standardknb.StandardKnbRouter

/**
 * 特别处理一下 Web 路由。
 */
class WebRouteFilter: HookRouteManager.HookRouteWrapper {

    constructor(code: Int): super(code) {
    }

    override fun processIntent(who: Context?, intent: Intent?, requestCode: Int, options: Bundle?): Boolean {
        // Non-hierarchical URIs make this chain yield null, so they skip the rewrite and go
        // straight to super.
        intent?.data?.run {
            // 只处理 hierarchical 的 Uri
            if (!isHierarchical) {
                null
            } else {
                this
            }
        }?.let { source ->
            var data = source
            if ("dpmer://web" == getSchemeAndHostString(source)) {
                data = replaceSchemeAndHost(source, GeneralRouteRedirectInit.routeMap["dpmer://web"]!!)
            }

            // 尝试 1 : 直接转 Uri
            // 尝试 2 : 从 urlScheme 特殊路由中转 Web 路由
            val uri: Uri? = StandardKnbRouter.rewriteDirectRoute(data) ?: StandardKnbRouter.convertRoute(data)
            // When both rewrites return null the intent keeps its original data.
            if (uri != null) {
                intent!!.setData(uri)
            }
        }
        return super.processIntent(who, intent, requestCode, options)
    }

    override fun uriWithoutQueryFilter(): Array<String> {
        // 这里返回一份白名单
        return StandardKnbRouter.getAllowedPrefixes()
    }
}
