package com.sankuai.merchant.business.rectification;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user dish pictures preview, opened as the user dish detail opens it (its buildIntent with the dish, the
 * pictures shown and the one tapped): it pages the pictures from the tapped one, and the last picture of a full
 * page loads the dish's next page from the server (here one on loopback, reached through the "mock" host).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDishPicsPreviewScreenTest {
    @Test
    public void theTappedPictureOfTheDishIsShown() {
        UserDishModel dish = new UserDishModel();
        dish.setId(4);
        dish.setName("Soup");
        dish.setPicCount(2);
        ArrayList<DishPictureModel> pictures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            DishPictureModel picture = new DishPictureModel();
            picture.setPicId(i);
            picture.setPicUrl("https://img.example/" + i + ".jpg");
            picture.setPicTitle("Soup " + i);
            pictures.add(picture);
        }
        Activity screen = Robolectric.buildActivity(UserDishPicsPreviewActivity.class,
                UserDishPicsPreviewActivity.buildIntent(RuntimeEnvironment.getApplication(), dish, pictures, 1, 60)).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_view_pager);
        assertFalse(screen.isFinishing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theLastPictureOfAFullPageLoadsTheNextPage() throws Exception {
        StringBuilder sent = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (sent) {
                sent.append(exchange.getRequestURI().getQuery());
            }
            byte[] answer = "{\"data\":[{\"id\":61,\"imgUrl\":\"https://img.example/61.jpg\",\"title\":\"Soup 61\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            UserDishModel dish = new UserDishModel();
            dish.setId(4);
            dish.setPicCount(61);
            ArrayList<DishPictureModel> pictures = new ArrayList<>();
            for (int i = 1; i <= 60; i++) {
                DishPictureModel picture = new DishPictureModel();
                picture.setPicId(i);
                picture.setPicUrl("https://img.example/" + i + ".jpg");
                pictures.add(picture);
            }
            // The dish detail pages its pictures 60 at a time from page 1, so the 60 shown are page 1.
            Activity screen = Robolectric.buildActivity(UserDishPicsPreviewActivity.class,
                    UserDishPicsPreviewActivity.buildIntent(RuntimeEnvironment.getApplication(), dish, pictures, 58, 60)).setup().get();
            ViewPager pager = screen.findViewById(R.id.image_view_pager);
            pager.setCurrentItem(59);
            for (int i = 0; i < 200 && pager.getAdapter().getCount() < 61; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertEquals(61, pager.getAdapter().getCount());
            assertTrue(sent.toString(), sent.toString().contains("pageNo=2"));
        } finally {
            AppEnvironment2.debugEnabled = false;
            AppConfigStore.getInstance().map.remove("mock");
            server.stop(0);
        }
    }

    @Test
    public void swipingBackAndToTheLastPictureWhileThePageLoadsAsksForItOnce() throws Exception {
        StringBuilder sent = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (sent) {
                sent.append(exchange.getRequestURI().getQuery()).append(';');
            }
            byte[] answer = "{\"data\":[{\"id\":3,\"imgUrl\":\"https://img.example/3.jpg\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            UserDishModel dish = new UserDishModel();
            dish.setId(4);
            dish.setPicCount(3);
            ArrayList<DishPictureModel> pictures = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                DishPictureModel picture = new DishPictureModel();
                picture.setPicId(i);
                picture.setPicUrl("https://img.example/" + i + ".jpg");
                pictures.add(picture);
            }
            Activity screen = Robolectric.buildActivity(UserDishPicsPreviewActivity.class,
                    UserDishPicsPreviewActivity.buildIntent(RuntimeEnvironment.getApplication(), dish, pictures, 0, 2)).setup().get();
            ViewPager pager = screen.findViewById(R.id.image_view_pager);
            pager.setCurrentItem(1);
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(sent.toString(), 1, sent.toString().split(";").length);
        } finally {
            AppEnvironment2.debugEnabled = false;
            AppConfigStore.getInstance().map.remove("mock");
            server.stop(0);
        }
    }
}
