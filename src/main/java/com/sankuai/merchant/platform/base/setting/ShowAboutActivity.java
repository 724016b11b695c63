/*
 * Builds the about and settings screen. onCreate looks up the setting rows, starts an upgrade
 * check that writes its outcome into the update row, loads the logged-in user's promise status
 * through a loader, and reveals extra developer rows in debug builds. Public methods taking a View
 * act as click handlers: they open web pages, the help page, a promise page carrying the user's
 * token, a manual upgrade check, and debug tools for routing an entered URL or trying the photo
 * picker. The MTSettingView fields must be filled by initViews before the upgrade callback, the
 * loader callbacks or the debug block touch them.
 */
package com.sankuai.merchant.platform.base.setting;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.AppEnv;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.AppInfo;
import com.sankuai.merchant.platform.base.component.jsBridge.customaction.model.PhotoParams;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.NativeBridgeWebViewActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSettingView;
import com.sankuai.merchant.platform.base.component.upgrade.UpgradeChecker;
import com.sankuai.merchant.platform.base.component.upgrade.UpgradeManager;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.NeedPromiseLoader;
import com.sankuai.merchant.platform.base.net.model.NeedPromise;

public class ShowAboutActivity extends BaseActivity {
    /**
     * Setting rows are looked up once in initViews and stay null until onCreate calls it.
     */
    private MTSettingView updateSetting;
    private MTSettingView promiseSetting;
    private MTSettingView uiGuideSetting;
    private MTSettingView showEventSetting;
    private MTSettingView jsBridgeSetting;
    private MTSettingView imageUploadSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_showabout);

        // This must run before the upgrade check, the loader and the debug block below, because
        // all of them write into these rows.
        initViews();

        // The listener only changes the update row's description. A newer version shows a notice;
        // otherwise the row shows "当前版本 " followed by AppInfo.versionName.
        UpgradeManager.getInstance().checkUpgrade(instance, new UpgradeManager.UpgradeListener() {
            @Override
            public void onNewVersion(String s, String s2, String s3, boolean b) {
                updateSetting.setDesc("当前有新版本");
            }

            @Override
            public void onCurrentVersion(String s) {
                updateSetting.setDesc("当前版本 " + AppInfo.versionName);
            }
        });

        // The promise row and its loader exist only for logged-in users. A logged-out user sees
        // the row hidden, and no request is made.
        if (userCenter.isLogin()) {
            promiseSetting.setVisibility(View.VISIBLE);
            startLoader(promiseLoaderCallbacks);
        } else {
            promiseSetting.setVisibility(View.GONE);
        }

        if (AppEnv.isDebug()) {
            // The toggle listener shares one editor. Each change writes show_event and applies it
            // asynchronously, so the switch state survives to the next visit, when it is read back
            // into setChecked.
            final SharedPreferences.Editor editor = mPreferences.edit();
            uiGuideSetting.setVisibility(View.VISIBLE);
            showEventSetting.setVisibility(View.VISIBLE);
            showEventSetting.setChecked(mPreferences.getBoolean("show_event", false));
            showEventSetting.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    editor.putBoolean("show_event", isChecked);
                    editor.apply();
                }
            });
            jsBridgeSetting.setVisibility(View.VISIBLE);
            imageUploadSetting.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        updateSetting = (MTSettingView) findViewById(R.id.update);
        promiseSetting = (MTSettingView) findViewById(R.id.setting_promise);
        uiGuideSetting = (MTSettingView) findViewById(R.id.ui_guide);
        showEventSetting = (MTSettingView) findViewById(R.id.show_event);
        jsBridgeSetting = (MTSettingView) findViewById(R.id.js_bridge);
        imageUploadSetting = (MTSettingView) findViewById(R.id.image_upload);
    }

    public void openWap(View v) {
        // A missing browser or a security refusal is only printed to the log, and the user stays
        // on this screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.biz_wap_url)));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    public void openWww(View v) {
        // Same handling as openWap, using the www address resource instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.biz_www_url)));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    public void openPromise(View v) {
        Intent intent = new Intent(this, NativeBridgeWebViewActivity.class);
        String promiseUrl = getString(R.string.biz_promise_url);
        // ActivityUtils.buildUrl combines the user's token, the "mtpmc" argument and the promise
        // URL. The result goes into the url extra, while the raw promise URL string is also sent
        // as the page title.
        String orderUrl = ActivityUtils.buildUrl(userCenter.getToken(), "mtpmc", promiseUrl);
        intent.putExtra("url", orderUrl);
        intent.putExtra("title", getString(R.string.biz_promise_url));
        startActivity(intent);
    }

    public void showHelp(View v) {
        // Routing goes through IntentRouter with a URI instead of an explicit Activity class, so
        // the target is chosen from the help URL.
        IntentRouter.open(ShowAboutActivity.this, Uri.parse(getString(R.string.biz_help_url)));
    }

    public void showUIGuide(View v) {
        startActivity(new Intent(this, UIGuideActivity.class));
    }

    /**
     * show webview
     * @param v
     */
    public void showWebView(View v) {
        // Debug tool. The dialog holds one EditText whose hint is the same address used as the
        // fallback when the field is left empty.
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        LinearLayout layout = new LinearLayout(this);
        final EditText urlEt = new EditText(this);
        urlEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        urlEt.setHint("http://m.deal.example/deal/32611078.html");
        layout.addView(urlEt);
        builder.setTitle("请输入URL");
        builder.setView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String testUrl = urlEt.getText().toString();
                if (TextUtils.isEmpty(testUrl)) {
                    testUrl = "http://m.deal.example/deal/32611078.html";
                }
                Bundle bundle = new Bundle();
                // The safe_webview flag travels in the bundle given to IntentRouter.open.
                // showJsBridge opens its URL without any bundle.
                bundle.putBoolean("safe_webview",true);
                IntentRouter.open(ShowAboutActivity.this.instance, Uri.parse(testUrl),bundle);
            }
        });
        builder.show();
    }

    /**
     * Same dialog as showWebView, with two differences: the empty-field fallback is a chat URL
     * with preset query parameters, and the URI is routed without the safe_webview bundle.
     */
    public void showJsBridge(View v) {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        LinearLayout layout = new LinearLayout(this);
        final EditText urlEt = new EditText(this);
        urlEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        urlEt.setHint("http://release.link.test.example/pub/app");
        layout.addView(urlEt);
        builder.setTitle("请输入URL");
        builder.setView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String testUrl = urlEt.getText().toString();
                if (TextUtils.isEmpty(testUrl)) {
                    testUrl =
                            "http://scs.p.example//user/chat/?d.user_token=-1&d.is_anonymous=1&d.user_type=user&d"
                                    + ".city_id=1&d.from=app&d.skill_code=skillFinancialPayments&d"
                                    + ".consult_code=tgPayProblem&d.is_robot=0&d.consultId=272";
                }
                IntentRouter.open(ShowAboutActivity.this.instance, Uri.parse(testUrl));
            }
        });
        builder.show();
    }

    /**
     * 检查更新
     *
     * @param v
     */
    public void updateApp(View v) {
        // This user-triggered check goes through UpgradeChecker with the flag true, separately
        // from the UpgradeManager check made in onCreate. It also logs the MORE_CHECKVERSION
        // analytics event for the tap.
        UpgradeChecker.check(true, this);
        AnalyseEvent.onEvent(AnalyseEvent.MORE_CHECKVERSION);
    }

    /**
     * Callbacks for the promise-status loader started in onCreate. onCreateLoader supplies a
     * NeedPromiseLoader bound to instance, and onLoadFinished passes the result to handleResponse.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>> promiseLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>>() {

                @Override
                public void onLoadFinished(Loader<ApiResponse<NeedPromise>> l, ApiResponse<NeedPromise> finalData) {
                    handleResponse(l, finalData);
                }

                @Override
                public Loader<ApiResponse<NeedPromise>> onCreateLoader(int i, Bundle bundle) {
                    return new NeedPromiseLoader(instance);
                }

                protected void handleResponse(Loader<ApiResponse<NeedPromise>> loader,
                        ApiResponse<NeedPromise> response) {
                    // The loader is destroyed as soon as its result arrives, using this callbacks
                    // object's hash code as the id, so it does not keep delivering results after
                    // the row is set.
                    getSupportLoaderManager().destroyLoader(promiseLoaderCallbacks.hashCode());
                    // The row reads accepted only when the request succeeded and the returned data
                    // reports promised. A failed request shows the same text as not accepted.
                    if (response.isSuccess() && response.getData().isPromised()) {
                        promiseSetting.setDesc(getString(R.string.biz_more_accepted));
                    } else {
                        promiseSetting.setDesc(getString(R.string.biz_more_unaccepted));
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<NeedPromise>> l) {
                    // On reset the loader is told to stop loading; no row text changes here.
                    l.stopLoading();
                }
            };

    /**
     * Debug tool. Each radio change immediately opens the photo picker with request code 100.
     * Because a RadioGroup reports only changes, tapping the option that is already checked does
     * not reopen it.
     */
    public void picUpload(View v) {
        AlertDialogBuilder.DialogBuilder dialog = new AlertDialogBuilder.DialogBuilder(this);
        dialog.setTitle("请输入URL");
        View view = LayoutInflater.from(this).inflate(R.layout.biz_test_photo_select, null);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.radiogroup1);
        final RadioButton tackPhoto = (RadioButton) view.findViewById(R.id.rb_take_photo);
        final RadioButton oneSel = (RadioButton) view.findViewById(R.id.rb_pick_single);
        final RadioButton manySel = (RadioButton) view.findViewById(R.id.rb_pick_multi);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("tag",""+checkedId);
                // The 600 by 400 clip size, compression 50 and size 600 are shared by all three
                // options. The branches below only set the maximum count and the camera or clip
                // flag.
                PhotoParams params = new PhotoParams();
                params.setClipHeight(400);
                params.setClipWidth(600);
                params.setCompression(50);
                params.setSize(600);
                // Taking a photo allows one image from the camera. Single pick allows one image
                // with clipping. Multi pick allows up to three images without clipping.
                if(checkedId == tackPhoto.getId()){
                    params.setMaxNum(1);
                    params.setUseCamera(true);
                }else if(checkedId == oneSel.getId()){
                    params.setMaxNum(1);
                    params.setNeedClip(true);
                }else if(checkedId == manySel.getId()){
                    params.setMaxNum(3);
                }
                IntentRouter.openPhotoPicker(ShowAboutActivity.this,params,100);
            }
        });
        dialog.setView(view);
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result_photos_uri_list extra is read only for successful results with request code
        // 1002.
        if(resultCode == RESULT_OK){
            if(requestCode == 1002){
                data.getParcelableArrayListExtra("result_photos_uri_list");
            }
        }
    }
}
