/*
 * QR scanning screen built on BaseCaptureActivity. onCreate registers a status observer and sets
 * up a transparent status bar, and createCaptureView binds the viewfinder, back, photo-pick,
 * flashlight, tip and custom-container views that onResume, flashlight, drawViewfinder and
 * onDestroy later use. Codes decoded from the camera, and from a single image picked through
 * request 101, both go through handleDecodeResult to the onScanResult hook that subclasses
 * override. Subclasses can add their own view under the scanner with setBottomView and can hide
 * the photo picker through isPhotoPickEnabled.
 */
package com.sankuai.merchant.platform.fast.media.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.ImageScanCodeUtil;
import com.google.zxing.client.android.MerchantViewfinderView;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.ScanStatusObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;

import java.util.List;

import unnamed.ActivityTrace;
import unnamed.ScreenCompat;
import unnamed.ViewUtils6;
import unnamed.LogUtils8;
import unnamed.ToastUtils8;
import unnamed.ActivityOrientationHelper;

/**
 * 二维码扫描基础页面
 */
public class BaseQrCodeActivity extends BaseCaptureActivity implements ScreenCompat.ScreenCompatible {

    /**
     * Static hook checked by PatchProxy at the start of most methods; when it is accepted, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6206502162437507344L);
    }

    /**
     * Assigned in createCaptureView; getContentView returns null before that.
     */
    public View contentView;

    // viewfinderView是扫码框
    public MerchantViewfinderView viewfinderView;

    /**
     * Hidden in createCaptureView when the device reports no camera flash feature; its icon is
     * driven by flashlight and onResume.
     */
    public ImageView flashlightButton;

    /**
     * Starts hidden and becomes visible only in setTipViewPosition, once a framing rectangle
     * exists.
     */
    public TextView tipView;

    /**
     * Target of setBottomView; while it is null, before createCaptureView, setBottomView adds
     * nothing.
     */
    public FrameLayout customViewContainer;

    /**
     * Shown by scanPermissionBegin and hidden by scanPermissionEnd.
     */
    public TextView permissionTipView;

    /*
    监听扫码状态，控制摄像头权限提示的显示
     */
    public ScanStatusObserver scanStatusObserver;

