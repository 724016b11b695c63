package com.dianping.horaibase.debug;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dianping.horai.R;
import com.dianping.horaibase.utils.DebugManagerKt;
import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The queue's debug panel (horai_merchant://debug): an empty link is refused; a typed link is kept for the next
 * visit and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelScreenTest {

    @Test
    public void aTypedLinkIsKeptAndOpened() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("horai_merchant://debug")).setPackage(app.getPackageName());
        assertEquals(DebugPanelActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class, link).setup().get();
        EditText schema = panel.findViewById(R.id.schemea_url);

        schema.setText("");
        panel.findViewById(R.id.jump_schema).performClick();
        assertEquals("schema不能为空！！！", ShadowToast.getTextOfLatestToast());
        assertNull(StartedActivities.next());

        schema.setText("horai_merchant://queue");
        panel.findViewById(R.id.jump_schema).performClick();
        Intent opened = StartedActivities.next();
        assertNotNull("the link was not opened", opened);
        assertEquals("horai_merchant://queue", opened.getDataString());
        assertEquals("horai_merchant://queue", DebugManagerKt.getDebugSchema(app));
    }
}
