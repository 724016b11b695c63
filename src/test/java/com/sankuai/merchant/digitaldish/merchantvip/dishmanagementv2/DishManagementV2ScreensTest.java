package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The v2 dish management screens as their callers open them, against the dish server (the merchant API's mock host):
 * a delayed coupon is sent to the delay path, a new coupon for a dish of the server's list with its four dates to the
 * add path, the dish tags screen offers the server's tags and hands back the ones chosen, and the dishes reordered in
 * the sort screen of the dish manager are sent in their new order.
 */
@RunWith(RobolectricTestRunner.class)
public class DishManagementV2ScreensTest {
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
                        sent.put(e.getKey(), URLDecoder.decode(body, "UTF-8"));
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
    public void theDelayedCouponIsSent() throws Exception {
        answers.put("/api/dish/promotion/delay", "{\"data\":{}}");
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        DishCoupon coupon = new DishCoupon();
        coupon.setPromoId(9);
        coupon.setDishId(5);
        coupon.setDishName("Fish");
        coupon.setDishPrice(30);
        coupon.setPromoPrice(10);
        coupon.setStartTime(now);
        coupon.setEndTime(now + 10 * day);
        coupon.setVerifyStartTime(now);
        coupon.setVerifyEndTime(now + 20 * day);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayCouponActivity.class)
                .putExtra("intent_key_poi_id", 12L).putExtra("intent_key_poi_name", "Noodle Bar").putExtra("intent_key_dish", coupon);
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(DelayCouponActivity.class, intent).setup().get();
        assertEquals("Fish", ((TextView) screen.findViewById(R.id.tv_coupon_dish_name)).getText().toString());
        assertEquals("Noodle Bar", ((TextView) screen.findViewById(R.id.tv_coupon_poi_name)).getText().toString());

        screen.findViewById(R.id.dm_coupon_save_btn).performClick();
        waitFor(screen::isFinishing);
        String delay = sent.get("/api/dish/promotion/delay");
        assertTrue(delay, delay.contains("\"promoId\":9") && delay.contains("\"poiIdStr\":\"12\""));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theDishTagsOfTheServerAreOfferedAndTheChosenOnesHandedBack() throws Exception {
        answers.put("/api/dish/tag/list", "{\"data\":{\"taste\":[\"Spicy\",\"Sweet\"],\"practise\":[\"Fried\",\"Steamed\"],"
                + "\"material\":[\"Beef\",\"Fish\"]}}");
        ShadowLooper.idleMainLooper();
        DishTagEditActivity screen = Robolectric.buildActivity(DishTagEditActivity.class, DishTagEditActivity.createIntent(
                Robolectric.setupActivity(Activity.class), new ArrayList<>(Arrays.asList("Spicy", "Fried", "Beef")))).setup().get();
        waitFor(() -> screen.tasteBlock.tagViews.size() == 2);
        assertEquals("Spicy", screen.tasteBlock.getChoosedTag());

        screen.tasteBlock.tagViews.get(1).performClick();
        screen.findViewById(R.id.btn_save_tag).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("Sweet", "Fried", "Beef"), shadowOf(screen).getResultIntent().getStringArrayListExtra("key_tag_result"));
    }

    @Test
    public void aNewCouponForADishOfTheServerIsSentWithItsDates() throws Exception {
        answers.put("/api/dish/promotion/availableDishesV2", "{\"data\":[{\"id\":5,\"name\":\"Fish\",\"price\":30.0},"
                + "{\"id\":6,\"name\":\"Tofu\",\"price\":12.0}]}");
        answers.put("/api/dish/promotion/add", "{\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCouponActivity.class)
                .putExtra("intent_key_poi_id", 12L).putExtra("intent_key_poi_name", "Noodle Bar");
        ShadowLooper.idleMainLooper();
        CreateCouponActivity screen = Robolectric.buildActivity(CreateCouponActivity.class, intent).setup().get();
        screen.findViewById(R.id.dm_coupon_save_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.dishmanagement_coupon_edit_data_error), ShadowToast.getTextOfLatestToast());
        assertFalse(sent.containsKey("/api/dish/promotion/add"));

        screen.findViewById(R.id.ll_coupon_dish_name_parent).performClick();
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity dishes = Robolectric.buildActivity(SelectDishActivity.class, select).setup().get();
        RecyclerView list = dishes.findViewById(R.id.rv_dish_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dishes.findViewById(R.id.tv_dish_save).performClick();
        assertTrue(dishes.isFinishing());
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, shadowOf(dishes).getResultIntent());
        assertEquals("Tofu", ((TextView) screen.findViewById(R.id.tv_coupon_dish_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.tf_coupon_price).findViewById(R.id.number_form_edit)).setText("8");
        for (int id : new int[]{R.id.tv_receive_start, R.id.tv_receive_end, R.id.tv_valid_start, R.id.tv_valid_end}) {
            screen.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            MTAlertDialog picker = null;
            for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
                picker = shown instanceof MTAlertDialog && shown.isAdded() ? (MTAlertDialog) shown : picker;
            }
            if (id == R.id.tv_valid_end) {
                find(picker.getView(), MTDatePicker.class).datePicker.updateDate(2099, 0, 15);
            }
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            picker.dismissAllowingStateLoss();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2099-01-15", ((TextView) screen.findViewById(R.id.tv_valid_end)).getText().toString());
        screen.findViewById(R.id.dm_coupon_save_btn).performClick();
        waitFor(screen::isFinishing);
        String add = sent.get("/api/dish/promotion/add");
        assertTrue(add, add.contains("\"dishId\":6") && add.contains("\"promoPrice\":8.0") && add.contains("\"poiIdStr\":\"12\"")
                && add.contains("\"verifyEndTime\":40"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void dishesReorderedInTheSortScreenAreSentInTheirNewOrder() throws Exception {
        answers.put("/api/dish/pois/V2", "{\"data\":{\"cities\":[{\"cityName\":\"Beijing\",\"bizs\":[{\"poiId\":12,\"name\":\"Noodle Bar\"}]}]}}");
        answers.put("/dish/listByPoiIdV4", "{\"data\":{\"count\":2,\"signatureDishes\":[{\"id\":5,\"name\":\"Fish\"},{\"id\":6,\"name\":\"Tofu\"}]}}");
        answers.put("/api/dish/sort", "{\"data\":{}}");
        ShadowLooper.idleMainLooper();
        Activity home = Robolectric.buildActivity(DishManagerHomeV2Activity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.recycler_view) != null && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 2);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 3200);
        View sortButton = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(R.id.iv_dish_sort);
            sortButton = button != null && button.getVisibility() == View.VISIBLE ? button : sortButton;
        }
        sortButton.performClick();

        Intent sorting = shadowOf(home).getNextStartedActivityForResult().intent;
        SortDishActivity sort = Robolectric.buildActivity(SortDishActivity.class, sorting).setup().get();
        assertEquals(2, sort.getAdapter().getItemCount());
        assertEquals("Fish", sort.getAdapter().getItems().get(0).getName());
        sort.getAdapter().moveItem(1, 0); // what dragging Tofu above Fish does
        sort.findViewById(R.id.tv_dish_save).performClick();
        assertTrue(sort.isFinishing());
        shadowOf(home).receiveResult(sorting, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        waitFor(() -> sent.containsKey("/api/dish/sort"));
        assertTrue(sent.get("/api/dish/sort"), sent.get("/api/dish/sort").matches("(?s).*poiId=12.*") && sent.get("/api/dish/sort").contains("dishIds=6,5"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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
