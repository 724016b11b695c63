package com.sankuai.android.share;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareItem;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A web page's share (the KNB share bridge): the imeituan:// share link with the page's share data and listener code
 * opens the channel grid; SMS hands the text and link to the device's SMS app, and the channel picked and how its
 * share ended go back to the page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    @Test
    public void smsOpensTheSmsAppWithTheTextAndThePageHearsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        final List<String> told = new ArrayList<>();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imeituan://www.meituan.com/shareActivity"))
                .putExtra("extra_share_data", new ShareBaseBean("门店活动", "满100减20", "https://www.app.example/act"))
                .setPackage(app.getPackageName());
        String key = String.valueOf(link.hashCode());
        ShareActivity.g.a(key, new ShareChannelListener() {
            @Override
            public void a(int channelId) {
                told.add("picked " + channelId);
            }

            @Override
            public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus status) {
                told.add(shareType + " " + status);
            }
        });
        link.putExtra("listenercode", key);
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, link).setup().get();
        GridView grid = screen.findViewById(ResId.share_grid);
        ListAdapter channels = grid.getAdapter();
        int sms = -1;
        for (int i = 0; i < channels.getCount(); i++) {
            if (((ShareItem) channels.getItem(i)).getId() == 32) {
                sms = i;
            }
        }
        assertTrue("no SMS channel offered", sms >= 0);
        assertEquals("短信", ((ShareItem) channels.getItem(sms)).getName());

        grid.performItemClick(null, sms, sms);
        Intent started = StartedActivities.next();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:", started.getDataString());
        assertEquals("满100减20 https://www.app.example/act", started.getStringExtra("sms_body"));
        assertEquals("picked 32", told.get(0));
        assertEquals(IShareBase.ShareType.SMS + " " + OnShareListener.ShareStatus.COMPLETE, told.get(1));
        assertTrue(screen.isFinishing());
    }
}
