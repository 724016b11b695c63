package com.sankuai.merchant.ditto;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.sankuai.meituan.ditto.base.bridges.impl.floatwindow.IShowFloatWindow;
import com.sankuai.meituan.ditto.base.platform.floatwindow.DttFloatWindow;
import com.sankuai.meituan.ditto.base.platform.floatwindow.FloatWindowManager;
import com.sankuai.merchant.user.UserManager;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.DttEnv;
import unnamed.DttGlobalPlayerFactory;
import unnamed.MetaServiceLoader;
import unnamed.PlayerEventBroadcaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The evening broadcast's float window and player (priority 102), as the float-window bridge and the global player
 * set them up: another voice starting closes the window and reports the interruption with the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class EveningBroadcastTest {

    @After
    public void signOut() {
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        DttEnv.getInstance().context = null;
    }

    @Test
    public void anotherVoiceClosesTheEveningBroadcastAndReportsTheAccount() throws Exception {
        ShadowLooper.idleMainLooper();
        // the context the ditto env init task (EnvInitTask, out of this build) gives the player events
        DttEnv.getInstance().context = RuntimeEnvironment.getApplication();
        UserManager.getInstance().updateModelAndInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                        + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}",
                TokenBaseModel.class), null);
        IShowFloatWindow show = MetaServiceLoader.loadServices(IShowFloatWindow.class, "ditto.bridges.show_float_window").get(0);
        assertTrue(show.showFloatWindow("evening_broadcast", new JSONObject("{\"src\":\"evening.mp3\"}")));
        assertTrue(DttGlobalPlayerFactory.INSTANCE.acquire(2, new JSONObject("{\"priority\":102,\"src\":\"evening.mp3\"}")));

        PlayerEventBroadcaster.INSTANCE.sendEvent("voice_play_start", null);
        ShadowLooper.idleMainLooper();

        assertEquals(DttFloatWindow.Visibility.UNDEFINED, FloatWindowManager.getInstance().getVisibility("evening_broadcast"));
        EventInfo interrupted = Statistics.events().stream().filter(e -> "b_merchant_1k5l1bjx_mc".equals(e.val_bid)).findFirst().orElse(null);
        assertNotNull("no interruption reported", interrupted);
        Map<?, ?> custom = (Map<?, ?>) interrupted.val_lab.get("custom");
        assertEquals("Demo Shop", custom.get("biz_acct_name"));
        assertEquals("42", custom.get("account_id"));
    }
}
