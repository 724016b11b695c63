/*
 * A QR scan screen that turns a scanned code into a guide run. The scanned text is parsed as a URI
 * and its "file" query parameter is read as a second URL. Only when that URL's scheme and host
 * pass both PackageWhitelist checks is its body downloaded as text. The screen then finishes
 * itself, and the text is handed to AsgMonitor2.startAsg one second later. The back key closes the
 * screen with RESULT_CANCELED.
 */
package com.sankuai.wme.asg;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.meituan.android.edfu.mbar.util.f;
import com.meituan.android.edfu.mbar.util.h;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.monitor.AsgMonitor2;
import com.sankuai.wme.asg.wrapper.MindCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.PackageWhitelist;

/**
 * Package : com.sankuai.wme.asg
 */

public class ASGScanActivity extends QRScanActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("01fca8422d46957121dbee6c8e0788b0");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method id, the call goes to it and the body
        // below is skipped; every method in these files opens with the same check.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7379173)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7379173);
            return;
        }
        // The scanner configuration carries ASGSmartManager.appId and is passed before
        // super.onCreate runs.
        a(new f.a().a(ASGSmartManager.appId).a());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll lifts every thread-policy check on this thread, so the blocking network
            // read in downloadText is not flagged by StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public void a(h result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 7196502)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 7196502);
            return;
        }

        // A null or empty scan result is ignored and the scanner stays open.
        if (result == null || TextUtils.isEmpty(result.a())) {
            return;
        }
        try {
            Uri url = Uri.parse(result.a());
            Uri file = Uri.parse(url.getQueryParameter("file"));
            // The scheme must be in the secondary list and the host must be a whitelisted package;
            // failing either stops here without a download.
            if (!PackageWhitelist.isInSecondaryList(this, file.getScheme()) || !PackageWhitelist.isWhitelistedPackage(this, file.getHost())) {
                return;
            }
            final String filePath = downloadText(url.getQueryParameter("file"));
            finish();
            // The script starts one second after finish(), and both callbacks are empty, so no
            // outcome is reported back.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    AsgMonitor2.getInstance().startAsg(filePath, new MindCallback() {
                        @Override public void onFinished() {

                        }

                        @Override public void onError(int code, String msg, int position) {

                        }
                    });
                }
            }, 1000);
        } catch (Exception e) {
            // A parse, whitelist or download exception is only printed; since finish() was not
            // reached, the scan screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole response body of the given url as text.
     */
    public String downloadText(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 12934079)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 12934079);
        }
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(url1.openConnection());
            conn.connect();
            inputStream = conn.getInputStream();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The body is copied in 1024-byte chunks until read returns -1 at end of stream. It is
            // then decoded with the platform default charset.
            while ((len = inputStream.read(buffer)) != -1) {
                byteOut.write(buffer, 0, len);
            }
            bytes = byteOut.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String(bytes);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 12561181)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 12561181);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
