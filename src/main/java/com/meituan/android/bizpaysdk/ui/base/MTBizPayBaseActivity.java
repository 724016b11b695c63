/*
 * Base screen for the pay SDK's activities. On create, it adjusts orientation handling for
 * translucent windows on Android 8.0, then replaces the support action bar's content with a custom
 * title layout whose back button calls onBackPressed. Every method first asks PatchProxy whether
 * changeQuickRedirect carries a replacement for it; if so, that replacement runs instead and the
 * body below is skipped. onCreate is the only caller of the two private reflection helpers, and it
 * calls them before super.onCreate. Apart from the tracing in onActivityResult, the other
 * lifecycle overrides only add that patch check before calling the superclass.
 */
package com.meituan.android.bizpaysdk.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ActivityTrace;

public class MTBizPayBaseActivity extends AppCompatActivity {
    /**
     * Patch hook read by every method here; when PatchProxy.isSupport accepts it for a method's
     * id, the result of accessDispatch stands in for that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1913581460590927764L);
    }

    private boolean unlockScreenOrientation() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8531843)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8531843)).booleanValue();
        }
        try {
            // Reaches the private mActivityInfo field of Activity by reflection. If the field is
            // absent or inaccessible on a platform build, the exception is caught, false is
            // returned and the orientation stays unchanged.
            Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
            declaredField.setAccessible(true);
            ((ActivityInfo) declaredField.get(this)).screenOrientation = -1;
            // Only restores the accessibility flag on the Field object; the orientation change
            // made above stays in place.
            declaredField.setAccessible(false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isWindowTranslucent() {
        TypedArray attributes = null;
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        boolean translucent = false;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8809919)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8809919)).booleanValue();
        }
        try {
            // Resolves the internal Window styleable array against this activity's theme through
            // reflection, because that array is not public API.
            attributes = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            // isTranslucentOrFloating is a hidden static method of ActivityInfo, which is why
            // invoke below receives a null target.
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            translucent = ((Boolean) method.invoke(null, attributes)).booleanValue();
            method.setAccessible(false);
            return translucent;
        } catch (Exception e) {
            return translucent;
        } finally {
            // Runs after either return, so the TypedArray obtained above is recycled; it is
            // skipped when obtainStyledAttributes never returned a value.
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    public void initActionBar() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12341394)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12341394);
            return;
        }
        try {
            ActionBar supportActionBar = getSupportActionBar();
            // There is no support action bar when the theme provides none; in that case nothing is
            // set up and no back button listener is attached.
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(false);
                // Setting the mask to DISPLAY_SHOW_CUSTOM alone also clears the home, title and
                // other display flags, leaving just the custom view.
                supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                // The title layout id passes through com.meituan.android.paladin.a.d before
                // setCustomView inflates it into the action bar.
                supportActionBar.setCustomView(com.meituan.android.paladin.a.d(R.layout.bizpay_title));
                ((ImageButton) getDelegate().findViewById(R.id.id_mt_biz_pay_back_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Going through onBackPressed means a subclass override of it also governs
                        // the title bar's back button.
                        onBackPressed();
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Tracing brackets the call, and end is reached on both the patched return path and the
        // normal one.
        ActivityTrace.begin();
        Object[] params = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4292818)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4292818);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3303620)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3303620);
            return;
        }
        // Limited to API 26 exactly and to translucent or floating windows; opaque activities and
        // other API levels keep their declared orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            unlockScreenOrientation();
        }
        // initActionBar follows super.onCreate so that the AppCompat delegate setup it relies on
        // has already run.
        super.onCreate(bundle);
        initActionBar();
    }

    @Override
    public void onBackPressed() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9007725)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9007725);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 7906671)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7906671);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 6499320)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 6499320);
            return;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] params = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13241941)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13241941);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 7214374)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7214374);
            return;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10664502)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10664502);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayBaseActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 785347)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 785347);
            return;
        }
        super.onStop();
    }
}
