/*
 * Screen that demonstrates the liveness capture and gates entry to it on camera and
 * external-storage permissions. Tapping the capture button logs an event and calls request(),
 * which either reports that every permission is already held or asks the system and returns false.
 * The answer arrives in onRequestPermissionsResult, which opens LivenessDetectionMainActivity when
 * every requested permission is granted and shows a settings-guidance dialog otherwise. The result
 * travels back to the caller through onNewIntent when goH5 is set, or as a cancelled result when
 * the user presses back.
 */
package com.meituan.fd.xiaodai.ocr.yitu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.ui.ConfirmationDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessDetectionDemonstrationActivity extends BaseActivity {
    /**
     * Static redirect handed to every PatchProxy check below; when isSupport reports a patch, the
     * method forwards its arguments to accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch list of permissions found missing on the latest request() call; it is refilled on
     * each call.
     */
    private List<String> permissionList;
    /**
     * Request code that onRequestPermissionsResult matches to recognise answers to this screen's
     * permission request.
     */
    private static final int PERMISSION_REQ = 103;
    /**
     * Permissions the capture needs, filled in by the constructor.
     */
    private String[] permission;

    private TextView demo_title;
    private TextView demo_desc;
    private TextView start_capture;

    /**
     * Opens or reuses this screen, carrying the caller's resultData string and the goH5 flag as
     * extras; the result screen passes null and false to restart the capture flow.
     */
    public static void startActivity(Activity context, String resultData, boolean goH5) {
        // The boolean is boxed as a Byte of 1 or 0 before being handed to the patch dispatcher.
        if (PatchProxy.isSupport(new Object[]{context, resultData, new Byte(goH5 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "486878fa7a28f22bc6133313f155123c", 4611686018427387904L, new Class[]{Activity.class, String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, resultData, new Byte(goH5 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "486878fa7a28f22bc6133313f155123c", new Class[]{Activity.class, String.class, boolean.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, LivenessDetectionDemonstrationActivity.class);
        intent.putExtra("resultData", resultData);
        intent.putExtra("goH5", goH5);
        // CLEAR_TOP with SINGLE_TOP makes an instance already in the task come to the front and
        // receive the intent in onNewIntent instead of being created again, and closes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d5bcb24d8f0cd3a41e9201f09365538", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d5bcb24d8f0cd3a41e9201f09365538", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        demo_title = findViewById(R.id.demo_title);
        demo_desc = findViewById(R.id.demo_desc);
        start_capture = findViewById(R.id.start_capture);
        demo_title.setText("拍摄示范");
        demo_desc.setText("请在光线充足环境下,做出对应动作");
        start_capture.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "60e3186e95f76d379d884288fa71eb72", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "60e3186e95f76d379d884288fa71eb72", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // evt_start_id
                eventStatByKey("evt_start_id");

                // Capture starts at once only when request() returns true; otherwise it starts
                // later from onRequestPermissionsResult.
                if (request()) {
                    livenessDetection();
                }
            }
        });
    }

    /**
     * Returns true when every entry of permission is already granted; otherwise it asks for only
     * the missing ones and returns false. For example, with CAMERA granted and
     * WRITE_EXTERNAL_STORAGE not, only the storage permission is requested.
     */
    private boolean request() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "934e3afaab1a838156151746dfa31025", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "934e3afaab1a838156151746dfa31025", new Class[0], Boolean.TYPE);
        }
        // 进行权限申请
        permissionList.clear();

        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(LivenessDetectionDemonstrationActivity.this,
                    aPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(aPermission);
            }
        }
        // An empty list means nothing is missing, so no system dialog is shown.
        if (permissionList.isEmpty()) {
            // 权限已经允许
            return true;
        } else {
            //请求权限
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(LivenessDetectionDemonstrationActivity.this,
                    permissions,
                    PERMISSION_REQ);
        }
        // Reached only after a request has been sent; the caller must wait for the permission
        // callback.
        return false;
    }

    /**
     * Opens the capture screen; this screen stays beneath it in the back stack.
     */
    private void livenessDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e6d0b3e8de84a8fe4e6c22ee5ecfc73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e6d0b3e8de84a8fe4e6c22ee5ecfc73", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this,
                LivenessDetectionMainActivity.class);
        startActivity(intent);
    }

    /**
     * Both fields are set here, before onCreate, so request() always finds them ready; a patched
     * constructor returns before setting them.
     */
    public LivenessDetectionDemonstrationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4820e5f5341efef3f90d3976d3051d2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4820e5f5341efef3f90d3976d3051d2e", new Class[0], Void.TYPE);
            return;
        }
        permissionList = new ArrayList<>();
        permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_liveness_detection_demonstration;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "9dce3682df887887173c4886b410a3ac", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "9dce3682df887887173c4886b410a3ac", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // With goH5 true, the intent, including its resultData extra, becomes this screen's result
        // for the caller and the screen closes; without the flag the screen simply stays on top.
        if (intent.getBooleanExtra("goH5", false)) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1887c041e227ddc763a6ebd7d409b864", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1887c041e227ddc763a6ebd7d409b864", new Class[0], Void.TYPE);
            return;
        }
        goBackStat();
        // The caller always receives a JSON string with result set to false when the user backs
        // out; a JSONException from put is only logged, and the string is sent anyway.
        JSONObject resultData = new JSONObject();
        try {
            resultData.put("result", false);
        } catch (JSONException e) {
            ErrorLogger.log(this.getClass(), e);
        }
        Intent intent = new Intent();
        intent.putExtra("resultData", resultData.toString());
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "ca7f3308545702177a812969c3947b3a", 4611686018427387904L, new Class[]{int.class, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "ca7f3308545702177a812969c3947b3a", new Class[]{int.class, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean exit = false;
        switch (requestCode) {
            case PERMISSION_REQ:
                // An empty grantResults array means the request was interrupted, so neither the
                // dialog nor the capture is started.
                if (grantResults.length == 0) {
                    break;
                }
                // The first denial ends the loop; with grantResults [GRANTED, DENIED], i reaches
                // 1, exit becomes true, and the dialog is shown instead of the capture.
                for (int i = 0; i < permissions.length; i++) {
                    boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // Logs each permission with its grant code and whether the system would show a
                    // rationale; the rationale value affects nothing else.
                    Log.d(TAG, permissions[i] + "," + grantResults[i] + rationale);

                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        exit = true;
                        break;
                    }
                }
                // The dialog says that camera and storage permissions are both required and
                // directs the user to the app's permission page in system settings; returning here
                // keeps the capture from starting.
                if (exit) {
                    ConfirmationDialog.newInstance("相机权限，存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n" +
                            "\n" +
                            "设置路径：系统设置->应用->权限")
                            .showDialog(getSupportFragmentManager(), "dialog");
                    return;
                }
                // Reached only when every requested permission was granted.
                livenessDetection();
                break;
            default:
                break;
        }
    }
}