    public BaseQrCodeActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8119961)) {
            PatchProxy.accessDispatch(args, this, redirect, 8119961);
            return;
        }
        // The observer is built in the constructor so that it already exists when onCreate
        // registers it. Its callbacks null-check permissionTipView because that field is only
        // assigned later, in createCaptureView.
        scanStatusObserver = new ScanStatusObserver() {

            @Override
            public void scanPermissionBegin() {
                LogUtils8.warnFormat("%s %s", "BaseQrCodeActivity", "scanPermissionBegin");
                if (permissionTipView != null) {
                    // The tip is sized to 320 by 60 dp and placed 80 dp from the top of its
                    // FrameLayout parent, centred horizontally.
                    int width = dp2px(320);
                    int height = dp2px(60);
                    int margin = dp2px(80);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.topMargin = margin;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    permissionTipView.setLayoutParams(layoutParams);
                    permissionTipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void scanActivityEnter() {
                LogUtils8.warnFormat("%s %s", "BaseQrCodeActivity", "scanActivityEnter");
            }

            // Parse start needs no UI change and is not logged.
            @Override
            public void scanParseBegin() {

            }

            @Override
            public void scanSuccess() {
                LogUtils8.warnFormat("%s %s", "BaseQrCodeActivity", "scanSuccess");
            }

            @Override
            public void scanPermissionEnd() {
                LogUtils8.warnFormat("%s %s", "BaseQrCodeActivity", "scanPermissionEnd");
                if (permissionTipView != null) {
                    permissionTipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void scanActivityUserExit() {
                LogUtils8.warnFormat("%s %s", "BaseQrCodeActivity", "scanActivityUserExit");
            }
        };
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Screen compatibility is applied only after super.attachBaseContext has attached the
        // context.
        ScreenCompat.applyScreenCompat(this);
    }

    @Override
    public void createCaptureView(View contentView) {
        Object[] args = {contentView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8168566)) {
            PatchProxy.accessDispatch(args, this, redirect, 8168566);
            return;
        }

        // The fields bound here are used unchecked by onResume, flashlight, drawViewfinder,
        // onDestroy and resetStatusView, so this must run before them.
        this.contentView = contentView;
        viewfinderView = contentView.findViewById(R.id.viewfinder_view);
        // 摄像头权限提示
        permissionTipView = contentView.findViewById(R.id.tv_permission_tips);
        ((ImageView) contentView.findViewById(R.id.iv_back)).setOnClickListener(view -> onBack());
        ImageView photoChooseView = contentView.findViewById(R.id.iv_select_qr);
        // Subclasses hide the gallery button by returning false from isPhotoPickEnabled.
        photoChooseView.setVisibility(isPhotoPickEnabled() ? View.VISIBLE : View.GONE);
        photoChooseView.setOnClickListener(view -> {
            // The picker skips gif files, allows one picture and has no take-photo entry; request
            // code 101 is what onActivityResult matches.
            PictureChooseParam pictureChooseParam = new PictureChooseParam();
            pictureChooseParam.getIgnoreImageTypes().add("gif");
            pictureChooseParam.setMaxNum(1);
            Intent intent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
            intent.putExtra("show_take_photo", false);
            startActivityForResult(intent, 101);
        });
        flashlightButton = contentView.findViewById(R.id.iv_flashlight);
        flashlightButton.setOnClickListener(view -> flashlight());
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }
        tipView = contentView.findViewById(R.id.tv_tip);
        // The tip stays hidden until setTipViewPosition can place it below the scan frame.
        tipView.setVisibility(View.GONE);

        customViewContainer = contentView.findViewById(R.id.custom_view_container);

    }

    /**
     * 扫码结果
     *
     * @param result 扫码结果封装类
     */
    @Override
    public final void handleDecodeResult(Result result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7111788)) {
            PatchProxy.accessDispatch(args, this, redirect, 7111788);
            return;
        }
        // Any exception a subclass throws from onScanResult is caught and only logged at debug
        // level, so it does not reach the caller.
        try {
            // 若子类有返回结果给外部的需要，子类复写onScanResult方法即可
            onScanResult(result);
        } catch (Exception e) {
            LogUtils8.debug("handleDecodeResult error!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each return path below calls ActivityTrace.end, keeping it paired with this begin.
        ActivityTrace.begin();
        Object[] args = {requestCode, resultCode, data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12898978)) {
            PatchProxy.accessDispatch(args, this, redirect, 12898978);
            ActivityTrace.end();
            return;
        }

        // Results that carry no data intent are ignored, whatever the request code.
        if (data == null) {
            ActivityTrace.end();
            return;
        }
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    //从intent中拿到选择的uri
                    List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                    // An empty selection only shows a toast; no decode is attempted.
                    if (uriList.isEmpty()) {
                        ToastUtils8.show(this, "没有找到图片");
                        ActivityTrace.end();
                        return;
                    }
                    // Only the first picked image is decoded, and its result goes through
                    // handleDecodeResult, so a gallery image reaches onScanResult the same way a
                    // camera scan does.
                    ImageScanCodeUtil.scanCode(uriList.get(0).getPath(), (Result result) -> handleDecodeResult(result));
                }
                break;
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4737389)) {
            PatchProxy.accessDispatch(args, this, redirect, 4737389);
            return;
        }
        // The window feature request and the observer registration come before super.onCreate, so
        // both are already in place when the base class's setup runs.
        requestWindowFeature(1);
        ActivityOrientationHelper.fixOrientationBug(this);
        setScanStatusObserver(scanStatusObserver);
        super.onCreate(bundle);
        ViewUtils6.setStatusBarDarkMode(true, this);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        // Clearing the translucent-status flag and setting a transparent status bar colour,
        // together with the added window flag and system UI flags, let the layout show through the
        // status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(1280);
    }

    /**
     * Null until createCaptureView has run.
     */
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void drawViewfinder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9329416)) {
            PatchProxy.accessDispatch(args, this, redirect, 9329416);
        } else {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7722015)) {
            PatchProxy.accessDispatch(args, this, redirect, 7722015);
            return;
        }
        super.onDestroy();
        // The viewfinder animation is stopped after the base class has run its own teardown.
        viewfinderView.stopAnimation();
    }

    @Override
    public int getViewId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16411847)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 16411847)).intValue();
        }
        return com.meituan.android.paladin.a.d(R.layout.platform_fast_capture);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Object[] args = {new Integer(keyCode), event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12356216)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12356216)).booleanValue();
        }
        // Releasing Back ends the screen with RESULT_CANCELED and returns true, so the base class
        // does not also handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15332375)) {
            PatchProxy.accessDispatch(args, this, redirect, 15332375);
            return;
        }
        super.onResume();
        // The viewfinder is given the current camera manager again on every resume, and the flash
        // icon is reset to its off image whatever earlier toggles did.
        viewfinderView.setCameraManager(getCameraManager());
        flashlightButton.setImageResource(com.meituan.android.paladin.a.d(R.drawable.scanner_flashlight_off));
    }

    @Override
    public void resetStatusView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14661023)) {
            PatchProxy.accessDispatch(args, this, redirect, 14661023);
            return;
        }
        viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean flashlight() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9152182)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 9152182)).booleanValue();
        }
        // The base toggle's result picks the label and icon: true shows the turn-off description
        // with the lit icon, and false shows the turn-on description with the unlit icon.
        boolean toggleFlashlightResult = super.flashlight();
        flashlightButton.setContentDescription(getString(toggleFlashlightResult ? R.string.zxing_turn_off_flash_button
                : R.string.zxing_turn_on_flash_button));
        flashlightButton.setImageResource(com.meituan.android.paladin.a.d(toggleFlashlightResult
                ? R.drawable.scanner_flashlight_on : R.drawable.scanner_flashlight_off));
        return toggleFlashlightResult;
    }

    /**
     * Camera-open failures get no handling of their own on this screen.
     */
    @Override
    public void handleOpenCameraException() {
    }

    @Override
    public void setTipViewPosition() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16691287)) {
            PatchProxy.accessDispatch(args, this, redirect, 16691287);
            return;
        }

        Rect framingRect = getCameraManager().getFramingRect();
        // With no framing rectangle yet, the tip stays hidden.
        if (framingRect == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        // The tip is placed 22 dp below the scan frame; for a frame whose bottom is at 900 px, its
        // top margin becomes 900 plus dp2px(22). The cast requires tipView's parent to be a
        // LinearLayout.
        lp.topMargin = framingRect.bottom + dp2px(22);
        tipView.setLayoutParams(lp);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * 扫码结果返给外部
     */
    public void onScanResult(Result result) {
    }

    public void setBottomView(View bottomView) {
        Object[] args = {bottomView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6645177)) {
            PatchProxy.accessDispatch(args, this, redirect, 6645177);
        } else if (customViewContainer != null && bottomView != null) {
            // The view is first removed from any current parent, because a ViewGroup will not add
            // a child that already has one.
            ViewGroup parent = (ViewGroup) bottomView.getParent();
            if (parent != null) {
                parent.removeView(bottomView);
            }
            customViewContainer.addView(bottomView);
        }
    }

    @Override
    public boolean isScreenCompat() {
        // Reports this screen as needing the ScreenCompat adjustment applied in attachBaseContext.
        return true;
    }

    /**
     * Controls whether createCaptureView shows the gallery button.
     */
    public boolean isPhotoPickEnabled() {
        return true;
    }
}
