package com.dianping.tuan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.dianping.tuan.fragment.CouponVerifiedRecordFragment;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verify records (dpmer://verifyrecord): the chosen shop's coupons verified today come from the mapi server (on
 * loopback, through the debug build's Lyrebird mock address); another shop picked in the shop selection
 * (dpmer://verifyrecordshopselect, the account's shops from the server) reloads the records for that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyRecordScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    private static DPObject shop(String id, String name, String branch) {
        return new DPObject("MPShop").edit().putString("shopIdStr", id).putString("ShopName", name)
                .putString("BranchName", branch).generate();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String query = exchange.getRequestURI().getRawQuery();
            String sent = URLDecoder.decode((query == null ? "" : query + "&")
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            asked.add(name + "?" + sent);
            DPObject reply = new DPObject("Result");
            if (name.equals("mverifiedtabs.mp")) {
                reply = new DPObject("VerifiedTabListDo").edit().putArray("List", new DPObject[]{
                        new DPObject("VerifiedTabDo").edit().putString("Title", "团购").generate()}).generate();
            } else if (name.equals("mgetcouponverifylist.mp")) {
                String shop = sent.contains("shopid=s502") ? "s502" : "s501";
                reply = new DPObject("ResultList").edit().putBoolean("IsEnd", true).putInt("TotalCount", 1)
                        .putArray("List", new DPObject[]{new DPObject("CouponVerify").edit()
                                .putString("CouponNum", sent.contains("dealid=d9") ? "3333444455"
                                        : shop.equals("s502") ? "2222333344" : "1111222233")
                                .putString("VerifiedTime", "1764547200000").putString("CouponDes", "双人套餐")
                                .putString("BizTypeInfo", "团购券").generate()}).generate();
            } else if (name.equals("mgetdeallist.mp")) {
                reply = new DPObject("ResultList").edit().putBoolean("IsEnd", true).putArray("List", new DPObject[]{
                        new DPObject("TuandanDetail").edit().putString("DealId", "d9").putString("Title", "双人午市套餐")
                                .putString("Price", "88").putInt("OnlineStatus", 1).putInt("ProductType", 2).generate()}).generate();
            } else if (name.equals("refundmerchantreddotgn.bin")) {
                reply = new DPObject("Result").edit().putBoolean("success", true).putObject("data", new DPObject("Data").edit()
                        .putString("title", "退款(1)").putString("url", "dpmer://refundlist").putBoolean("showRedDot", true)
                        .generate()).generate();
            } else if (name.equals("mgetreceiptshoplist.mp")) {
                reply = new DPObject("ResultList").edit().putBoolean("IsEnd", true).putArray("List", new DPObject[]{
                        shop("s501", "望京店", ""), shop("s502", "国贸店", "一店")}).generate();
            }
            byte[] body = reply.toByteArray();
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
        ShopConfigManager.getInstance().getShopConfig().selectShop(new DPObject("Shop").edit().putInt("ShopId", 501)
                .putString("shopIdStr", "s501").putString("ShopName", "望京店").generate(), false);
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        ShopConfigManager.getInstance().getShopConfig().clear();
        CouponVerifiedRecordFragment.shop_id = null;
        CouponVerifiedRecordFragment.shop_name = null;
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

    /** The next request to the named path (a list asks again each time its loading row is drawn). */
    private String asked(String name) throws InterruptedException {
        return await(() -> {
            for (String a = asked.poll(); a != null; a = asked.poll()) {
                if (a.startsWith(name + "?")) {
                    return a;
                }
            }
            return null;
        });
    }

    /** The next request to the named path that holds the given text. */
    private String asked(String name, String part) throws InterruptedException {
        return await(() -> {
            for (String a = asked.poll(); a != null; a = asked.poll()) {
                if (a.startsWith(name + "?") && a.contains(part)) {
                    return a;
                }
            }
            return null;
        });
    }

    /** The records tab of a verify-record screen, once its pager shows it. */
    private static CouponVerifiedRecordFragment records(Activity screen, Supplier<java.util.List<android.support.v4.app.Fragment>> tabs)
            throws InterruptedException {
        View window = screen.getWindow().getDecorView();
        return (CouponVerifiedRecordFragment) await(() -> {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            java.util.List<android.support.v4.app.Fragment> shown = tabs.get();
            return shown == null || shown.isEmpty() || shown.get(0).getView() == null ? null : shown.get(0);
        });
    }

    /** The shown row of the list holding a server object, laid out as on a phone screen. */
    private static View row(ListView list, String text, int id) throws InterruptedException {
        return await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof DPObject) {
                    View v = list.getAdapter().getView(i, null, list);
                    if (text.equals(((TextView) v.findViewById(id)).getText().toString())) {
                        v.setTag(R.id.title, i);
                        return v;
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void theShopsRecordsShowAndAnotherShopCanBeChosen() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://verifyrecord")).setPackage(app.getPackageName());
        assertEquals(VerifyRecordAndShanHuiActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        VerifyRecordAndShanHuiActivity screen = Robolectric.buildActivity(VerifyRecordAndShanHuiActivity.class, link).setup().get();
        View window = screen.getWindow().getDecorView();
        CouponVerifiedRecordFragment records = (CouponVerifiedRecordFragment) await(() -> {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            return screen.fragments.isEmpty() || screen.fragments.get(0).getView() == null ? null : screen.fragments.get(0);
        });
        ListView list = records.listView.getRefreshableView();
        row(list, "券码: 1111222233", R.id.tv_coupon_num);
        assertTrue(asked("mgetcouponverifylist.mp").contains("shopid=s501"));

        View header = list.getAdapter().getView(0, null, list);
        assertEquals("望京店", ((TextView) header.findViewById(R.id.shop_select)).getText().toString());
        header.findViewById(R.id.vg_shop_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("dpmer://verifyrecordshopselect", pick.intent.getDataString());
        VerifyRecondShopSelectActivity shops = Robolectric.buildActivity(VerifyRecondShopSelectActivity.class, new Intent(pick.intent)).setup().get();
        ListView shopList = shops.listView.getRefreshableView();
        View other = row(shopList, "国贸店(一店)", R.id.title);
        int position = (Integer) other.getTag(R.id.title);
        shopList.performItemClick(other, position, position);
        assertTrue(shops.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());

        asked("mgetcouponverifylist.mp", "shopid=s502");
        row(list, "券码: 2222333344", R.id.tv_coupon_num);
        assertEquals("国贸店(一店)", CouponVerifiedRecordFragment.shop_name);
        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());
    }

    @Test
    public void aDealPickedInTheDealSelectionNarrowsTheRecords() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://verifyrecord")).setPackage(app.getPackageName());
        VerifyRecordAndShanHuiActivity screen = Robolectric.buildActivity(VerifyRecordAndShanHuiActivity.class, link).setup().get();
        CouponVerifiedRecordFragment records = records(screen, () -> screen.fragments);
        ListView list = records.listView.getRefreshableView();
        row(list, "券码: 1111222233", R.id.tv_coupon_num);

        list.getAdapter().getView(0, null, list).findViewById(R.id.vg_deal_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("dpmer://verifyrecorddealselect", pick.intent.getDataString());
        assertEquals(VerifyRecordDealSelectActivity.class.getName(),
                app.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
        VerifyRecordDealSelectActivity deals = Robolectric.buildActivity(VerifyRecordDealSelectActivity.class, new Intent(pick.intent)).setup().get();
        ListView dealList = deals.listView.getRefreshableView();
        View deal = row(dealList, "双人午市套餐", R.id.title);
        assertTrue(asked("mgetdeallist.mp").contains("edper=edper-1"));
        int position = (Integer) deal.getTag(R.id.title);
        dealList.performItemClick(deal, position, position);
        assertTrue(deals.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(deals).getResultCode(), shadowOf(deals).getResultIntent());

        assertTrue(asked("mgetcouponverifylist.mp", "dealid=d9").contains("producttype=2"));
        row(list, "券码: 3333444455", R.id.tv_coupon_num);
    }

    @Test
    public void theNewRecordsShowTheCouponsAndTheServersRefundEntry() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://new_verifyrecord")).setPackage(app.getPackageName());
        assertEquals(NewVerifyRecordAndShanHuiActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        NewVerifyRecordAndShanHuiActivity screen = Robolectric.buildActivity(NewVerifyRecordAndShanHuiActivity.class, link).setup().get();
        CouponVerifiedRecordFragment records = records(screen, () -> screen.fragments);
        row(records.listView.getRefreshableView(), "券码: 1111222233", R.id.tv_coupon_num);

        assertTrue(asked("refundmerchantreddotgn.bin").contains("shopids=s501"));
        await(() -> screen.titleView != null && "退款(1)".equals(screen.titleView.getText().toString()) ? true : null);
        assertEquals("dpmer://refundlist", screen.refundUrl);
    }
}
