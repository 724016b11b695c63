package com.dianping.horai;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.dianping.horai.activity.BroadcastListActivity;
import com.dianping.horai.activity.HoraiQueueActivity;
import com.dianping.horai.fragment.BroadcastListFragment;
import com.dianping.horai.activity.TableTypeListActivity;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The queue (horai) screens, after the start tasks have handed "merchant_init" to horai: a settings screen's setup
 * runs and it shows its title in the action bar; the queue route opens the queue screen; the broadcast list route
 * opens the broadcast list.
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

    /** The screen config's queue route (horai_merchant://queue) opens the queue screen with its queue lists. */
    @Test
    public void theQueueRouteOpensTheQueueScreen() {
        ShadowLooper.idleMainLooper();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://queue"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(HoraiQueueActivity.class.getName(), target.activityInfo.name);
        HoraiQueueActivity queue = Robolectric.buildActivity(HoraiQueueActivity.class, route).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(queue.getSupportFragmentManager().findFragmentByTag("main_queue_fragment"));
    }

    /** The settings' broadcast list route (horai_merchant://broadcastlist) opens the screen that holds the list. */
    @Test
    public void theBroadcastListRouteOpensTheBroadcastList() {
        ShadowLooper.idleMainLooper();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://broadcastlist"));
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(BroadcastListActivity.class.getName(), target.activityInfo.name);
        BroadcastListActivity screen = Robolectric.buildActivity(BroadcastListActivity.class, route).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.broadcastListFragment) instanceof BroadcastListFragment);
    }
}
