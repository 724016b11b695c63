/*
 * Lets the user pick one photo each for the front and back of an ID card, then hands the chosen
 * data back to the caller. getIntent packs any earlier front and back data under
 * "front_image_data" and "back_image_data". initBaseView reads that data back and preloads the two
 * upload blocks. Tapping add on a block logs an event and opens the image picker, using the
 * block's type (1 front, 2 back) as the request code. onActivityResult stores the first returned
 * URI in mImageUri and routes it through uploadImageFile to the matching block. Either back path
 * calls backIntent, which sets RESULT_OK with both blocks' data.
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
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.FileUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.io.File;
import java.util.List;

public class IDCardUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this is set and PatchProxy.isSupport accepts a method's id, each method here passes its
     * arguments to PatchProxy.accessDispatch or accessDispatchVoid and returns without running its
     * own body; every method uses its own distinct id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomServiceView mServiceView;
    private SettleImageUploadBlock mFrontIDCardBlock;
    private SettleImageUploadBlock mBackIDCardBlock;
    private SettleUploadImageData mFrontImageData;
    private SettleUploadImageData mBackImageData;
    private TextView mPhotoRequest;
    /**
     * URI of the last picked photo; onActivityResult writes it just before uploadImageFile reads
     * it, so those two steps must stay in that order.
     */
    private Uri mImageUri;

    /**
     * Either data argument may be null, and then initBaseView leaves that block unfilled. The data
     * keys match the ones backIntent writes, so a returned result can be passed straight back in.
     */
    public static Intent getIntent(Context context, SettleUploadImageData frontSettleUploadImageData, SettleUploadImageData backSettleUploadImageData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context,
                frontSettleUploadImageData, backSettleUploadImageData}, null, changeQuickRedirect, true, 18414)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context,
                    frontSettleUploadImageData, backSettleUploadImageData}, null, changeQuickRedirect, true, 18414);
        }
        Intent intent = new Intent(context, IDCardUploadActivity.class);
        intent.putExtra("front_image_data", frontSettleUploadImageData);
        intent.putExtra("back_image_data", backSettleUploadImageData);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, 18415)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},
                    this, changeQuickRedirect, false, 18415);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseView, because that method looks up every view by
        // id.
        setContentView(R.layout.selfsettle_upload_idcard_activity);
        initBaseView();
    }

    private void initBaseView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18416)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18416);
            return;
        }
        // An absent extra gives null here; the blocks are only filled further down when data
        // actually arrived.
        mFrontImageData = getIntent().getParcelableExtra("front_image_data");
        mBackImageData = getIntent().getParcelableExtra("back_image_data");
        mServiceView = findViewById(com.sankuai.merchant.home.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/cs-center/self-settle");
        mPhotoRequest = findViewById(R.id.photo_request);

        mFrontIDCardBlock = findViewById(R.id.settle_front_idcard);
        // The type id doubles as the picker request code: 1 for the front and 2 for the back,
        // matching the cases in addIDCardImage and onActivityResult.
        mFrontIDCardBlock.setTypeId(1);
        mFrontIDCardBlock.setAddListener(new BaseImageUpload.AddListener() {
            @Override
            public void onAdd() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                        this, changeQuickRedirect, false, 18389)) {
                    PatchProxy.accessDispatchVoid(new Object[0],
                            this, changeQuickRedirect, false, 18389);
                    return;
                }
                addIDCardImage(1);
            }
        });

        mBackIDCardBlock = findViewById(R.id.settle_back_idcard);
        mBackIDCardBlock.setTypeId(2);
        mBackIDCardBlock.setAddListener(new BaseImageUpload.AddListener() {
            @Override
            public void onAdd() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                        this, changeQuickRedirect, false, 18390)) {
                    PatchProxy.accessDispatchVoid(new Object[0],
                            this, changeQuickRedirect, false, 18390);
                    return;
                }
                addIDCardImage(2);
            }
        });
        // The activity itself takes this click; onClick only reacts to R.id.photo_request.
        mPhotoRequest.setOnClickListener(this);
        // Only non-null data from the launching intent is shown, and setData gets null as its
        // second argument.
        if (mFrontImageData != null) {
            mFrontIDCardBlock.setData(mFrontImageData, null);
        }
        if (mBackImageData != null) {
            mBackIDCardBlock.setData(mBackImageData, null);
        }
    }

    /**
     * Logs the add event for the side and launches the picker for one image, with typeId as the
     * request code. Example: typeId 2 logs "create_idcard_back" and its result comes back with
     * requestCode 2. Any other value logs a null event name, and onActivityResult then ignores its
     * result.
     */
    private void addIDCardImage(int typeId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{typeId},
                this, changeQuickRedirect, false, 18417)) {
            PatchProxy.accessDispatchVoid(new Object[]{typeId},
                    this, changeQuickRedirect, false, 18417);
            return;
        }

        String eventName;
        switch (typeId) {
            case 1:
                eventName = "create_idcard_front";
                break;
            case 2:
                eventName = "create_idcard_back";
                break;
            default:
                eventName = null;
                break;
        }
        AnalyticsTracker.trackEvent(null, "create_inteli", null, eventName, null);
        startActivityForResult(MTImagePickActivity.createImagePickIntent(singleImageParam()), typeId);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},
                this, changeQuickRedirect, false, 18418)) {
            PatchProxy.accessDispatchVoid(new Object[]{v},
                    this, changeQuickRedirect, false, 18418);
            return;
        }
        // Only the photo-requirements view is handled: it logs a click and shows an informational
        // dialog with a single acknowledge button that has no action.
        switch (v.getId()) {
            case R.id.photo_request:
                AnalyticsTracker.trackEvent(null, "idcard_page", null, "click_req", null);
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                builder.setTitle(getString(com.sankuai.merchant.orders.R.string.biz_dialog_title));
                builder.setMessage(getString(com.sankuai.merchant.R.string.selfsettle_qualification_photo_request_tips));
                builder.setPositiveButton(getString(com.sankuai.merchant.orders.R.string.biz_dialog_iknow), null);
                builder.show(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data},
                this, changeQuickRedirect, false, 18419)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data},
                    this, changeQuickRedirect, false, 18419);
            return;
        }

        // Super runs first so the base class still sees every result; only OK results for request
        // codes 1 and 2 are handled here, so a cancelled pick leaves both blocks unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            // Only the first URI is used, which fits the picker being limited to one image; an
            // empty list means nothing was picked and no block changes.
            List<Uri> imageUriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (!imageUriList.isEmpty()) {
                mImageUri = imageUriList.get(0);
                SettleImageUploadBlock imageUploadBlock = new SettleImageUploadBlock(this);
                // Request code 1 selects the front block and 2 the back block; the check above
                // means no other code reaches this switch.
                switch (requestCode) {
                    case 1:
                        imageUploadBlock = mFrontIDCardBlock;
                        break;
                    case 2:
                        imageUploadBlock = mBackIDCardBlock;
                        break;
                    default:
                        break;
                }
                uploadImageFile(imageUploadBlock);
            }
        }
    }


    /**
     * Resolves mImageUri to a file path and compresses it through FileUtils.compressImage. It then
     * wraps the compressed file as a multipart part named "file", hands it to the block and calls
     * showChooser. A null URI or an empty path at either step stops quietly, and the block keeps
     * its previous image.
     */
    private void uploadImageFile(SettleImageUploadBlock uploadImageBlock) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uploadImageBlock},
                this, changeQuickRedirect, false, 18420)) {
            PatchProxy.accessDispatchVoid(new Object[]{uploadImageBlock},
                    this, changeQuickRedirect, false, 18420);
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
                this, changeQuickRedirect, false, 18421)) {
            PatchProxy.accessDispatchVoid(new Object[]{view},
                    this, changeQuickRedirect, false, 18421);
            return;
        }
        backIntent();
        super.back(view);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18422)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 18422);
            return;
        }
        backIntent();
        super.onBackPressed();
    }

    /**
     * Builds the result that both back paths return: the front block's upload image plus both
     * blocks' data, always with RESULT_OK. It is called before the base class handles the back
     * action, so the result is already set by then.
     */
    private void backIntent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18423)) {
            PatchProxy.accessDispatchVoid(new Object[0],
                    this, changeQuickRedirect, false, 18423);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("front_image", mFrontIDCardBlock.getUploadImage());
        intent.putExtra("front_image_data", mFrontIDCardBlock.getUploadImageData());
        intent.putExtra("back_image_data", mBackIDCardBlock.getUploadImageData());
        setResult(RESULT_OK, intent);
    }

    /** The picker's parameters for one picture. */
    private static PictureChooseParam singleImageParam() {
        PictureChooseParam param = new PictureChooseParam();
        param.setMaxNum(1);
        return param;
    }
}
