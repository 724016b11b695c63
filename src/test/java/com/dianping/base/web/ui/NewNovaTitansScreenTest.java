package com.dianping.base.web.ui;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen: script handed to its page fragment runs in the page's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class NewNovaTitansScreenTest {

    @Test
    public void scriptGivenToThePageRunsInItsWebView() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://web?url=about%3Ablank"));
        NewNovaTitansActivity screen = Robolectric.buildActivity(NewNovaTitansActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        screen.novaFragment.loadJs("javascript:window.DPApp && window.DPApp.onAppear()");

        assertEquals("window.DPApp && window.DPApp.onAppear()",
                shadowOf(screen.novaFragment.getWebView()).getLastEvaluatedJavascript());
    }
}
