/*
 * Hosts one web fragment in a container and forwards activity events to it. onCreate merges intent
 * extras with the data URI's query parameters into fragment arguments, then adds a new fragment
 * or, after recreation, finds the existing one by container id. Back presses, activity results and
 * permission results are passed to the fragment; finish reports RESULT_OK when needResult is set,
 * and that flag survives recreation through saved state. Subclasses use webFragment and the
 * progress-dialog helpers.
 */
package com.sankuai.merchant.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.sankuai.meituan.android.knb.util.UriUtil;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;

import unnamed.ActivityTrace;
import unnamed.ViewUtils6;

public class MerchantKNBActivity extends AppCompatActivity {
    /**
     * Null until onCreate creates or recovers it; each forwarding method checks for null.
     */
    public MerchantKNBFragment webFragment;
    /**
     * At most one dialog is held, since showing a new one hides the old one first.
     */
    public BaseDialog progressDialog;
    //是否在Activity退出时，setResult(RESULT_OK)
    public boolean needResult = true;

    static {
        com.meituan.android.paladin.a.c(-1241213019642254699L);
    }


    /**
     * Extras are copied first and the data URI's query parameters are then added through UriUtil;
     * needResult is reset from the "needResult" extra, so a launch without it sets no result
     * despite the field's true initializer.
     */
    public Bundle buildFragmentArguments() {
        final Bundle args = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // An exception here is ignored and building carries on with the URI parameters.
                args.putAll(extras);
            } catch (Exception ex) {
            }
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            UriUtil.fillQueryParameterInBundle(uri, args);
        }
        needResult = getIntent().getBooleanExtra("needResult", false);
        return args;
    }

    @Override
    public void finish() {
        if (needResult) {
            setResult(RESULT_OK);
        }
        super.finish();
        ViewUtils6.fixInputMethodLeak(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so with no fragment a back press does nothing here.
        if (webFragment != null) {
            webFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window and views.
        setTheme(R.style.MerchantConfigTheme);
        super.onCreate(savedInstanceState);
        Bundle args = buildFragmentArguments();
        setContentView(com.meituan.android.paladin.a.d(R.layout.h5_activity_web));
        // After recreation the FragmentManager restores the earlier fragment, so creating one
        // again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            webFragment = (MerchantKNBFragment) Fragment.instantiate(this, MerchantKNBFragment.class.getName(), args);
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) { // param can not be null, but ..
                manager.beginTransaction()
                        .replace(R.id.web_container, webFragment)
                        .commit();
            }
        } else {
            // Overrides the value set from the intent in buildFragmentArguments.
            needResult = savedInstanceState.getBoolean("needResult", false);
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                Fragment temp = manager.findFragmentById(R.id.web_container);
                if (temp instanceof MerchantKNBFragment) {
                    webFragment = (MerchantKNBFragment) temp;
                }
            }
        }
    }

    private boolean handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            return;
        }

        if (webFragment != null) {
            webFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate when the activity is recreated.
            outState.putBoolean("needResult", needResult);
        }
    }

    public void hideProgressDialog() {
        if (!isFinishing() && progressDialog != null) {
            // Allowing state loss lets this work after state has been saved; clearing the field
            // makes repeated calls no-ops.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (!isFinishing()) {
            hideProgressDialog();
            progressDialog = LoadingDialogFactory.createLoadingDialog(this, message, cancelable);
        }
    }

    public void showProgressDialog(String message) {
        // Dialogs from this overload cannot be cancelled by the user.
        showProgressDialog(message, false);
    }

}
