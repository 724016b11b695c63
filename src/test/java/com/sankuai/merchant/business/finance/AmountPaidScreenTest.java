package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A bill's paid-amount row links to merchant://e.merchant.example/financeecom/payedlist with the bill id: the
 * screen lists the payments the finance server (here one on loopback, reached through the app's debug host switch,
 * MockUrlInterceptor's "mock" host) answers for that bill.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountPaidScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path.substring(path.lastIndexOf("/financeecom/")) + "?" + exchange.getRequestURI().getQuery());
            byte[] body = (path.endsWith("/financeecom/payedlist")
                    ? "{\"data\":{\"total\":1,\"list\":[{\"payTime\":\"2026-03-01 10:00\",\"payType\":\"银行转账\",\"money\":1234.5}]}}"
                    : "{\"data\":[]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        debugBefore = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    @Test
    public void theBillsPaidAmountLinkListsTheServersPayments() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.merchant.example/financeecom/payedlist"))
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("tickedId", 77);
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AmountPaidActivity.class.getName(), target.activityInfo.name);

        AmountPaidActivity screen = Robolectric.buildActivity(AmountPaidActivity.class, link).setup().get();
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            row = find(screen.getWindow().getDecorView(), "银行转账");
        }
        assertNotNull("the list shows no payment of the server", row);
        assertNotNull(find(screen.getWindow().getDecorView(), "2026-03-01 10:00"));
        assertFalse(screen.isFinishing());
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/financeecom/payedlist?") && a.contains("ticketid=77")));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
