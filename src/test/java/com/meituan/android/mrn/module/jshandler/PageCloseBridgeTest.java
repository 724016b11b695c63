package com.meituan.android.mrn.module.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web bridge's "MRN.closePage": once the start has registered the bridge's handlers, a page's call of it closes
 * the web screen that holds the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCloseBridgeTest {

    @Test
    public void aPagesClosePageCallFinishesItsScreen() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/webview?url=https%3A%2F%2Fmerchant.example%2Fpage"));
        link.setClass(RuntimeEnvironment.getApplication(), MerchantKNBActivity.class);
        MerchantKNBActivity screen = Robolectric.buildActivity(MerchantKNBActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.layout_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://_?method=MRN.closePage&args=%7B%7D&callbackId=1");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
