package com.dianping.tuan.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.tuan.fragment.AllConsumeListFragment;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Dianping line's consumption statistics (dpmer://consumelist): the account's deals with their sold and consumed
 * counts come from the mapi server (on loopback, through the debug build's Lyrebird mock address); a deal of a
 * multi-shop account is looked up by shop, its one shop's daily list opens, and a day opens the coupons verified that
 * day.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeListScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;
    private static final long DAY = 1764547200000L;

    private static DPObject list(DPObject... items) {
        return new DPObject("ResultList").edit().putArray("List", items).putBoolean("IsEnd", true).generate();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            String name = path.substring(path.lastIndexOf('/') + 1);
            asked.add(name + "?" + sent);
            DPObject reply = new DPObject("Result");
            if (name.equals("mconsumedeallist.mp")) {
                reply = list(new DPObject("ConsumeDealListItem").edit().putInt("DealId", 77).putString("DealName", "双人套餐")
                        .putString("Price", "88").putInt("ConsumedNum", 5).putInt("SoldNum", 9).putInt("ProductType", 1)
                        .generate()).edit().putString("TitleName", "望京商户").generate();
            } else if (name.equals("mconsumeshoplist.mp")) {
                reply = list(new DPObject("ConsumeShop").edit().putString("shopIdStr", "s501").putString("ShopName", "望京店")
                        .putString("BranchName", "二店").generate());
            } else if (name.equals("mconsumedailylist.mp")) {
                reply = list(new DPObject("ConsumeDailyListItem").edit().putString("Date", "2025-12-01")
                        .putInt("ConsumedNum", 3).generate());
            } else if (name.equals("mgetcouponverifylist.mp")) {
                reply = list(new DPObject("CouponVerify").edit().putString("CouponNum", "1234567890")
                        .putString("VerifiedTime", "" + DAY).generate()).edit().putInt("TotalCount", 3).generate();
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
        ShadowLooper.idleMainLooper(); // the start's idle tasks (the chat kit that hears sign-ins) run before anyone signs in
        // a multi-shop account (user type 2)
        MerchantAccount.getInstance(app).update(new DPObject("MerchantAccount").edit().putString("Edper", "edper-1")
                .putString("shopIdstr", "s501").putInt("UserType", 2).generate());
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).logout();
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

    /** The first row of the list that holds a server object: its position, once the list shows it. */
    private static int firstRow(ListView list) throws InterruptedException {
        return await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof DPObject) {
                    return i;
                }
            }
            return null;
        });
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent click(ListView list, int position) throws InterruptedException {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return await(StartedActivities::next);
    }

    @Test
    public void aDealOpensItsShopsDailyConsumptionAndADaysCoupons() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://consumelist")).setPackage(app.getPackageName());
        assertEquals(AllConsumeListActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AllConsumeListActivity screen = Robolectric.buildActivity(AllConsumeListActivity.class, link).setup().get();
        AllConsumeListFragment deals = (AllConsumeListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.all_consumelist_fragment);
        ListView dealList = deals.listView.getRefreshableView();
        int dealRow = firstRow(dealList);
        assertTrue(asked("mconsumedeallist.mp").contains("edper=edper-1"));
        View row = dealList.getAdapter().getView(dealRow, null, dealList);
        assertEquals("双人套餐", text(row, R.id.name));
        assertEquals("5", text(row, R.id.consumed));
        assertEquals("9", text(row, R.id.sold));
        assertEquals("望京商户", deals.companyName.getText().toString());

        Intent daily = click(dealList, dealRow);
        String shops = asked("mconsumeshoplist.mp");
        assertTrue(shops, shops.contains("dealid=77") && shops.contains("producttype=1"));
        assertEquals(DailyConsumeList.class.getName(), app.getPackageManager().resolveActivity(daily, 0).activityInfo.name);
        DailyConsumeList days = Robolectric.buildActivity(DailyConsumeList.class, daily).setup().get();
        assertEquals("望京店(二店)", days.shopNameView.getText().toString());
        assertEquals("双人套餐", days.dealNameView.getText().toString());
        ListView dayList = days.listView.getRefreshableView();
        int dayRow = firstRow(dayList);
        String dailyAsked = asked("mconsumedailylist.mp");
        assertTrue(dailyAsked, dailyAsked.contains("dealid=77") && dailyAsked.contains("shopid=s501"));
        assertEquals("3", text(dayList.getAdapter().getView(dayRow, null, dayList), R.id.daily_num));

        Intent coupons = click(dayList, dayRow);
        assertEquals(DealConsumeDetailActivity.class.getName(), app.getPackageManager().resolveActivity(coupons, 0).activityInfo.name);
        DealConsumeDetailActivity detail = Robolectric.buildActivity(DealConsumeDetailActivity.class, coupons).setup().get();
        ListView couponList = detail.listView.getRefreshableView();
        int couponRow = firstRow(couponList);
        String couponAsked = asked("mgetcouponverifylist.mp");
        assertTrue(couponAsked, couponAsked.contains("shopid=s501")
                && couponAsked.contains("dealid=77"));
        assertEquals("1234567890", text(couponList.getAdapter().getView(couponRow, null, couponList), R.id.tv_coupon_num));
        assertEquals("消费3张", ((TextView) detail.headerView.findViewById(R.id.tv_consume_deal_ammount)).getText().toString());
    }
}
