package com.sankuai.merchant.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.merchant.user.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppWidgetPageRouter;
import unnamed.SharedPrefsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A desk widget's page link (as the medium widget builds it: merchant://app.example/appwidget/schemecenter?url=...)
 * with the terms agreed and an account signed in: the router opens the main screen with the widget's page, and the
 * main screen opens that page for the chosen shop.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetRouteTest {

    @After
    public void signOut() {
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        SharedPrefsProvider.getDefaultPrefs().edit().remove("pref_poiid").apply();
    }

    @Test
    public void aWidgetsPageLinkOpensThePageForTheShop() throws Exception {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE).edit().putString("isAgreeSecret", "true").apply();
        UserManager.getInstance().updateModelAndInfo(app, new Gson().fromJson(
                "{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                        + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}",
                TokenBaseModel.class), null);
        SharedPrefsProvider.getDefaultPrefs().edit().putString("pref_poiid", "501").apply();

        Intent widget = new Intent(Intent.ACTION_VIEW, Uri.parse(AppWidgetPageRouter.getAppWidgetSchemeRouterUrlStr(
                "merchant://orders.example/orderCenter/orderList", 1, "订单管理", true, "medium", "")))
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(AppWidgetSchemeRouterCenterActivity.class.getName(), app.getPackageManager().resolveActivity(widget, 0).activityInfo.name);
        AppWidgetSchemeRouterCenterActivity router = Robolectric.buildActivity(AppWidgetSchemeRouterCenterActivity.class, widget).create().get();
        assertTrue(router.isFinishing());
        Intent main = StartedActivities.next();
        assertNotNull("the router opened nothing", main);
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);

        Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        Uri page = null;
        for (Intent next = StartedActivities.next(); next != null && page == null; next = StartedActivities.next()) {
            if (next.getData() != null && "/orderCenter/orderList".equals(next.getData().getPath())) {
                page = next.getData();
            }
        }
        assertNotNull("the main screen did not open the widget's page", page);
        assertEquals("501", page.getQueryParameter("poiId"));
        assertEquals("widget_core_daocan", page.getQueryParameter("bizType"));
    }
}
