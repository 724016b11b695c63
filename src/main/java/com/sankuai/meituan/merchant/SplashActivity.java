/*
 * Splash screen that waits 3 seconds, then routes by network type. With type 1 it fetches a guide
 * in the background and opens GuideActivity when the guide is forced or this is the first launch;
 * otherwise it goes straight on. navigateNext sends users with a valid token to MainActivity after
 * BizLoginLoader finishes, and the others to LoginActivity. GuideActivity returns under request
 * code 1, and only a RESULT_OK continues.
 */
package com.sankuai.meituan.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.Push;
import com.sankuai.meituan.merchant.data.AccountInfo;
import com.sankuai.meituan.merchant.model.Bizlogin;
import com.sankuai.meituan.merchant.model.Guide;

import unnamed.BizLoginLoader;
import unnamed.CaptchaFetcher;
import unnamed.TaskRunner;
import unnamed.UiUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Kept in a field so onDestroy can drop the pending delayed start.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Holds the splash screen for 3000 ms before checking the network; onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNetworkAndLoad();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so leaving within the 3 s stops the network
        // check and navigation.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the splash screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            navigateNext();
        }
    }

    final void checkNetworkAndLoad() {
        int networkType = UiUtils.getNetworkType(this);
        // Type 0 only adds a toast; it then reaches the else branch and still navigates without
        // the guide.
        if (networkType == 0) {
            UiUtils.showToast(this, getString(R.string.connection_error));
        }
        if (networkType == 1) {
            TaskRunner.execute(new AsyncTask<Void, Void, Guide>() {

                @Override
                protected Guide doInBackground(Void... arg0) {
                    return CaptchaFetcher.getGuide();
                }

                @Override
                protected void onPostExecute(Guide guide) {
                    // A null guide, such as a failed fetch, skips the guide.
                    if (guide != null && (guide.isForceShow() || isFirstLaunch())) {
                        showGuide(guide);
                    } else {
                        navigateNext();
                    }
                    // The shortcut depends only on the first-launch flag, not on whether the guide
                    // was shown.
                    if (isFirstLaunch()) {
                        createShortcut();
                    }
                }
            }, new Void[0]);
        } else {
            navigateNext();
        }
    }

    /**
     * Opens the guide screen for the given guide.
     * 
     * @param guide
     */
    private void showGuide(final Guide guide) {
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        intent.putExtra("guide", guide);
        startActivityForResult(intent, 1);
    }

    /**
     * worked as a dispatcher.
     */
    final void navigateNext() {
        final AccountInfo accountInfo = AccountInfo.load(SplashActivity.this.getApplicationContext());
        // The push token is sent in the background, and its result is not awaited before the login
        // loader starts.
        if (AccountInfo.isValid(accountInfo.getToken())) {
            TaskRunner.execute(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String token = Push.getToken(SplashActivity.this);
                    // Empty or null tokens are not sent.
                    if (!TextUtils.isEmpty(token)) {
                        CaptchaFetcher.sendPushToken(token);
                    }
                    return null;
                }
            }, new Void[0]);
            startLoader(hashCode(), new LoaderManager.LoaderCallbacks<Bizlogin>() {
                @Override
                public Loader<Bizlogin> onCreateLoader(int id, Bundle args) {
                    return new BizLoginLoader(SplashActivity.this);
                }

                @Override
                public void onLoadFinished(Loader<Bizlogin> loader, Bizlogin result) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startNewActivity(intent, true);
                }

                @Override
                public void onLoaderReset(Loader<Bizlogin> loader) {
                    loader.reset();
                }
            });
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startNewActivity(intent, true);
        }
    }

    /** First launch lasts until the guide has been shown once (GuideActivity clears the flag). */
    private boolean isFirstLaunch() {
        // Defaults to true when the preference has never been written.
        return mPreferences.getBoolean("pref_showguide", true);
    }

    /**
     * Broadcasts the launcher's install-shortcut action with the app name, icon and an intent that
     * starts SplashActivity; "duplicate" false asks that no second copy be added.
     */
    final void createShortcut() {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), SplashActivity.class));
        sendBroadcast(shortcutIntent);
    }
}
