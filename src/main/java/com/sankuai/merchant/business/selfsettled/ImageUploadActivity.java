/*
 * Lets the user pick one photo for a single qualification item and returns the resulting data to
 * the caller. The item is either an ID card held by the person (type 3) or a license (other types,
 * with 4 logged as the license front). getIntent passes existing data under "image_data" and the
 * type under "block_type". initBaseView reads both, sets the title, tips and example image by
 * type, and preloads the upload block. The add button opens the picker with the type as request
 * code. onActivityResult stores the first URI in mImageUri, and uploadImageFile turns it into a
 * compressed multipart part on the block; either back path then sets RESULT_OK through backIntent.
 */
package com.sankuai.merchant.business.selfsettled;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.business.selfsettled.block.BaseImageUpload;
import com.sankuai.merchant.business.selfsettled.block.SettleImageUploadBlock;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.business.selfsettled.view.ImageTipsView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.FileUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.io.File;
import java.util.List;

public class ImageUploadActivity extends BaseActivity {

    /**
     * When this is set and PatchProxy.isSupport accepts a method's id, each method passes its
     * arguments to PatchProxy and returns without running its own body; every method here uses a
     * distinct id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomServiceView mServiceView;
    private TextView mTitle;
    private TextView mPhotoRequest;
    private SettleImageUploadBlock mImageUploadBlock;
    private ImageTipsView mImageTips;
    private TextView mUploadImageTitle;
    private SettleUploadImageData mImageData;
    /**
     * Set from the picker result in onActivityResult right before uploadImageFile reads it.
     */
    private Uri mImageUri;
    /**
     * Block type from the launching intent; 0 means the extra was missing.
     */
    private int mTypeId;

