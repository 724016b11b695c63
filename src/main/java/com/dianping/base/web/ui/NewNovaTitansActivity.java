/*
 * Hosts a merchant web page in a single fragment. onCreate finishes at once when the intent
 * carries no data Uri. It runs checkLogin when the "needslogin" param is 1, refreshes the default
 * WebView cookies, and then calls setupFragment. setupFragment inflates the layout and either
 * reuses the fragment tagged "nova_web_fragment" or creates one. A new fragment gets its arguments
 * from the saved state or, failing that, from parseIntentArguments. That method merges the intent
 * extras with the data Uri's query and handles a nested "url" value that has its own '?'. Activity
 * results are passed on to that fragment.
 */
package com.dianping.base.web.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.dianping.accountservice.AccountService;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.TitleBar;
import com.meituan.android.paladin.a;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.net.URLDecoder;

import unnamed.ActivityTrace;
import unnamed.MTLog;
import unnamed.MerchantContainerAdapter;
import unnamed.WebViewCookieUtils;
import unnamed.ServiceDispatcher;

public class NewNovaTitansActivity extends MerchantActivity implements IContainerProvider {

    public static final String TAG = NewNovaTitansActivity.class.getSimpleName();
    public NewNovaTitansFragment novaFragment;
    public boolean contentLoaded;

    static {
        a.c(577540586361555321L);
    }

    public NewNovaTitansActivity() {
        contentLoaded = false;
    }

    /**
     * Parse activity arguments from the intent extras and the data uri query
     */
    public Bundle parseIntentArguments() {
        // Extras go in first, so a query parameter with the same key overwrites the extra.
        Bundle arguments = new Bundle();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            arguments.putAll(bundle);
        }

        Uri uri = getIntent().getData();
        if (uri != null) {
    
            try {

                String encodedQuery = uri.getEncodedQuery();

                if (TextUtils.isEmpty(encodedQuery)) {
                    // An empty or missing query returns only the extras.
                    return arguments;
                }

                String url = "url=";
                // case 1:
                // dpmerchant://cube?url=aaa(http://www.baidu.com)&web=1&titlebar=0
                // case 2:
                // dpmerchant://cube?web=1&titlebar=0&url=aaa(http://www.baidu.com)
                int startIndex = encodedQuery.indexOf(url);
                // A '?' inside the query is taken as the sign of an embedded URL with its own
                // query string; the checks below only split on "url=" when the '?' comes after it.
                int endIndex = encodedQuery.indexOf("?");

                // case 1 解析参数url
                if (startIndex == 0 && endIndex > startIndex) {
                    arguments.putString("url", URLDecoder.decode(encodedQuery.substring(url.length())));
                    return arguments;
                }

                // case 2 解析参数url,以及其他kv对
                if (startIndex > 0 && endIndex > startIndex) {
                    arguments.putString("url", URLDecoder.decode(encodedQuery.substring(startIndex + url.length())));
                    encodedQuery = encodedQuery.substring(0, startIndex);
                }
                // case 3 其他情况
                String queries[] = encodedQuery.split("&");
                for (String query : queries) {
                    String keyValue[] = query.split("=", 2);
                    if (keyValue.length > 1)
                        arguments.putString(keyValue[0], URLDecoder.decode(keyValue[1]));

                }
            } catch (Exception e) {
                // Any parse error is only logged, and the arguments gathered so far are still
                // returned.
                MTLog.logInfoWithTag(TAG, e.toString());
            }
        }

        return arguments;
    }

    /**
     * Setup Activity view
     */
    public void setupFragment(Bundle bundle) {
        super.setContentView(a.d(com.sankuai.meituan.merchant.R.layout.h5_activity_newweb));
        // After recreation the fragment manager has already restored the tagged fragment, so it is
        // reused rather than a second one being added.
        novaFragment = (NewNovaTitansFragment) getSupportFragmentManager().findFragmentByTag("nova_web_fragment");
        if (novaFragment == null) {
            // The saved-state bundle, when present, is used as the arguments; otherwise the intent
            // is parsed. The MerchantContainerAdapter passed here is also stored statically by
            // newInstance.
            novaFragment = NewNovaTitansFragment.newInstance(bundle == null ? parseIntentArguments() : bundle,
                    new MerchantContainerAdapter(this, null, true, true));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(com.sankuai.meituan.merchant.R.id.fragment_container, novaFragment, "nova_web_fragment");
            ft.commit();
        }
    }

    @Override
    public String getPageName() {
        if (novaFragment != null) {
            return novaFragment.getPageName();
        }
        // Before setupFragment has run, the page name falls back to "web".
        return "web";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        novaFragment.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activityFinished comes from MerchantActivity; when it is set, none of the setup below
        // runs.
        if (activityFinished) {
            return;
        }
        if (getIntent() == null || null == getIntent().getData()) {
            finish();
            return;
        }
        // getIntParam is inherited; only the exact value 1 triggers checkLogin.
        if (getIntParam("needslogin") == 1) {
            checkLogin();
        }

        WebViewCookieUtils.getInstance().updateDefaultCookie(this);
        // Cookies are refreshed before the fragment is created and added.
        setupFragment(savedInstanceState);
        ServiceDispatcher.setContextFlag(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden only when the activity is finishing; any exception is
        // printed and not rethrown.
        if (isFinishing()) {
            try {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginCancel() {

    }


    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        // Each call builds a fresh adapter, not the instance handed to the fragment in
        // setupFragment.
        return new MerchantContainerAdapter(this, null, true, true);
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
    public void onAccountChanged(AccountService accountService) {
        super.onAccountChanged(accountService);
    }

    @Override
    public boolean onLogin(boolean success) {
        // Reports every login result as handled, whether it succeeded or not.
        return true;
    }
}
