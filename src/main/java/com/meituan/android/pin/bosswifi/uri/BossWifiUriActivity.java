/*
 * A trampoline activity with no UI. It reads redirectUrl and redirectPkg from the launching URI
 * and falls back to WifiHornConfig for whichever is missing. It then starts a VIEW intent for the
 * resulting URL and finishes itself.
 */
package com.meituan.android.pin.bosswifi.uri;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BossWifiUriActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3228240448428411686L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5546556)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5546556);
            return;
        }
        super.onCreate(savedInstanceState);
        // finish runs in finally, so the activity closes whether the redirect starts, is skipped
        // or throws; errors are only logged.
        try {
            handleUri(this.getIntent().getData());
        } catch (Exception e) {
            LogUtils.error("BossWifiUriActivity-->", "BossWifiUriActivity-->" + e.getMessage());
        } finally {
            this.finish();
        }
    }

    private void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 4386991)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 4386991);
            return;
        }
        if (uri == null) {
            return;
        }
        String url = uri.getQueryParameter("redirectUrl");
        String pkg = uri.getQueryParameter("redirectPkg");
        LogUtils.error("PinWifiManager", "BossWifiUriActivity--> handleUri url = " + url + " pkg = " + pkg);
        // This is computed before the config fallback, so it is true only when the URI itself
        // carried a URL or a package.
        boolean fromLink = !TextUtils.isEmpty(url) || !TextUtils.isEmpty(pkg);
        if (TextUtils.isEmpty(url)) {
            url = WifiHornConfig.getQsRedirectUrl();
        }
        if (TextUtils.isEmpty(pkg)) {
            pkg = WifiHornConfig.getQsRedirectPkg();
        }
        // Without a URL from either source, nothing is launched. Example: a URI with only
        // redirectPkg uses the configured URL, and if that is empty too the method returns here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // A package that is still empty after both sources pins the intent to this app's own
        // package.
        intent.setPackage(TextUtils.isEmpty(pkg) ? this.getPackageName() : pkg);
        // For URI-supplied targets, only activities that accept the browsable category can match,
        // and any explicit component or selector is cleared.
        if (fromLink) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        }
        this.startActivity(intent);
    }
}
