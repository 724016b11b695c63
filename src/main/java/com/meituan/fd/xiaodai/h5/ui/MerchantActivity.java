/*
 * Hosts a web container fragment built by the configured IKNB adapter and feeds it a URL from the
 * launching intent, falling back to the configured home URL. Each resume installs a navigation
 * callback on the adapter. On the base host, that callback turns login and logout links into an
 * in-app login screen and finishes this activity, sends non-http links to handlerSchemaJump, and
 * lets other http links load in the page. markUrl ties onReloadUrl to the page callbacks: a reload
 * asked for by a ResultEvent hides the web view while that URL starts, and the view is shown again
 * when a page finishes. Permission and activity results go to the fragment unless they are
 * intercepted, and most methods first run a PatchProxy check that can send the call elsewhere and
 * skip the body.
 */
package com.meituan.fd.xiaodai.h5.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.fd.xiaodai.adapter.IKNB;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.event.ExitEvent;
import com.meituan.fd.xiaodai.base.event.ResultEvent;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ExpiryUtils;
import com.meituan.fd.xiaodai.h5.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面入口
 */
public class MerchantActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy check in this class, together with the method's arguments and
     * their types; when a check passes, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate runs, which is why the result forwarders below check it before use.
     */
    private Fragment knbFragment;
    /**
     * Set by onReloadUrl and cleared by onPageFinished when the finished URL equals it; while it
     * is set, onPageStarted hides the web view for a matching URL.
     */
    private String markUrl;

    /**
     * Besides the PatchProxy check, construction does nothing; all setup happens in onCreate.
     */
    public MerchantActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63fbc6bdc3f54dea57fb4aa41586739b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63fbc6bdc3f54dea57fb4aa41586739b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "68083d73c75d020b8b0d1e0aa07bfc7c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "68083d73c75d020b8b0d1e0aa07bfc7c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The bundle merges the data URI's url and title with the intent extras; if it has no url,
        // the configured home URL is used, so the fragment always gets a page to open.
        Bundle bundle = handleIntent(this.getIntent());
        if (TextUtils.isEmpty(bundle.getString("url"))) {
            bundle.putString("url", AppConfigManager.getInstance().getHomeUrl());
        }
        FragmentManager fm;
        // The adapter builds the fragment from the bundle, and it replaces whatever is in
        // R.id.content; commitAllowingStateLoss lets the commit go ahead even after state has been
        // saved.
        knbFragment = AppConfigManager.getInstance().getKnb().createFragment(this, bundle);
        fm = this.getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction().replace(R.id.content, knbFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d47ac180c4f4b7346e608437782ca987", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d47ac180c4f4b7346e608437782ca987", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // A new callback is set on the shared adapter on every resume, not once in onCreate, and
        // it refers to this activity through MerchantActivity.this.
        AppConfigManager.getInstance().getKnb().setCallBack(new IKNB.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "ca15eff4c0918dc52c67880f79622382", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "ca15eff4c0918dc52c67880f79622382", new Class[]{String.class}, Boolean.TYPE);
                } else {
                    // The host of the configured base URL decides which links count as this app's
                    // own; only links on that host are checked for login and logout paths.
                    Uri uri = Uri.parse(AppConfigManager.getInstance().getBaseUrl());
                    Uri uri2 = Uri.parse(url);
                    boolean shouldOverrideUrlLoading = true;
                    // A check on the prefix "http" also matches "https", so only other schemes
                    // such as "tel:" or "meituanxiaodai:" go to handlerSchemaJump, whose result
                    // decides whether the page skips the load.
                    if (!url.startsWith("http")) {
                        shouldOverrideUrlLoading = handlerSchemaJump(uri2);
                    } else if (uri.getHost().equals(uri2.getHost())) {
                        String path2 = uri2.getPath();
                        String redirectUrl;
                        // Only an exact "/login" path takes over; any other path on the base host
                        // returns false and loads in the page.
                        if ("/login".equals(path2)) {
                            String mobile = uri2.getQueryParameter("mobile");
                            String returnUrl = uri2.getQueryParameter("returnUrl");
                            if (!TextUtils.isEmpty(returnUrl)) {
                                redirectUrl = uri2.getScheme() + "://" + uri2.getHost() + returnUrl;
                                if (!uri2.getHost().equals(Uri.parse(redirectUrl).getHost())) {
                                    redirectUrl = null;
                                }
                            } else {
                                redirectUrl = null;
                            }
                            // setPackage limits the login action to this app's own package
                            // whenever the package name is known.
                            Intent loginForResultIntent = new Intent("com.meituan.fd.xiaodai.login");
                            loginForResultIntent.putExtra("phone", mobile);
                            loginForResultIntent.putExtra("redirectUrl", redirectUrl);
                            String packageName = MerchantActivity.this.getPackageName();
                            if (!TextUtils.isEmpty(packageName)) {
                                loginForResultIntent.setPackage(packageName);
                            }
                            // The intent is resolved before anything else; if no activity matches,
                            // the method returns false and the page loads the URL itself rather
                            // than being left on nothing.
                            if (MerchantActivity.this.resolveActivity(loginForResultIntent)) {
                                // The ExitEvent is posted before the login screen starts and this
                                // activity finishes, so every subscriber gets it during this
                                // navigation.
                                EventBus.getDefault().post(new ExitEvent());
                                MerchantActivity.this.startActivity(loginForResultIntent);
                                MerchantActivity.this.finish();
                            } else {
                                shouldOverrideUrlLoading = false;
                            }
                        } else if ("/logout".equals(path2)) {
                            // Logout overwrites the login token cookie with an expiry from
                            // ExpiryUtils; the cookie domain is chosen by whether the link's host
                            // contains the literal in the check below.
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setAcceptCookie(true);
                            boolean isTest = !uri2.getHost().contains("meituan");
                            String cookieValue = String.format("_fdlogintoken=%s;Path=/;Domain=%s;Expires=%s;HttpOnly", null, (isTest == true) ? ".sankuai.com" : ".meituan.com", ExpiryUtils.getExpiryTime());
                            // redirectUrl is reused here to hold the base URL's host, which is the
                            // URL the cookie is set against, not the link's host.
                            redirectUrl = uri.getHost();
                            cookieManager.setCookie(redirectUrl, cookieValue);
                            // sync pushes the cookie change out before this activity finishes a
                            // few lines later.
                            CookieSyncManager.getInstance().sync();
                            SharedPreferences userInfoPre = MerchantActivity.this.getSharedPreferences("XIAODAI_USER_INFO_PRE", Context.MODE_PRIVATE);
                            // The stored mobile is read before the key is removed, so the login
                            // screen still gets it as the phone extra.
                            String mobile = userInfoPre.getString("USER_INFO_MOBILE_KEY", null);
                            userInfoPre.edit().remove("USER_INFO_MOBILE_KEY").apply();
                            Intent logoutIntent = new Intent("com.meituan.fd.xiaodai.login");
                            logoutIntent.putExtra("phone", mobile);
                            String packageName = MerchantActivity.this.getPackageName();
                            if (!TextUtils.isEmpty(packageName)) {
                                logoutIntent.setPackage(packageName);
                            }
                            if (MerchantActivity.this.resolveActivity(logoutIntent)) {
                                EventBus.getDefault().post(new ExitEvent());
                                MerchantActivity.this.startActivity(logoutIntent);
                                MerchantActivity.this.finish();
                            } else {
                                shouldOverrideUrlLoading = false;
                            }
                        } else
                            shouldOverrideUrlLoading = false;
                    } else
                        shouldOverrideUrlLoading = false;

                    // true tells the web container not to load the URL; false lets it load as
                    // usual.
                    return shouldOverrideUrlLoading;
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7bb2f63c7b9f3c1cb7a398bd4b679697", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7bb2f63c7b9f3c1cb7a398bd4b679697", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // markUrl is cleared only on an exact match, so unrelated pages finishing do not
                // end a pending reload.
                if (!TextUtils.isEmpty(url)) {
                    if (url.equals(markUrl)) {
                        markUrl = null;
                    }
                }
                // The web view is shown after any page finishes, whether or not it matched
                // markUrl, which undoes the hiding done in onPageStarted.
                View view = findViewById(AppConfigManager.getInstance().getKnb().webviewId());
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(String url, Bitmap bitmap) {
                if (PatchProxy.isSupport(new Object[]{url, bitmap}, this, changeQuickRedirect, false, "cf8136c62cefd4cd37848d9f9a0011d1", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url, bitmap}, this, changeQuickRedirect, false, "cf8136c62cefd4cd37848d9f9a0011d1", new Class[]{String.class, Bitmap.class}, Void.TYPE);
                    return;
                }
                // When markUrl is null, equals returns false, so pages that start outside a reload
                // never hide the view.
                if (url.equals(markUrl)) {
                    View view = findViewById(AppConfigManager.getInstance().getKnb().webviewId());
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which is what
     * startActivity needs for these intents; a missing PackageManager counts as no match.
     */
    private boolean resolveActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "408ce3aa5643b77153db6a75b7c2ba6e", 4611686018427387904L, new Class[]{Intent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "408ce3aa5643b77153db6a75b7c2ba6e", new Class[]{Intent.class}, Boolean.TYPE);
        }
        PackageManager pm = this.getPackageManager();
        if (pm != null) {
            return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
        }
        return false;
    }

    /**
     * Returns true only when an activity was started; a null uri, a failed check or an exception
     * returns false, so the web container loads the link itself.
     */
    public boolean handlerSchemaJump(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "d3e8e21bba943fb861e232946a6d4e24", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "d3e8e21bba943fb861e232946a6d4e24", new Class[]{Uri.class}, Boolean.TYPE);
        } else {
            boolean shouldOverrideUrlLoading = false;
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    String scheme = uri.getScheme();
                    // tel, geo and mailto links start with startActivity; every other scheme uses
                    // startActivityForResult with request code 110, so its result comes back
                    // through onActivityResult.
                    if (!"tel".equals(scheme) && !"geo".equals(scheme) && !"mailto".equals(scheme)) {
                        // Only the app's own scheme is held to this package and checked ahead;
                        // other schemes are not checked, and a failed start is caught below.
                        if ("meituanxiaodai".equals(scheme)) {
                            String packageName = this.getPackageName();
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            if (!resolveActivity(intent)) {
                                // This early return skips the code below, so the method returns
                                // false after the toast.
                                ToastUtils.getInstance().show("没有应用可执行此操作。");
                                return false;
                            }
                        }
                        this.startActivityForResult(intent, 110);
                    } else {
                        this.startActivity(intent);
                    }
                    shouldOverrideUrlLoading = true;
                } catch (Exception e) {
                    // Errors are printed and logged, and then shouldOverrideUrlLoading is still
                    // false.
                    ThrowableExtension.printStackTrace(e);
                    ErrorLogger.log(this.getClass(), e);
                }
            }
            return shouldOverrideUrlLoading;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "341456307d9b2d5ac02a0f95378e1959", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "341456307d9b2d5ac02a0f95378e1959", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Unlike onCreate there is no home URL fallback: an intent without a url leaves the
        // current page as it is.
        Bundle bundle = handleIntent(intent);
        String url = bundle.getString("url");
        if (!TextUtils.isEmpty(url)) {
            AppConfigManager.getInstance().getKnb().loadUrl(url);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onReloadUrl(ResultEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "bc08ed52a099a41ef257ee7e2541723d", 4611686018427387904L, new Class[]{ResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "bc08ed52a099a41ef257ee7e2541723d", new Class[]{ResultEvent.class}, Void.TYPE);
        } else {
            // markUrl must be set before loadUrl so that onPageStarted for this URL already sees
            // it and hides the web view.
            markUrl = event.url;
            AppConfigManager.getInstance().getKnb().loadUrl(event.url);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout for this screen; onCreate puts the fragment in its R.id.content.
        return R.layout.xiaodai_h5_activity_knb_web_view;
    }

    /**
     * 数据初始化获取
     */
    private Bundle handleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "36a6f7c4d28b6925e1790f8fead00312", 4611686018427387904L, new Class[]{Intent.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "36a6f7c4d28b6925e1790f8fead00312", new Class[]{Intent.class}, Bundle.class);
        } else {
            Bundle bundle = new Bundle();
            if (intent != null) {
                Uri shemeUri = intent.getData();
                if (shemeUri != null) {
                    bundle.putString("url", shemeUri.getQueryParameter("url"));
                    bundle.putString("title", shemeUri.getQueryParameter("title"));
                }
                Bundle extra = intent.getExtras();
                if (extra != null) {
                    bundle.putAll(extra);
                }
            }
            return bundle;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bede11610e70a66a7c59fa5a80ebf9fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bede11610e70a66a7c59fa5a80ebf9fe", new Class[0], Void.TYPE);
        } else {
            // super.onDestroy runs first, then the adapter gets this activity for its own cleanup.
            super.onDestroy();
            AppConfigManager.getInstance().getKnb().onDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0d6cc430000ee50fb4fbb319f22bf69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0d6cc430000ee50fb4fbb319f22bf69", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is not called, so what back does, finishing this activity
            // included, is left to the adapter.
            AppConfigManager.getInstance().getKnb().onBackPressed();
        }
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "d49546c919cf67c283b47fe216fc5a44", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "d49546c919cf67c283b47fe216fc5a44", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onInterceptPermissionsResutl always returns false, so every permission result reaches
        // knbFragment once it exists.
        if (!onInterceptPermissionsResutl(requestCode, permissions, grantResults) && knbFragment != null) {
            knbFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Has no PatchProxy check and always returns false.
     */
    private boolean onInterceptPermissionsResutl(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "690a0698466c6becd3efed0f773cfcf9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "690a0698466c6becd3efed0f773cfcf9", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the result only if the adapter does not intercept it; this includes
        // request code 110 from handlerSchemaJump.
        if (!onInterceptActivityResutl(requestCode, resultCode, data) && knbFragment != null) {
            knbFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean onInterceptActivityResutl(int requestCode, int resultCode, Intent data) {
        // After its PatchProxy check, the adapter alone decides whether this activity result is
        // consumed before reaching the fragment.
        return PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b36719b373f420e720a410e4c0a53f8c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b36719b373f420e720a410e4c0a53f8c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE) : AppConfigManager.getInstance().getKnb().onInterceptActivityResutl(requestCode, resultCode, data);
    }
}
