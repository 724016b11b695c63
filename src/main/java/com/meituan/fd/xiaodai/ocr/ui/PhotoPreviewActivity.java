/*
 * Shows a full-screen preview of one image file whose path arrives in the "PHOTO_SELECTED_PATH"
 * extra. onCreate reads the path and closes with a toast if it is empty; otherwise it loads the
 * image after the view is laid out. Tapping the image toggles the title bar and the use button
 * through isFullScreen, showStatusBar and hideStatusBar. Tapping use returns RESULT_OK with the
 * launching intent, so the caller gets the same path back. The remaining helpers read status and
 * navigation bar heights from system resources, and hasNavBar also consults a system property
 * through reflection.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.DensityUtils;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Image path from the launch intent; it is set once in onCreate and read later by the deferred
     * load.
     */
    private String path;
    private View title_layout;
    private ImageView img_preview;
    private TextView txt_use;
    public View decorView;
    /**
     * True while the title bar and use button are hidden; it starts false to match the
     * showStatusBar call in onCreate.
     */
    private boolean isFullScreen;

    public PhotoPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d2469dc33cd1014841c7c01f31966ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d2469dc33cd1014841c7c01f31966ba", new Class[0], Void.TYPE);
        }
    }

    public static void startActivityForResult(Activity activity, String path, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, path, new Integer(requestCode)}, null, changeQuickRedirect, true, "3f59b8b6e430e77adc3bf82836db60c0", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, path, new Integer(requestCode)}, null, changeQuickRedirect, true, "3f59b8b6e430e77adc3bf82836db60c0", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent i = new Intent(activity, PhotoPreviewActivity.class);
        // onCreate reads this same key back, and the intent carrying it is returned as the result
        // data when the photo is used.
        i.putExtra("PHOTO_SELECTED_PATH", path);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_photo_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5ba011fd347857e54032b80637b667c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5ba011fd347857e54032b80637b667c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        decorView = getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        title_layout = findViewById(R.id.title_layout);
        img_preview = (ImageView) findViewById(R.id.img_preview);
        txt_use = (TextView) findViewById(R.id.txt_use);
        path = getIntent().getStringExtra("PHOTO_SELECTED_PATH");
        // For a null or empty path, a toast is shown and the activity finishes without calling
        // setResult, so the caller receives RESULT_CANCELED.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getInstance().show("图片路径不能为空");
            finish();
        } else {
            // Listeners are attached only on the valid-path branch, so a finishing activity never
            // reacts to taps.
            txt_use.setOnClickListener(this);
            img_preview.setOnClickListener(this);
            showStatusBar();

            // Load the image once the view has been measured
            img_preview.post(new Runnable() {

                public static ChangeQuickRedirect runRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, runRedirect, false, "2f744156eb05ab4cd8361eabf804bd9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, runRedirect, false, "2f744156eb05ab4cd8361eabf804bd9d", new Class[0], Void.TYPE);
                        return;
                    }
                    if (img_preview != null) {
                        // The measured width and height are used as the target size, which is why
                        // the load waits for the post instead of running inline, where both would
                        // still be 0.
                        ImageUtils2.displayFile(img_preview, path, img_preview.getMeasuredWidth(), img_preview.getMeasuredHeight(), false);
                    }
                }
            });
        }
    }

    /**
     * Only the app's own title bar and use button change here; window flags and the system status
     * bar are left alone.
     */
    private void showStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c683099815ea9aac22ee8004bf4930d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c683099815ea9aac22ee8004bf4930d", new Class[0], Void.TYPE);
            return;
        }

        title_layout.setVisibility(View.VISIBLE);
        txt_use.setVisibility(View.VISIBLE);
    }

    private void hideStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1314844a3bca42d951082a1aa0d680c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1314844a3bca42d951082a1aa0d680c1", new Class[0], Void.TYPE);
            return;
        }

        title_layout.setVisibility(View.GONE);
        txt_use.setVisibility(View.GONE);
    }

    private int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "161f6ef55b48f4bf646756f71df8282b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "161f6ef55b48f4bf646756f71df8282b", new Class[0], Integer.TYPE);
        }
        // The result starts from a 24dp fallback converted by DensityUtils.dp2px. When the
        // platform defines status_bar_height, that pixel size replaces it, so the fallback holds
        // only when the lookup returns 0.
        int result = 24;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = DensityUtils.dp2px(this, result);
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getNavigationBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d68c65fd2d66f651db659216e8bd58f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d68c65fd2d66f651db659216e8bd58f", new Class[0], Integer.TYPE);
        }
        // Returns 0 when hasNavBar reports no bar or the platform has no navigation_bar_height
        // dimension; otherwise it returns the platform's pixel size.
        if (hasNavBar(this)) {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public boolean hasNavBar(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ac571615af1abab2e6c968ea7cfd069", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ac571615af1abab2e6c968ea7cfd069", new Class[]{Context.class}, Boolean.TYPE);
        }
        // The answer comes from the platform's config_showNavigationBar flag, adjusted by the
        // override property. If that flag is not found, the answer is instead whether the device
        // lacks a permanent menu key.
        boolean result = true;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String override = getNavBarOverride();
            // An override of "1" forces no bar and "0" forces a bar; null or any other value keeps
            // the platform flag. For example, a flag of true with an override of "1" gives false.
            if ("1".equals(override)) {
                hasNav = false;
            } else if ("0".equals(override)) {
                hasNav = true;
            }
            result = hasNav;
        } else {
            result = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return result;
    }

    private String getNavBarOverride() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d76be80e468881043acff2dd11cdb527", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d76be80e468881043acff2dd11cdb527", new Class[0], String.class);
        }
        String override = null;
        // Before KitKat the property is not read and null is returned, so the platform flag
        // decides alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is not public API, so its get(String) is looked up and invoked
                // reflectively; the method is static, hence the null receiver.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                return (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                // Any reflection failure is logged, and the method then falls through to return
                // null.
                ErrorLogger.logException(getClass(), e);
            }
        }
        return override;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca1b0b1f5351763964db345998001533", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca1b0b1f5351763964db345998001533", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.txt_use) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } else if (v.getId() == R.id.img_preview) {
            // Toggle: from the initial state, a first tap hides both views and sets isFullScreen
            // to true, and a second tap shows them and sets it back to false.
            if (isFullScreen) {
                showStatusBar();
            } else {
                hideStatusBar();
            }
            isFullScreen = !isFullScreen;
        }
    }
}
