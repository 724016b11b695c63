/*
 * Full-screen scanner overlay that inflates the capture layout and shows whether the last decode
 * found a code. Its back, flashlight and photo button clicks go to an ICameraScannerAction. The
 * action decides the flashlight state; the layout only mirrors the returned value in the button's
 * icon and description.
 */
package com.google.zxing.client.android.camerascanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.Result;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public class CameraScannerLayout extends FrameLayout implements ICameraScannerLayout {
    protected ImageView backBtn;
    protected TextView tipTextView;
    protected ImageView flashlightBtn;
    /**
     * May be null; each click handler checks it and then does nothing.
     */
    protected ICameraScannerAction captureAction;

    public CameraScannerLayout(@NonNull Context context, ICameraScannerAction captureAction) {
        super(context);
        this.captureAction = captureAction;
        initView(context);
    }

    protected void initView(final Context context) {
        inflate(context, Paladin.resolve(R.layout.cameracapture), this);
        backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != captureAction) {
                    captureAction.onBackClick();
                }
            }
        });
        flashlightBtn = findViewById(R.id.iv_flashlight);
        flashlightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != captureAction) {
                    // The returned value is taken as the new flashlight state, so the icon and
                    // description follow the action rather than a local toggle.
                    boolean flashlightOn = captureAction.onLightClick();
                    flashlightBtn.setContentDescription(flashlightOn ? context.getString(R.string.zxing_turn_off_flash_button) : context.getString(R.string.zxing_turn_on_flash_button));
                    flashlightBtn.setImageResource(Paladin.resolve(flashlightOn ? R.drawable.scanner_flashlight_on : R.drawable.scanner_flashlight_off));
                }
            }
        });
        // 检查设备是否支持闪光灯
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Hidden when the device has no camera flash, so onLightClick cannot be reached from
            // this button.
            flashlightBtn.setVisibility(View.GONE);
        }
        tipTextView = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_complete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != captureAction) {
                    captureAction.onPhotoClick();
                }
            }
        });
    }

    @Override
    public void onDecodeFinish(Result rawResult) {
        // A null result and a result with empty text both count as no code found.
        if (null != rawResult && !TextUtils.isEmpty(rawResult.getText())) {
            tipTextView.setText(getContext().getString(R.string.zxing_qrcode));
        } else {
            tipTextView.setText(getContext().getString(R.string.zxing_no_qrcode));
        }
    }

    @Override
    public View getCaptureView() {
        // The layout itself is the view to place on screen.
        return this;
    }
}
