package com.dianping.communication.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.merchant.R;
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

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.ApiCacheManager;
import unnamed.ArchiveEntry;
import unnamed.LyrebirdSettings;
import unnamed.MApiService2;
import unnamed.MApiServiceProvider2;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Bell chat lists with a signed-in Dianping account, the server reached through Lyrebird: dpmer://chatuserlist
 * shows the chat rows the server sends, and a row's chat (dpmer://chatdetaillist, opened as the route screen opens it)
 * shows the messages the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class BellChatListScreenTest {
    private HttpServer server;
    private final ConcurrentLinkedQueue<String> asked = new ConcurrentLinkedQueue<>();
    private Application app;
    private MApiService2 kitService;
    private volatile boolean listFails;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            int status = 400;
            byte[] body = new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "无").generate().toByteArray();
            if (path.endsWith("/queryshopchatgrouplist.bin") && !listFails) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeByte(ArchiveEntry.TYPE_ARRAY);
                out.writeShort(1);
                out.write(new DPObject("ShopChatGroupItemDo").edit().putString("userName", "王女士")
                        .putString("lastMessage", "明天有位吗").putString("userId", "u9").putString("shopId", "s501")
                        .putInt("rangeTime", 600).generate().toByteArray());
                status = 200;
                body = bytes.toByteArray();
            } else if (path.endsWith("/shop_chatmessage.bin")) {
                status = 200;
                body = new DPObject("ImMessageList").edit().putInt("ChatType", 0).putArray("MessageList", new DPObject[]{
                        new DPObject("ImMessageData").edit().putString("messageIdStr", "m1").putInt("MessageId", 1)
                                .putInt("MessageType", 0).putInt("MessageStatus", 0).putString("Message", "明天有位吗")
                                .putString("UserId", "u9").putString("ShopId", "s501").putString("UserName", "王女士")
                                .putString("MsgFormatTime", "10:00").generate()}).generate().toByteArray();
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MerchantAccount.getInstance(app).setEdper("edper-1");
        // BellKit.init runs once a process: after an earlier test class it still holds that app's mapi service.
        kitService = ApiCacheManager.getInstance().config;
        ApiCacheManager.getInstance().config = MApiServiceProvider2.getInstance().getMApiService();
    }

    @After
    public void tearDown() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        ApiCacheManager.getInstance().config = kitService;
        server.stop(0);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersChatRowsShow() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://chatuserlist")).setPackage(app.getPackageName());
        BellUserChatListActivity list = Robolectric.buildActivity(BellUserChatListActivity.class, link).setup().visible().get();
        View row = null;
        for (int i = 0; i < 400 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            row = find(list.getWindow().getDecorView(), "王女士");
            Thread.sleep(25);
        }
        assertTrue("asked: " + asked, row != null);
        assertTrue(find(list.getWindow().getDecorView(), "明天有位吗") != null);
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(s -> s.contains("/dzim/message/queryshopchatgrouplist.bin")));
    }

    @Test
    public void aFailedChatListOffersARetry() throws Exception {
        listFails = true;
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://chatuserlist")).setPackage(app.getPackageName());
        BellUserChatListActivity list = Robolectric.buildActivity(BellUserChatListActivity.class, link).setup().visible().get();
        View retry = null;
        for (int i = 0; i < 400 && (retry == null || !retry.isShown()); i++) {
            ShadowLooper.idleMainLooper();
            retry = list.findViewById(R.id.emptyHint);
            Thread.sleep(25);
        }
        assertTrue("asked: " + asked, retry != null && retry.isShown());
    }

    @Test
    public void aRecreatedChatListShowsOneList() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://chatuserlist")).setPackage(app.getPackageName());
        ActivityController<BellUserChatListActivity> controller = Robolectric.buildActivity(BellUserChatListActivity.class, link).setup().visible();
        View row = null;
        for (int i = 0; i < 400 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            row = find(controller.get().getWindow().getDecorView(), "王女士");
            Thread.sleep(25);
        }
        assertTrue("asked: " + asked, row != null);
        controller.recreate();
        ShadowLooper.idleMainLooper();
        ViewGroup container = controller.get().findViewById(R.id.bell_chatlist_container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aChatShowsTheServersMessages() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent chat = new Intent(app, BellChatActivity.class)
                .setData(Uri.parse("merchant://merchant.example/general/dzim/oldChat?userId=u9&shopId=s501&userName=王女士&chatType=0"));
        BellChatActivity screen = Robolectric.buildActivity(BellChatActivity.class, chat).setup().visible().get();
        View message = null;
        for (int i = 0; i < 400 && message == null; i++) {
            ShadowLooper.idleMainLooper();
            message = find(screen.getWindow().getDecorView(), "明天有位吗");
            Thread.sleep(25);
        }
        assertTrue("items: " + screen.messageAdapter.getItemCount() + " asked: " + asked, message != null);
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(s -> s.contains("/shop_chatmessage.bin") && s.contains("s501")));
    }
}
