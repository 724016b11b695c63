/*
 * Shows the about screen of settings rows and handles taps on them. onCreate inflates the layout
 * and asks UpdateManager for the update state, which fills the update row's description. Only when
 * the account has the promise feature enabled does it show the promise row and start a loader
 * whose result sets that row's text. The public methods that take a View open web pages, the guide
 * screen, a URL entry dialog for a web view or a JS bridge page, or start a manual update check.
 */
package com.sankuai.meituan.merchant.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.meituan.android.mtnb.MTNB;
import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.jsBridge.JsBridgeModule;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.NeedPromise;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTSettingView;

import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import unnamed.AppUtils;
import unnamed.PromiseLoader;
import unnamed.ToastUtil;
import unnamed.UpdateListener;
import unnamed.UpdateManager;

// 关于
public class ShowAboutActivity extends BaseActivity {
    /**
     * Its description comes from the update check in onCreate: "当前有新版本" when an update is found,
     * otherwise a fixed version string.
     */
    @InjectView(R.id.update)
    MTSettingView mUpdate;

    /**
     * Hidden unless the account enables the promise feature; when shown, its text tells whether
     * the promise was accepted.
     */
    @InjectView(R.id.setting_promise)
    MTSettingView mPromise;

    @InjectView(R.id.ui_guide)
    MTSettingView mUiGuide;

    @InjectView(R.id.show_event)
    MTSettingView mEvent;

    @InjectView(R.id.js_bridge)
    MTSettingView mJsBridge;

    @InjectView(R.id.web_view)
    MTSettingView mWeb;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_showabout);
        // Each listener method only rewrites mUpdate's description; neither touches the promise
        // row.
        UpdateManager.getInstance().checkUpdate(instance, new UpdateListener() {
            @Override
            public void onUpdateAvailable(String message, String url, String signature, boolean needRemind) {
                mUpdate.setDesc("当前有新版本");
            }

            @Override
            public void onUpdateCurrent(String message) {
                mUpdate.setDesc("当前版本 4.6.2");
            }
        });
        if (AccountManager.getInstance(getApplicationContext()).isPromiseEnabled()) {
            mPromise.setVisibility(View.VISIBLE);
            // The callback's hashCode doubles as the loader id, and handlePromiseResult destroys
            // the loader under that same id once a result arrives.
            startLoader(promiseLoaderCallback.hashCode(), promiseLoaderCallback);
        } else {
            // GONE takes the row out of the layout, and no loader starts, so its description is
            // never set.
            mPromise.setVisibility(View.GONE);
        }
    }

    public void openWap(View v) {
        // The ACTION_VIEW intent goes to whichever app handles the address. If none does,
        // startActivity throws and the catch only prints the trace, so the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.wap_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openWww(View v) {
        // Same guarded launch as openWap, for the www_url address.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.www_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a PromiseLoader when the loader starts, hands its result to handlePromiseResult, and
     * stops the loader if it is reset.
     */
    LoaderManager.LoaderCallbacks<JSONResult<NeedPromise>> promiseLoaderCallback = new LoaderManager.LoaderCallbacks<JSONResult<NeedPromise>>() {
        @Override
        public void onLoadFinished(Loader<JSONResult<NeedPromise>> loader, JSONResult<NeedPromise> data) {
            handlePromiseResult(loader, data);
        }

        @Override
        public Loader<JSONResult<NeedPromise>> onCreateLoader(int id, Bundle args) {
            return new PromiseLoader(instance);
        }

        @Override
        public void onLoaderReset(Loader<JSONResult<NeedPromise>> loader) {
            loader.stopLoading();
        }
    };

    public void handlePromiseResult(Loader<JSONResult<NeedPromise>> loader, JSONResult<NeedPromise> data) {
        // Destroying the loader at once means this result is handled a single time and is not
        // delivered again.
        getSupportLoaderManager().destroyLoader(promiseLoaderCallback.hashCode());
        // The accepted text shows only when the result exists, succeeded and its object reports
        // promised. A null or failed result shows the unaccepted text.
        if (data != null && data.isSuccess() && data.getObject().isPromised()) {
            mPromise.setDesc(getString(R.string.more_accepted));
        } else {
            mPromise.setDesc(getString(R.string.more_unaccepted));
        }
    }

    /**
     * The page address is passed through AppUtils.buildLoginUrl with the account before it goes to
     * WebviewActivity.
     */
    public void openPromise(View v) {
        Intent intent = new Intent(this, WebviewActivity.class);
        String url = getString(R.string.promise_url);
        intent.putExtra("url", AppUtils.buildLoginUrl(AccountManager.getInstance(this), "mtpmc", url));
        intent.putExtra("title", getString(R.string.promise_url));
        startActivity(intent);

    }


    public void showHelp(View v) {
        // Same guarded launch as openWap, for the help address.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_help_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUIGuide(View v) {
        startActivity(new Intent(this, UIGuideActivity.class));
    }

    /**
     * Builds a dialog with one full-width EditText; the positive button opens the typed text in
     * WebviewActivity.
     */
    public void showWebView(View v) {
        final DialogBuilder diaBuilder = new DialogBuilder(this);
        LinearLayout view = new LinearLayout(this);
        final EditText titleEdit = new EditText(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleEdit.setLayoutParams(param);
        view.addView(titleEdit);
        diaBuilder.setTitle("请输入URL");
        diaBuilder.setView(view);
        diaBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = titleEdit.getText().toString();
                // An empty field shows a toast and opens no page. Whitespace-only text is not
                // empty to TextUtils.isEmpty, so it is passed on as the URL.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show(ShowAboutActivity.this, "URL不能为空", false);
                } else {
                    Intent intent = new Intent(ShowAboutActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        diaBuilder.show();
    }

    /**
     * Works like showWebView, but the entry is wrapped into an in-app deep link that opens the JS
     * bridge page.
     */
    public void showJsBridge(View v) {
        final DialogBuilder diaBuilder = new DialogBuilder(this);
        LinearLayout view = new LinearLayout(this);
        final EditText titleEdit = new EditText(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleEdit.setLayoutParams(param);
        titleEdit.setHint("http://release.link.test.example/pub/app");
        view.addView(titleEdit);
        diaBuilder.setTitle("请输入URL");
        diaBuilder.setView(view);
        diaBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = titleEdit.getText().toString();
                // An empty field falls back to the address shown as the hint, so pressing the
                // button without typing still opens that page.
                if (TextUtils.isEmpty(url)) {
                    url = "http://release.link.test.example/pub/app";
                }
                Intent intent = new Intent();
                Uri.Builder builder = Uri.parse("imerchant://www.merchant.example/mtnb/").buildUpon();
                builder.appendQueryParameter("url", url);
                intent.setData(builder.build());
                // setPackage limits resolution to activities of this app, so the link is not
                // offered to other apps.
                intent.setPackage(getPackageName());
                startActivity(intent);
                // Registers JsBridgeModule as MTNB's native module manager class; this runs after
                // startActivity has returned.
                MTNB.setJsNativeModuleManagerClass(JsBridgeModule.class);
            }
        });
        diaBuilder.show();
    }

    public void updateApp(View v) {
        // Passes true and this activity to UpdateChecker, and tracks the check-version event on
        // each tap.
        UpdateChecker.check(true, this);
        EventTracker.track(EventTracker.MORE_CHECKVERSION);
    }
}
