package com.sankuai.merchant.digitaldish.digitaldish.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishBatchUpdate;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The digital dish screens against the dish gateway (the merchant API's mock host): the choose screen lists the
 * dishes of the server's answer and saves the picked ones; the edit link's save sends the changed dish.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalDishEditScreensTest {
    private HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            String answer = "{\"error\":{\"code\":1,\"message\":\"unknown\"}}";
            synchronized (sent) {
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        answer = e.getValue();
                        sent.put(e.getKey(), URLDecoder.decode(body, "UTF-8") + "?" + exchange.getRequestURI().getQuery());
                    }
                }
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
    }

    @After
    public void tearDown() {
        AppEnvironment2.debugEnabled = false;
        AppConfigStore.getInstance().map.remove("mock");
        server.stop(0);
    }

    @Test
    public void theChosenSignatureDishesOfTheServersListAreSaved() throws Exception {
        answers.put("/dish/getMerchantDishCategory", "{\"data\":[{\"categoryId\":5,\"categoryName\":\"Hot\",\"totalCount\":2}]}");
        answers.put("/dish/getMerchantCategoryDish", "{\"data\":[{\"id\":1,\"dishName\":\"Fish\",\"mustOrder\":true,\"price\":30},"
                + "{\"id\":2,\"dishName\":\"Rice\",\"price\":2}]}");
        answers.put("/dish/batchPutCategoryDish", "{\"data\":\"ok\"}");
        DigitalDishBatchUpdate request = new DigitalDishBatchUpdate();
        request.setCategoryId(-1);
        request.setCategoryName("Signature");
        request.setPoiId(12);
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(DigitalDishChooseActivity.class,
                DigitalDishChooseActivity.createIntent(RuntimeEnvironment.getApplication(), request, 3)).setup().get();
        RecyclerView list = screen.findViewById(R.id.digital_dish_choose_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.digital_dish_choose_name);
        assertEquals("Fish", first.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((DigitalDishChooseActivity) screen).getTitleRightView().performClick();
        waitFor(screen::isFinishing);
        String saved = sent.get("/dish/batchPutCategoryDish");
        assertTrue(saved, saved.contains("\"dishIds\":[1,2]") && saved.contains("\"poiId\":12"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anEditedDishIsSentAsTheEditLinkOpensIt() throws Exception {
        answers.put("/dish/modifyDish", "{\"data\":{\"isSuccess\":true}}");
        Uri link = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon()
                .appendQueryParameter("poiId", "12")
                .appendQueryParameter("homepageInfoModel", "{\"tDishCategoryVos\":[{\"categoryId\":5,\"categoryName\":\"Hot\"}]}")
                .appendQueryParameter("digitalDishModel", "{\"id\":1,\"dishName\":\"Fish\",\"price\":30,\"categoryId\":5,"
                        + "\"categoryName\":\"Hot\",\"describe\":\"Steamed\"}")
                .build();
        ShadowLooper.idleMainLooper();
        DigitalDishEditActivity screen = Robolectric.buildActivity(DigitalDishEditActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        EditText name = screen.findViewById(R.id.digital_dish_et_dish_name);
        assertEquals("Fish", name.getText().toString());

        name.setText("");
        screen.getTitleRightView().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.digital_dish_tv_name_error_tip).isShown());
        assertTrue(sent.isEmpty());

        name.setText("Sea Bass");
        screen.getTitleRightView().performClick();
        waitFor(screen::isFinishing);
        String saved = sent.get("/dish/modifyDish");
        assertTrue(saved, saved.contains("\"dishName\":\"Sea Bass\"") && saved.contains("\"id\":1")
                && saved.contains("\"categoryId\":5") && saved.contains("\"poiId\":12"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aDishWithATooSmallPictureAndNoNameIsNotSent() throws Exception {
        answers.put("/dish/modifyDish", "{\"data\":{\"isSuccess\":true}}");
        Uri link = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon().appendQueryParameter("poiId", "12")
                .appendQueryParameter("homepageInfoModel", "{\"tDishCategoryVos\":[{\"categoryId\":5,\"categoryName\":\"Hot\"}]}")
                .appendQueryParameter("digitalDishModel", "{\"id\":1,\"dishName\":\"Fish\",\"price\":30,\"categoryId\":5}").build();
        ShadowLooper.idleMainLooper();
        DigitalDishEditActivity screen = Robolectric.buildActivity(DigitalDishEditActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The size tip that a picture under 600x400 shows (the image loader's stand-in can't draw that picture here).
        screen.pictureErrorTip.setVisibility(View.VISIBLE);

        ((EditText) screen.findViewById(R.id.digital_dish_et_dish_name)).setText("");
        screen.getTitleRightView().performClick();
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(screen.findViewById(R.id.digital_dish_tv_name_error_tip).isShown());
        assertTrue(sent.toString(), sent.isEmpty());
    }

    @Test
    public void aRefusedSaveShowsTheServersReason() throws Exception {
        answers.put("/dish/modifyDish", "{\"error\":{\"code\":1,\"message\":\"Name already used\"}}");
        Uri link = Uri.parse("merchant://e.meituan.com/digitaldish/edit").buildUpon().appendQueryParameter("poiId", "12")
                .appendQueryParameter("homepageInfoModel", "{\"tDishCategoryVos\":[{\"categoryId\":5,\"categoryName\":\"Hot\"}]}")
                .appendQueryParameter("digitalDishModel", "{\"id\":1,\"dishName\":\"Fish\",\"price\":30,\"categoryId\":5}").build();
        ShadowLooper.idleMainLooper();
        DigitalDishEditActivity screen = Robolectric.buildActivity(DigitalDishEditActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        screen.getTitleRightView().performClick();
        waitFor(() -> screen.findViewById(R.id.snackbar_text) != null);
        assertEquals("Name already used", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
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
