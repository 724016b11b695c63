package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop category picker (merchant://e.meituan.com/selectcategory, which the store form opens for a result): the
 * merchant server's categories (here one on loopback, reached through the app's debug host switch) show in two lists;
 * the sub-category tapped goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCategoryScreenTest {
    private HttpServer server;
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String reply = exchange.getRequestURI().getPath().endsWith("/settle/poi/categoryList")
                    ? "{\"data\":[{\"id\":1,\"name\":\"美食\",\"children\":[{\"id\":225,\"name\":\"火锅\"},{\"id\":226,\"name\":\"面馆\"}]},"
                    + "{\"id\":2,\"name\":\"丽人\",\"children\":[{\"id\":301,\"name\":\"美发\"}]}]}" : "{\"data\":{}}";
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

    @Test
    public void theTappedSubCategoryGoesBack() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/selectcategory"));
        link.setClassName(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class.getName());
        SelectCategoryActivity screen = Robolectric.buildActivity(SelectCategoryActivity.class, link).setup().get();
        ListView first = screen.findViewById(R.id.list_first);
        ListView second = screen.findViewById(R.id.list_second);
        for (int i = 0; i < 400 && second.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, screen.selectBlock.getVisibility());
        assertEquals(2, first.getAdapter().getCount());
        assertEquals(2, second.getAdapter().getCount());
        View row = second.getAdapter().getView(1, null, second);
        assertEquals("面馆", ((TextView) row).getText().toString());

        second.performItemClick(row, 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(226, Shadows.shadowOf(screen).getResultIntent().getIntExtra("categoryId", 0));
        assertEquals("面馆", Shadows.shadowOf(screen).getResultIntent().getStringExtra("categoryName"));
    }
}
