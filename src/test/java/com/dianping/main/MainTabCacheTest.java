package com.dianping.main;

import android.content.Context;

import com.dianping.archive.DPObject;

import unnamed.ObjectFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main tab cache: what the home tab request saved under "MainTabCacheV2" gives the main screen its bottom
 * tabs; a saved answer whose code is not 200 gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabCacheTest {

    private static DPObject answer(int code) {
        DPObject tab = new DPObject("BottomTab").edit().putString("title", "Home").generate();
        DPObject data = new DPObject("MainTabData").edit().putArray("bottomTabList", new DPObject[]{tab}).generate();
        return new DPObject("MainTabResult").edit().putInt("code", code).putObject("data", data).generate();
    }

    @Test
    public void theSavedTabAnswerGivesTheBottomTabs() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(BaseMainTabCache.hasBottomTabs(context));
        ObjectFileCache.getInstance(context).saveObject(answer(200), "MainTabCacheV2");
        assertTrue(BaseMainTabCache.hasBottomTabs(context));
        assertEquals(1, BaseMainTabCache.getBottomTabs(context).length);
        assertFalse(BaseMainTabCache.shouldShowDefaultTabs(context));

        ObjectFileCache.getInstance(context).saveObject(answer(500), "MainTabCacheV2");
        assertFalse(BaseMainTabCache.hasBottomTabs(context));
    }
}
