package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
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
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screens of the dish management, opened as their links open them: each loads its dish from the dish
 * server (the merchant API's mock host), shows it, and its save posts the changed dish to its edit path and closes;
 * the discount deal takes its dates from the time chooser link, the customer dish its picture from the server's ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DishEditScreensTest {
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
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("42", "t", "demo", true, "", ""));
    }

    @After
    public void tearDown() {
        AppEnvironment2.debugEnabled = false;
        AppConfigStore.getInstance().map.remove("mock");
        server.stop(0);
    }

    private static final String PICS = "\"imgUrl\":\"https://img.example/a.jpg\",\"thumbnailUrl\":\"https://img.example/a_t.jpg\","
            + "\"price\":20.0,\"sequence\":1,\"pics\":[{\"title\":\"Look\",\"desc\":\"Red and hot\",\"imgUrl\":\"https://img.example/p.jpg\"}]";

    @Test
    public void anEditedNewDishIsSentToTheNewDishEdit() throws Exception {
        editDish(EditNewDishActivity.class, "newDish");
    }

    @Test
    public void anEditedSignatureDishIsSentToTheSignatureDishEdit() throws Exception {
        editDish(EditSignatureDishActivity.class, "signatureDish");
    }

    private void editDish(Class<? extends BaseDealEditActivity> type, String kind) throws Exception {
        answers.put("/api/dish/" + kind + "/detail", "{\"data\":{\"id\":5,\"name\":\"Old Tofu\"," + PICS + "}}");
        answers.put("/api/dish/" + kind + "/edit", "{\"data\":\"ok\"}");
        Activity screen = open(type, "merchant://e.meituan.com/merchantvip/dishmanagement/edit"
                + "?dishmanagement_poi_id=12&dishmanagement_deal_id=5&dishmanagement_count=3");
        EditText name = screen.findViewById(R.id.baseinfo_dish_title).findViewById(R.id.normal_text_edit);
        waitFor(() -> "Old Tofu".equals(name.getText().toString()));
        assertTrue(sent.get("/api/dish/" + kind + "/detail").contains("dishId=5"));

        name.setText("Mapo Tofu");
        screen.findViewById(R.id.add_deal_sure_button).performClick();
        waitFor(screen::isFinishing);
        String edit = sent.get("/api/dish/" + kind + "/edit");
        assertTrue(edit, edit.contains("\"id\":5") && edit.contains("\"name\":\"Mapo Tofu\"") && edit.contains("\"poiId\":12")
                && edit.contains("Red and hot"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anEditedDiscountDealIsSentToTheDiscountEdit() throws Exception {
        answers.put("/api/dish/discountDish/detail", "{\"data\":{\"id\":7,\"name\":\"Duck\"," + PICS
                + ",\"discountPrice\":15.0,\"discountStartDate\":1700000000,\"discountEndDate\":1800000000,\"discountWeekdays\":[0,1]}}");
        answers.put("/api/dish/discountDish/edit", "{\"data\":\"ok\"}");
        Activity screen = open(DiscountDealAddOrEditActivity.class, "merchant://e.meituan.com/merchantvip/dishmanagement/discount"
                + "?dishmanagement_discount_is_edit=discount_edit&dishmanagement_discount_poi_id=12"
                + "&dishmanagement_discount_deal_id=7&dishmanagement_count=3");
        EditText price = screen.findViewById(R.id.discount_discount_price).findViewById(R.id.normal_text_edit);
        waitFor(() -> price.getText().toString().startsWith("15"));

        answers.put("/api/dish/discountDish/dateInterval", "{\"data\":{\"startDate\":1600000000,\"endDate\":1900000000}}");
        screen.findViewById(R.id.discount_time_setting).findViewById(R.id.normal_text_edit).performClick();
        Intent chooser = StartedActivities.nextForResult().intent;
        assertEquals("merchant://e.meituan.com/merchantvip/dishmanagement/discount_time_chooser", String.valueOf(chooser.getData()));
        CustomerDiscountTimeSettingActivity times = Robolectric.buildActivity(CustomerDiscountTimeSettingActivity.class, chooser).setup().get();
        waitFor(() -> times.wholeEndDate == 1900000000L);
        times.findViewById(R.id.discount_time_end).findViewById(R.id.normal_text_edit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2029, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        EditText end = times.findViewById(R.id.discount_time_end).findViewById(R.id.normal_text_edit);
        assertTrue(end.getText().toString(), end.getText().toString().startsWith("2029"));
        times.back(null);
        assertTrue(times.isFinishing());
        ((DiscountDealAddOrEditActivity) screen).onActivityResult(7, Activity.RESULT_OK, shadowOf(times).getResultIntent());

        price.setText("12");
        screen.findViewById(R.id.add_deal_sure_button).performClick();
        waitFor(screen::isFinishing);
        String edit = sent.get("/api/dish/discountDish/edit");
        assertTrue(edit, edit.contains("\"id\":7") && edit.contains("\"discountPrice\":12.0")
                && edit.contains("\"discountEndDate\":1863") && edit.contains("\"poiId\":12"));
    }

    @Test
    public void aCustomerDealTakesAPictureOfTheServerAndIsSaved() throws Exception {
        answers.put("/api/dish/customerDish/detail", "{\"data\":{\"id\":9,\"name\":\"Noodles\",\"recCnt\":4,"
                + "\"imgUrl\":\"https://img.example/n.jpg\",\"price\":10.0,\"cat\":{\"id\":1,\"name\":\"Hot\"},\"poiId\":12}}");
        answers.put("/api/dish/customerDish/customerPics", "{\"data\":{\"totalCount\":2,\"items\":["
                + "{\"id\":1,\"url\":\"https://img.example/c1.jpg\"},{\"id\":2,\"url\":\"https://img.example/c2.jpg\"}]}}");
        answers.put("/api/dish/customerDish/edit", "{\"data\":\"ok\"}");
        Activity screen = open(CustomerDealEditActivity.class, "merchant://e.meituan.com/merchantvip/dishmanagement/customer"
                + "?dishmanagement_customer_poi_id=12&dishmanagement_customer_deal_id=9");
        EditText price = screen.findViewById(R.id.customer_deal_price).findViewById(R.id.normal_text_edit);
        waitFor(() -> price.getText().toString().startsWith("10"));

        screen.findViewById(R.id.customer_picture).findViewById(R.id.picture_view).performClick();
        ShadowLooper.idleMainLooper();
        ListView choices = null;
        for (Fragment shown : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null) {
                choices = listIn(((DialogFragment) shown).getDialog().getWindow().getDecorView());
            }
        }
        shadowOf(choices).performItemClick(1);
        Intent chooser = StartedActivities.nextForResult().intent;
        Activity images = Robolectric.buildActivity(CustomerDishNetImageChooserActivity.class, chooser).setup().get();
        RecyclerView list = images.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(images.isFinishing());
        ((CustomerDealEditActivity) screen).onActivityResult(30, Activity.RESULT_OK, shadowOf(images).getResultIntent());

        price.setText("18");
        screen.findViewById(R.id.add_deal_sure_button).performClick();
        waitFor(screen::isFinishing);
        String edit = sent.get("/api/dish/customerDish/edit");
        assertTrue(edit, edit.contains("\"id\":9") && edit.contains("\"price\":18.0")
                && edit.contains("https://img.example/c2.jpg"));
    }

    @Test
    public void aCustomerDealWithoutACategoryIsSavedWithTheChosenOne() throws Exception {
        answers.put("/api/dish/customerDish/detail", "{\"data\":{\"id\":9,\"name\":\"Noodles\",\"recCnt\":4,"
                + "\"imgUrl\":\"https://img.example/n.jpg\",\"price\":10.0,\"poiId\":12}}");
        answers.put("/api/dish/customerDish/categories", "{\"data\":[{\"id\":3,\"name\":\"Cold\"}]}");
        answers.put("/api/dish/customerDish/edit", "{\"data\":\"ok\"}");
        Activity screen = open(CustomerDealEditActivity.class, "merchant://e.meituan.com/merchantvip/dishmanagement/customer"
                + "?dishmanagement_customer_poi_id=12&dishmanagement_customer_deal_id=9");
        EditText price = screen.findViewById(R.id.customer_deal_price).findViewById(R.id.normal_text_edit);
        waitFor(() -> price.getText().toString().startsWith("10"));

        screen.findViewById(R.id.customer_deal_category).findViewById(R.id.normal_chooser).performClick();
        Intent chooser = StartedActivities.nextForResult().intent;
        Activity categories = Robolectric.buildActivity(CustomerDishCategoryChooserActivity.class, chooser).setup().get();
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(categories.isFinishing());
        ((CustomerDealEditActivity) screen).onActivityResult(CustomerDealEditActivity.REQUEST_DISH_CATEGORY, Activity.RESULT_OK,
                shadowOf(categories).getResultIntent());

        screen.findViewById(R.id.add_deal_sure_button).performClick();
        waitFor(screen::isFinishing);
        String edit = sent.get("/api/dish/customerDish/edit");
        assertTrue(edit, edit.contains("\"id\":9") && edit.contains("\"cat\":{\"id\":3,\"name\":\"Cold\"}"));
    }

    private static Activity open(Class<? extends Activity> type, String link) {
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(type, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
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
