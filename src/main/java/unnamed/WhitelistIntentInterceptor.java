package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intent白名单拦截器
 */
public class WhitelistIntentInterceptor extends HookRouteManager.HookRouteWrapper {

    public WhitelistIntentInterceptor() {
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        return new String[]{"merchant://merchant.example/webview"};
    }

    /**
     * On a whitelist match the intent's data is rewritten in place and false is returned; on
     * no match or any exception the parent decides.
     */
    @Override
    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle extras) {
        try {

            if (EhRouter.tryRoute(context, intent)) {
                com.sankuai.eh.component.service.tools.a.d("白名单匹配通过");
                intent.setData(EhRouter.rewriteIntentUri(intent));
                return false;
            } else {
                // 调用父类方法进行处理
                return super.processIntent(context, intent, requestCode, extras);
            }

        } catch (Exception e) {
            // 出错时调用父类方法进行处理
            return super.processIntent(context, intent, requestCode, extras);
        }
    }
}
