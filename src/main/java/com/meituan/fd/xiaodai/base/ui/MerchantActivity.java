/*
 * Hosts a web-content fragment that is created by the shared KNB adapter from AppConfigManager and
 * shows pages from the configured base host. onCreate builds the start URL from the launch intent
 * and falls back to the home URL for foreign hosts. The callback registered in onResume intercepts
 * navigation: non-http links go to other apps, and same-host /login and /logout paths end this
 * screen and start the login action. ResultEvent messages reload a URL and record it in markUrl,
 * which the page callbacks use to hide the web view until that load finishes.
 */
package com.meituan.fd.xiaodai.base.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.fd.xiaodai.adapter.IKNB;
import com.meituan.fd.xiaodai.base.R;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.event.ExitEvent;
import com.meituan.fd.xiaodai.base.event.ResultEvent;
import com.meituan.fd.xiaodai.base.utils.ExpiryUtils;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantActivity extends BaseActivity {

    /**
     * URL loaded through onReloadUrl; it is cleared once that page finishes, so onPageStarted
     * hides the web view only for this pending reload.
     */
    private String markUrl;
    /**
     * Kept so that permission and activity results can be forwarded to the fragment; it is null
     * only before onCreate assigns it.
     */
    private Fragment knbFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = handleIntent(getIntent());
        String url = bundle.getString("url");
        // An empty URL, or one whose host differs from the base host, is replaced by the home URL,
        // so the fragment only starts on the configured host.
        if (TextUtils.isEmpty(url) || !isBaseHostUrl(url)) {
            bundle.putString("url", AppConfigManager.getInstance().getHomeUrl());
        }
        knbFragment = AppConfigManager.getInstance().getKnb().createFragment(this, bundle);
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            // Committing while allowing state loss lets the transaction run even if the activity
            // state was already saved.
            manager.beginTransaction().replace(R.id.content, knbFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is set on the shared adapter each time this activity resumes, so navigation
        // events go to the activity that resumed most recently.
        AppConfigManager.getInstance().getKnb().setCallBack(new IKNB.CallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                Log.d(TAG, "shouldOverrideUrlLoading:" + url);
                boolean handler = false;
                Uri original = Uri.parse(AppConfigManager.getInstance().getBaseUrl());
                Uri target = Uri.parse(url);

                // Any URL not starting with "http" is treated as an app or system link and is
                // always reported as handled, even when no activity could open it.
                if (!url.startsWith("http")) {
                    handlerSchemaJump(target);
                    handler = true;
                } else if (original.getHost().equals(target.getHost())) {

                    String path = target.getPath();
                    if ("/login".equals(path)) {
                        String mobile = target.getQueryParameter("mobile");
                        String returnUrl = target.getQueryParameter("returnUrl");
                        String redirectUrl = null;
                        if (!TextUtils.isEmpty(returnUrl)) {
                            redirectUrl = target.getScheme() + "://" + target.getHost() + returnUrl;
                            if (!target.getHost().equals(Uri.parse(redirectUrl).getHost())) {
                                redirectUrl = null;
                            }
                        }
                        // Other screens subscribed to ExitEvent are told to close before login
                        // starts.
                        EventBus.getDefault().post(new ExitEvent());

                        Intent intent = new Intent("com.meituan.fd.xiaodai.login");
                        intent.putExtra("phone", mobile);
                        intent.putExtra("redirectUrl", redirectUrl);
                        startActivity(intent);
                        finish();
                        handler = true;
                    } else if ("/logout".equals(path)) {
                        String token = null;
                        String host = target.getHost();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        // The cookie domain is chosen by checking whether the host contains a
                        // fixed substring, and the token argument is null here.
                        String value = String.format(
                                "_fdlogintoken=%s;Path=/;Domain=%s;Expires=%s;HttpOnly",
                                token, host.contains("meituan") ? ".meituan.com" : ".sankuai.com",
                                ExpiryUtils.getCookieExpires());
                        cookieManager.setCookie(original.getHost(), value);
                        CookieSyncManager.getInstance().sync();

                        SharedPreferences userInfoPreference = getSharedPreferences("XIAODAI_USER_INFO_PRE", MODE_PRIVATE);
                        String mobile = userInfoPreference.getString("USER_INFO_MOBILE_KEY", null);
                        // The stored mobile is read before it is removed, so the login screen can
                        // still be prefilled after logout.
                        userInfoPreference.edit().remove("USER_INFO_MOBILE_KEY").apply();
                        EventBus.getDefault().post(new ExitEvent());
                        Intent intent = new Intent("com.meituan.fd.xiaodai.login");
                        intent.putExtra("phone", mobile);
                        startActivity(intent);
                        finish();
                        handler = true;
                    }
                }

                return handler;
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // Only the reload started by onReloadUrl hides the view. Normal navigation leaves
                // it visible.
                if (url.equals(markUrl)) {
                    View content = findViewById(AppConfigManager.getInstance().getKnb().webviewId());
                    if (content != null) {
                        content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (!TextUtils.isEmpty(url) && url.equals(markUrl)) {
                    markUrl = null;
                }
                // The view is shown after every finished page, not only the marked one, so a
                // hidden view cannot stay hidden.
                View content = findViewById(AppConfigManager.getInstance().getKnb().webviewId());
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns true only when startActivity or startActivityForResult did not throw. A null target
     * returns false.
     */
    public boolean handlerSchemaJump(@Nullable Uri target) {
        boolean handlered = false;

        if (target != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            try {
                String targetScheme = target.getScheme();
                // tel, geo and mailto links open without expecting a result. Other schemes use a
                // request code whose result comes back through onActivityResult.
                if("tel".equals(targetScheme) || "geo".equals(targetScheme) || "mailto".equals(targetScheme)){
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, 0x6e);
                }
                handlered = true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(getClass(), e);
            }
        }
        return handlered;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent is not parsed again, so its URL is not loaded.
        super.onNewIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onReloadUrl(ResultEvent event) {
        Log.d(TAG, "eventbus加载url:" + event.url);
        // markUrl is set before loadUrl so that onPageStarted for this URL sees it and hides the
        // view.
        markUrl = event.url;
        AppConfigManager.getInstance().getKnb().loadUrl(event.url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_base_activity_knb_web_view;
    }

    private boolean isBaseHostUrl(String url) {
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        String baseHost = Uri.parse(AppConfigManager.getInstance().getBaseUrl()).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(baseHost);
    }

    private Bundle handleIntent(Intent intent) {
        Bundle bundle = new Bundle();

        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Query parameters of the deep link are written first. putAll then lets extras
                // with the same keys overwrite them.
                bundle.putString("url", uri.getQueryParameter("url"));
                bundle.putString("title", uri.getQueryParameter("title"));
            }
            Bundle extra = intent.getExtras();
            if (extra != null) {
                bundle.putAll(extra);
            }
        }
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is told about this activity's destruction after the superclass cleanup.
        AppConfigManager.getInstance().getKnb().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the adapter. super is not called, so this activity
        // does not finish on its own.
        AppConfigManager.getInstance().getKnb().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded only when the intercept hook returns false and the fragment
        // exists.
        if (onInterceptPermissionsResutl(requestCode, permissions, grantResults) || knbFragment == null) {
            return;
        }
        knbFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean onInterceptPermissionsResutl(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (onInterceptActivityResutl(requestCode, resultCode, data) || knbFragment == null) {
            return;
        }
        knbFragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean onInterceptActivityResutl(int requestCode, int resultCode, @Nullable Intent data) {
        // The adapter decides first whether it consumes the result. If it returns true, the
        // fragment never sees it.
        return AppConfigManager.getInstance().getKnb().onInterceptActivityResutl(requestCode, resultCode, data);
    }
}
