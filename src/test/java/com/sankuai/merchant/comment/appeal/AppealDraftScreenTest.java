package com.sankuai.merchant.comment.appeal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A comment's "appeal" link (merchant://app.example/appeal/edit?feedbackID=...) opens the appeal form with the appeal
 * types of the merchant server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's
 * "mock" host) and its photo block; the reason's length tip counts what is typed. A reason too short is refused on the
 * form; a chosen type with a long enough reason is sent to the server once confirmed, and the form closes as submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealDraftScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String sent = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")
                    ? String.valueOf(query) : URLDecoder.decode(form.isEmpty() ? String.valueOf(query) : form + "&" + query, "UTF-8");
            asked.add(exchange.getRequestMethod() + " " + path.substring(Math.max(0, path.indexOf("/api/"))) + "?" + sent);
            String reply;
            if (path.endsWith("/api/feedback/appeal/V2") && "GET".equals(exchange.getRequestMethod())) {
                reply = "{\"data\":{\"appealTip\":\"请如实填写申诉材料\",\"editTip\":\"请说明理由\","
                        + "\"feedback\":{\"feedbackId\":12,\"userName\":\"小王\",\"feedback\":\"菜是凉的\",\"score\":10},"
                        + "\"appealTypes\":[{\"id\":2,\"name\":\"恶意差评\",\"editTip\":\"请说明恶意的依据\"},"
                        + "{\"id\":6,\"name\":\"广告\",\"editTip\":\"请上传截图\"}]}}";
            } else if (path.endsWith("/api/feedback/appealPic/V2")) {
                reply = "{\"data\":{\"url\":\"http://img.example/a.jpg\",\"thumbUrl\":\"http://img.example/a_t.jpg\"}}";
            } else if (path.endsWith("/api/feedback/appeal/V2")) {
                reply = "{\"data\":\"ok\"}";
            } else {
                reply = "{\"data\":{}}";
            }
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

    private String askedFor(String request) throws InterruptedException {
        return await(() -> {
            for (String a : asked) {
                if (a.startsWith(request)) {
                    return a;
                }
            }
            return null;
        });
    }

    @Test
    public void theAppealLinkOpensTheFormAndItsSubmitReachesTheServer() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://app.example/appeal/edit?feedbackID=12&source=1&pageFrom=2"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AppealDraftActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        AppealDraftActivity screen = Robolectric.buildActivity(AppealDraftActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.imageUploadBlock);

        String draft = askedFor("GET /api/feedback/appeal/V2");
        assertTrue(draft, draft.contains("&feedbackId=12&") && draft.contains("&source=1&"));
        RadioButton type = await(() -> (RadioButton) screen.findViewById(2 + R.id.appeal_raido_group_start));
        assertEquals("恶意差评", type.getText().toString());
        assertEquals("请如实填写申诉材料", ((TextView) screen.findViewById(R.id.tip_description)).getText().toString());

        EditText reason = screen.findViewById(R.id.reason_edit_text);
        TextView tip = screen.findViewById(R.id.reason_tips);
        reason.setText("twelve chars");
        assertEquals("12/240", tip.getText().toString());
        reason.setText(new String(new char[241]).replace('\0', 'x'));
        assertEquals("241/240", tip.getText().toString());

        // a reason under 30 characters is refused on the form
        type.performClick();
        reason.setText("太短了");
        screen.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String text = "这条评价的用户当天并未到店消费，评价内容与本店实际情况完全不符，请核实处理。";
        reason.setText(text);
        screen.findViewById(R.id.right_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no confirm dialog", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String sent = askedFor("POST /api/feedback/appeal/V2");
        assertTrue(sent, sent.contains("feedbackId=12") && sent.contains("appealText=" + text)
                && sent.contains("appealType=2") && sent.contains("source=1"));
        await(() -> screen.isFinishing() ? true : null);
        assertEquals(12, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPickedPhotoIsUploadedAndSentWithTheAppeal() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/appeal/edit?feedbackID=12&source=1&pageFrom=2"));
        link.setClassName(RuntimeEnvironment.getApplication(), AppealDraftActivity.class.getName());
        AppealDraftActivity screen = Robolectric.buildActivity(AppealDraftActivity.class, link).setup().get();
        RadioButton type = await(() -> (RadioButton) screen.findViewById(2 + R.id.appeal_raido_group_start));

        File photo = new File(screen.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent picked = new Intent().putParcelableArrayListExtra("result_photos_uri_list", new ArrayList<>(Arrays.asList(Uri.fromFile(photo))));
        screen.onActivityResult(1, Activity.RESULT_OK, picked);
        askedFor("POST /api/feedback/appealPic/V2");
        await(() -> screen.appealInfo.getAppealPicUrls().isEmpty() ? null : true);

        type.performClick();
        ((EditText) screen.findViewById(R.id.reason_edit_text)).setText("这条评价的用户当天并未到店消费，评价内容与本店实际情况完全不符，请核实处理。");
        screen.findViewById(R.id.right_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("submit refused while no upload is pending", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = askedFor("POST /api/feedback/appeal/V2");
        assertTrue(sent, sent.contains("appealPicUrls=http://img.example/a.jpg,"));
    }
}
