/*
 * Shows a web page inside a KNB web container for the passport flow. The page address comes from a
 * "url" intent extra or, failing that, a "url" query parameter on the intent's data URI, and the
 * activity finishes at once if neither yields a non-empty value. Otherwise handleIntent merges the
 * extras and query parameters into one Bundle, which starts the container whose view becomes the
 * content. Each later lifecycle, result, permission and back event runs the framework step and
 * then forwards the same call to the container. Every method first asks PatchProxy whether a
 * redirect exists for its key and, if so, dispatches there and skips its own body.
 */
package com.meituan.passport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.merchant.R;

public class PassportWebViewActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Web container that all callbacks below forward to; it must exist before any of them runs.
     */
    private KNBWebCompat mKnbWebCompat;

    static {
        com.meituan.android.paladin.b.a("c51acdfab80015146e7b683166b0d5dd");
    }

    public PassportWebViewActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method's key, the call goes to
        // accessDispatch and the rest of the body is skipped; the same check opens every method in
        // this class.
        if (PatchProxy.isSupport(args, this, redirect, false, "cf33f23571324aef84773f9802fa8266",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cf33f23571324aef84773f9802fa8266");
            return;
        }
        // Created in the constructor rather than in onCreate because onDestroy and the other
        // callbacks dereference it even on paths where onCreate returns early.
        mKnbWebCompat = com.sankuai.meituan.android.knb.m.a(1);
    }

    /**
     * 加载传入的 url 页面
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f69c3ebceb1dbc99d856a4f16db31395",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f69c3ebceb1dbc99d856a4f16db31395");
            return;
        }
        super.onCreate(savedInstanceState);
        String url = null;
        // An explicit "url" extra wins. Otherwise the data URI is used only when it is non-null,
        // has a non-null path and carries a non-empty "url" query parameter.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        } else {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getPath() != null && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                url = uri.getQueryParameter("url");
            }
        }
        // With no usable URL from either source, the activity closes before the container is
        // created or given a view.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The resolved url is not passed directly; the container gets it through the handleIntent
        // bundle, which holds the same extra or query parameter.
        mKnbWebCompat.onCreate(this, handleIntent());
        // Order matters here: the container is created first, its view is built and set as
        // content, and only then is it told the activity exists and handed the saved state.
        View knbContainer = mKnbWebCompat.onCreateView(getLayoutInflater(), null);
        setContentView(knbContainer);
        mKnbWebCompat.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0");
            return;
        }
        super.onStart();
        // Each lifecycle step calls the framework first and then the container, so the container
        // sees events in the same order the activity does.
        mKnbWebCompat.onStart();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "670a8e641d90a3ed9fcc5855d90a35b3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "670a8e641d90a3ed9fcc5855d90a35b3");
            return;
        }
        super.onResume();
        mKnbWebCompat.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] args = {outState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "95b179eafc72d790cfc89daf97b0960e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "95b179eafc72d790cfc89daf97b0960e");
            return;
        }
        super.onSaveInstanceState(outState);
        // The container writes its own state into the same Bundle, so it is saved and restored
        // together with the activity's.
        mKnbWebCompat.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d1b0cf88efbb9f95d14682dcce8d4002",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d1b0cf88efbb9f95d14682dcce8d4002");
            return;
        }
        super.onPause();
        mKnbWebCompat.onPause();
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bed9e62b432c5d4f0ae13b53edf1506f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bed9e62b432c5d4f0ae13b53edf1506f");
            return;
        }
        super.onStop();
        mKnbWebCompat.onStop();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bc6ff65443ba8d88f36be9100e39fd86",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bc6ff65443ba8d88f36be9100e39fd86");
            return;
        }
        super.onDestroy();
        mKnbWebCompat.onDestroy();
    }

    @Override
    public void setTheme() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f73af90ad6e671852e84d059e581f391",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f73af90ad6e671852e84d059e581f391");
            return;
        }
        // Applies the fixed LoginTheme resource instead of any theme the base class would choose.
        setTheme(R.style.LoginTheme);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {requestCode, resultCode, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "23a46c717c6efa698574dd6eaad2a81c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "23a46c717c6efa698574dd6eaad2a81c");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities the web page started are handed to the container so the page can
        // receive them.
        mKnbWebCompat.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {requestCode, permissions, grantResults};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "149d0869a73a0a1a772dc7c4eaa599c9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "149d0869a73a0a1a772dc7c4eaa599c9");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mKnbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "abc5a297227b51be439454a64431e34c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "abc5a297227b51be439454a64431e34c");
            return;
        }
        // super.onBackPressed is not called, so whether the page navigates back or the activity
        // closes is left entirely to the container.
        mKnbWebCompat.onBackPressed();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3305ab466a86a6ee4e98ee67741e0fb8",
                4611686018427387904L)) {
            // When a redirect exists, its result is cast to Boolean and returned as this method's
            // answer.
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "3305ab466a86a6ee4e98ee67741e0fb8");
        }
        switch (item.getItemId()) {
            // The toolbar home button is sent through onBackPressed, so it behaves exactly like
            // the system back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * KNBWebCompat 初始化所需要的 Bundle
     */
    public Bundle handleIntent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "722b974d4fc058090021707ccc73f88c",
                4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(args, this, redirect, false,
                    "722b974d4fc058090021707ccc73f88c");
        }
        // The intent's extras are copied in first; if copying throws, the exception is ignored and
        // the bundle keeps whatever was copied before the failure.
        Bundle bundle = new Bundle();
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            try {
                bundle.putAll(intentBundle);
            } catch (Exception e) {
                // do nothing
            }
        }
        // Then the data URI's query parameters are added through UriUtil, so a "url" given only in
        // the URI still reaches the container.
        Uri uri = getIntent().getData();
        if (uri != null) {
            com.sankuai.meituan.android.knb.util.UriUtil.fillQueryParameterInBundle(uri, bundle);
        }
        return bundle;
    }
}
