package com.dianping.tuan.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group-deal verify screen (dpmer://tuanverify) of an account with no shop chosen first asks for one
 * (dpmer://selectshop): the account's shops come from the mapi server (on loopback, through the debug build's
 * Lyrebird mock address); the picked shop is kept and the verify screen shows it as its title.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectShopScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    private static DPObject shop(int id, String name, String branch) {
        return new DPObject("MPShop").edit().putInt("ShopId", id).putString("shopIdStr", "s" + id)
                .putString("ShopName", name).putString("BranchName", branch).generate();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path.substring(path.lastIndexOf('/') + 1) + "?" + exchange.getRequestURI().getQuery());
            byte[] body = new DPObject("ResultList").edit().putBoolean("IsEnd", true).putArray("List", new DPObject[]{
                    shop(501, "望京店", ""), shop(502, "国贸店", "一店")}).generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MerchantAccount.getInstance(app).setEdper("edper-1");
        ShopConfigManager.getInstance().getShopConfig().clear();
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        ShopConfigManager.getInstance().getShopConfig().clear();
        server.stop(0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            T t = found.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aShopIsChosenBeforeVerifying() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://tuanverify")).setPackage(app.getPackageName());
        VerifyReceiptActivity screen = Robolectric.buildActivity(VerifyReceiptActivity.class, link).setup().get();
        ShadowActivity.IntentForResult pick = StartedActivities.nextForResult();
        assertEquals(SelectShopActivity.class.getName(), app.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);

        SelectShopActivity shops = Robolectric.buildActivity(SelectShopActivity.class, new Intent(pick.intent)).setup().get();
        ListView list = shops.listView.getRefreshableView();
        int row = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof DPObject && ((DPObject) list.getItemAtPosition(i)).getInt("ShopId") == 502) {
                    return i;
                }
            }
            return null;
        });
        String sent = asked.poll();
        while (sent != null && !sent.startsWith("mgetreceiptshoplist.mp?")) {
            sent = asked.poll();
        }
        assertTrue(sent, sent.startsWith("mgetreceiptshoplist.mp?") && sent.contains("edper=edper-1"));
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("国贸店(一店)", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        list.performItemClick(shown, row, row);
        assertTrue(shops.isFinishing());
        assertEquals("s502", ShopConfigManager.getInstance().getShopConfig().getShopIdString());

        shadowOf(screen).callOnActivityResult(pick.requestCode, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals("国贸店(一店)", screen.getTitle().toString());
        assertTrue(screen.verifyView != null);
    }
}
