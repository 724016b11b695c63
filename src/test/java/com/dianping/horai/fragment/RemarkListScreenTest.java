package com.dianping.horai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dianping.horai.activity.SubSettingActivity;
import com.dianping.horai.common.R;
import com.dianping.horai.view.AddRemarkDialog;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The queue remarks settings (RemarkListFragment in the sub-settings screen): the add row opens the remark
 * dialog, and a remark typed past 20 characters is cut to 20.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkListScreenTest {

    @Test
    public void aLongNewRemarkIsCutToTwentyCharacters() throws Exception {
        ShadowLooper.idleMainLooper();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SubSettingActivity.startSubSettingActivity(settings, RemarkListFragment.class);
        Intent page = StartTest.nextStartedActivity(settings);
        SubSettingActivity screen = Robolectric.buildActivity(SubSettingActivity.class, page).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.remarkListView);
        list.getChildAt(list.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        RemarkListFragment remarks = (RemarkListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(RemarkListFragment.class.getName());
        AddRemarkDialog dialog = (AddRemarkDialog) remarks.getChildFragmentManager().findFragmentByTag("addRemarkDialog");
        EditText remark = dialog.getDialog().findViewById(R.id.orderRemarkEt);
        remark.setText("123456789012345678901");
        assertEquals("12345678901234567890", remark.getText().toString());
    }
}
