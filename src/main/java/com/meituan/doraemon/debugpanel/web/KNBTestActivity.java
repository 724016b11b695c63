/*
 * Hosts a McWebFragment in web_container and switches MockManager on for the life of the screen,
 * then off again in onDestroy. The page address comes from the "url" query parameter of the
 * launching intent's data URI, or a fixed default when that is missing or empty, and is handed to
 * the fragment through its arguments. Back presses, activity results and permission results are
 * forwarded to the fragment field.
 */
package com.meituan.doraemon.debugpanel.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.MockManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class KNBTestActivity extends AppCompatActivity {

    public McWebFragment fragment;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3104953799998283625L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // none of the body runs, not even super.onCreate.
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6056062)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6056062);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.h5_activity_web));

        MockManager.setEnable(true);
        Intent intent = getIntent();
        String url = "http://web-test.example/debug/index.html";
        // A launch URI whose url parameter is present but empty keeps the default, because
        // TextUtils.isEmpty treats it like a missing parameter.
        if (intent != null && intent.getData() != null) {
            if (!TextUtils.isEmpty(intent.getData().getQueryParameter("url"))) {
                url = intent.getData().getQueryParameter("url");
            }
        }

        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment = McWebFragment.newInstance(arguments);
        // After re-creation the framework restores the earlier fragment itself, so the newly built
        // one is not added; the field is pointed at the restored instance if the container holds a
        // McWebFragment, and otherwise keeps the new fragment, which is never attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.web_container, fragment).commitAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentById(R.id.web_container) instanceof McWebFragment) {
            fragment = (McWebFragment) getSupportFragmentManager().findFragmentById(R.id.web_container);
        }
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12719165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12719165);
            return;
        }
        // The activity's own back handling is not called, so leaving the screen depends on what
        // the fragment's onBackPressed does.
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14268702)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14268702);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 9830925)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 9830925);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1964716)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1964716);
            return;
        }
        super.onDestroy();
        // Turns mocking back off, balancing the setEnable(true) in onCreate.
        MockManager.setEnable(false);
    }
}
