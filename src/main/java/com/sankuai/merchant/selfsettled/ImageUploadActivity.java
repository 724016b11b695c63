/*
 * Shows a screen for adding one license image: the user picks a photo, which is compressed and
 * handed to a SettleImageUploadBlock for upload. The block's identify callback then sends the
 * picture URL to the getLicenseCode API to get a license code. getIntent packs the existing image
 * data and a block type id, which initBaseView reads back before wiring the block's add and
 * identify listeners. Adding runs addQualificationImage, the picker, onActivityResult and
 * uploadImageFile in that order. mLayoutView's visibility acts as a busy flag, and backIntent
 * returns mLicenseCode plus the block's image data.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.pictures.picupload.util.ImageFileUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.selfsettled.api.SelfSettleApiFactory;
import com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock;
import com.sankuai.merchant.selfsettled.data.LicenseCode;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.view.ImageTipsView;

import java.io.File;
import java.util.List;

public class ImageUploadActivity extends BaseActivity {
    /**
     * Each method first asks PatchProxy whether a replacement is registered in this field; if so,
     * the call is dispatched there and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Full-screen overlay shown while recognition runs; its touch listener consumes every touch
     * while it is visible, and onBackPressed reads its visibility.
     */
    private View mLayoutView;
    private TextView mTitle;
    private TextView mUploadImageTitle;
    private TextView mPhotoRequest;
    private ImageTipsView mImageTips;
    private SettleImageUploadBlock mImageUploadBlock;
    private SettleUploadImageData mImageData;
    private CustomServiceView mServiceView;

    /**
     * The single image chosen in the picker, set in onActivityResult and read in uploadImageFile.
     */
    private Uri mImageUri;
    /**
     * Last license code returned by recognition; stays null until a successful call that carries a
     * payload.
     */
    private String mLicenseCode;
    private int mTypeId;

    /**
     * Builds the launch intent; the result that backIntent sets only reaches a caller that starts
     * this intent for a result. The typeId should be nonzero, because initBaseView stops setting
     * up views when block_type reads as 0.
     */
    public static Intent getIntent(Context context, SettleUploadImageData imageData, int typeId) {
        if (PatchProxy.isSupport(new Object[]{context, imageData, new Integer(typeId)}, null, changeQuickRedirect, true, "f8366d517f2baaeddc303279c4ef4fb1", 4611686018427387904L, new Class[]{Context.class, SettleUploadImageData.class, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, imageData, new Integer(typeId)}, null, changeQuickRedirect, true, "f8366d517f2baaeddc303279c4ef4fb1", new Class[]{Context.class, SettleUploadImageData.class, Integer.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, ImageUploadActivity.class);
        intent.putExtra("image_data", imageData);
        intent.putExtra("block_type", typeId);
        return intent;
    }

    public ImageUploadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34af344e25542d1d3f57b0c4720a9110", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34af344e25542d1d3f57b0c4720a9110", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c33beb640e2f769a048dea1f3d7ead1d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c33beb640e2f769a048dea1f3d7ead1d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettle_upload_image_activity);
        initBaseView();
    }


    private void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda0e017e827e366f8a36a1d9ae2c4be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda0e017e827e366f8a36a1d9ae2c4be", new Class[0], Void.TYPE);
            return;
        }
        // image_data may be absent, leaving mImageData null; the block is then not pre-filled at
        // the end of this method.
        mImageData = getIntent().getParcelableExtra("image_data");
        mTypeId = getIntent().getIntExtra("block_type", 0);
        // A missing or zero block_type ends setup here, so no view below is looked up and no
        // listener is attached.
        if (mTypeId == 0) {
            return;
        }
        mLayoutView = findViewById(R.id.settle_layout_view);
        // Swallow touches while the loading overlay is shown
        mLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/shop-app/enter");
        mTitle = (TextView) findViewById(R.id.activity_title);
        mPhotoRequest = (TextView) findViewById(R.id.image_upload_tips);
        mUploadImageTitle = (TextView) findViewById(R.id.image_upload_title);
        mImageUploadBlock = (SettleImageUploadBlock) findViewById(R.id.self_settle_image_upload);
        // The same type id later serves as the picker request code in addQualificationImage and
        // selects its analytics label.
        mImageUploadBlock.setTypeId(mTypeId);
        // Tapping add in the block starts this activity's picker flow.
        mImageUploadBlock.setAddListener(new SettleImageUploadBlock.AddListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdd() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6cbc517a3c4c60373b0ed55dc8d0f91", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6cbc517a3c4c60373b0ed55dc8d0f91", new Class[0], Void.TYPE);
                } else {
                    addQualificationImage();
                }
            }
        });
        // Called by the block with the URL of an uploaded picture; it shows the overlay, asks the
        // server for the license code and hides the overlay on either outcome.
        mImageUploadBlock.setIdentifyListener(new SettleImageUploadBlock.IdentifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onIdentify(String picUrl) {
                if (PatchProxy.isSupport(new Object[]{picUrl}, this, changeQuickRedirect, false, "29e01f85554c2f0863316ccb3494a729", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{picUrl}, this, changeQuickRedirect, false, "29e01f85554c2f0863316ccb3494a729", new Class[]{String.class}, Void.TYPE);
                } else {
                    mImageUploadBlock.startIdentify();
                    mLayoutView.setVisibility(View.VISIBLE);
                    // The request runs asynchronously; both its success and error callbacks hide
                    // mLayoutView, which lets touches and the back key through again.
                    new ApiRequest.Builder<>(ImageUploadActivity.this).request(SelfSettleApiFactory.getApi().getLicenseCode(picUrl)).onSuccess(new ApiRequest.SuccessCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void getSuccessData(Object data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1d575a90f411984d7cfc1059fe4872ba", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1d575a90f411984d7cfc1059fe4872ba", new Class[]{Object.class}, Void.TYPE);
                            } else {
                                mLayoutView.setVisibility(View.GONE);
                                // A null payload leaves mLicenseCode unchanged and skips
                                // finishIdentify; a non-null one is cast to LicenseCode and its
                                // code kept for backIntent.
                                if (data != null) {
                                    LicenseCode licenseCode = (LicenseCode) data;
                                    mLicenseCode = licenseCode.getCode();
                                    mImageUploadBlock.finishIdentify();
                                }
                            }
                        }
                    }).onError(new ApiRequest.ErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void getErrorData(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "fa7cf7522d8b4ba7a040191c5dc14e2f", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "fa7cf7522d8b4ba7a040191c5dc14e2f", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                                return;
                            }
                            // On failure the previous mLicenseCode is kept. Only error code 13008
                            // shows the server message in a dialog; any other error, or a null
                            // one, produces no message.
                            mImageUploadBlock.finishIdentify();
                            mLayoutView.setVisibility(View.GONE);
                            if (error != null && error.getCode() == 13008) {
                                showDialog(error.getMessage());
                            }
                        }
                    }).start();
                }
            }
        });

        mImageTips = (ImageTipsView) findViewById(R.id.image_tips_view);
        // Example images keep their natural width and take the dp_144 dimension as their height.
        mImageTips.setExampleImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp_144));

        mTitle.setText(getString(R.string.settle_qualification_licenses));
        mPhotoRequest.setText(getString(R.string.settle_qualification_add_license_tips));
        mUploadImageTitle.setText(R.string.settle_qualification_add_license_title);
        // With existing image data the block starts pre-filled; with none it starts empty.
        if (mImageData != null) {
            mImageUploadBlock.setImageData(mImageData, null);
        }
    }

    /**
     * Logs an analytics event whose label is create_license_front only when mTypeId is 4 and null
     * otherwise, then opens the image picker for a result.
     */
    private void addQualificationImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4808814aff8300fb4c46ae074c21c40", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4808814aff8300fb4c46ae074c21c40", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsReporter.report(null, "create_inteli", null, mTypeId == 4 ? "create_license_front" : null, null);
        PictureChooseParam param = new PictureChooseParam();
        // GIF files are excluded from the picker's choices.
        param.getIgnoreImageTypes().add("gif");
        Intent intent = MTImagePickBaseActivity.createImagePickIntent(param);
        // mTypeId becomes the request code, and onActivityResult only handles code 4, so a pick
        // made under any other type id produces no upload.
        startActivityForResult(intent, mTypeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "313e1623c14b5f3c15c97e5f51b5cd46", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "313e1623c14b5f3c15c97e5f51b5cd46", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without touching mImageUri.
        if (resultCode == RESULT_OK && requestCode == 4) {
            List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            // Only the first chosen URI is used; for example, if three photos come back, the
            // second and third are ignored. The list is read without a null check, so this relies
            // on the picker always supplying the extra along with RESULT_OK.
            if (!uriList.isEmpty()) {
                mImageUri = uriList.get(0);
                uploadImageFile(mImageUploadBlock);
            }
        }
    }

    /**
     * Turns mImageUri into a multipart part and hands it to the block, which performs the upload;
     * a null URI or an empty source or compressed path stops the chain with no upload and no
     * message.
     */
    private void uploadImageFile(SettleImageUploadBlock block) {
        if (PatchProxy.isSupport(new Object[]{block}, this, changeQuickRedirect, false, "4c088a094080a76e74f50b1f7fd84cf1", 4611686018427387904L, new Class[]{SettleImageUploadBlock.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{block}, this, changeQuickRedirect, false, "4c088a094080a76e74f50b1f7fd84cf1", new Class[]{SettleImageUploadBlock.class}, Void.TYPE);
            return;
        }
        if (mImageUri != null) {
            String sourcePath = ImageFileUtils.getPath(this, mImageUri);
            if (!TextUtils.isEmpty(sourcePath)) {
                // The image is compressed, with the argument 5 passed to ImageFileUtils, and the
                // compressed file, not the original, is what gets uploaded.
                String targetPath = ImageFileUtils.compressImage(sourcePath, 5);
                if (!TextUtils.isEmpty(targetPath)) {
                    RequestBody requestBody = RequestBodyBuilder.build(new File(targetPath), "multipart/form-data");
                    // The form field is named file, and the compressed path is sent as the
                    // filename.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", targetPath, requestBody);
                    block.setUploadImageFile(part);
                    block.uploadImage();
                }
            }
        }
    }


    /**
     * Shows the server's message in a dialog with one acknowledge button; its null listener means
     * tapping it only closes the dialog, and show is passed false.
     */
    private void showDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "d8525b79210473e7780f7e355065e8b2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "d8525b79210473e7780f7e355065e8b2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(R.string.settle_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.settle_dialog_iknow_btn), null);
        builder.show(false);
    }

    @Override
    public void back(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c5fe24792302711878459066a481c75c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c5fe24792302711878459066a481c75c", new Class[]{View.class}, Void.TYPE);
        } else {
            backIntent();
            super.back(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3096baa482ef45a9c45a9dde446712d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3096baa482ef45a9c45a9dde446712d", new Class[0], Void.TYPE);
            return;
        }
        // While the overlay is visible a recognition request is still pending, so the system back
        // key is ignored until a callback hides it.
        if (mLayoutView.getVisibility() != View.VISIBLE) {
            backIntent();
            super.onBackPressed();
        }
    }

    /**
     * Packs the result for the caller, always as RESULT_OK even if nothing changed. license_code
     * is null if recognition never succeeded, and image_data is read from the block at this
     * moment, so it includes any upload made on this screen.
     */
    private void backIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b2b1d36c1bf9233356937f1d23a2871", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b2b1d36c1bf9233356937f1d23a2871", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("license_code", mLicenseCode);
        intent.putExtra("image_data", mImageUploadBlock.getUploadImageData());
        setResult(RESULT_OK, intent);
    }
}
