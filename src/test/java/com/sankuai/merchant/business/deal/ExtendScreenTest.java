package com.sankuai.merchant.business.deal;

import android.content.Intent;
import android.widget.ToggleButton;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.data.DealInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;

/**
 * The extend screen opened with a deal handed in under "deal": a deal that carries no extend info
 * can be neither extended by hand nor switched to auto extension.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendScreenTest {

    @Test
    public void aDealWithoutExtendInfoRefusesBothExtensions() {
        ShadowLooper.idleMainLooper();
        DealInfo deal = new DealInfo();
        deal.setId("1001");
        deal.setTitle("双人套餐");
        deal.setCouponEndTime("2026-12-31");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtendActivity.class).putExtra("deal", deal);
        ExtendActivity screen = Robolectric.buildActivity(ExtendActivity.class, intent).setup().get();

        screen.findViewById(R.id.rl1).performClick();
        ToggleButton auto = screen.findViewById(R.id.extend_auto);
        auto.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(auto.isChecked());
        assertFalse(screen.isFinishing());
    }
}
