package com.meituan.android.uitool.biz.mock;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.utils.LoadingUtils;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/**
 * The UI tool's mock page: choosing a case registers each of its mock answers with the mock server; when every
 * registration has answered, failed ones included, the loading cover goes and the result dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PxeMockFragmentV2Test {
    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("uitool.server");
        AppInfoUtils.setEnabled(false);
        server.stop(0);
    }

    @Test
    public void aFailedRegistrationStillEndsTheLoadingWithTheResultDialog() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = path.equals("/subCategory")
                    ? "{\"data\":[{\"subCategoryName\":\"券\",\"taskList\":[{\"taskName\":\"券包\",\"caseList\":[{\"caseID\":7,\"caseName\":\"正常\"}]}]}]}"
                    : path.equals("/caseDetail")
                    ? "{\"data\":[{\"APIPath\":\"/a\",\"mockData\":\"{}\"},{\"APIPath\":\"/b\",\"mockData\":\"{}\"}]}"
                    : "{}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(form.contains("rule=%2Fb") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("uitool.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppInfoUtils.setEnabled(true);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PxeMockFragmentV2.newInstance(1)).commitNow();

        RecyclerView tasks = page.findViewById(R.id.pxe_mock_right_list);
        for (int i = 0; i < 200 && tasks.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            tasks.measure(0, 0);
            tasks.layout(0, 0, 480, 800);
        }
        assertEquals("券包", ((TextView) tasks.getChildAt(0).findViewById(R.id.pxe_mock_right_list_item)).getText());
        tasks.getChildAt(0).performClick();
        AlertDialog cases = (AlertDialog) ShadowDialog.getLatestDialog();
        cases.getListView().performItemClick(null, 0, 0);

        Dialog shown = cases;
        for (int i = 0; i < 200 && shown == cases; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown = ShadowDialog.getLatestDialog();
        }
        assertNotSame("the result dialog never showed", cases, shown);
        assertEquals("mock注册成功，可跳转到该页面进行查看",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertNull(LoadingUtils.getLoadingView(page));
    }
}
