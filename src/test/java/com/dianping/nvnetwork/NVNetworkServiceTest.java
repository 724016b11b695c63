package com.dianping.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The app's network service sends a request over HTTP and hands back the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class NVNetworkServiceTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/poi", exchange -> {
            byte[] body = ("{\"poiId\":42,\"method\":\"" + exchange.getRequestMethod() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        NVGlobal.init(RuntimeEnvironment.getApplication(), 1, null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getReturnsTheServersBody() {
        NVDefaultNetworkService service = new NVDefaultNetworkService(RuntimeEnvironment.getApplication());

        Response response = service.execSync(new Request.Builder().url(base + "/poi").build());

        assertEquals(200, response.statusCode());
        assertTrue(response.isSuccess());
        assertEquals("{\"poiId\":42,\"method\":\"GET\"}", new String(response.result(), StandardCharsets.UTF_8));
    }

    @Test
    public void serverErrorIsNoSuccess() {
        NVDefaultNetworkService service = new NVDefaultNetworkService(RuntimeEnvironment.getApplication());

        Response response = service.execSync(new Request.Builder().url(base + "/broken").build());

        assertEquals(500, response.statusCode());
        assertFalse(response.isSuccess());
    }
}
