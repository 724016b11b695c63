package com.meituan.android.ptcommonim.transform;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PT IM link (merchant://app.example/chat/ptim, as the chat push builds it): the pass-through screen opens the
 * chat detail page with the link's chat and channel, and the entrance in its trace, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PTIMTransformScreenTest {

    @Test
    public void theLinkOpensTheChatDetailWithItsChat() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://app.example/chat/ptim?chatID=9001&channel=1025&peerUid=77&entranceSource=online_push"))
                .setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(PTIMTransformActivity.class.getName(), target.activityInfo.name);

        PTIMTransformActivity screen = Robolectric.buildActivity(PTIMTransformActivity.class, link).create().get();
        assertTrue(screen.isFinishing());
        Uri chat = StartedActivities.next().getData();
        assertEquals("chatdetail", chat.getQueryParameter("mrn_component"));
        assertEquals("9001", chat.getQueryParameter("chatID"));
        assertEquals("1025", chat.getQueryParameter("channel"));
        assertEquals("77", chat.getQueryParameter("peerUid"));
        assertTrue(chat.getQueryParameter("traceJson").contains("online_push"));
    }
}
