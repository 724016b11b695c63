package com.dianping.horai.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.horai.common.R;
import com.dianping.horai.fragment.CustomPromptFragment;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.view.SwitchView;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Queue (horai) jobs that ask the queue server: here one on loopback, reached through -Dhorai.mapi.host, which takes
 * the place of the server's host in horai's mapi service. The message list shows the server's messages and a tapped
 * unread one opens its detail and is marked read; the custom prompt (a settings page) saves its text. The TV play
 * contents page, opened for a paired TV's address as the TV settings open it, hands that address to its recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class HoraiJobsTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = path.substring(path.lastIndexOf('/') + 1);
            asked.add(name + "?&" + URLDecoder.decode((query == null ? "" : query) + "&" + body, "UTF-8") + "&");
            DPObject reply = new DPObject("OQWResponse").edit().putInt("StatusCode", 2000).generate();
            if (name.equals("getmessagelist.oqw")) {
                DPObject message = new DPObject("OQWMessageDetail").edit().putLong("MessageId", 7).putString("Title", "排队功能升级")
                        .putString("Content", "叫号支持电视播报").putInt("Status", 1).putInt("Type", 1)
                        .putLong("CreateTime", 1700000000000L).generate();
                DPObject page = new DPObject("OQWMessageDetailResult").edit().putInt("pageNum", 1).putInt("TotalPage", 1)
                        .putInt("pageSize", 20).putLong("Total", 1).putArray("MessageList", new DPObject[]{message}).generate();
                reply = new DPObject("OQWGetMessageListResponse").edit().putInt("StatusCode", 2000)
                        .putObject("MessageListDetailResult", page).generate();
            }
            byte[] bytes = reply.toByteArray();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("horai.mapi.host", "http://127.0.0.1:" + server.getAddress().getPort());
        ShadowLooper.idleMainLooper();
        OQWShopInfoAllResponse shop = new OQWShopInfoAllResponse();
        shop.statusCode = 2000;
        shop.oQWShopInfoDetail = new OQWShopInfoDetail();
        shop.oQWShopInfoDetail.shopId = 1;
        shop.oQWShopInfoDetail.tipsContent = "";
        shop.oQWShopConfigDetail = new OQWShopConfigDetail();
        ShopConfigManager.getInstance().saveShopConfig(shop);
    }

    @After
    public void stopServer() {
        System.clearProperty("horai.mapi.host");
        server.stop(0);
    }

    private String nextAsked(String name) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            String request = asked.poll(25, TimeUnit.MILLISECONDS);
            if (request != null && request.startsWith(name + "?")) {
                return request;
            }
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /** horai_merchant://messagelist lists the server's page; an unread message opens its detail and is marked read. */
    @Test
    public void theMessageListShowsTheServersMessagesAndOpensOne() throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://messagelist"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(MessageListActivity.class.getName(), target.activityInfo.name);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, route).setup().visible().get();
        assertNotNull(nextAsked("getmessagelist.oqw"));
        RecyclerView rows = list.findViewById(R.id.messageListView);
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(holder, 0);
        assertEquals("排队功能升级", ((TextView) holder.itemView.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("叫号支持电视播报", ((TextView) holder.itemView.findViewById(R.id.contentTV)).getText().toString());

        holder.itemView.performClick();
        Intent detail = StartedActivities.next();
        assertNotNull("the tap opened nothing", detail);
        assertEquals(MessageDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        // on a device the extra is parcelled as the detail starts, before the row marks its message read; here the
        // extra is that same object
        ((com.dianping.horai.model.MessageInfo) detail.getSerializableExtra("messageInfo")).setStatus(1);
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("排队功能升级", ((TextView) screen.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("叫号支持电视播报", ((TextView) screen.findViewById(R.id.contentTV)).getText().toString());
        String marked = nextAsked("updatemessagestatus.oqw");
        assertNotNull("the message was not marked read", marked);
        assertTrue(marked, marked.contains("&messageId=7&") && marked.contains("&status=2&"));
    }

    /** The custom prompt settings page: an open prompt with no text is refused; a text is saved on the server and kept. */
    @Test
    public void theCustomPromptIsSaved() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SubSettingActivity.class)
                .putExtra("targetFragment", CustomPromptFragment.class.getName());
        SubSettingActivity screen = Robolectric.buildActivity(SubSettingActivity.class, page).setup().visible().get();
        ShadowLooper.idleMainLooper();
        ((SwitchView) screen.findViewById(R.id.switchButton)).setOpened(true);
        screen.findViewById(R.id.saveBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请设置提示语内容", ShadowToast.getTextOfLatestToast());
        assertNull(asked.poll(200, TimeUnit.MILLISECONDS));

        ((EditText) screen.findViewById(R.id.promptInput)).setText("请留意叫号，过号请重新取号");
        screen.findViewById(R.id.saveBtn).performClick();
        String saved = nextAsked("updatetips.oqw");
        assertNotNull("nothing saved", saved);
        assertTrue(saved, saved.contains("&open=1&") && saved.contains("&tips=请留意叫号，过号请重新取号&"));
        for (int i = 0; i < 200 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("请留意叫号，过号请重新取号", ShopConfigManager.getInstance().getInfoDetail().tipsContent);
        // the prompt's own screen holds the same page
        CustomPromptActivity own = Robolectric.buildActivity(CustomPromptActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(own.getSupportFragmentManager().findFragmentById(com.dianping.horai.R.id.customPromptLayout) instanceof CustomPromptFragment);
    }

    /** horai_merchant://tvsettingplaycontents with the TV's address: its recycle bin opens for the same TV. */
    @Test
    public void theTvPlayContentsPageOpensItsRecycleBin() throws Exception {
        TVConnectManager.getInstance().updateConnectInfo(new TVConnectInfo("tv-lobby", null, 0), false);
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://tvsettingplaycontents")).putExtra("address", "tv-lobby");
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TVSettingPlayContentsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        TVSettingPlayContentsActivity contents = Robolectric.buildActivity(TVSettingPlayContentsActivity.class, route).setup().get();
        for (int i = 0; i < 200 && !contents.findViewById(R.id.emptyView).isShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("no media: the empty view shows", contents.findViewById(R.id.emptyView).isShown());
        assertEquals("电视连接与播放设置", ((TextView) contents.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView)).getText().toString());
        contents.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        Intent bin = StartedActivities.next();
        assertNotNull(bin);
        assertEquals("tv-lobby", bin.getStringExtra("address"));
        assertEquals(TVSettingDeletedContentsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(bin, 0).activityInfo.name);
        TVSettingDeletedContentsActivity deleted = Robolectric.buildActivity(TVSettingDeletedContentsActivity.class, bin).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(deleted.isFinishing());
    }

    /** horai_merchant://editvoice: a new text broadcast is sent to the server (operatetype 1010) and kept on the device. */
    @Test
    public void aTextBroadcastIsCreated() throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://editvoice"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(BroadcastTTSEditActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        BroadcastTTSEditActivity screen = Robolectric.buildActivity(BroadcastTTSEditActivity.class, route).setup().get();
        ((EditText) screen.findViewById(R.id.titleInput)).setText("用餐提醒");
        ((EditText) screen.findViewById(R.id.contentInput)).setText("请排队的顾客留意叫号");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        String saved = nextAsked("updateshopconfig.oqw");
        assertNotNull("nothing saved", saved);
        assertTrue(saved, saved.contains("&operatetype=1010&") && saved.contains("请排队的顾客留意叫号") && saved.contains("用餐提醒"));
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        for (com.dianping.horai.model.BroadcastInfo info : com.dianping.horai.utils.DeviceUtils.getBroadcastInfoDao().loadAll()) {
            kept |= "用餐提醒".equals(info.title) && "请排队的顾客留意叫号".equals(info.content);
        }
        assertTrue("the broadcast is kept on the device", kept);
    }
}
