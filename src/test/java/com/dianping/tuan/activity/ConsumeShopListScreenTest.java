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
import com.dianping.widget.view.BasicAdapter;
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

/**
 * A deal sold in several shops opens its per-shop consumption (dpmer://consumedetailshoplist, with the deal as the
 * consumption list passes it): each shop's consumed count comes from the mapi server (on loopback, through the debug
 * build's Lyrebird mock address), and a shop with consumption opens its daily list; a failed list shows the server's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeShopListScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            asked.add(path.substring(path.lastIndexOf('/') + 1) + "?" + sent);
            boolean failed = sent.contains("dealid=78");
            byte[] body = failed ? new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "服务繁忙").generate().toByteArray()
                    : new DPObject("ResultList").edit().putBoolean("IsEnd", true).putArray("List", new DPObject[]{
                    new DPObject("ConsumeShop").edit().putString("shopIdStr", "s501").putString("ShopName", "望京店")
                            .putInt("ConsumedNum", 0).generate(),
                    new DPObject("ConsumeShop").edit().putString("shopIdStr", "s502").putString("ShopName", "国贸店")
                            .putString("BranchName", "一店").putInt("ConsumedNum", 4).generate()}).generate().toByteArray();
            exchange.sendResponseHeaders(failed ? 400 : 200, body.length);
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
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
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
    public void aShopWithConsumptionOpensItsDailyList() throws Exception {
        ShadowLooper.idleMainLooper();
        DPObject deal = new DPObject("ConsumeDealListItem").edit().putInt("DealId", 77).putInt("ProductType", 1)
                .putString("DealName", "双人套餐").putString("Price", "88").putInt("ConsumedNum", 4).generate();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://consumedetailshoplist")).setPackage(app.getPackageName())
                .putExtra("DealInfo", deal);
        assertEquals(ConsumeDetailShopListActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ConsumeDetailShopListActivity screen = Robolectric.buildActivity(ConsumeDetailShopListActivity.class, link).setup().get();
        ListView list = screen.shopListView;
        int row = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof DPObject && ((DPObject) list.getItemAtPosition(i)).getInt("ConsumedNum") == 4) {
                    return i;
                }
            }
            return null;
        });
        String sent = asked.poll();
        while (sent != null && !sent.startsWith("mconsumeshoplist.mp?")) {
            sent = asked.poll();
        }
        assertTrue(sent, sent.contains("dealid=77") && sent.contains("producttype=1"));
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("国贸店(一店)", ((TextView) shown.findViewById(R.id.shopname)).getText().toString());
        assertEquals("4", ((TextView) shown.findViewById(R.id.num)).getText().toString());

        list.performItemClick(shown, row, row);
        Intent daily = StartedActivities.next();
        assertEquals(DailyConsumeList.class.getName(), app.getPackageManager().resolveActivity(daily, 0).activityInfo.name);
        assertEquals("s502", ((DPObject) daily.getParcelableExtra("ConsumeShop")).getString("shopIdStr"));
        assertEquals(1, daily.getIntExtra("producttype", 0));
    }

    @Test
    public void aFailedListShowsTheServersMessage() throws Exception {
        ShadowLooper.idleMainLooper();
        DPObject deal = new DPObject("ConsumeDealListItem").edit().putInt("DealId", 78).putInt("ProductType", 1)
                .putString("DealName", "双人套餐").putString("Price", "88").putInt("ConsumedNum", 4).generate();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://consumedetailshoplist")).setPackage(app.getPackageName())
                .putExtra("DealInfo", deal);
        ListView list = Robolectric.buildActivity(ConsumeDetailShopListActivity.class, link).setup().get().shopListView;
        View shown = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            int last = list.getCount() - 1;
            return list.getItemAtPosition(last) == BasicAdapter.ERROR ? list.getAdapter().getView(last, null, list) : null;
        });
        assertEquals("服务繁忙", ((TextView) shown.findViewById(android.R.id.text1)).getText().toString());
    }
}
