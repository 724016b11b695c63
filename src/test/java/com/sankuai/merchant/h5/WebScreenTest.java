package com.sankuai.merchant.h5;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianping.titans.js.JsHandlerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A web link opens in the merchant web container once the start's web task (H5InitTask) has set up the KNB runtime:
 * the screen shows its web fragment with a WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    @Test
    public void aWebLinkOpensInTheWebContainer() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/webview?url=https%3A%2F%2Fmerchant.example%2Fpage"));
        link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MerchantKNBActivity.class);
        MerchantKNBActivity screen = Robolectric.buildActivity(MerchantKNBActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.webFragment);
        assertTrue(hasWebView(screen.webFragment.getView()));
    }

    /** After the start, a page's call of a bridge method that the merchant or the payment module lists reaches its handler. */
    @Test
    public void aPageReachesTheMerchantBridgeHandlers() {
        ShadowLooper.idleMainLooper();
        assertNotNull(JsHandlerFactory.createJsHandler(null, "merchant.downloadVideo", "{}", "1"));
        assertNotNull(JsHandlerFactory.createJsHandler(null, "getUA", "{}", "2"));
        assertNotNull(JsHandlerFactory.createJsHandler(null, "pay.identifyIdCard", "{}", "3"));
    }

    private static boolean hasWebView(View view) {
        if (view instanceof WebView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasWebView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
