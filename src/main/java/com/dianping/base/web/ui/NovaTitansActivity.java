/*
 * Hosts one web fragment for an incoming intent. onCreate closes the activity when no data URI is
 * present, optionally starts a login check, updates WebView cookies and then builds or reuses the
 * fragment. The fragment's arguments come from parseIntentArgs, which merges intent extras with
 * pairs from the URI query, including a nested url value. Login results, account changes, activity
 * results and back presses are then forwarded to webFragment.
 */
package com.dianping.base.web.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.dianping.accountservice.AccountService;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.TitleBar;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.net.URLDecoder;

import unnamed.ActivityTrace;
import unnamed.LogUtils;
import unnamed.WebViewCookieUtils;
import unnamed.ServiceDispatcher;

/**
 * 通过Fragment提供天城的Web
 */
public class NovaTitansActivity extends MerchantActivity {
    public static final String TAG = NovaTitansActivity.class.getSimpleName();
    /**
     * Assigned only in initFragment; the callbacks below call it without a null check, so they
     * rely on onCreate having reached initFragment.
     */
    public NovaTitansFragment webFragment;

    static {
        a.c(4155190090822122055L);
    }

    public boolean loginPending = false;

    //解析下参数
    public Bundle parseIntentArgs() {
        // Extras are copied first, so any key that the query also carries is overwritten by the
        // query value.
        Bundle args = new Bundle();

        Bundle intentArgs = getIntent().getExtras();
        if (intentArgs != null) {
            args.putAll(intentArgs);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String uriStr = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(uriStr)) {
                    int indexOfUrl = uriStr.indexOf("url=");
                    int indexOfOther = uriStr.indexOf("?");
                    if (indexOfUrl == 0 && indexOfOther > indexOfUrl) {
                        args.putString("url", URLDecoder.decode(uriStr.substring(4)));
                    } else {
                        if (indexOfUrl > 0 && indexOfOther > indexOfUrl) {
                            args.putString("url", URLDecoder.decode(uriStr.substring(indexOfUrl + 4)));
                            uriStr = uriStr.substring(0, indexOfUrl);
                        }
                        String[] params = uriStr.split("&");
                        for (String param : params) {
                            String[] keyValues = param.split("=", 2);
                            if (keyValues.length > 1) {
                                args.putString(URLDecoder.decode(keyValues[0]), URLDecoder.decode(keyValues[1]));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A decoding failure is only logged, and args keeps whatever was put before it.
                LogUtils.log(TAG, e.toString());
            }
        }
        return args;
    }

    //初始化Fragment
    public void initFragment() {
        super.setContentView(a.d(R.layout.activity_titans_webbase));
        // After the activity is recreated, the fragment manager may already hold the tagged
        // fragment, so a new one is made only when the lookup finds none.
        webFragment = (NovaTitansFragment) getSupportFragmentManager().findFragmentByTag("nova_web_fragment");
        if (webFragment == null) {
            String fragmentClassName = getFragmentClass().getName();
            // The parsed bundle becomes the fragment's arguments, which NovaTitansFragment reads
            // for statusBar and showback.
            webFragment = (NovaTitansFragment) Fragment.instantiate(this, fragmentClassName, parseIntentArgs());
            FragmentTransaction transactionBase = getSupportFragmentManager().beginTransaction();
            transactionBase.replace(R.id.root_view, webFragment, "nova_web_fragment");
            transactionBase.commit();
        }
    }

    @Override
    public String getPageName() {
        if (webFragment != null) {
            return webFragment.getPageName();
        }
        return "web";
    }

    @Override
    public void onLoginCancel() {
        webFragment.refreshWebView();
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
        super.onAccountChanged(accountService);
        // A null token is skipped, so the page reloads only when the changed account has a token.
        if (accountService.token() != null) {
            webFragment.refreshWebView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.d();
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityFinished) {
            return;
        }
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        // 如果需要登录参数, 登录
        if (getIntParam("needslogin") == 1) {
            checkLogin();
        }
        WebViewCookieUtils.getInstance().updateDefaultCookie(this);

        //初始化fragment
        initFragment();

        ServiceDispatcher.setContextFlag(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses can return another NovaTitansFragment type; initFragment instantiates whichever
     * class is returned, by name.
     */
    public Class<? extends NovaTitansFragment> getFragmentClass() {
        return NovaTitansFragment.class;
    }

    @Override
    public TitleBar initCustomTitle() {
        return TitleBar.build(this, 2);
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    @Override
    public void onBackPressed() {
        webFragment.goBack();
    }

    @Override
    public boolean onLogin(boolean success) {
        // Reloads the page after any login attempt, whether or not it succeeded, and always
        // reports the event as handled.
        webFragment.refreshWebView();
        return true;
    }
}
