/*
 * Startup loader named "EHCoreTask" that initialises a component by passing the Application and an
 * AppSchemeProvider to com.sankuai.ehcore.a.c, then registers a WhitelistIntentInterceptor with
 * HookRouteManager. Each provider getter reads AppShellGlobal at call time, and the loader's
 * enabled state is delegated.
 */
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
        // The anonymous provider keeps no copies, so later changes in AppShellGlobal, such as a
        // new token, are visible through it. getUserId returns the account id.
        com.sankuai.ehcore.a.c(app, new AppSchemeProvider() {
            @Override
            public String getAppKey() {
                return AppShellGlobal.getAppKey();
            }

            @Override
            public String getAppSecret() {
                return AppShellGlobal.getAppSecret();
            }

            @Override
            public String getHost() {
                return AppShellGlobal.getServiceHost();
            }

            @Override
            public String getToken() {
                return AppShellGlobal.getToken();
            }

            @Override
            public String getUserAgent() {
                return AppShellGlobal.getUserAgent();
            }

            @Override
            public String getCityId() {
                return AppShellGlobal.getCityId();
            }

            @Override
            public String getUserId() {
                return AppShellGlobal.getAccountId();
            }

            @Override
            public String getWebScheme() {
                // The only value fixed in code rather than read from AppShellGlobal.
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

}
