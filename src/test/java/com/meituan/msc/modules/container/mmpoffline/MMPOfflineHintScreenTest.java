package com.meituan.msc.modules.container.mmpoffline;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MmpOfflineRouteInterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The offline mini-program hint: MmpOfflineRouteInterceptor rewrites the route of an app taken offline to
 * merchant://www.shop.example/mmpoffline, which opens the hint screen naming the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MMPOfflineHintScreenTest {

    @Test
    public void anOfflineAppsRouteOpensTheHintNamingIt() {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        MmpOfflineRouteInterceptor.offlineAppNames.put("mmp_order", "点餐");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/mmp")).putExtra("appId", "mmp_order");
        assertTrue(MmpOfflineRouteInterceptor.redirectMmpOffline(app, route.getData(), route, false));

        ResolveInfo target = app.getPackageManager().resolveActivity(route, 0);
        assertEquals(MMPOfflineHintActivity.class.getName(), target.activityInfo.name);
        MMPOfflineHintActivity screen = Robolectric.buildActivity(MMPOfflineHintActivity.class, route).setup().get();
        TextView subtitle = screen.findViewById(R.id.msc_load_failed_subtitle);
        assertEquals("点餐服务已下线，请联系官方客服", subtitle.getText().toString());
    }
}
