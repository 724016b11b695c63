package com.meituan.msc.modules.container;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An MSC link as UrlRouter builds it for its callers opens the mini-program container on the program's page:
 * the container shows its page frame (MSC's engine is a stand-in that runs no program, so no page fills it).
 */
@RunWith(RobolectricTestRunner.class)
public class MSCLinkScreenTest {

    @Test
    public void anMscLinkOpensTheContainerOnTheProgramsPage() {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        String link = UrlRouter.buildMscUrl("im_chat", "pages/chat", Collections.singletonMap("sid", "5"), "8");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = app.getPackageManager().resolveActivity(route, 0);
        assertEquals(MSCActivity.class.getName(), target.activityInfo.name);

        MSCActivity screen = Robolectric.buildActivity(MSCActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
        assertNotNull(screen.findViewById(R.id.msc_root));
        assertEquals("im_chat", screen.getContainerController().getAppId());
        assertEquals("pages/chat?sid=5&bappId=8", screen.getTopPagePath());
    }
}
