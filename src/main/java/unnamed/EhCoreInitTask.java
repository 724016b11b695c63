package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.merchant.appshell.AppShellGlobal;

public class EhCoreInitTask extends BaseLoader {

    static {
        com.meituan.android.paladin.a.c(6934558677836065806L);
    }

    public EhCoreInitTask() {
        super("EHCoreTask");
    }

    @Override
    public void execute(Application app) {
        // Each getter reads AppShellGlobal on every call, so later changes to those values are
        // seen.
        com.sankuai.ehcore.a.c(app, new AppSchemeProvider() {
            @Override
            public String getAppKey() {
                return AppShellGlobal.y();
            }

            @Override
            public String getAppSecret() {
                return AppShellGlobal.n();
            }

            @Override
            public String getHost() {
                return AppShellGlobal.p();
            }

            @Override
            public String getToken() {
                return AppShellGlobal.u();
            }

            @Override
            public String getUserAgent() {
                return AppShellGlobal.B();
            }

            @Override
            public String getCityId() {
                return AppShellGlobal.s();
            }

            @Override
            public String getUserId() {
                return AppShellGlobal.r();
            }

            @Override
            public String getWebScheme() {
                // Keep equal to the URI returned by uriWithoutQueryFilter below.
                return "merchant://merchant.example/webview";
            }

        });

        // 注册 HookRouteHandler
        HookRouteManager.registerRouteHandler(new WhitelistIntentInterceptor());
    }

    @Override
    public boolean isEnabled() {
        return com.sankuai.ehcore.a.f();
    }

    /**
     * Intent白名单拦截器
     */
    class WhitelistIntentInterceptor extends HookRouteManager.HookRouteWrapper {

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
}
