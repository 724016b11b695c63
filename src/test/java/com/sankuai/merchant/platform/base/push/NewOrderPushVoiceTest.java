package com.sankuai.merchant.platform.base.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.sankuai.merchant.voice.v2.VoicePlayService;
import com.sankuai.merchant.voice.v2.model.Voice;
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
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new-order push with its voice (customVoice) while the app is in the background: the push receiver acks its
 * arrival, the play-sound broadcast hands the voice to the media player engine ("media_player") through the voice
 * play service, which plays it; its success is acked to the merchant API (a local server, through the mock host).
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderPushVoiceTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> acks = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/api/voice/ack")) {
                acks.add(body);
            }
            byte[] reply = "{\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        debugBefore = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    private String nextAck(String type) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            String ack = acks.poll(25, TimeUnit.MILLISECONDS);
            if (ack != null && ack.contains("\"ackType\":\"" + type + "\"")) {
                return ack;
            }
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    @Test
    public void aNewOrderPushSpeaksItsVoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        String push = "{\"pushmsgid\":\"m-2001\",\"title\":\"新订单\",\"content\":\"您有一笔新的预订订单\","
                + "\"extra\":{\"businessPlatform\":1,\"customVoice\":\"reserve_new_order\",\"voiceId\":\"v-9\","
                + "\"audioPlayType\":\"media_player\",\"jumpurl\":\"\"}}";
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("message", push));
        ShadowLooper.idleMainLooper();
        String reach = nextAck("reach");
        assertNotNull("the push's arrival was not acked", reach);
        assertTrue(reach, reach.contains("\"voiceId\":\"v-9\""));

        // (other services the app starts, such as the printer's, are skipped)
        Intent play = shadowOf(app).getNextStartedService();
        while (play != null && !VoicePlayService.class.getName().equals(play.getComponent().getClassName())) {
            play = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the voice was not handed to the player", play);
        Voice voice = play.getParcelableExtra("key_voice");
        assertEquals("media_player", voice.getKey());
        assertEquals("reserve_new_order", voice.getContent());
        Robolectric.buildService(VoicePlayService.class, play).create().startCommand(0, 1);
        String played = nextAck("play_success");
        assertNotNull("the voice was not played", played);
        assertTrue(played, played.contains("\"customVoice\":\"reserve_new_order\""));
    }
}
