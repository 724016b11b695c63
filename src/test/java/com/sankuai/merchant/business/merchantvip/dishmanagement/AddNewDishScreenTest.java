package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a new dish, opened as its link opens it (poi id and dish count in the query): saving with the name empty
 * is refused on the screen and sends nothing; with name, price, the two pictures (uploaded to the dish server) and
 * the picture text filled, the save posts the dish to /api/dish/newDish/add and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNewDishScreenTest {
    private HttpServer server;
    private final List<String> uploads = new ArrayList<>();
    private final List<String> saves = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            String answer = "{\"error\":{\"code\":1,\"message\":\"unknown\"}}";
            if (path.endsWith("/api/dish/picture")) {
                synchronized (uploads) {
                    uploads.add(body);
                }
                answer = "{\"data\":{\"origin\":\"https://img.example/o.jpg\",\"thumbnail\":\"https://img.example/t.jpg\"}}";
            } else if (path.endsWith("/api/dish/newDish/add")) {
                synchronized (saves) {
                    saves.add(URLDecoder.decode(body, "UTF-8"));
                }
                answer = "{\"data\":\"ok\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("42", "t", "demo", true, "", ""));
    }

    @After
    public void tearDown() {
        AppEnvironment2.debugEnabled = false;
        AppConfigStore.getInstance().map.remove("mock");
        server.stop(0);
    }

    @Test
    public void anEmptyNameIsRefusedAndAFilledDishIsSaved() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "merchant://e.meituan.com/merchantvip/dishmanagement/add?dishmanagement_poi_id=12&dishmanagement_count=3"));
        AddNewDishActivity screen = Robolectric.buildActivity(AddNewDishActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View title = screen.findViewById(R.id.baseinfo_dish_title);
        View intro = screen.findViewById(R.id.dish_picture_info_container);

        screen.findViewById(R.id.add_deal_sure_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the empty name shows no tip", title.findViewById(R.id.text_form_error_tips).isShown());
        assertTrue(saves.isEmpty());

        ((EditText) title.findViewById(R.id.normal_text_edit)).setText("Mapo Tofu");
        ((EditText) screen.findViewById(R.id.baseinfo_dish_price).findViewById(R.id.normal_text_edit)).setText("28");
        ((EditText) intro.findViewById(R.id.picture_info_title).findViewById(R.id.normal_text_edit)).setText("Spicy");
        ((EditText) intro.findViewById(R.id.picture_info_desc).findViewById(R.id.text_area_edit)).setText("Sichuan pepper");
        File photo = File.createTempFile("dish", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        screen.onActivityResult(6, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result_photos_uri_list", picked));
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result_photos_uri_list", picked));
        for (int i = 0; i < 200 && uploads.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(2, uploads.size());

        screen.findViewById(R.id.add_deal_sure_button).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, saves.size());
        String sent = saves.get(0);
        assertTrue(sent, sent.contains("\"name\":\"Mapo Tofu\"") && sent.contains("\"poiId\":12")
                && sent.contains("https://img.example/o.jpg") && sent.contains("Sichuan pepper"));
        assertTrue("the screen stayed open after the save", screen.isFinishing());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
