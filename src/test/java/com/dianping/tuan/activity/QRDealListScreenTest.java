package com.dianping.tuan.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * A scanned customer QR code opens its deal list (dpmer://qrdeallist, as the scan screen opens it): the deals the
 * customer holds come from the mapi server (on loopback, through the debug build's Lyrebird mock address); a tapped
 * deal's receipt is asked for and opens the quick-verify screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class QRDealListScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            asked.add(name + "?" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            DPObject deal = new DPObject("SimpleDealInfo").edit().putInt("DealId", 77).putInt("ProductType", 1)
                    .putString("DealPrice", "88").putString("DealName", "双人套餐").putString("DealShortName", "双人套餐").generate();
            DPObject reply = new DPObject("Result");
            if (name.equals("mqrcodecheck.mp")) {
                reply = new DPObject("QRReceiptCheck").edit().putString("userIdStr", "u42")
                        .putObject("DealList", new DPObject("DealList").edit().putBoolean("IsEnd", true).putArray("List",
                                new DPObject[]{new DPObject("QRReceiptCheckDealInfo").edit().putObject("SimpleDealInfo", deal)
                                        .putInt("TotalReceiptCount", 2).generate()}).generate()).generate();
            } else if (name.equals("mnewqrcodequeryreceipt.mp")) {
                reply = new DPObject("ReceiptInfo").edit().putString("SerialNo", "1234567890").putInt("VerifyReceiptCount", 2)
                        .putInt("TotalReceiptCount", 2).putObject("SimpleDealInfo", deal).generate();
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

    @Test
    public void aScannedCodesDealOpensItsReceipt() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://qrdeallist")).setPackage(app.getPackageName())
                .putExtra("qrcode", "QR-555");
        assertEquals(QRDealListActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        QRDealListActivity screen = Robolectric.buildActivity(QRDealListActivity.class, link).setup().get();
        ListView list = screen.listView.getRefreshableView();
        int row = await(() -> {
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
        assertTrue(asked("mqrcodecheck.mp").contains("qrcode=QR-555"));
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("￥88 双人套餐", ((TextView) shown.findViewById(R.id.s_title)).getText().toString());
        assertEquals("2张", ((TextView) shown.findViewById(R.id.s_count)).getText().toString());

        list.performItemClick(shown, row, row);
        String receipt = asked("mnewqrcodequeryreceipt.mp");
        assertTrue(receipt, receipt.contains("userid=u42") && receipt.contains("dealid=77") && receipt.contains("producttype=1"));
        Intent quick = await(StartedActivities::next);
        assertEquals(QuickVerifyReceiptActivity.class.getName(), app.getPackageManager().resolveActivity(quick, 0).activityInfo.name);
        assertEquals("1234567890", quick.getStringExtra("serialno"));
        assertTrue(screen.isFinishing());
    }
}
