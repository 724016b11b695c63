package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sankuai.meituan.ditto.base.bridges.impl.camera.camerascanner.CameraScannerParams;
import com.sankuai.meituan.ditto.base.platform.camera.camerascanner.DttMsiCameraScannerActivity;

import java.io.File;

/**
 * The built-in camera scanner, used when no CameraScanListener is registered for the module: opens
 * DttMsiCameraScannerActivity, which saves the picture taken under the app's cache and answers the
 * code decoded from it.
 */
public class DefaultCameraScannerHandler {

    public void handle(CameraScannerParams cameraScannerParams, final MsiContext2 msiContext2) {
        Context context = msiContext2.getActivity() != null ? msiContext2.getActivity() : msiContext2.getContext();
        if (context == null) {
            msiContext2.onError(MsiContext2.STATUS_FAIL, "no context to start the camera scanner");
            return;
        }
        File dir = new File(context.getCacheDir(), "dtt_camera_scanner");
        Intent intent = new Intent(context, DttMsiCameraScannerActivity.class);
        intent.putExtra("intent_file_dir", dir.getAbsolutePath());
        intent.putExtra("intent_file_name", "scan_" + System.currentTimeMillis() + ".jpg");
        msiContext2.a(intent, new com.meituan.msi.context.b() {
            @Override
            public void a(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    msiContext2.onError(MsiContext2.STATUS_FAIL, "camera scanner cancelled");
                    return;
                }
                JsonObject result = new JsonObject();
                result.addProperty("qrcode", data.getStringExtra("intent_qrcode"));
                result.addProperty("picture", data.getStringExtra("intent_picture"));
                msiContext2.onSuccess(result);
            }

            @Override
            public void a(int errorCode, String message) {
                msiContext2.onError(errorCode, message);
            }
        });
    }
}
