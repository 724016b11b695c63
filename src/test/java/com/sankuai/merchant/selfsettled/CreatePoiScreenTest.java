package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.merchant.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.selfsettled.view.FormSelectText;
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

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Creating a shop (merchant://app.example/settled/createpoi, opened from the claim screen with isFromClaimPage): a
 * submit with the required fields empty is refused (each field marked, nothing sent); filled in, with the address and
 * category picked from their pickers, the form goes to the merchant server (here one on loopback, reached through the
 * app's debug host switch, MockUrlInterceptor's "mock" host) and the flow goes on to the qualification page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePoiScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path + "?" + URLDecoder.decode(form, "UTF-8"));
            String reply = path.endsWith("/settle/poi/create") ? "{\"data\":{\"canAppeal\":false}}" : "{\"data\":{}}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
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

    private static void tap(View select) {
        select.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        select.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Intent nextStarted(String path) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = StartedActivities.next();
            if (next != null && next.getData() != null && path.equals(next.getData().getPath())) {
                return next;
            }
            if (next == null) {
                Thread.sleep(25);
            }
        }
        throw new AssertionError(path + " was not opened");
    }

    @Test
    public void anEmptyFormIsRefusedAndAFilledOneIsCreated() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/settled/createpoi"));
        link.setClassName(RuntimeEnvironment.getApplication(), CreatePoiActivityV2.class.getName());
        link.putExtra(ClaimPoiActivity.FROM_CLAIM_PAGE, true);
        CreatePoiActivityV2 screen = Robolectric.buildActivity(CreatePoiActivityV2.class, link).setup().get();
        FoodFormEditText name = screen.findViewById(R.id.poi_name);
        FoodFormEditText tel = screen.findViewById(R.id.poi_tel);
        FormSelectText address = screen.findViewById(R.id.select_poi_address);
        FormSelectText category = screen.findViewById(R.id.select_poi_category);
        View submit = screen.findViewById(R.id.settle_create_poi_button_submit);

        // nothing filled in: refused, every required field marked, nothing sent
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(name.labelView.isSelected());
        assertTrue(tel.labelView.isSelected());
        assertEquals(View.VISIBLE, address.findViewById(R.id.error_message).getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.error_message).getVisibility());
        Thread.sleep(200);
        assertTrue(asked.toString(), asked.stream().noneMatch(a -> a.contains("/settle/poi/create")));

        name.getEditText().setText("老王面馆");
        tel.getEditText().setText("13800000000");
        tap(address);
        nextStarted("/createpoiaddress");
        screen.onActivityResult(CreatePoiActivityV2.SELECT_ADDRESS, Activity.RESULT_OK, new Intent()
                .putExtra("district_id", 110105).putExtra("district_name", "朝阳区").putExtra("detail_name", "望京街1号")
                .putExtra("district_longitude", 116.47).putExtra("district_latitude", 39.99));
        tap(category);
        nextStarted("/selectcategory");
        screen.onActivityResult(CreatePoiActivityV2.SELECT_CATEGORY, Activity.RESULT_OK, new Intent()
                .putExtra("categoryId", 226).putExtra("categoryName", "面馆"));
        assertEquals("望京街1号", address.getText());
        assertEquals(View.GONE, address.findViewById(R.id.error_message).getVisibility());

        submit.performClick();
        Intent next = nextStarted("/settled/qualification");
        String sent = asked.stream().filter(a -> a.contains("/settle/poi/create")).findFirst().orElse("");
        for (String field : new String[]{"name=老王面馆", "districtId=110105", "address=望京街1号", "categoryId=226",
                "phone=13800000000", "isAppeal=false"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertEquals("settle_create", next.getData().getQueryParameter("page_source"));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
        assertTrue(screen.isFinishing());

        // the back key on a form that the claim page did not open leads to the status page, once
        CreatePoiActivityV2 own = Robolectric.buildActivity(CreatePoiActivityV2.class,
                new Intent(link).putExtra(ClaimPoiActivity.FROM_CLAIM_PAGE, false)).setup().get();
        own.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        own.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        nextStarted("/settled/status");
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent again = StartedActivities.next();
            assertTrue(again == null || again.getData() == null || !"/settled/status".equals(again.getData().getPath()));
            Thread.sleep(10);
        }
    }
}
