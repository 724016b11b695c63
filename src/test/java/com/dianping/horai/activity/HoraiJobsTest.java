package com.dianping.horai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.horai.common.R;
import com.dianping.horai.fragment.CustomPromptFragment;
import com.dianping.horai.fragment.UserTakePassFragment;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;
import com.dianping.horai.utils.PasswordManager;
import com.dianping.horai.utils.RequestUtils;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.data.Message;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.utils.tvconnect.sender.NettyReply;
import com.dianping.horai.utils.tvconnect.sender.NettyTVDataSender;
import com.dianping.horai.view.SwitchView;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sun.net.httpserver.HttpServer;

import io.netty.channel.embedded.EmbeddedChannel;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("horai")) {
                // the upload store (the app config's UploadS3ParamDetail host + "/horai"): a multipart form
                asked.add("horai?&" + new String(raw, StandardCharsets.ISO_8859_1));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            asked.add(name + "?&" + URLDecoder.decode((query == null ? "" : query) + "&" + body, "UTF-8") + "&");
            DPObject reply = new DPObject("OQWResponse").edit().putInt("StatusCode", 2000).generate();
            if (name.equals("appconfig.oqw")) {
                DPObject store = new DPObject("OQWUploadS3ParamDetail").edit().putString("Host", "http://127.0.0.1:" + server.getAddress().getPort())
                        .putString("FilePath", "files").putString("UploadDir", "voice").putString("AWSAccessKeyId", "ak")
                        .putString("Policy", "policy").putString("Signature", "sig").generate();
                reply = new DPObject("OQWAppConfigResponse").edit().putInt("StatusCode", 2000).putObject("UploadS3ParamDetail", store)
                        .putObject("AdvertisingDetail", new DPObject("OQWAdvertisingDetail").edit().generate()).generate();
            } else if (name.equals("getmedialist.oqw")) {
                DPObject media = new DPObject("OQWMediaDo").edit().putInt("type", 1).putString("name", "招牌菜")
                        .putString("url", "http://media/dish.jpg").generate();
                reply = new DPObject("OQWShopMediaResponse").edit().putInt("StatusCode", 2000).putArray("mediaList", new DPObject[]{media}).generate();
            } else if (name.equals("updatecallnovoice.oqw")) {
                reply = new DPObject("OQWUpdateCallNoVoiceResponse").edit().putInt("StatusCode", 2000)
                        .putObject("Content", new DPObject("OQWUpdateCallNoVoiceDetail").edit().putInt("VoicePacketId", 5).generate()).generate();
            } else if (name.equals("updatewaitpromotion.oqw")) {
                reply = new DPObject("OQWUpdatePromotionResponse").edit().putInt("StatusCode", 2000)
                        .putObject("Content", new DPObject("OQWUpdatePromotionDetail").edit().putInt("PromotionId", 9).generate()).generate();
            }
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
        ShopConfigManager.getInstance().saveAppConfig(new com.dianping.horai.mapimodel.OQWAppConfigResponse());
        TVConnectManager.getInstance().remove("tv-hall");
        TVConnectManager.getInstance().remove("tv-lobby");
        TVConnectManager.getInstance().remove("tv-door");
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    private static String page(Intent route) {
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name;
    }

    /** The upload store's address comes with the app config that the queue server answers (appconfig.oqw). */
    private void takeTheUploadStoreFromTheServer() throws Exception {
        RequestUtils.advertising(() -> Unit.INSTANCE, detail -> Unit.INSTANCE);
        assertNotNull(nextAsked("appconfig.oqw"));
        waitFor(() -> String.valueOf(ShopConfigManager.getInstance().getUploadParam().host).startsWith("http://127.0.0.1:"));
    }

    /** What the file picker hands back: an audio file on the device. */
    private static Intent picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), "ID3 voice".getBytes(StandardCharsets.ISO_8859_1));
        return new Intent().setData(Uri.fromFile(file));
    }

    private static void pickerOpened() {
        Intent started;
        do {
            started = StartedActivities.next();
        } while (started != null && !Intent.ACTION_PICK.equals(started.getAction()));
        assertNotNull("no file picker", started);
    }

    /** horai_merchant://uploadvoice: a picked audio file goes to the upload store; the broadcast that plays it is saved. */
    @Test
    public void anUploadedAudioBroadcastIsCreated() throws Exception {
        takeTheUploadStoreFromTheServer();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://uploadvoice"));
        assertEquals(BroadcastMediaEditActivity.class.getName(), page(route));
        BroadcastMediaEditActivity screen = Robolectric.buildActivity(BroadcastMediaEditActivity.class, route).setup().get();
        screen.findViewById(R.id.uploadVoice).performClick();
        pickerOpened();
        screen.onActivityResult(1, Activity.RESULT_OK, picked("welcome.mp3"));
        String upload = nextAsked("horai");
        assertNotNull("nothing uploaded", upload);
        assertTrue(upload, upload.contains("name=\"key\"") && upload.contains("voice/") && upload.contains("$welcome.mp3") && upload.contains("ID3 voice"));
        TextView file = screen.findViewById(R.id.fileNameView);
        waitFor(() -> "welcome.mp3".equals(file.getText().toString()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("welcome.mp3", file.getText().toString());

        ((EditText) screen.findViewById(R.id.titleInput)).setText("欢迎光临");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        String saved = nextAsked("updateshopconfig.oqw");
        assertNotNull("nothing saved", saved);
        assertTrue(saved, saved.contains("欢迎光临") && saved.contains("welcome.mp3"));
        waitFor(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * horai_merchant://editdefaultvoice with a default broadcast, as the broadcast list opens it: play first asks for the
     * voice package (the offline TTS data, known by its fixed digest), which no broadcast plays without.
     */
    @Test
    public void aDefaultBroadcastAsksForTheVoicePackage() throws Exception {
        com.dianping.horai.model.BroadcastInfo info = com.dianping.horai.utils.BusinessUtilKt.getDefaultBroadcasts().get(0);
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://editdefaultvoice")).putExtra("broadcast_data", info);
        assertEquals(BroadcastMediaDefaultEditActivity.class.getName(), page(route));
        BroadcastMediaDefaultEditActivity screen = Robolectric.buildActivity(BroadcastMediaDefaultEditActivity.class, route).setup().get();
        assertEquals(info.getContent(), ((TextView) screen.findViewById(R.id.fileNameView)).getText().toString());
        screen.findViewById(R.id.playBtn).performClick();
        ShadowLooper.idleMainLooper();
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(shown(prompt, "未下载语音广播"));
        assertNotNull(shown(prompt, "您还未下载语音广播，请下载后播放"));
        assertEquals("play", screen.findViewById(R.id.playBtn).getTag());
    }

    /**
     * horai_merchant://uploadaudiotips opens the voice package's guide upload; the picked guide audio is uploaded and
     * the package is saved on the server and kept on the device.
     */
    @Test
    public void aCustomVoicePackageIsUploadedAndSaved() throws Exception {
        takeTheUploadStoreFromTheServer();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://uploadaudiotips"));
        assertEquals(UploadAudioTipsActivity.class.getName(), page(route));
        UploadAudioTipsActivity tips = Robolectric.buildActivity(UploadAudioTipsActivity.class, route).setup().get();
        tips.findViewById(R.id.startUploadBtn).performClick();
        Intent open = StartedActivities.next();
        assertNotNull(open);
        assertEquals(UploadAudioGuideActivity.class.getName(), page(open));
        UploadAudioGuideActivity guide = Robolectric.buildActivity(UploadAudioGuideActivity.class, open).setup().get();
        guide.findViewById(R.id.uploadBtn).performClick();
        pickerOpened();
        guide.onActivityResult(1, Activity.RESULT_OK, picked("guide.mp3"));
        String upload = nextAsked("horai");
        assertNotNull("nothing uploaded", upload);
        assertTrue(upload, upload.contains("$guide.mp3") && upload.contains("ID3 voice"));
        TextView file = guide.findViewById(R.id.fileNameTv);
        waitFor(() -> "guide.mp3".equals(file.getText().toString()));
        assertEquals("guide.mp3", file.getText().toString());

        ((EditText) guide.findViewById(R.id.audioPkgNameEt)).setText("周末语音包");
        guide.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        String saved = nextAsked("updatecallnovoice.oqw");
        assertNotNull("nothing saved", saved);
        assertTrue(saved, saved.contains("周末语音包") && saved.contains("guide.mp3"));
        waitFor(guide::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        for (com.dianping.horai.model.CustomVoiceInfo info : com.dianping.horai.utils.DeviceUtils.getCustomVoiceInfoDao().loadAll()) {
            kept |= "周末语音包".equals(info.getName()) && Long.valueOf(5).equals(info.getId());
        }
        assertTrue("the package is kept under the server's id", kept);
    }

    /** The voice package's guide upload, left with nothing edited, closes at once without asking to discard. */
    @Test
    public void anUneditedCustomVoicePackageClosesWithoutAsking() throws Exception {
        UploadAudioTipsActivity tips = Robolectric.buildActivity(UploadAudioTipsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://uploadaudiotips"))).setup().get();
        tips.findViewById(R.id.startUploadBtn).performClick();
        Intent open = StartedActivities.next();
        assertNotNull(open);
        UploadAudioGuideActivity guide = Robolectric.buildActivity(UploadAudioGuideActivity.class, open).setup().get();
        guide.onBackPressed();
        assertTrue("the discard question was asked", guide.isFinishing());
    }

    /**
     * horai_merchant://uploadaudiotable, as the guide opens it: a clip picked for the digit "0" is uploaded, and the
     * page hands the clip's address back to the guide.
     */
    @Test
    public void aTableClipIsUploadedAndHandedBack() throws Exception {
        takeTheUploadStoreFromTheServer();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://uploadaudiotable")).putExtra("isDefault", true)
                .putExtra("tableNoVoice", "").putExtra("defaultVoicePackage", 0);
        assertEquals(UploadAudioTableActivity.class.getName(), page(route));
        UploadAudioTableActivity table = Robolectric.buildActivity(UploadAudioTableActivity.class, route).setup().get();
        table.findViewById(R.id.customLayout).performClick();
        RecyclerView rows = table.findViewById(R.id.recyclerView);
        int row = rows.getAdapter().getItemCount() - 10;
        assertTrue(row >= 0);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, row);
        assertEquals("数字\"0\"", ((TextView) holder.itemView.findViewById(R.id.callGuideTv)).getText().toString());
        holder.itemView.findViewById(R.id.uploadBtn).performClick();
        pickerOpened();
        table.onActivityResult(1, Activity.RESULT_OK, picked("zero.mp3"));
        String upload = nextAsked("horai");
        assertNotNull("nothing uploaded", upload);
        assertTrue(upload, upload.contains("$zero.mp3"));
        waitFor(() -> ((com.dianping.horai.model.TableAudioInfo) table.getDatas().get(row)).getUploadStatus() == 2);
        rows.getAdapter().bindViewHolder(holder, row);
        assertEquals("zero.mp3", ((TextView) holder.itemView.findViewById(R.id.fileNameTv)).getText().toString());
        table.finish();
        Intent back = shadowOf(table).getResultIntent();
        assertEquals(1, back.getIntExtra("isDefault", 0));
        assertTrue(back.getStringExtra("tableNoVoice"), back.getStringExtra("tableNoVoice").contains("$zero.mp3"));
    }

    private static EmbeddedChannel pairedTv(String address) {
        EmbeddedChannel tv = new EmbeddedChannel();
        NettyTVDataSender sender = new NettyTVDataSender();
        sender.setReply(new NettyReply(new Reply(tv)));
        TVConnectInfo info = new TVConnectInfo(address, sender, TVConnectInfo.TYPE_NETTY);
        info.setConnected(true);
        TVConnectManager.getInstance().updateConnectInfo(info, false);
        return tv;
    }

    /** What the TV was sent: its message code, then its data. */
    private static List<String> toTv(EmbeddedChannel tv) {
        List<String> sent = new ArrayList<>();
        for (Object message = tv.readOutbound(); message != null; message = tv.readOutbound()) {
            sent.add(((Message) message).getCode() + " " + ((Message) message).getData());
        }
        return sent;
    }

    /** The TV settings' subtitle page, with tvName, tvIp and tips as TVSettingFragment passes them: the text is sent to the TV. */
    @Test
    public void aTvSubtitleIsSentToTheTv() throws Exception {
        EmbeddedChannel tv = pairedTv("tv-hall");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://tvsettingtips")).putExtra("tvName", "大厅电视")
                .putExtra("tvIp", "tv-hall").putExtra("tips", TVSettingTipsActivity.TIPS + "欢迎光临");
        assertEquals(TVSettingTipsActivity.class.getName(), page(route));
        TVSettingTipsActivity screen = Robolectric.buildActivity(TVSettingTipsActivity.class, route).setup().get();
        EditText text = screen.findViewById(R.id.tvTips);
        assertEquals("欢迎光临", text.getText().toString());
        text.setText("今日周末八折");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        List<String> sent = toTv(tv);
        assertTrue(sent.toString(), sent.size() > 0 && sent.get(0).startsWith("2003 ") && sent.get(0).contains("今日周末八折"));
        assertTrue(TVConnectManager.getInstance().getTV("tv-hall").getTips().endsWith("今日周末八折"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The TV font size page, with the tvIp TVSettingFragment passes: the queue number size slid to 2 is sent to the TV. */
    @Test
    public void aTvFontSizeIsSentToTheTv() {
        EmbeddedChannel tv = pairedTv("tv-door");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://tvsettingfontsize")).putExtra("tvIp", "tv-door");
        assertEquals(TVSettingFontSizeActivity.class.getName(), page(route));
        TVSettingFontSizeActivity screen = Robolectric.buildActivity(TVSettingFontSizeActivity.class, route).setup().get();
        SeekBar bar = screen.findViewById(R.id.fontSeekView).findViewById(R.id.seekBar);
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        List<String> sent = toTv(tv);
        assertTrue(sent.toString(), sent.size() == 1 && sent.get(0).startsWith("2004 ") && sent.get(0).contains("{type:2,fontsize:2}"));
        assertEquals(2, TVConnectManager.getInstance().getTV("tv-door").getTableNumFontSize());
    }

    /** horai_merchant://couponcreate, as the promotion list opens it: a promotion with its dates is saved and kept. */
    @Test
    public void aQueueCouponIsCreated() throws Exception {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://couponcreate"));
        assertEquals(CouponCreateActivity.class.getName(), page(route));
        CouponCreateActivity screen = Robolectric.buildActivity(CouponCreateActivity.class, route).setup().get();
        ((EditText) screen.findViewById(R.id.nameEditText)).setText("等位送饮料");
        ((EditText) screen.findViewById(R.id.couponContentEditText)).setText("等位超过30分钟送饮料一杯");
        screen.findViewById(R.id.startTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        screen.findViewById(R.id.endTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        assertFalse(((TextView) screen.findViewById(R.id.endTimeTextView)).getText().toString().isEmpty());
        screen.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        String saved = nextAsked("updatewaitpromotion.oqw");
        assertNotNull("nothing saved", saved);
        assertTrue(saved, saved.contains("等位送饮料") && saved.contains("等位超过30分钟送饮料一杯") && saved.contains("\"condition\":30"));
        waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        for (com.dianping.horai.model.PromotionInfo info : com.dianping.horai.manager.PromotionManager.getInstance().getPromotionInfos()) {
            kept |= "等位送饮料".equals(info.name) && info.promotionId == 9;
        }
        assertTrue("the promotion is kept under the server's id", kept);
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

    /**
     * The self-service password page: protection turned on and its pin set, a password change that is cancelled leaves
     * protection on; a change that is made says so.
     */
    @Test
    public void aCancelledPasswordChangeKeepsTheProtection() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SubSettingActivity.class)
                .putExtra("targetFragment", UserTakePassFragment.class.getName());
        SubSettingActivity screen = Robolectric.buildActivity(SubSettingActivity.class, page).setup().visible().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.switchButton).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        enterPin(screen, "1234");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.change_pass).performClick();
        pinEntry(screen).findViewById(R.id.cancel).performClick();
        assertTrue(PasswordManager.getInstance().isPasswordEnabled());
        assertTrue(((SwitchView) screen.findViewById(R.id.switchButton)).isOpened());

        screen.findViewById(R.id.change_pass).performClick();
        enterPin(screen, "5678");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", PasswordManager.getInstance().getPassword());
    }

    /** The pin entry the page lays over the screen's content. */
    private static View pinEntry(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void enterPin(Activity screen, String pin) {
        int[] boxes = {R.id.pass_input1, R.id.pass_input2, R.id.pass_input3, R.id.pass_input4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) pinEntry(screen).findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        pinEntry(screen).findViewById(R.id.confirm).performClick();
    }

    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * horai_merchant://tvsettingplaycontents with the TV's address, as the TV settings open it: the server's media show;
     * one deleted is taken off the TV and goes to the recycle bin, which opens for the same TV and puts it back.
     */
    @Test
    public void aTvsMediaAreDeletedAndRestored() throws Exception {
        EmbeddedChannel tv = pairedTv("tv-lobby");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://tvsettingplaycontents")).putExtra("address", "tv-lobby");
        assertEquals(TVSettingPlayContentsActivity.class.getName(), page(route));
        TVSettingPlayContentsActivity contents = Robolectric.buildActivity(TVSettingPlayContentsActivity.class, route).setup().get();
        assertNotNull(nextAsked("getmedialist.oqw"));
        RecyclerView list = contents.findViewById(R.id.tvContentsRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("电视连接与播放设置", ((TextView) contents.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView)).getText().toString());
        RecyclerView.ViewHolder row = bound(list, 0);
        assertEquals("招牌菜.jpg", ((TextView) row.itemView.findViewById(R.id.contentName)).getText().toString());
        row.itemView.findViewById(R.id.delete).performClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        List<String> sent = toTv(tv);
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.startsWith("2015 ") && m.contains("招牌菜")));

        contents.getSupportActionBar().getCustomView().findViewById(R.id.saveBtn).performClick();
        Intent bin = StartedActivities.next();
        assertNotNull(bin);
        assertEquals("tv-lobby", bin.getStringExtra("address"));
        assertEquals(TVSettingDeletedContentsActivity.class.getName(), page(bin));
        TVSettingDeletedContentsActivity deleted = Robolectric.buildActivity(TVSettingDeletedContentsActivity.class, bin).setup().get();
        RecyclerView binList = deleted.findViewById(R.id.tvContentsRecyclerView);
        waitFor(() -> binList.getAdapter() != null && binList.getAdapter().getItemCount() == 1);
        row = bound(binList, 0);
        assertEquals("招牌菜.jpg", ((TextView) row.itemView.findViewById(R.id.contentName)).getText().toString());
        row.itemView.performClick();
        assertEquals(0, binList.getAdapter().getItemCount());
        sent = toTv(tv);
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.startsWith("2015 ") && m.contains("招牌菜")));
        assertTrue(TVConnectManager.getInstance().getTV("tv-lobby").loadDeletedMediaList().isEmpty());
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
