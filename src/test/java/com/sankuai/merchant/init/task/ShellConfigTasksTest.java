package com.sankuai.merchant.init.task;

import com.meituan.epassport.base.ParamsManager;
import com.sankuai.merchant.h5.MerchantCookieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppEnvironment2;
import unnamed.UploadBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start tasks that set up the app shell and the video upload: after the Application's start the web pages'
 * "dpid" cookie is the device id, epassport's part type is the host's (1 with no business account) until the
 * account updates it, and the upload bridge has the video upload handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellConfigTasksTest {

    @Test
    public void theShellConfigGivesTheDpidCookieAndThePartType() {
        ShadowLooper.idleMainLooper();
        String dpid = new MerchantCookieService().getCookieValue("dpid");
        assertNotNull(dpid);
        assertEquals(AppEnvironment2.uuid, dpid);

        assertEquals(1, ParamsManager.INSTANCE.getRequiredParams().getPartType());
        ParamsManager.INSTANCE.getParamsUpdater().m("2");
        assertEquals(2, ParamsManager.INSTANCE.getRequiredParams().getPartType());
    }

    @Test
    public void theVideoUploadTaskRegistersTheUploadHandler() {
        ShadowLooper.idleMainLooper();
        assertTrue(UploadBridge.hasHandler());
    }
}
