/*
 * Shows a demonstration screen before liveness capture, and makes sure the recognition resources
 * are on disk and verified before the capture screen may open. On create it looks for a cached
 * archive in an app-private directory and downloads it if it is absent; otherwise it goes straight
 * to verification. Verification checks the archive's MD5 against a string resource, unzips it when
 * the model archive or the native library is missing, then checks the MD5s of both extracted
 * files, and only full success sets yituReady. Tapping start first ensures camera and storage
 * permissions, then opens the main detection screen only if yituReady is true. Pressing back
 * returns a cancelled result carrying a JSON body with result false.
 */
package com.meituan.fd.xiaodai.living.yitu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ContentViewManager;
import com.meituan.fd.xiaodai.base.RequestManager;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.ConfirmationDialog;
import com.meituan.fd.xiaodai.base.utils.MD5Utils;
import com.meituan.fd.xiaodai.base.utils.LogUtils;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.base.utils.ZipUtils;
import com.meituan.fd.xiaodai.living.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource state is shared by the download callback, decompression and the start button through
 * yituReady. The button never starts a download itself, so a failed setup stays failed until the
 * activity is created again.
 */
public class LivenessDetectionDemonstrationActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.isSupport check below. When that check returns true, the call
     * goes to accessDispatch and none of the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView demo_title;
    private TextView demo_desc;
    private TextView start_capture;
    private ImageView img_one;
    /**
     * Holds the permissions that are still missing. request() clears and refills it on each call,
     * so results from an earlier call never carry into a new request.
     */
    private List<String> permissionList;
    /**
     * Both of these permissions must be granted before the capture flow continues past the
     * permission step.
     */
    private String[] permission;
    /**
     * Only permission results with this request code are acted on in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ = 103;

    /**
     * These path suffixes are appended to the extraction directory. Both files must exist and
     * match their configured MD5 for the resources to count as ready.
     */
    public static final String YITU_MDOE_ZIP = "/oliveapp_face_model.zip";
    public static final String YITU_SO = "/libfacial_action.so";
    /**
     * Only decompression sets this, and only after every check passes; livenessDetection reads it.
     * It starts false and nothing in this class sets it back to false.
     */
    protected AtomicBoolean yituReady;

    public LivenessDetectionDemonstrationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5062d573f6a4bdae325e93444986ab2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5062d573f6a4bdae325e93444986ab2", new Class[0], Void.TYPE);
        } else {
            permissionList = new ArrayList<>();
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            yituReady = new AtomicBoolean(false);
        }
    }

    /**
     * Launches this screen with the result payload and the goH5 flag. goH5 is read back in
     * onNewIntent, not in onCreate.
     */
    public static void startActivity(Activity activity, String resultData, boolean goH5) {
        if (PatchProxy.isSupport(new Object[]{activity, resultData, new Byte(goH5 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d67f040f9dcbf654b72495867315468d", 4611686018427387904L, new Class[]{Activity.class, String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, resultData, new Byte(goH5 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d67f040f9dcbf654b72495867315468d", new Class[]{Activity.class, String.class, boolean.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, LivenessDetectionDemonstrationActivity.class);
            intent.putExtra("resultData", resultData);
            intent.putExtra("goH5", goH5);
            // With CLEAR_TOP and SINGLE_TOP together, an instance already in the task has the
            // activities above it closed and receives onNewIntent instead of a fresh onCreate;
            // that is where goH5 takes effect.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d8c2075848f6d671bfe5cc3ccbdd5df9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d8c2075848f6d671bfe5cc3ccbdd5df9", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            demo_title = (TextView) findViewById(R.id.demo_title);
            demo_desc = (TextView) findViewById(R.id.demo_desc);
            start_capture = (TextView) findViewById(R.id.start_capture);
            img_one = (ImageView) findViewById(R.id.img_one);
            demo_title.setText("拍摄示范");
            demo_desc.setText("请在光线充足环境下,做出对应动作");

            start_capture.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e3db8bcdf65d58648162fb1e3b713d10", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e3db8bcdf65d58648162fb1e3b713d10", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The tap is recorded before the permission check, so it is counted even
                        // when permissions are still missing.
                        eventStatByKey("evt_start_id");
                        // request() returns false when it has just asked for permissions, and the
                        // flow then resumes from onRequestPermissionsResult.
                        if (request()) {
                            livenessDetection();
                        }
                    }
                }
            });

            // The archive sits in the directory returned by getDir, so getParentFile makes the
            // extracted files land beside it.
            final File file = new File(getDir("yitu_path", MODE_PRIVATE) + "/yitu.zip");
            // A missing archive means a download, which also runs decompression after writing. An
            // archive that already exists is verified right away, with no network call.
            if (!file.exists()) {
                download(file);
            } else {
                decompression(file, file.getParentFile());
            }
        }
    }

    /**
     * Returns true when either extracted file is missing, deleting both first so a half-present
     * pair is never reused. It returns false only when both exist, and it checks presence only;
     * checkCompleteness checks content.
     */
    private boolean isNeedExtract(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "b269a9f5b87cdfb6345200ee176821b6", 4611686018427387904L, new Class[]{File.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "b269a9f5b87cdfb6345200ee176821b6", new Class[]{File.class}, Boolean.TYPE);
        } else {
            final File f1 = new File(file + YITU_MDOE_ZIP);
            final File f2 = new File(file + YITU_SO);
            if (f1.exists() && f2.exists()) {
                return false;
            } else {
                f1.delete();
                f2.delete();
                return true;
            }
        }
    }

    /**
     * Each failing path deletes the archive, so the next onCreate downloads it again. Only the
     * paths that end in a passing checkCompleteness set yituReady.
     */
    private void decompression(File file, File dir) {
        if (PatchProxy.isSupport(new Object[]{file, dir}, this, changeQuickRedirect, false, "3b3f6ad0b12cef1c799483f2dc205fd5", 4611686018427387904L, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file, dir}, this, changeQuickRedirect, false, "3b3f6ad0b12cef1c799483f2dc205fd5", new Class[]{File.class, File.class}, Void.TYPE);
        } else if (file.exists()) {
            String md5 = MD5Utils.getFileMd5(file.getPath());
            // An empty hash, for example from a file that cannot be read, is treated the same as a
            // mismatch. The comparison ignores case, so hex digits in either case match.
            if (TextUtils.isEmpty(md5) || !getString(R.string.xiaodai_living_yitu_download_md5).equalsIgnoreCase(md5)) {
                ToastUtils.getInstance().show("活体识别资源文件校验失败,请退出重试");
                file.delete();
                LogUtils.log(getClass(), "活体识别文件md5:" + md5);
                return;
            }
            // Extraction is skipped when both files are already present, so a cached setup costs
            // only the hash checks.
            if (isNeedExtract(dir)) {
                ZipUtils.unzip(file.getAbsolutePath(), dir.getAbsolutePath() + "/");
                // Checking again after unzipping catches an archive that lacks either file; in
                // that case the archive itself is dropped.
                if (isNeedExtract(dir)) {
                    file.delete();
                } else {
                    if (checkCompleteness(dir)) {
                        yituReady.set(true);
                    } else {
                        file.delete();
                    }
                }
            } else {
                // The cached branch ends in the same checkCompleteness decision as the
                // fresh-extract branch above.
                if (checkCompleteness(dir)) {
                    yituReady.set(true);
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * Compares each extracted file's MD5 with its own string resource. On any mismatch, empty hash
     * or missing file, it deletes both files so the next run extracts them afresh, and returns
     * false.
     */
    private boolean checkCompleteness(File dir) {
        if (PatchProxy.isSupport(new Object[]{dir}, this, changeQuickRedirect, false, "66cb07beb1af1ae76aa4b2265c3ab57a", 4611686018427387904L, new Class[]{File.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dir}, this, changeQuickRedirect, false, "66cb07beb1af1ae76aa4b2265c3ab57a", new Class[]{File.class}, Boolean.TYPE);
        } else {
            final File f1 = new File(dir + YITU_MDOE_ZIP);
            final File f2 = new File(dir + YITU_SO);
            if (f1.exists() && f2.exists()) {
                String md5 = MD5Utils.getFileMd5(f1.getPath());
                String md52 = MD5Utils.getFileMd5(f2.getPath());
                if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(md52) ||
                        !getString(R.string.xiaodai_living_yitu_model_md5).equalsIgnoreCase(md5)
                        || !getString(R.string.xiaodai_living_yitu_so_md5).equalsIgnoreCase(md52)) {
                    ToastUtils.getInstance().show("活体识别资源文件校验失败,请退出重试");
                    LogUtils.log(getClass(), "so文件md5:" + md52);
                    LogUtils.log(getClass(), "model文件md5:" + md5);
                    f1.delete();
                    f2.delete();
                    return false;
                }
                return true;
            } else {
                f1.delete();
                f2.delete();
                return false;
            }
        }
    }

    /**
     * Fetches the archive from the URL held in string resources while a progress dialog shows,
     * streams it into file, then verifies it through decompression.
     */
    private void download(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "dd447e095c2abe2090bbfa01e29f0026", 4611686018427387904L, new Class[]{File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "dd447e095c2abe2090bbfa01e29f0026", new Class[]{File.class}, Void.TYPE);
        } else {
            showProgressDialog("初始化活体识别资源...", false);
            RequestManager.getInstance().request(this, null, getString(R.string.xiaodai_living_yitu_download_url), null, new ContentViewManager<InputStream>(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(InputStream in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e3e35d2ebdaac96c25a8f1a518b96e0a", 4611686018427387904L, new Class[]{InputStream.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e3e35d2ebdaac96c25a8f1a518b96e0a", new Class[]{InputStream.class}, Void.TYPE);
                    } else {
                        super.onSuccess(in);
                        FileOutputStream fos = null;
                        // A null stream skips both writing and verification; the dialog is still
                        // hidden and yituReady stays false.
                        if (in != null) {
                            BufferedInputStream bis = null;
                            try {
                                fos = new FileOutputStream(file);
                                bis = new BufferedInputStream(in);
                                // Copies in 4096-byte chunks until read returns -1 at the end of
                                // the stream. For example, a 10000-byte body is written as 4096,
                                // 4096 and then 1808 bytes.
                                final byte[] buffer = new byte[4096];
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                // Verification sits inside the try, so an exception during the
                                // copy skips it and yituReady is not set.
                                decompression(file, file.getParentFile());
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (bis != null) {
                                    try {
                                        bis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if (bis != null) {
                                    try {
                                        bis.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (Throwable throwable) {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (bis != null) {
                                    try {
                                        bis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                throw throwable;
                            }
                        }
                        // Reached both after success and after a caught Exception, so the dialog
                        // closes in both cases.
                        hideProgressDialog();
                    }
                }

                @Override
                public void onError(NetResponse.ErrorBean error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "aaf544cdf59bb53af79531f9c4ca6b6b", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "aaf544cdf59bb53af79531f9c4ca6b6b", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    } else {
                        // On a network error nothing is written, so a later tap on start shows the
                        // initialisation failure toast.
                        super.onError(error);
                        hideProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Returns true when no permission is missing. Otherwise it asks for only the missing ones and
     * returns false, so the caller waits for onRequestPermissionsResult; for example, with camera
     * granted but storage not, only storage is requested.
     */
    private boolean request() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83344e4b911c64ea87287bd34641b2d4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83344e4b911c64ea87287bd34641b2d4", new Class[0], Boolean.TYPE);
        }
        permissionList.clear();
        for (String mPermission : permission) {
            if (ContextCompat.checkSelfPermission(this, mPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(mPermission);
            }
        }
        if (permissionList.isEmpty()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQ);
        }
        return false;
    }

    /**
     * Gate for the detection screen. It is reached both from a tap when permissions are already
     * granted and from a fully granted permission result.
     */
    public void livenessDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee5071ee5b291ebafcaf562b5b64f859", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee5071ee5b291ebafcaf562b5b64f859", new Class[0], Void.TYPE);
        } else {
            // When the resources failed or are not yet verified, only a toast appears; retrying
            // requires leaving the screen and opening it again.
            if (!yituReady.get()) {
                ToastUtils.getInstance().show("活体识别资源初始化失败，请退出重试");
            } else {
                startActivity(new Intent(this, LivenessDetectionMainActivity.class));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_living_activity_liveness_detection_demonstration;
    }

    /**
     * Runs when startActivity targets an existing instance. With goH5 true it finishes with
     * RESULT_OK and hands the incoming intent back as the result data; with goH5 false the screen
     * stays open.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "653cd51e4b11380ff57982f7d423c6cc", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "653cd51e4b11380ff57982f7d423c6cc", new Class[]{Intent.class}, Void.TYPE);
        } else {
            super.onNewIntent(intent);
            if (intent.getBooleanExtra("goH5", false)) {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ade92d2115a0c944622056e7648cb866", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ade92d2115a0c944622056e7648cb866", new Class[0], Void.TYPE);
        } else {
            // The caller receives RESULT_CANCELED, with resultData holding the JSON text
            // {"result":false}.
            goBackStat();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", false);
            } catch (JSONException e) {
                LogUtils.log(getClass(), e);
            }
            Intent intent = new Intent();
            intent.putExtra("resultData", jsonObject.toString());
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * An empty grant array does nothing. Otherwise any denied permission opens a dialog pointing
     * to system settings, and full approval goes straight on to livenessDetection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "2aa97f320a6affe1f809efae60b479bd", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "2aa97f320a6affe1f809efae60b479bd", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case PERMISSION_REQ:
                    if (grantResults.length == 0) {
                        break;
                    }
                    boolean isOpen = false;
                    // The loop stops at the first denied entry; for example, grants {GRANTED,
                    // DENIED} set isOpen at the second index.
                    for (int i = 0; i < permissions.length; i++) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isOpen = true;
                            break;
                        }
                    }
                    // The dialog is the only response to a denial; the permission request is not
                    // repeated automatically.
                    if (isOpen) {
                        ConfirmationDialog.newInstance("相机权限，存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限").show(getSupportFragmentManager(), "dialog");
                    } else {
                        livenessDetection();
                    }
                    break;
            }
        }
    }
}
