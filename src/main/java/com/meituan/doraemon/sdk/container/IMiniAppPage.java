/*
 * Contract a mini-app page container implements so a host can forward Android lifecycle, intent,
 * key, back-press, permission and activity-result callbacks to it and get its Fragment.
 * MCContainerManager tracks implementations through pageEnter and pageExit and passes reload
 * requests to MCMiniAppPageManager.
 */
package com.meituan.doraemon.sdk.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.meituan.doraemon.sdk.monitor.MCPageLoadSpeedMeter;

import unnamed.ContainerPluginManager;

public interface IMiniAppPage {

    void setPageLoadSpeedMeter(MCPageLoadSpeedMeter pageLoadSpeedMeter);

    Intent preHandleStartActivityIntent(Intent intent);
    
    void setContainerPluginManager(ContainerPluginManager indexer);

    /**
     * preOnCreate 阶段业务自定义策略
     */
    void onPreStart();

    void onCreate(Bundle savedInstanceState);

    void onAfterSaveInstanceState(Bundle outState);

    void onPreSaveInstanceState(Bundle outState);

    void onPreRestoreInstanceState(Bundle savedInstanceState);

    void reload(Bundle params);

    void onLowMemory();

    void onPause();

    void onResume();

    void onDestroy();

    boolean onNewIntent(Intent intent);

    boolean onBackPressed();

    boolean onKeyUp(int keyCode, KeyEvent event);

    void close();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * permissions[] is C-style array syntax and declares the same String[] type as the other form.
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

    Fragment getFragment();
}
