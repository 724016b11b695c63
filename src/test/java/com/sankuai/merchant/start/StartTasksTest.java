package com.sankuai.merchant.start;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start tasks that hand on to an SDK's init: after the Application's start, the image loader the review and
 * list screens load pictures through is set up, and the MSC start gives the MSI APIs (and the mapi fallback) the
 * application context.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @Test
    public void theImageLoaderIsSetUpByTheStart() {
        ShadowLooper.idleMainLooper();
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void theMsiApisGetTheApplicationContextFromTheStart() {
        ShadowLooper.idleMainLooper();
        assertNotNull(AppContext.getContext());
    }
}
