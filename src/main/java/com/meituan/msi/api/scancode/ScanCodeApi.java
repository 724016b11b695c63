/*
 * Exposes a scanCode API that opens the app's own scanner screen and turns its reply into a
 * ScanCodeApiResponse. scan builds a deep-link intent and checks that something in this package
 * can handle it; startScan adds the code types and launches it through the callback; the reply
 * returns later through onActivityResult. Every step takes the package name and package manager
 * from the context captured at construction.
 */
package com.meituan.msi.api.scancode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.msi.MsiEnvironment;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ActivityResultHandler;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ScanCodeApi implements IMsiApi, ActivityResultHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Context context;

  static {
    b.a("e459e74f0f21a673f975effbbbfd987c");
  }

  public ScanCodeApi() {
    // If a patch is registered for this method, the call goes to it and the body below is skipped;
    // every method here starts this way.
    if (PatchProxy.isSupport(
        new Object[0], this, changeQuickRedirect, false, "ea5137683dadec9ee5ce0cc4759af31d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0], this, changeQuickRedirect, false, "ea5137683dadec9ee5ce0cc4759af31d");
      return;
    }
    context = MsiEnvironment.getContext();
  }


  @MsiApiMethod(name = "scanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class)
  public void scan(ScanCodeApiParam param, ApiCallback callback) {
    if (PatchProxy.isSupport(
        new Object[] { param, callback }, this, changeQuickRedirect, false, "13104c395969661e90c31a243347234a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] { param, callback }, this, changeQuickRedirect, false, "13104c395969661e90c31a243347234a");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Limiting the intent to this package means only a scanner inside the same app can match.
    intent.setPackage(context.getPackageName());
    // Example: onlyFromCamera true gives 1, and 1 ^ 1 puts albumScanEnable=0 in the link; false
    // puts 1.
    int onlyFromCamera = param.onlyFromCamera ? 1 : 0;
    // album scanning is enabled unless only the camera may be used
    intent.setData(Uri.parse(String.format(Locale.ENGLISH,
            "imeituan://www.meituan.com/scanQRCodeForResult?openAR=0&albumScanEnable=%d&needResult=1",
            onlyFromCamera ^ 1)));
    PackageManager pm = context.getPackageManager();
    if (pm == null) {
      callback.onError("packageManager is null");
      return;
    }
    ResolveInfo info = pm.resolveActivity(intent,
        PackageManager.MATCH_DEFAULT_ONLY);
    // No matching activity means the scanner screen is absent, so the call fails without launching
    // anything.
    if (info == null || info.activityInfo == null) {
      callback.onError("no mtScanCode");
    } else {
      startScan(param.scanType, intent, callback);
    }
  }

  private void startScan(String[] scanType, Intent intent, ApiCallback callback) {
    if (PatchProxy.isSupport(
        new Object[] { scanType, intent, callback }, this, changeQuickRedirect, false, "7084ccb1269f3e74d4d31f52c4c34ce1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] { scanType, intent, callback }, this, changeQuickRedirect, false, "7084ccb1269f3e74d4d31f52c4c34ce1");
      return;
    }
    // A null or empty scanType falls back to barCode and qrCode, so the scanner always receives at
    // least one type.
    ArrayList<String> types = new ArrayList<>();
    if (scanType != null) {
      Collections.addAll(types, scanType);
    }
    if (types.isEmpty()) {
      types.add("barCode");
      types.add("qrCode");
    }
    intent.putExtra("scanTypeEnable", true);
    intent.putExtra("scanType", types);
    intent.setPackage(context.getPackageName());
    // The reply does not come back here; it arrives in onActivityResult with the same callback.
    callback.startActivityForResult(intent, 109);
  }

  @Override
  public void onActivityResult(int resultCode, Intent data, ApiCallback callback) {
    if (PatchProxy.isSupport(
        new Object[] { Integer.valueOf(resultCode), data, callback }, this, changeQuickRedirect, false, "9b993e7182eda37f15381fa986f9a65c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] { Integer.valueOf(resultCode), data, callback }, this, changeQuickRedirect, false, "9b993e7182eda37f15381fa986f9a65c");
      return;
    }
    // Any result other than RESULT_OK, such as the user backing out, is reported as cancelled with
    // code 101.
    if (resultCode != android.app.Activity.RESULT_OK) {
      callback.onError(101, "scan code is cancel");
      return;
    }
    if (data == null) {
      callback.onError("scan code fail");
      return;
    }
    ScanCodeApiResponse response = new ScanCodeApiResponse();
    // An absent extra leaves its field null; the character set is reported as unicode whatever was
    // scanned.
    response.result = data.getStringExtra("result_url");
    response.scanType = data.getStringExtra("barcode_format");
    response.charSet = "unicode";
    callback.onSuccess(response);
  }
}
