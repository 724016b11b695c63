/*
 * Lets a merchant pick one photo of a menu, uploads it, asks the server to recognize the dishes in
 * it for a poiId, and opens the dish list with the result. Control runs onCreate or onNewIntent,
 * then parsePoiId, openImagePicker, onActivityResult, the upload callback, requestOcrDishes and
 * handleOcrResult. A missing poiId or a cancelled or empty pick finishes the activity. Upload and
 * recognition failures show a dialog: its retry button restarts the flow at the picker, and its
 * cancel button finishes. poiId is the state these steps share.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOcrDishModel;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.FileUploadHelper;
import unnamed.ImageLoader5;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.ToastUtils8;

public class DigitalDishOCRScanActivity extends DigitalDishBaseOCRScanActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8310728870410847927L);
    }

    /**
     * Set by parsePoiId, where -1 means no id was found. It is sent with the OCR request and
     * passed on to the dish list.
     */
    public long poiId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4328576)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4328576);
            return;
        }
        super.onCreate(savedInstanceState);
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        // Step 0 of the picture-to-digital steps is highlighted, and the caution bar is hidden on
        // this screen.
        stepView.setVisibility(View.VISIBLE);
        stepView.setSteps(R.array.step_picture_to_digital);
        stepView.setSelectIndex(0);
        cautionBar.setVisibility(View.GONE);
        // When no poiId is found, parsePoiId has already finished the activity, so the picker must
        // not open.
        if (!parsePoiId()) return;

        openImagePicker();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 14370182)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 14370182);
            return;
        }
        super.onNewIntent(intent);
        // A new intent repeats the same check and then reopens the picker from the start.
        if (!parsePoiId()) return;

        openImagePicker();
    }

    // Reads the poiId from the extras or, failing that, from the data uri; finishes when none is found
    private boolean parsePoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3005222)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3005222);
        }
        // Resetting first means a failed parse can never keep a previous value.
        poiId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            long pid = intent.getLongExtra("poiId", -1);
            if (pid != -1) {
                poiId = pid;
            }
            // The uri is checked only when the extra is absent. An extra set explicitly to -1 is
            // treated the same as an absent one.
            if (pid == -1) {
                Uri data = intent.getData();
                if (data != null) {
                    String poiIda = data.getQueryParameter("poiId");
                    // Example: a query of poiId=42 gives 42. A missing or non-numeric parameter
                    // makes parseLong throw NumberFormatException; the message is logged and poiId
                    // stays -1.
                    try {
                        poiId = Long.parseLong(poiIda);
                    } catch (NumberFormatException e) {
                        LogUtils8.debug(e.getMessage());
                    }
                }
            }
        }
        // Callers must stop when this returns false, because finish() only schedules the close and
        // the code after it still runs.
        if (poiId == -1) {
            ToastUtils8.show(this, "poiId参数为空");
            finish();
            return false;
        }
        return true;
    }

    private void openImagePicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9148981)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9148981);
            return;
        }
        PictureChooseParam pictureChooseParam = new PictureChooseParam();
        pictureChooseParam.setNeedClip(false);
        // Request code 1 is the only code onActivityResult accepts; any other code finishes the
        // activity.
        startActivityForResult(MTImagePickBaseActivity.createPickIntent(pictureChooseParam), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityTrace.begin is paired with ActivityTrace.end on every return path below, so any
        // new early return needs its own end call.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 9618067)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 9618067);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker, which gives a result other than RESULT_OK, closes this screen
        // too.
        if (resultCode != Activity.RESULT_OK || requestCode != 1) {
            finish();
            ActivityTrace.end();
            return;
        }

        List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");

        if (ListUtils3.isEmpty(uriList)) {
            finish();
            ActivityTrace.end();
            return;
        }

        // Only the first picked uri is used. It is loaded into menuView while the upload runs.
        Uri imageUri = uriList.get(0);
        ImageLoader5.getInstance().load(imageUri).into(menuView);
        new FileUploadHelper().uploadUri(imageUri, new FileUploadHelper.UploadCallback() {
            @Override
            public void onUploadSuccess(@NonNull FileUpload.CommonUploadResponse data) {
                String imgUrl = data.getImgUrl();
                // A response without an image url is treated as an upload failure, which shows the
                // network error dialog.
                if (TextUtils.isEmpty(imgUrl)) {
                    onUploadFailed();
                    return;
                }
                // The static bridges near the end of the class let this anonymous callback reach
                // the private methods.
                DigitalDishOCRScanActivity.onUploadSucceeded(DigitalDishOCRScanActivity.this, imgUrl);
            }

            @Override
            public void onUploadFailed() {
                DigitalDishOCRScanActivity.onUploadFailed(DigitalDishOCRScanActivity.this);
            }
        });
        ActivityTrace.end();
    }

    private void requestOcrDishes(String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{imgUrl}, this, changeQuickRedirect, 2138860)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl}, this, changeQuickRedirect, 2138860);
            return;
        }
        // The server receives the poiId and the uploaded image url. Success goes to
        // handleOcrResult, and any request failure goes to the network error dialog.
        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().getOcrDishs(poiId, imgUrl))
                .onSuccess(this::handleOcrResult)
                .failure(this::showNetworkError)
                .execute();
    }

    void handleOcrResult(DigitalDishOcrDishModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 1026534)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 1026534);
            return;
        }
        // A successful response with an empty or null dish list still shows the network error
        // dialog. An unsuccessful response shows the server's own title and message instead.
        if (data.getSuccess()) {
            List dishVOS = data.getMerchantDishVOs();
            if (ListUtils3.isEmpty(dishVOS)) {
                showNetworkError();
                return;
            }
            // The dishes are copied into an ArrayList before launch, and this activity is not
            // finished here.
            DigitalDishOCRDishListActivity.launcher.start(this, poiId, new ArrayList<>(dishVOS));
        } else {
            showErrorDialog(data.getTitle(), data.getMsg());
        }
    }

    private void showErrorDialog(String title, String message) {
        if (PatchProxy.isSupport(new Object[]{title, message}, this, changeQuickRedirect, 14591743)) {
            PatchProxy.accessDispatch(new Object[]{title, message}, this, changeQuickRedirect, 14591743);
            return;
        }
        // The dialog cannot be cancelled, so it closes only through a button: retry reopens the
        // picker and cancel finishes the activity.
        new BaseDialog.Builder<>()
                .setTitle(title)
                .setMessage(message)
                .addButtonText("重新上传", 1, this::onRetryClicked)
                .addButtonText("取消", 0, this::onCancelClicked)
                .setCancelable3(false)
                .create()
                .show(this);
    }

    private void showNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4851571)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4851571);
            return;
        }
        showErrorDialog("网络连接失败", "网络连接失败，请检查您的网络");
    }

    public static void start(Context context, long poiId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId)}, null, changeQuickRedirect, 14389971)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId)}, null, changeQuickRedirect, 14389971);
            return;
        }
        Intent intent = new Intent(context, DigitalDishOCRScanActivity.class);
        // Stored as a long extra, the form that parsePoiId reads first.
        intent.putExtra("poiId", poiId);
        context.startActivity(intent);
    }

    public static void onUploadFailed(DigitalDishOCRScanActivity digitalDishOCRScanActivity) {
        digitalDishOCRScanActivity.showNetworkError();
    }

    public static void onUploadSucceeded(DigitalDishOCRScanActivity digitalDishOCRScanActivity, String str) {
        digitalDishOCRScanActivity.requestOcrDishes(str);
    }

    /**
     * The new pick comes back through onActivityResult and runs the whole upload and recognition
     * again.
     */
    void onRetryClicked(BaseDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 15848160)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 15848160);
            return;
        }
        openImagePicker();
    }

    void onCancelClicked(BaseDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 11455483)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 11455483);
            return;
        }
        finish();
    }
}
