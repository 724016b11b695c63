package com.meituan.doraemon.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * One mini-app page as its host activity (MCMiniAppBaseUI) drives it: the activity forwards its
 * lifecycle, results and keys here.
 */
public interface IMimiAppPage {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void close();

    void reload(Bundle bundle);

    void hideTitleBar();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onNewIntent(Intent intent);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onBackPressed();

    Intent preHandleStartActivityIntent(Intent intent);
}
