package com.meituan.doraemon.sdk.process;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A mini-app (doraemon) link goes through MCTransferUI, which hands it to the mini-app screen; no bundle of the mini-app
 * is installed and no JavaScript engine runs here, so that screen shows its container's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class DoraemonLinkScreenTest {

    @Test
    public void aMiniAppLinkOpensTheMiniAppScreenWhichShowsItsErrorView() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://app.example/doraemon?miniappid=merchant-new-message-center&mc_component=new-message-todo"));
        link.setClass(RuntimeEnvironment.getApplication(), MCTransferUI.class);
        MCTransferUI transfer = Robolectric.buildActivity(MCTransferUI.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(transfer.isFinishing());

        Intent next = StartedActivities.next();
        assertNotNull("the link was not handed on", next);
        assertEquals(MCMiniAppBaseUI.MCMiniAppUI.class.getName(), next.getComponent().getClassName());
        assertEquals("merchant-new-message-center", next.getData().getQueryParameter("miniappid"));
        Activity miniApp = Robolectric.buildActivity(MCMiniAppBaseUI.MCMiniAppUI.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("no error view", hasShownText(miniApp.getWindow().getDecorView(), "不好意思，出错了..."));
        assertFalse(miniApp.isFinishing());
    }

    private static boolean hasShownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasShownText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
