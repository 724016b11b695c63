/*
 * Base for the menu-scan screens. It looks up the menu image, scan mask, step indicator and
 * caution bar when the activity is created, and it sets the toolbar title. It also ties the scan
 * mask's animation to the lifecycle, so the animation runs while the screen is started or resumed
 * and stops on pause. Subclasses configure these views after calling super.onCreate and add the
 * flow that follows.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.widget.DishStepView;
import com.sankuai.merchant.digitaldish.digitaldish.widget.NewCautionInfoBarV2;
import com.sankuai.merchant.digitaldish.digitaldish.widget.ScanGridAnimView;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public abstract class DigitalDishBaseOCRScanActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These views are public so subclasses can reach them. Each one is null until onCreate below
     * has run, so a subclass must call super.onCreate before touching them.
     */
    public ImageView menuView;
    public ScanGridAnimView scanMaskView;
    public DishStepView stepView;
    public NewCautionInfoBarV2 cautionBar;

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and the normal body is skipped. Many methods in these activities open
        // with this same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9494755)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9494755);
            return;
        }
        super.onCreate(savedInstanceState);
        // The views are looked up only after super.onCreate returns.
        menuView = findViewById(R.id.iv_menu);
        scanMaskView = findViewById(R.id.iv_scan_mask);
        stepView = findViewById(R.id.ll_step_view);
        cautionBar = findViewById(R.id.cl_caution);

        setTitleText("添加到电子菜单");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5771663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5771663);
            return;
        }
        super.onPause();
        // The scan animation is stopped on every onPause and started again on every onResume.
        scanMaskView.stopScan();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 128178)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 128178);
            return;
        }
        super.onStart();
        // The animation is started here as well as in onResume, so it also runs as soon as the
        // activity becomes visible.
        scanMaskView.startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanMaskView.startScan();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6300631)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6300631);
        }
        // This layout holds the views looked up in onCreate. Its id is passed through paladin
        // before it is returned.
        return com.meituan.android.paladin.a.d(R.layout.digital_dish_layout_ocr_scan);
    }

}
