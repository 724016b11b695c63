package com.dianping.horai;

import android.widget.TextView;

import com.dianping.horai.activity.TableTypeListActivity;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * A queue (horai) screen, after the start tasks have handed "merchant_init" to horai: its setup runs and the screen
 * shows its title in the action bar.
 */
@RunWith(RobolectricTestRunner.class)
public class HoraiScreenTest {

    @Test
    public void aQueueScreenStartsAfterTheHoraiInit() {
        ShadowLooper.idleMainLooper();
        TableTypeListActivity screen = Robolectric.buildActivity(TableTypeListActivity.class).setup().get();
        TextView title = screen.getSupportActionBar().getCustomView().findViewById(R.id.titleTextView);
        assertEquals("桌型设置", title.getText().toString());
    }
}
