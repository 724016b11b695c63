package com.dianping.codelog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The code log's batch upload: a line written while a batch is on its way stays stored and goes with the next batch.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLogUploadTest {
    private HttpServer server;

    @After
    public void stopServer() {
        System.clearProperty("codelog.upload.url");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aLineWrittenDuringAnUploadGoesWithTheNextBatch() throws Exception {
        LinkedBlockingQueue<String> later = new LinkedBlockingQueue<>();
        AtomicBoolean firstAnswered = new AtomicBoolean();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            boolean first = body.contains("stock counted") && firstAnswered.compareAndSet(false, true);
            if (first) {
                NovaCodeLog.i(CodeLogUploadTest.class, "order printed");
            } else if (firstAnswered.get()) {
                later.add(body);
            }
            // only the first batch is taken, so later batches keep their lines stored
            exchange.sendResponseHeaders(first ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("codelog.upload.url",
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/applog");
        NovaCodeLog.init(RuntimeEnvironment.getApplication(), null);

        NovaCodeLog.i(CodeLogUploadTest.class, "stock counted");
        NovaCodeLog.uploadLog();

        String next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            if (firstAnswered.get()) {
                NovaCodeLog.uploadLog();
            }
            String body = later.poll(500, TimeUnit.MILLISECONDS);
            if (body != null && !body.contains("stock counted")) {
                next = body;
            }
        }
        assertNotNull("the line written during the upload was never sent", next);
        assertTrue(next, next.contains("order printed"));
    }
}
