package com.dianping.horai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dianping.horai.activity.SubSettingActivity;
import com.dianping.horai.common.R;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.NumberLimitDetailDTO;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;
import com.dianping.horai.mapimodel.OnlineGetQueueOrderConfig;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The queue entrance settings (DPEntranceFragment in the sub-settings screen): with the shop's stored queue-order
 * config, an all-day limit shows its stock in the all-day field.
 */
@RunWith(RobolectricTestRunner.class)
public class DPEntranceScreenTest {

    @Test
    public void theStoredAllDayLimitShowsItsStock() throws Exception {
        ShadowLooper.idleMainLooper();
        OnlineGetQueueOrderConfig queue = new OnlineGetQueueOrderConfig();
        queue.supportOnlineGetOrder = true;
        queue.numberLimitSwitch = true;
        NumberLimitDetailDTO allDay = new NumberLimitDetailDTO();
        allDay.stock = 80;
        queue.numberLimitDetails = new NumberLimitDetailDTO[] {allDay};
        OQWShopInfoAllResponse stored = new OQWShopInfoAllResponse();
        stored.statusCode = 2000;
        stored.oQWShopInfoDetail = new OQWShopInfoDetail();
        stored.oQWShopInfoDetail.shopId = 1;
        stored.oQWShopInfoDetail.dpOpen = 1;
        stored.oQWShopConfigDetail = new OQWShopConfigDetail();
        stored.oQWShopConfigDetail.onlineOrderConfig = queue;
        ShopConfigManager.getInstance().saveShopConfig(stored);

        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SubSettingActivity.startSubSettingActivity(settings, DPEntranceFragment.class);
        Intent page = StartTest.nextStartedActivity(settings);
        SubSettingActivity screen = Robolectric.buildActivity(SubSettingActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        EditText stock = screen.findViewById(R.id.allDayLimitEdit);
        assertEquals("80", stock.getText().toString());
    }
}
