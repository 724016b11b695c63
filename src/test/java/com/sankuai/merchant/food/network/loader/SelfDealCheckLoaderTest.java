package com.sankuai.merchant.food.network.loader;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.utils.UtilContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The self-deal check that the coupon and verify-history screens send: a success answer is kept in the app
 * preferences the screens read (hasCacheSelfDealStatus, canSelfDeal, selfDealUrl), then the screen is told.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfDealCheckLoaderTest {

    @Test
    public void aSuccessAnswerIsKeptForTheScreens() {
        // the host's part: Android creates the manifest's context provider as the process starts (Robolectric does not)
        Robolectric.setupContentProvider(UtilContextProvider.class);
        AtomicBoolean told = new AtomicBoolean();
        ApiResponse<SelfAutoBillInfo> answer = new ApiResponse<>();
        answer.setData(new Gson().fromJson("{\"result\":true,\"redirectUrl\":\"https://sh.merchant.example/deal/edit\"}",
                SelfAutoBillInfo.class));

        new SelfDealCheckLoader(new SelfDealCheckLoader.Callback() {
            @Override
            public void onChecked() {
                told.set(true);
            }
        }).onResponse(answer);

        assertTrue("the screen was not told", told.get());
        SharedPreferences prefs = AppComponentHolder.getInstance().getComponent().preferences();
        assertTrue(prefs.getBoolean("hasCacheSelfDealStatus", false));
        assertTrue(prefs.getBoolean("canSelfDeal", false));
        assertEquals("https://sh.merchant.example/deal/edit", prefs.getString("selfDealUrl", null));
    }
}
