package com.meituan.fd.xiaodai.base.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.R;
import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The loan developer screen: tapping another host's row makes it the base host and opens the loan index
 * (examplecorpxiaodai://.../app_index), which the loan web screen takes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanConfigScreenTest {

    @Test
    public void tappingAHostSwitchesToItAndOpensTheIndex() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        RecyclerView hosts = screen.findViewById(R.id.environment_recycler_view);
        int row = AppConfigManager.getInstance().getBaseHost().equals(AppConfigManager.getInstance().getBaseHosts().get(0)) ? 1 : 0;
        RecyclerView.ViewHolder holder = hosts.findViewHolderForAdapterPosition(row);
        String host = ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString();
        holder.itemView.performClick();
        assertEquals(host, AppConfigManager.getInstance().getBaseHost());

        Intent jump = StartedActivities.next();
        ResolveInfo target = app.getPackageManager().resolveActivity(jump, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + jump.getData(), target);
        assertEquals("com.meituan.fd.xiaodai.h5.ui.MerchantActivity", target.activityInfo.name);
    }
}
