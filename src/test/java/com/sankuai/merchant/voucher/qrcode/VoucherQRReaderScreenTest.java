package com.sankuai.merchant.voucher.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voucher module's common QR reader: a code its scanner decodes (handed in as the camera's decoder would) goes
 * back to the opener as "scan_result" with RESULT_OK, and the reader closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherQRReaderScreenTest {

    @Test
    public void aDecodedCodeGoesBackToTheOpener() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CommonQRReaderActivity screen = Robolectric.buildActivity(CommonQRReaderActivity.class,
                new Intent(app, CommonQRReaderActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        screen.mScannerFragment.handleDecodeResult(new Result("123456789012", null, null, BarcodeFormat.QR_CODE));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("123456789012", shadowOf(screen).getResultIntent().getStringExtra(CommonQRReaderActivity.SCAN_RESULT));
    }
}
