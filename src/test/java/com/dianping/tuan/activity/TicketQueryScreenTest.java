package com.dianping.tuan.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket query (dpmer://ticketquery): an empty number is refused; a typed one is looked up on the mapi server (on
 * loopback, through the debug build's Lyrebird mock address) and its status and deal shown; a verified ticket that
 * may be reversed is reversed after a confirmation, and the server's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketQueryScreenTest {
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
            DPObject reply = new DPObject("Result");
            if (name.equals("mgetreceiptstatus.mp")) {
                reply = new DPObject("ReceiptStatus").edit().putInt("TicketStatus", 1).putInt("ReceiptId", 9001)
                        .putInt("ProductType", 1).putString("TicketNumber", "123456789").putInt("CanReverse", 1)
                        .putString("LastDate", "2025-12-01 12:00").putString("ConsumeShop", "望京店")
                        .putString("TicketDisplayName", "双人套餐").putString("SalePrice", "88").generate();
            } else if (name.equals("mreceiptreverse.mp")) {
                reply = new DPObject("SimpleMsg").edit().putInt("StatusCode", 200).putString("Content", "撤销成功").generate();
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
        server.stop(0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T t = found.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static AlertDialog dialogSaying(String message) throws InterruptedException {
        return await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
        });
    }

    @Test
    public void aTicketIsLookedUpAndReversed() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://ticketquery")).setPackage(app.getPackageName());
        assertEquals(TicketQueryActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        TicketQueryActivity screen = Robolectric.buildActivity(TicketQueryActivity.class, link).setup().get();

        screen.titleButton.performClick();
        dialogSaying("券号不可以为空！").dismiss();
        assertTrue(asked.isEmpty());

        screen.searchEditText.setText("123456789");
        screen.titleButton.performClick();
        String query = await(asked::poll);
        assertTrue(query, query.startsWith("mgetreceiptstatus.mp?") && query.contains("serialnumber=123456789")
                && query.contains("shopid=s501") && query.contains("edper=edper-1"));
        await(() -> screen.ticketStatusWidget.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("已验证", ((TextView) screen.findViewById(R.id.ticket_status)).getText().toString());
        assertEquals("1234 567 89", ((TextView) screen.findViewById(R.id.ticket_number)).getText().toString());
        assertEquals(View.VISIBLE, screen.ticketInfoLayout.getVisibility());
        assertEquals("望京店", ((TextView) screen.ticketStatusLayout.getChildAt(1).findViewById(R.id.item_content)).getText().toString());

        screen.reverseButton.performClick();
        dialogSaying("确认执行退款操作？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String reverse = await(asked::poll);
        assertTrue(reverse, reverse.startsWith("mreceiptreverse.mp?") && reverse.contains("receiptid=9001")
                && reverse.contains("producttype=1"));
        dialogSaying("撤销成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.reverseButton.getVisibility());
    }
}
