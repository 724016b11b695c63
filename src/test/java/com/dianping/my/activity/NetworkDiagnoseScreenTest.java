package com.dianping.my.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.LyrebirdSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Network diagnosis (dpmer://networkdiagnose, from the settings centre): the diagnose button asks the mapi server's
 * app config (on loopback, through the debug build's Lyrebird mock address); an answer shows the result view.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnoseScreenTest {
    private HttpServer server;
    private Application app;

    @After
    public void stop() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        server.stop(0);
    }

    @Test
    public void aDiagnoseThatIsAnsweredShowsTheResult() throws Exception {
        final List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = new DPObject("AppConfig").edit().putInt("Interval", 30).generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ShadowLooper.idleMainLooper();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://networkdiagnose")).setPackage(app.getPackageName());
        assertEquals(NetworkDiagnoseActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        NetworkDiagnoseActivity screen = Robolectric.buildActivity(NetworkDiagnoseActivity.class, link).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_diagnose).getVisibility());

        screen.findViewById(R.id.btn_diagnose).performClick();
        for (int i = 0; i < 400 && screen.resultLayout.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).endsWith("/mapi/appconfig.mp"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_diagnose_result).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_diagnose).getVisibility());
    }
}
