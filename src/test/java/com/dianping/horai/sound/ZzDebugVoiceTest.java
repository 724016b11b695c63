package com.dianping.horai.sound;

import com.dianping.horai.HoraiScreenTest;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.manager.config.DefaultSettings;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugVoiceTest {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        ShadowLooper.idleMainLooper();
        OQWShopInfoAllResponse shop = new OQWShopInfoAllResponse();
        shop.statusCode = 2000;
        shop.oQWShopInfoDetail = new OQWShopInfoDetail();
        shop.oQWShopInfoDetail.shopId = 1;
        shop.oQWShopConfigDetail = new OQWShopConfigDetail();
        shop.oQWShopConfigDetail.callNumberTimes = 1;
        ShopConfigManager.getInstance().saveShopConfig(shop);
        TableDataService.getInstance().updateTableList(new DefaultSettings().getDefaultTableTypeInfoList());
        HoraiScreenTest.PlayedVoices played = new HoraiScreenTest.PlayedVoices();
        EventBus.getDefault().register(played);
        final QueueVoicePlayerManager m = QueueVoicePlayerManager.getInstance();
        System.out.println("DBG thread " + Thread.currentThread());
        m.addQueue("A!0!0!1!");
        for (int i = 0; i < 120; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        java.lang.reflect.Field f = QueueVoicePlayerManager.class.getDeclaredField("soundPlayerEngine");
        f.setAccessible(true);
        Object eng = f.get(m);
        java.lang.reflect.Field pf = AbstractSoundPlayerEngine.class.getDeclaredField("player");
        pf.setAccessible(true);
        Object p = pf.get(eng);
        System.out.println("DBG engine " + eng + " player " + p + " state " + ((com.google.android.exoplayer2.Player) p).getPlaybackState()
                + " playing " + ((AbstractSoundPlayerEngine) eng).isPlaying());
        System.out.println("DBG voices " + played.voices);
        try {
            com.dianping.horai.utils.LogUtilsKt.LogClick(eng, "c_f8wgd9p5", "b_q9bk74x3");
            System.out.println("DBG logclick ok");
        } catch (Throwable t) {
            System.out.println("DBG logclick threw");
            t.printStackTrace(System.out);
        }
        try {
            ((AbstractSoundPlayerEngine) eng).playVoice("*");
            System.out.println("DBG playVoice ok, playing " + ((AbstractSoundPlayerEngine) eng).isPlaying());
        } catch (Throwable t) {
            System.out.println("DBG playVoice threw");
            t.printStackTrace(System.out);
        }
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        System.out.println("DBG after direct play: playing " + ((AbstractSoundPlayerEngine) eng).isPlaying() + " voices " + played.voices);
    }
}
