package com.meituan.android.yoda.fragment;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The load-error dialog of the history pages: after a rotation no copy with dead buttons is left on screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoErrorDialogFragmentTest {

    @Test
    public void aRecreatedDialogWithoutItsListenersCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        InfoErrorDialogFragment.newInstance("load failed", "cancel", v -> { }, "retry", v -> { })
                .show(controller.get().getSupportFragmentManager(), "error");
        ShadowLooper.idleMainLooper();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("error"));

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("error"));
    }
}