    /**
     * The typeId also becomes the picker request code, so onActivityResult only acts on results
     * for types 3 and 4.
     */
    public static Intent getIntent(Context context, SettleUploadImageData imageData, int typeId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, imageData, typeId},
                null, changeQuickRedirect, true, 18405)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, imageData, typeId},
                    null, changeQuickRedirect, true, 18405);
        }
        Intent intent = new Intent(context, ImageUploadActivity.class);
        intent.putExtra("image_data", imageData);
        intent.putExtra("block_type", typeId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, 18406)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},
                    this, changeQuickRedirect, false, 18406);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettle_upload_image_activity);
        initBaseView();
    }

    private void initBaseView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18407)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18407);
            return;
        }
        mImageData = getIntent().getParcelableExtra("image_data");
        // A missing "block_type" defaults to 0 and returns before any view lookup, leaving
        // mImageUploadBlock null; backIntent copes with that by returning the data it was given.
        mTypeId = getIntent().getIntExtra("block_type", 0);
        if (mTypeId == 0) {
            return;
        }
        mServiceView = findViewById(com.sankuai.merchant.home.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/cs-center/self-settle");

        mTitle = findViewById(R.id.activity_title);
        mPhotoRequest = findViewById(R.id.image_upload_tips);
        mUploadImageTitle = findViewById(R.id.image_upload_title);

        mImageUploadBlock = findViewById(R.id.self_settle_image_upload);
        mImageUploadBlock.setTypeId(mTypeId);
        mImageUploadBlock.setAddListener(new BaseImageUpload.AddListener() {
            @Override
            public void onAdd() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                        this, changeQuickRedirect, false, 18318)) {
                    PatchProxy.accessDispatchVoid(new Object[0],
                            this, changeQuickRedirect, false, 18318);
                    return;
                }
                addQualificationImage();
            }
        });

        mImageTips = findViewById(R.id.image_tips_view);
        // The example image is sized from the dp_225 and dp_144 dimension resources, converted to
        // pixels.
        mImageTips.setExampleImageSize(getResources().getDimensionPixelOffset(com.sankuai.merchant.R.dimen
                .dp_225), getResources().getDimensionPixelOffset(com.sankuai.merchant.R.dimen.dp_144));
        // Type 3 shows the hold-ID-card example image and texts; every other non-zero type,
        // including 4, gets the license image and texts.
        if (mTypeId == 3) {
            mImageTips.setExampleImage(R.mipmap.settle_handle_idcard);
            mTitle.setText(getString(com.sankuai.merchant.R.string.selfsettle_qualification_responder_hold_idcard));
            mPhotoRequest.setText(getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_hold_idcard_tips));
            mUploadImageTitle.setText(com.sankuai.merchant.R.string.selfsettle_qualification_add_hold_idcard_title);
        } else {
            mImageTips.setExampleImage(R.mipmap.settle_front_license_image);
            mTitle.setText(getString(com.sankuai.merchant.R.string.selfsettle_qualification_licenses));
            mPhotoRequest.setText(getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_license_tips));
            mUploadImageTitle.setText(com.sankuai.merchant.R.string.selfsettle_qualification_add_license_title);
        }

        if (mImageData != null) {
            mImageUploadBlock.setData(mImageData, null);
        }
    }

    /**
     * Logs the add event by type and opens the picker for one image, with mTypeId as the request
     * code. Example: mTypeId 3 logs "create_idcard_hand". A type other than 3 or 4 logs a null
     * event name, and its picker result is ignored later.
     */
    private void addQualificationImage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18408)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 18408);
            return;
        }

        String eventName;
        switch (mTypeId) {
            case 3:
                eventName = "create_idcard_hand";
                break;
            case 4:
                eventName = "create_license_front";
                break;
            default:
                eventName = null;
                break;
        }
        AnalyticsTracker.trackEvent(null, "create_inteli", null, eventName, null);
        startActivityForResult(MTImagePickActivity.createImagePickIntent(singleImageParam()), mTypeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data},
                this, changeQuickRedirect, false, 18409)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data},
                    this, changeQuickRedirect, false, 18409);
            return;
        }

        // Super sees every result first; only OK results for request codes 3 and 4 reach the
        // block, so a cancelled pick changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 3 || requestCode == 4)) {
            // Only the first URI is used; an empty list leaves the block and mImageUri unchanged.
            List<Uri> imageUriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (!imageUriList.isEmpty()) {
                mImageUri = imageUriList.get(0);
                uploadImageFile(mImageUploadBlock);
            }
        }
    }


    /**
     * Resolves mImageUri to a path and compresses it. It gives the block a multipart part named
     * "file" built from the compressed file, then calls showChooser. A null URI or an empty path
     * at either step stops without touching the block.
     */
    private void uploadImageFile(SettleImageUploadBlock uploadImageBlock) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uploadImageBlock},
                this, changeQuickRedirect, false, 18410)) {
            PatchProxy.accessDispatchVoid(new Object[]{uploadImageBlock},
                    this, changeQuickRedirect, false, 18410);
            return;
        }
        if (mImageUri != null) {
            String imagePath = FileUtils.getPathFromUri(this, mImageUri);
            if (!TextUtils.isEmpty(imagePath)) {
                String newPath = FileUtils.compressImage(imagePath, 5);
                if (!TextUtils.isEmpty(newPath)) {
                    uploadImageBlock.setUploadImageFile(MultipartBody.Part.createFormData("file", newPath, RequestBodyBuilder.build(new File(newPath), "multipart/form-data")));
                    uploadImageBlock.showChooser();
                }
            }
        }
    }

    @Override
    public void back(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view},
                this, changeQuickRedirect, false, 18411)) {
            PatchProxy.accessDispatchVoid(new Object[]{view},
                    this, changeQuickRedirect, false, 18411);
            return;
        }
        backIntent();
        super.back(view);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18412)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 18412);
            return;
        }
        backIntent();
        super.onBackPressed();
    }

    /**
     * Both back paths call this before the base class handles the back action, so the result is in
     * place whichever way the user leaves.
     */
    private void backIntent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18413)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 18413);
            return;
        }
        // The result is always RESULT_OK, with the block's current data (or the data passed in
        // when the block was never set up) under the same "image_data" key the caller used.
        Intent intent = new Intent();
        intent.putExtra("image_data", mImageUploadBlock != null ? mImageUploadBlock.getUploadImageData() : mImageData);
        setResult(RESULT_OK, intent);
    }

    /** The picker's parameters for one picture. */
    private static PictureChooseParam singleImageParam() {
        PictureChooseParam param = new PictureChooseParam();
        param.setMaxNum(1);
        return param;
    }
}
