/*
 * Shows a captured photo full-screen. On confirm it either hands the launching Intent back to the
 * caller (preview mode) or compresses and uploads every captured file, then runs an ID card
 * recognition check or a three-element identity check, depending on the mode. onCreate reads the
 * mode, the display path and the file paths from the Intent; onClick starts one
 * compress-then-upload chain per path. Each upload writes its URL into the results slot matching
 * its path index, and once every slot is filled, uploadEnd dispatches by type. Both checks read
 * and write the shared OCRRecord held by OCRManager, and failure dialogs report back through
 * onActivityResult, keyed by the request-code constants.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.BaseCallback;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.DialogActivity;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.ocr.compress.CompressListener;
import com.meituan.fd.xiaodai.ocr.compress.ImageCompressor;
import com.meituan.fd.xiaodai.ocr.model.IdCardOcrDataBean;
import com.meituan.fd.xiaodai.ocr.model.IdCardTwoElementBean;
import com.meituan.fd.xiaodai.ocr.model.OCRRecord;
import com.meituan.fd.xiaodai.ocr.model.UploadDataBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证拍照预览页面
 */
public class CapturePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 预览类型
     */
    public static final int PREVIEW_TYPE = 0;

    /**
     * 身份证抓取
     */
    public static final int IDCARD_TYPE = 1;

    /**
     * 实名认证抓取
     */
    public static final int HAND_CARD_TYPE = 2;

    /**
     * Request codes for DialogActivity screens launched from here; onActivityResult tells their
     * outcomes apart only by these values, so they must stay distinct.
     */
    public static final int UPLOAD_FAIL_REQ = 10;

    public static final int DISTINGUISH_FAIL_REQ = 11;

    public static final int INFORMATION_INCONSISTENCY_REQ = 12;

    public static final int BACK_REQ = 13;

    /**
     * Chosen by the caller through the "type" extra and falls back to PREVIEW_TYPE when absent; it
     * decides the confirm-button label, whether confirm uploads at all, and which check uploadEnd
     * runs.
     */
    private int type = PREVIEW_TYPE;

    /**
     * Local image files to upload, in the order given by the caller; each index is reused as the
     * slot in results that receives that file's uploaded URL.
     */
    private String[] paths;
    private String showPath;

    private ImageView img_back;
    private TextView txt_retry;
    private TextView txt_confirm;
    private ImageView img;

    /**
     * Uploaded URLs, one slot per path; a null or empty slot means that upload has not finished.
     * It keeps three slots only when no paths were supplied, and then confirm starts no upload.
     */
    private String[] results = new String[3];

    /**
     * The varargs order matters: the first path's URL becomes results[0], which is sent for
     * recognition and stored as the back-photo URL by the recognition flow, while the second
     * becomes results[1].
     */
    public static void startActivityForResult(Activity activity, int reqCode, String showPath, int type, String... paths) {
        Intent intent = new Intent(activity, CapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", PREVIEW_TYPE);
        paths = getIntent().getStringArrayExtra("paths");
        showPath = getIntent().getStringExtra("showPath");

        // Without an image to display, the screen closes at once and the rest of setup is skipped.
        if (TextUtils.isEmpty(showPath)) {
            finish();
            return;
        }

        // Sizes results to the number of paths, so the completion check in upload waits for
        // exactly one URL per path.
        if (paths != null && paths.length != 0) {
            results = new String[paths.length];
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        txt_retry = (TextView) findViewById(R.id.txt_retry);
        txt_confirm = (TextView) findViewById(R.id.txt_confirm);
        img = (ImageView) findViewById(R.id.img);

        img_back.setOnClickListener(this);
        txt_retry.setOnClickListener(this);
        txt_confirm.setOnClickListener(this);

        // Preview mode and the upload modes get different confirm-button labels.
        if (type == PREVIEW_TYPE) {
            txt_confirm.setText("\u786e\u8ba4");
        } else {
            txt_confirm.setText("\u786e\u8ba4\u5e76\u63d0\u4ea4");
        }

        // From API 17 getRealSize includes the system bars, giving the full physical screen; older
        // versions only offer getSize. The image is then decoded to fit these pixel dimensions.
        Point outSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(outSize);
        } else {
            getWindowManager().getDefaultDisplay().getSize(outSize);
        }
        ImageUtils2.loadImage(img, showPath, outSize.x, outSize.y, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_capture_preview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.txt_retry) {
            // Retry just closes this screen and returns to whatever launched it, with no result
            // set.
            finish();
        } else if (v.getId() == R.id.txt_confirm) {
            // Preview mode echoes the launching Intent back as the result, so the caller gets its
            // own extras (paths, showPath, type) back unchanged.
            if (type == PREVIEW_TYPE) {
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                // Empty paths are skipped, but a missing file on disk aborts the whole confirm and
                // closes the screen, even if earlier files have already started compressing.
                for (int i = 0; i < paths.length; i++) {
                    String path = paths[i];
                    if (!TextUtils.isEmpty(path)) {
                        if (!new File(path).exists()) {
                            ToastUtils.getInstance().show("\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444");
                            finish();
                            hideProgressDialog();
                            return;
                        }
                        compress(path, i);
                    }
                }
            }
        }
    }

    /**
     * Runs only after every results slot is filled; path is results[0].
     */
    private void uploadEnd(String path) {
        if (type == IDCARD_TYPE) {//身份证
            // Remembers the local file of the first captured photo in the shared record before
            // recognition starts.
            OCRManager.getInstance().getRecord().localFdIdCardBackPhotoPath = paths[0];
            idcardOcrConfirm(path);
        } else if (type == HAND_CARD_TYPE) {//实名认证
            threeElement(path);
        }
    }

    /**
     * 三要素实名认证
     */
    private void threeElement(String holdPath) {
        OCRRecord record = OCRManager.getInstance().getRecord();
        String userName = record.fdName;
        String userIdCard = record.fdIdCard;
        String userCardFrontImg = record.fdIdCardFrontPhotoUrl;
        String userCardBackImg = record.fdIdCardBackPhotoUrl;
        // With no hold-photo URL, the back-photo URL from the record is used instead, so the
        // validation below only fails on that field when both are empty.
        if (TextUtils.isEmpty(holdPath)) {
            holdPath = userCardBackImg;
        }
        // All five values must be present; if any is missing, the shared record is wiped and the
        // user is sent back to the start of the capture flow rather than submitting partial data.
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(userIdCard)
                || TextUtils.isEmpty(userCardBackImg)
                || TextUtils.isEmpty(userCardFrontImg)
                || TextUtils.isEmpty(holdPath)) {
            ToastUtils.getInstance().show("\u6570\u636e\u6821\u9a8c\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u64cd\u4f5c");
            record.clear();
            IdCardDemoActivity.startActivity(CapturePreviewActivity.this, null, false);
            finish();
            return;
        }
        threeElementConfirm(userCardFrontImg, userCardBackImg, holdPath, userName, userIdCard);
    }

    /**
     * 信息不一致提示
     */
    private void InformationInconsistencyDialog() {
        DialogActivity.startActivity(this, null, "\u5b9e\u540d\u4fe1\u606f\u4e0d\u4e00\u81f4\uff0c\u8bf7\u6838\u5bf9", null, "\u91cd\u65b0\u62cd\u6444", INFORMATION_INCONSISTENCY_REQ);
    }

    /**
     * 无法识别身份证提示
     */
    private void distinguishFailDialog(String message) {
        // Falls back to the built-in text when the server gives no message; a positive answer from
        // the dialog restarts capture via onActivityResult.
        DialogActivity.startActivity(this, null, TextUtils.isEmpty(message) ? "\u65e0\u6cd5\u8bc6\u522b\u60a8\u7684\u8eab\u4efd\u8bc1,\u8bf7\u91cd\u65b0\u62cd\u6444" : message, null, "\u91cd\u65b0\u62cd\u6444", DISTINGUISH_FAIL_REQ);
    }

    /**
     * 上传失败提示
     */
    private void uploadFailDialog(String message) {
        // Unlike the other dialogs this one has both a cancel and a retry button; onActivityResult
        // re-uploads on RESULT_OK and restarts capture otherwise.
        DialogActivity.startActivity(this, null, TextUtils.isEmpty(message) ? "\u7531\u4e8e\u7f51\u7edc\u539f\u56e0,\u60a8\u7684\u8eab\u4efd\u8bc1\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5" : message, "\u53d6\u6d88", "\u91cd\u8bd5", UPLOAD_FAIL_REQ);
    }


    /**
     * 跳转手持身份证页面
     */
    public void goHandsHoldActivity(String userName, String userIdCard) {
        // When the record says no hold photo is needed, the three-element check runs at once with
        // the first uploaded URL as the hold-photo URL; otherwise the hold-photo capture screen
        // opens. The name and ID card arguments are not read here.
        if (!OCRManager.getInstance().getRecord().userInitDataneedHold) {
            threeElement(results[0]);
        } else {
            IdCardHandsHoldActivity.startActivity(CapturePreviewActivity.this);
        }
    }

    /**
     * Back does not close the screen directly; it asks for confirmation, and the BACK_REQ result
     * decides where to go.
     */
    @Override
    public void onBackPressed() {
        backDialog();
        goBackStat();
    }

    public void backDialog() {
        DialogActivity.startActivity(this, null, "\u786e\u8ba4\u8981\u79bb\u5f00\u5417", "\u53d6\u6d88", "\u786e\u8ba4", BACK_REQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both recognition failure and data mismatch restart capture only when the dialog returns
        // RESULT_OK; any other result leaves this screen open.
        if (requestCode == DISTINGUISH_FAIL_REQ || requestCode == INFORMATION_INCONSISTENCY_REQ) {
            if (resultCode == RESULT_OK) {
                IdCardDemoActivity.startActivity(this, null, false);
                finish();
            }
        } else if (requestCode == UPLOAD_FAIL_REQ) {
            if (resultCode == RESULT_OK) {
                if (type != PREVIEW_TYPE) {
                    // Empties every slot so the completion check in upload waits for a fresh URL
                    // from each path before uploadEnd runs again.
                    results = new String[results.length];
                    for (int i = 0; i < paths.length; i++) {
                        String path = paths[i];
                        // Unlike onClick, this retry loop does not skip empty paths before
                        // checking the file.
                        if (!new File(path).exists()) {
                            ToastUtils.getInstance().show("\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444");
                            finish();
                            hideProgressDialog();
                            return;
                        }
                        compress(path, i);
                    }
                }
            } else {
                IdCardDemoActivity.startActivity(this, null, false);
                finish();
            }
        } else if (requestCode == BACK_REQ) {
            if (resultCode == RESULT_OK) {
                // After a confirmed exit, the hand-held card mode goes back to the hold-photo
                // capture screen and the other modes go back to the start of the capture flow.
                if (type == HAND_CARD_TYPE) {
                    IdCardHandsHoldActivity.startActivity(CapturePreviewActivity.this);
                } else {
                    IdCardDemoActivity.startActivity(CapturePreviewActivity.this, null, false);
                }
                finish();
            }
        }

    }

    /**
     * 压缩图片
     */
    private void compress(String path, int i) {
        // One progress dialog call per path; each successful upload hides it, so with several
        // paths the first completion already hides it.
        showProgressDialog("\u7167\u7247\u4e0a\u4f20\u4e2d...");
        ImageCompressor.getInstance().compress(path, new CompressListener() {
            @Override
            public void onStart(String sourcePath) {

            }

            @Override
            public void onSuccess(String sourcePath, String resultPath) {
                // The compressed file is uploaded into the same slot index as its source path.
                upload(resultPath, i);
            }

            @Override
            public void onError(String sourcePath, Exception exception) {
                // compression failed, upload the original file
                upload(path, i);
            }
        });
    }

    /**
     * 上传图片
     */
    private void upload(String path, int i) {
        // Each path gets its own request, so uploads finish in any order; the slot index i ties
        // each URL to its path. For two paths, if index 1 finishes first, results is [null, url1],
        // the check fails; when index 0 lands, all slots are filled and uploadEnd gets url0.
        Map<String, String> param = new HashMap<>();
        param.put("fdSourceType", "1");

        Map<String, String> files = new HashMap<>();
        files.put("file", path);

        AppConfigManager.getInstance().request(CapturePreviewActivity.this, UploadDataBean.class, "api/v1/common/upload", param, files, new BaseCallback<UploadDataBean>(CapturePreviewActivity.this) {
            @Override
            public void onSuccess(UploadDataBean data) {
                super.onSuccess(data);
                if (data != null) {
                    // Only the first URL of the response list is kept.
                    results[i] = data.getUrlList().get(0);
                    boolean isuploadefinish = true;
                    // Any null or empty slot turns the flag false, so uploadEnd fires once, on the
                    // upload that fills the last slot.
                    for (String result : results) {
                        isuploadefinish &= !TextUtils.isEmpty(result);
                    }
                    hideProgressDialog();
                    if (isuploadefinish) {
                        uploadEnd(results[0]);
                    }
                }
            }

            @Override
            public void onError(NetResponse.ErrorBean error) {
                super.onError(error);
                hideProgressDialog();
                if (error != null) {
                    String message = error.getMessage();
                    uploadFailDialog(message);
                } else {
                    uploadFailDialog(null);
                }
            }

            @Override
            public void onCancel(NetResponse.ErrorBean errorBean) {

            }
        });
    }

    /**
     * 确认身份证图片
     */
    private void idcardOcrConfirm(String path) {
        showProgressDialog("\u6b63\u5728\u8bc6\u522b\u8eab\u4efd\u8bc1...");
        Map<String, String> param = new HashMap<>();
        // Sends only results[0]; results[1] is stored in the record below but not sent for
        // recognition.
        param.put("fdIdCardUrl", path);
        param.put("fdPhotoType", "2");
        AppConfigManager.getInstance().request(CapturePreviewActivity.this, IdCardOcrDataBean.class, "api/v1/user/realname/idcard-ocr/confirm", param, new BaseCallback<IdCardOcrDataBean>(CapturePreviewActivity.this) {
            @Override
            public void onSuccess(IdCardOcrDataBean data) {
                super.onSuccess(data);
                hideProgressDialog();

                // An invalid response and a response without both name and ID card number end in
                // the same recognition-failure dialog.
                if (!data.isValid()) {
                    distinguishFailDialog(null);
                    return;
                }

                OCRRecord record = OCRManager.getInstance().getRecord();

                String name = data.getName();
                String idCard = data.getIdCard();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                    distinguishFailDialog(null);
                } else {
                    String pname = record.userInitDatafdName;
                    String pidcard = record.userInitDatafdIdCard;

                    // If the record already holds a known name and ID card, the recognized ID card
                    // number must equal the known one; on a match, the known name is kept over the
                    // recognized one.
                    if (!TextUtils.isEmpty(pname) && !TextUtils.isEmpty(pidcard)) {
                        if (idCard.equals(pidcard)) {
                            // At this stage results[0] is stored as the back-photo URL and
                            // results[1] as the front one, and no hold-photo URL exists yet.
                            update(pname, idCard, results[0], results[1], null);
                            goHandsHoldActivity(name, idCard);
                        } else {
                            InformationInconsistencyDialog();//身份证信息校验失败
                        }
                    } else {
                        update(name, idCard, results[0], results[1], null);
                        goHandsHoldActivity(name, idCard);
                    }
                }
            }

            @Override
            public void onError(NetResponse.ErrorBean error) {
                super.onError(error);
                hideProgressDialog();
                if (error != null) {
                    String message = error.getMessage();
                    distinguishFailDialog(message);
                } else {
                    distinguishFailDialog(null);
                }
            }

            @Override
            public void onCancel(NetResponse.ErrorBean errorBean) {

            }
        });
    }

    /**
     * 实名认证
     */
    private void threeElementConfirm(String fdIdCardFrontPhotoUrl, String fdIdCardBackPhotoUrl, String fdIdCardHoldonPhotoUrl, String fdName, String fdIdCard) {
        showProgressDialog("\u8eab\u4efd\u9a8c\u8bc1\u4e2d...");
        Map<String, String> params = new HashMap<>();
        params.put("fdIdCardFrontPhotoUrl", fdIdCardFrontPhotoUrl);
        params.put("fdIdCardBackPhotoUrl", fdIdCardBackPhotoUrl);
        params.put("fdIdCardHoldonPhotoUrl", fdIdCardHoldonPhotoUrl);
        params.put("fdName", fdName);
        params.put("fdIdCard", fdIdCard);

        AppConfigManager.getInstance().request(CapturePreviewActivity.this, IdCardTwoElementBean.class, "api/v1/user/realname/three-element/confirm", params, new BaseCallback<IdCardTwoElementBean>(CapturePreviewActivity.this) {
            @Override
            public void onSuccess(IdCardTwoElementBean data) {
                super.onSuccess(data);
                // On success the shared record is cleared and the capture start screen receives
                // the submitted URLs, name and ID card as a JSON string with result true.
                if (data.getResult()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("result", true);
                        object.put("frontUrl", fdIdCardFrontPhotoUrl);
                        object.put("backUrl", fdIdCardBackPhotoUrl);
                        object.put("holdUrl", fdIdCardHoldonPhotoUrl);
                        object.put("userName", fdName);
                        object.put("userIdCard", fdIdCard);
                        // Clearing happens only after the JSON is fully built; if a put throws,
                        // the record is kept and neither navigation nor statSuccess runs.
                        OCRManager.getInstance().getRecord().clear();
                        IdCardDemoActivity.startActivity(CapturePreviewActivity.this, object.toString(), true);
                        statSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLogger.log(getClass(), e);
                    }
                } else {
                    // On a negative result the submitted data is written back to the record before
                    // opening the verify screen, so that screen can read it.
                    statFail("result");
                    update(fdName, fdIdCard, fdIdCardBackPhotoUrl, fdIdCardFrontPhotoUrl, fdIdCardHoldonPhotoUrl);
                    startActivity(new Intent(CapturePreviewActivity.this, IdCardVerifyActivity.class));
                    finish();
                }
                // Hidden on both branches; on a JSONException the screen stays open with no
                // navigation.
                hideProgressDialog();
            }

            @Override
            public void onError(NetResponse.ErrorBean error) {
                super.onError(error);
                hideProgressDialog();
                // The record is updated for every error, including a null one, before any
                // navigation decision.
                update(fdName, fdIdCard, fdIdCardBackPhotoUrl, fdIdCardFrontPhotoUrl, fdIdCardHoldonPhotoUrl);
                if (error != null) {
                    // Only these three codes move on to the verify screen and close this one; any
                    // other code leaves the user here after the progress dialog is hidden.
                    switch (error.getCode()) {
                        case 20003:
                        case 20410:
                        case 20411:
                            startActivity(new Intent(CapturePreviewActivity.this, IdCardVerifyActivity.class));
                            finish();
                            break;
                    }
                    // Failure is recorded for every non-null error, whatever its code; a null
                    // error records nothing.
                    statFail("error");
                }
            }

            private void statSuccess() {
                pvStatByKey("submit_success_cid");
            }

            private void statFail(String type) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", type);
                clickStat(getIdFromActivityMetaData("evt_submit_fail_id"), map);
            }
        });
    }

    /**
     * Overwrites all five record fields, including setting holdUrl to null when no hold URL is
     * passed. Callers pass the back-photo URL before the front-photo URL, matching this parameter
     * order.
     */
    private void update(String fdName, String fdIdCard, String fdIdCardBackPhotoUrl, String fdIdCardFrontPhotoUrl, String holdUrl) {
        OCRRecord record = OCRManager.getInstance().getRecord();
        record.fdName = fdName;
        record.fdIdCard = fdIdCard;
        record.fdIdCardFrontPhotoUrl = fdIdCardFrontPhotoUrl;
        record.fdIdCardBackPhotoUrl = fdIdCardBackPhotoUrl;
        record.holdUrl = holdUrl;
    }
}
