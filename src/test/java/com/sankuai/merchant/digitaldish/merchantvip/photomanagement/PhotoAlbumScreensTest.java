package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureOtherParam;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
 * The album screens of the photo management against the album server (the merchant API's mock host): the official
 * album detail link shows the album and saves its order, the main photos are chosen from the official album, and a
 * user album's picture opens the user image preview with the extras the album detail passes, and photos picked for
 * the official album are named, uploaded and saved to it; the media manager link shows the shop's albums, and the
 * shop picker offers the server's shops and hands back the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumScreensTest {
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

    private static final String PICTURES = "\"pictures\":[{\"picId\":7,\"picTitle\":\"Soup\",\"choosable\":true},"
            + "{\"picId\":8,\"picTitle\":\"Tea\",\"choosable\":true},{\"picId\":9,\"picTitle\":\"Rice\",\"choosable\":true}]";

    @Test
    public void theOfficialAlbumLinkShowsTheAlbumAndSavesItsOrder() throws Exception {
        answers.put("/officialAlbum/getOfficialPictures", "{\"data\":[{\"albumId\":3,\"albumName\":\"Menu\",\"limitCount\":10," + PICTURES + "}]}");
        answers.put("/officialAlbum/updatePicOrder", "{\"data\":\"ok\"}");
        ShadowLooper.idleMainLooper();
        OfficialAlbumDetailActivity screen = Robolectric.buildActivity(OfficialAlbumDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://e.meituan.com/menualbum/detail?albumId=3&poiId=12&poiName=Noodle%20Bar"))).setup().get();
        RecyclerView list = screen.findViewById(R.id.official_album_picture_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        TextView subtitle = screen.findViewById(R.id.official_album_detail_subtitle);
        assertTrue(subtitle.getText().toString(), subtitle.getText().toString().contains("Noodle Bar"));
        assertTrue(sent.get("/officialAlbum/getOfficialPictures").contains("albumId=3"));

        screen.findViewById(R.id.official_photo_cancel_button).performClick();
        assertTrue(screen.findViewById(R.id.official_photo_edit_complete_button).isShown());
        screen.findViewById(R.id.official_photo_edit_complete_button).performClick();
        waitFor(() -> sent.containsKey("/officialAlbum/updatePicOrder") && subtitle.isShown());
        assertTrue(sent.get("/officialAlbum/updatePicOrder"), sent.get("/officialAlbum/updatePicOrder").contains("picIds=7,8,9"));
    }

    @Test
    public void theMainPhotosChosenFromTheOfficialAlbumAreSaved() throws Exception {
        answers.put("/officialAlbum/getOfficialPictures", "{\"data\":[{\"albumId\":1,\"albumName\":\"Menu\"," + PICTURES + "}]}");
        answers.put("/headPic/setHeadPics", "{\"data\":\"success\"}");
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(SelectMainPhotoFromOfficialAlbumActivity.class,
                SelectMainPhotoFromOfficialAlbumActivity.createIntent("12", 2, new ArrayList<>(Arrays.asList(7)))).setup().get();
        RecyclerView list = screen.findViewById(R.id.official_album_picture_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View sure = screen.findViewById(R.id.select_official_photo_sure_button);
        assertFalse("one of two photos chosen, yet it can be saved", sure.isEnabled());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.official_album_picture).performClick();
        assertTrue(sure.isEnabled());
        sure.performClick();
        waitFor(screen::isFinishing);
        assertTrue(sent.get("/headPic/setHeadPics"), sent.get("/headPic/setHeadPics").matches("(?s).*picIds=(7,9|9,7).*"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aUserAlbumPictureOpensInThePreview() throws Exception {
        answers.put("/userAlbum/getUserAlbumPictures", "{\"data\":{\"albumName\":\"Diners\",\"poiName\":\"Noodle Bar\",\"currentCount\":2,"
                + "\"pictures\":[{\"picId\":1,\"picTitle\":\"Soup\",\"picUrl\":\"https://img.example/1.jpg\",\"picPrice\":12},"
                + "{\"picId\":2,\"picTitle\":\"Tea\",\"picUrl\":\"https://img.example/2.jpg\",\"picPrice\":3}]}}");
        ShadowLooper.idleMainLooper();
        Activity album = Robolectric.buildActivity(UserAlbumDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "merchant://e.meituan.com/merchantvip/photomanagement/user_album_detail?poi_id=12&album_name=Diners"))).setup().get();
        TextView title = album.findViewById(R.id.user_album_detail_title);
        waitFor(() -> title.getText().toString().contains("Diners"));
        RecyclerView list = album.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = StartedActivities.next();
        assertEquals("merchant://merchant.example/user_image_preview", String.valueOf(preview.getData()));
        ActivityController<UserImagePreviewActivity> controller = Robolectric.buildActivity(UserImagePreviewActivity.class, preview).setup();
        ViewPager pager = controller.get().findViewById(R.id.image_view_pager);
        assertFalse(controller.get().isFinishing());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        // Turning the device recreates the preview from its saved state: it stays open on the same picture.
        controller.recreate();
        assertFalse("the recreated preview closed itself", controller.get().isFinishing());
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.image_view_pager)).getCurrentItem());
    }

    @Test
    public void photosPickedForTheOfficialAlbumAreNamedUploadedAndSaved() throws Exception {
        answers.put("/api/photo/picture", "{\"data\":{\"url\":\"https://img.example/up.jpg\"}}");
        answers.put("/officialAlbum/uploadPictures", "{\"data\":[]}");
        File photo = File.createTempFile("menu", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PictureOtherParam other = new PictureOtherParam();
        other.setPoiId("12");
        other.setAlbumId(3);
        PictureChooseParam param = new PictureChooseParam();
        param.setOtherParams(other);
        Intent picked = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/merchantvip/photomanagement/official_album_upload"));
        picked.putParcelableArrayListExtra("result_photos_uri_list", new ArrayList<>(Arrays.asList(Uri.fromFile(photo))));
        picked.putExtra("photo_params", param);
        ShadowLooper.idleMainLooper();
        OfficialAlbumUploadActivity screen = Robolectric.buildActivity(OfficialAlbumUploadActivity.class, picked).setup().get();
        assertEquals("1 / 1", screen.titleView.getText().toString());

        screen.sureButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.photomanagement_error_picname), ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        screen.imageNameView.performClick();
        ShadowLooper.idleMainLooper();
        View editor = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pictureEdit")).getDialog().getWindow().getDecorView();
        ((EditText) editor.findViewById(R.id.et_picture_name)).setText("Hot pot");
        editor.findViewById(R.id.tv_complete).performClick();
        assertEquals("Hot pot", screen.imageNameView.getText().toString());
        screen.sureButton.performClick();
        waitFor(screen::isFinishing);
        String saved = sent.get("/officialAlbum/uploadPictures");
        assertTrue(saved, saved.contains("albumId=3") && saved.contains("\"picTitle\":\"Hot pot\"") && saved.contains("https://img.example/up.jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theMediaManagerLinkShowsTheShopsAlbumsAndOpensTheOfficialOne() throws Exception {
        answers.put("/api/photo/poiList/v2", "{\"data\":[{\"version\":\"v1\",\"cityPois\":[{\"cityName\":\"Beijing\","
                + "\"pois\":[{\"poiId\":12,\"poiIdStr\":\"12\",\"poiName\":\"Noodle Bar\",\"moduleIds\":[1,2]}]}]}]}");
        answers.put("/officialAlbum/getOfficialAlbums", "{\"data\":[{\"albumId\":3,\"albumName\":\"Menu\",\"currentCount\":2,\"limitCount\":10}]}");
        answers.put("/userAlbum/getUserAlbums", "{\"data\":[{\"albumName\":\"Diners\"}]}");
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(MediaManagerMainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://e.meituan.com/albummanager/home?poiId=12&tabIndex=0"))).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> withText(root, "Menu") != null);
        View album = withText(root, "Menu");
        while (album.findViewById(R.id.photomanage_album_cover) == null) {
            album = (View) album.getParent();
        }
        album.findViewById(R.id.photomanage_album_cover).performClick();
        Intent detail = StartedActivities.nextForResult().intent;
        assertEquals("merchant://e.meituan.com/menualbum/detail", String.valueOf(detail.getData()));
        assertEquals(3, detail.getIntExtra("album_id", 0));
        assertEquals(12L, detail.getLongExtra("poi_id", 0));
    }

    @Test
    public void theShopPickerOffersTheServersShopsAndHandsBackTheOneChosen() throws Exception {
        answers.put("/api/photo/poiList/v2", "{\"data\":[{\"version\":\"v1\",\"cityPois\":[{\"cityName\":\"Beijing\",\"pois\":["
                + "{\"poiId\":12,\"poiIdStr\":\"12\",\"poiName\":\"Noodle Bar\"},{\"poiId\":13,\"poiIdStr\":\"13\",\"poiName\":\"Tea House\"}]}]}]}");
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(PhotoManagerPoiSelectActivity.class,
                PhotoManagerPoiSelectActivity.getIntent(RuntimeEnvironment.getApplication(), "Noodle Bar", 12)).setup().get();
        ListView shops = screen.findViewById(R.id.list_second);
        waitFor(() -> shops.getAdapter().getCount() == 2);
        assertTrue(shops.isShown());
        assertEquals("Tea House", ((TextView) shops.getAdapter().getView(1, null, shops)).getText().toString());

        shops.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        Pois chosen = shadowOf(screen).getResultIntent().getParcelableExtra("current_poi");
        assertEquals(13L, chosen.getPoiId());
    }

    @Test
    public void theShopPickerOpensOnShopsTheServerGivesOnlyANumericId() throws Exception {
        answers.put("/api/photo/poiList/v2", "{\"data\":[{\"version\":\"v1\",\"cityPois\":[{\"cityName\":\"Beijing\",\"pois\":["
                + "{\"poiId\":12,\"poiName\":\"Noodle Bar\"},{\"poiId\":13,\"poiName\":\"Tea House\"}]}]}]}");
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(PhotoManagerPoiSelectActivity.class,
                PhotoManagerPoiSelectActivity.getIntent(RuntimeEnvironment.getApplication(), "Noodle Bar", 12)).setup().get();
        ListView shops = screen.findViewById(R.id.list_second);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
        assertTrue(shops.isShown());
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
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
