/*
 * Base screen for scanning: onCreate sets the scan layout and wires the flash toggle label.
 * onResume looks up the scanner fragment and registers a callback that forwards a result to the
 * subclass's onScanResult. The shared resultHandled flag lets only the first result through, and
 * setResultHandled(false) opens it again for another. Tapping the toggle label flips flashOn,
 * updates the label and passes the new flag to the scanner fragment, which onResume must have
 * found first.
 */
package com.sankuai.merchant.platform.base.component.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.m;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.zxingfragmentlib.BarCodeScannerFragment;
import com.zxingfragmentlib.b;

/**
 * 扫描相关activity基类。
 */
public abstract class BaseQRCodeReaderActivity extends BaseActivity implements View.OnClickListener {
    protected BarCodeScannerFragment scannerFragment;
    protected TextView toggleText;
    protected TextView scanTitle;
    protected ImageView scanTipImage;
    protected boolean flashOn = false;
    protected boolean resultHandled = false; //防止重复处理scanResult

    protected void initViews() {
        toggleText = (TextView) findViewById(R.id.textToggle);
        scanTipImage = (ImageView) findViewById(R.id.scan_tip_iv);
        scanTitle = (TextView) findViewById(R.id.scan_title);

        toggleText.setOnClickListener(this);
    }

    /**
     * The label shows the action the next tap takes: after flashOn turns off it reads 开启 (turn
     * on), after it turns on it reads 关闭 (turn off).
     */
    protected void toggleFlash(View v) {
        if (flashOn) {
            toggleText.setText("开启");
            flashOn = false;
        } else {
            toggleText.setText("关闭");
            flashOn = true;
        }
        // scannerFragment is assigned in onResume, so this relies on onResume having run before
        // any tap.
        scannerFragment.a(flashOn);
    }

    protected abstract void onScanResult(final m result);

    public void setResultHandled(boolean resultHandled) {
        this.resultHandled = resultHandled;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textToggle) {
            toggleFlash(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_verify_qrreader);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume, so the field tracks the fragment now attached under
        // qrdecoderview and the callback is registered again each time.
        scannerFragment = (BarCodeScannerFragment)getSupportFragmentManager().findFragmentById(R.id.qrdecoderview);
        scannerFragment.a(new b() {
            @Override
            public void a(m result) {
                // Check-then-set stops repeated decodes from reaching onScanResult more than once.
                // For example, three callbacks in a row give one onScanResult call until
                // setResultHandled(false) resets the flag.
                if (resultHandled) return;
                resultHandled = true;
                onScanResult(result);
            }
        });
    }
}
