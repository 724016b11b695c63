/*
 * Lets the user pick a front and a back ID card photo, compresses and uploads each through its own
 * upload block, runs identification on the front image, and hands the results back to the caller.
 * getIntent seeds the page with earlier image data, which initBaseView uses to prefill the two
 * blocks and wire their listeners. Tapping a block calls addIDCardImage, which opens the picker
 * with request code 1 (front) or 2 (back). onActivityResult stores the first picked URI in
 * mImageUri and passes the matching block to uploadImageFile. While identification runs, the
 * mLayoutView overlay blocks touches and back presses, and backIntent packs the identify info and
 * upload data into the result on leaving.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.pictures.picupload.util.ImageFileUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.selfsettled.api.SettleApiProvider;
import com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock;
import com.sankuai.merchant.selfsettled.data.IDCardIdentify;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;

import java.io.File;
import java.util.List;

public class IDCardUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When the patch dispatcher supports a method, that method's PatchProxy guard hands the call
     * to it and returns, so the body below never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //法人正反面上传控件
    private SettleImageUploadBlock mFrontIDCardBlock;
    private SettleImageUploadBlock mBackIDCardBlock;

    //正反面照片
    private SettleUploadImageData mFrontImageData;
    /**
     * Image data for each side, taken from the launch intent; null when there was no earlier
     * upload, and used only to prefill the blocks.
     */
    private SettleUploadImageData mBackImageData;

    /**
     * Overlay shown while an identification request is running; its touch listener consumes every
     * touch, and onBackPressed ignores back while it is visible.
     */
    private View mLayoutView;
    private CustomServiceView mServiceView;
    private TextView mPhotoRequest;

    //身份证识别
    private IDCardIdentify mIdentify;

    /**
     * First URI from the latest picker result; onActivityResult writes it just before
     * uploadImageFile reads it.
     */
    private Uri mImageUri;


    /**
     * The extra keys must match the ones initBaseView reads; either data argument may be null, in
     * which case that block starts empty.
     */
    public static Intent getIntent(Context context, SettleUploadImageData frontData, SettleUploadImageData backData) {
        // Dispatch guard: a patched implementation, when present, produces the Intent instead of
        // the code below.
        if (PatchProxy.isSupport(new Object[]{context, frontData, backData}, null, changeQuickRedirect, true, "0f27f4f65ff022fa843689ed6a0f6c44", 4611686018427387904L, new Class[]{Context.class, SettleUploadImageData.class, SettleUploadImageData.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, frontData, backData}, null, changeQuickRedirect, true, "0f27f4f65ff022fa843689ed6a0f6c44", new Class[]{Context.class, SettleUploadImageData.class, SettleUploadImageData.class}, Intent.class);
        }

        Intent intent = new Intent(context, IDCardUploadActivity.class);
        intent.putExtra("front_image_data", frontData);
        intent.putExtra("back_image_data", backData);

        return intent;
    }

    public IDCardUploadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35392e5a55600c74ef263866049c19fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35392e5a55600c74ef263866049c19fa", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4410f0f2a585d33642badb80334105e1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4410f0f2a585d33642badb80334105e1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The layout must be set before initBaseView, because every findViewById call there
        // depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettle_upload_idcard_activity);
        initBaseView();
    }

    private void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db46080447ecb528460d4f45fc92c5a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db46080447ecb528460d4f45fc92c5a4", new Class[0], Void.TYPE);
            return;
        }
        mFrontImageData = getIntent().getParcelableExtra("front_image_data");
        mBackImageData = getIntent().getParcelableExtra("back_image_data");
        mLayoutView = findViewById(R.id.settle_layout_view);
        // Returning true swallows all touches on the overlay, so the upload blocks underneath
        // cannot be tapped while identification is running.
        mLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/enter");
        mPhotoRequest = (TextView) findViewById(R.id.photo_request);
        mFrontIDCardBlock = (SettleImageUploadBlock) findViewById(R.id.settle_front_idcard);
        // Type ids 1 and 2 are the same numbers used as request codes in addIDCardImage and
        // onActivityResult to tell front from back.
        mFrontIDCardBlock.setTypeId(1);
        mFrontIDCardBlock.setAddListener(new SettleImageUploadBlock.OnAddListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdd() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58884173191b361eb1d14b35d4a90709", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58884173191b361eb1d14b35d4a90709", new Class[0], Void.TYPE);
                    return;
                }
                // Request code 1 makes the picker result route back to mFrontIDCardBlock in
                // onActivityResult.
                addIDCardImage(1);
            }
        });
        // Only the front block gets an identify listener; the url it receives is sent as-is to
        // getIdentifyData.
        mFrontIDCardBlock.setIdentifyListener(new SettleImageUploadBlock.OnIdentifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onIdentify(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "ce32ed7c81537aa6f7077c45072aedcd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "ce32ed7c81537aa6f7077c45072aedcd", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The block is put into its identifying state and the overlay is shown before the
                // request starts; both callbacks hide the overlay again.
                mFrontIDCardBlock.startIdentify();
                mLayoutView.setVisibility(View.VISIBLE);
                new NetRequest.Builder<>(IDCardUploadActivity.this)
                        .request(SettleApiProvider.getService().getIdentifyData(url))
                        .onSuccess(new NetRequest.SuccessCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void getSuccessData(Object data) {
                                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f8b02666e8dcde88a78339992341d1c4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f8b02666e8dcde88a78339992341d1c4", new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                // The overlay is hidden as soon as a response arrives; a non-null
                                // payload is kept in mIdentify so that backIntent can return it.
                                mLayoutView.setVisibility(View.GONE);
                                if (data != null) {
                                    mIdentify = (IDCardIdentify) data;
                                    mFrontIDCardBlock.endIdentify();
                                }
                            }
                        })
                        .onError(new NetRequest.ErrorCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void getErrorData(ApiResponse.Error error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3e62661c0d69dc62df7ef20c1e0648f9", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3e62661c0d69dc62df7ef20c1e0648f9", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                                    return;
                                }
                                // On failure the block leaves its identifying state and the
                                // overlay is hidden so the page is usable again; mIdentify keeps
                                // whatever value it had before.
                                mFrontIDCardBlock.endIdentify();
                                mLayoutView.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        });
        mBackIDCardBlock = (SettleImageUploadBlock) findViewById(R.id.settle_back_idcard);
        mBackIDCardBlock.setTypeId(2);
        mBackIDCardBlock.setAddListener(new SettleImageUploadBlock.OnAddListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdd() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b51ac51553ce8f0517bd79884eb3f9d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b51ac51553ce8f0517bd79884eb3f9d9", new Class[0], Void.TYPE);
                    return;
                }
                // Request code 2 routes the picked image to mBackIDCardBlock.
                addIDCardImage(2);
            }
        });
        // Only the photo_request view registers this activity as click listener, which is why
        // onClick checks just that id.
        mPhotoRequest.setOnClickListener(this);

        // Prefill each block with the data passed in, so images uploaded on an earlier visit are
        // shown again.
        if (mFrontImageData != null) {
            mFrontIDCardBlock.setImageData(mFrontImageData, null);
        }
        if (mBackImageData != null) {
            mBackIDCardBlock.setImageData(mBackImageData, null);
        }
    }

    //添加身份证正反面照片
    private void addIDCardImage(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "13796af1988cc86b69fa0dbed123207f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "13796af1988cc86b69fa0dbed123207f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The request code picks the analytics label; for example, 2 logs "create_idcard_back".
        // Any other code would log a null label.
        String identifier = null;
        switch (requestCode) {
            case 1:
                identifier = "create_idcard_front";
                break;
            case 2:
                identifier = "create_idcard_back";
                break;
        }
        AnalyticsReporter.logEvent(null, "create_inteli", null, identifier, null);

        PictureChooseParam pictureChooseParam = new PictureChooseParam();
        // GIF files are excluded from the picker's choices.
        pictureChooseParam.getIgnoreImageTypes().add("gif");//不允许选择gif图片
        Intent intent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
        // The request code is passed through unchanged, so onActivityResult can tell which side
        // the picked photo belongs to.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "835a812296bed9ffad12e5dc48671ccf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "835a812296bed9ffad12e5dc48671ccf", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view.getId() == R.id.photo_request) {
            // Logs the tap, then shows an informational dialog with a single acknowledge button
            // and no action attached to it.
            AnalyticsReporter.logEvent(null, "idcard_page", null, "click_req", null);
            MTAlertDialog.Builder dialogBuilder = new MTAlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.biz_dialog_title));
            dialogBuilder.setMessage(getString(R.string.settle_qualification_photo_request_tips));
            dialogBuilder.setPositiveButton(getString(R.string.biz_dialog_iknow), null);
            dialogBuilder.show(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5352be1dc4d098ff77c1f1217ddd7bb6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5352be1dc4d098ff77c1f1217ddd7bb6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only handled for codes 1 or 2 with RESULT_OK; a cancelled pick leaves both
        // blocks and mImageUri unchanged.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            List<Uri> uris = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (!uris.isEmpty()) {
                // Only the first URI is used, even if the picker returned several.
                mImageUri = uris.get(0);
                SettleImageUploadBlock mUploadBlock = new SettleImageUploadBlock(this);
                // The switch decides which block receives the upload: code 1 gives the front block
                // and code 2 gives the back block.
                switch (requestCode) {
                    case 1:
                        mUploadBlock = mFrontIDCardBlock;
                        break;
                    case 2:
                        mUploadBlock = mBackIDCardBlock;
                        break;
                }
                uploadImageFile(mUploadBlock);
            }
        }
    }

    //压缩所选图片并交给上传控件上传
    private void uploadImageFile(SettleImageUploadBlock mUploadBlock) {
        if (PatchProxy.isSupport(new Object[]{mUploadBlock}, this, changeQuickRedirect, false, "1a6c745f4f5b2906ff19e4c78de6838c", 4611686018427387904L, new Class[]{SettleImageUploadBlock.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mUploadBlock}, this, changeQuickRedirect, false, "1a6c745f4f5b2906ff19e4c78de6838c", new Class[]{SettleImageUploadBlock.class}, Void.TYPE);
            return;
        }
        // Without a picked URI there is nothing to upload, so the block is left as it is.
        if (mImageUri == null) {
            return;
        }

        // The URI is resolved to a file path; if that fails and the path is empty, nothing is
        // compressed or uploaded.
        String filePath = ImageFileUtils.getPath(this, mImageUri);
        if (!TextUtils.isEmpty(filePath)) {
            //压缩图片
            String compressPath = ImageFileUtils.compress(filePath, 5);
            if (!TextUtils.isEmpty(compressPath)) {
                // Builds a multipart form part named "file" whose filename is the compressed path
                // and whose body is that file.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                        compressPath,
                        RequestBodyBuilder.build(new File(compressPath), "multipart/form-data"));

                // The part must be set before startUpload, since the upload is started on the
                // block only after it holds the part to send.
                mUploadBlock.setUploadImageFile(part);
                mUploadBlock.startUpload();
            }
        }
    }

    //返回前回传结果
    @Override
    public void back(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "51653cf51cb46390b63a33e4d485cf43", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "51653cf51cb46390b63a33e4d485cf43", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // backIntent runs before super.back so the result is set before the activity goes away.
        backIntent();
        super.back(v);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6f0192b4a666411fa1905a072db1dbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6f0192b4a666411fa1905a072db1dbb", new Class[0], Void.TYPE);
            return;
        }
        // While the identification overlay is visible, back is ignored completely; otherwise the
        // result is set first and then the default back handling runs.
        if (mLayoutView.getVisibility() != View.VISIBLE) {
            backIntent();
            super.onBackPressed();
        }
    }

    //返回结果
    private void backIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76525138e26a8636e4eba77ddfc10800", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76525138e26a8636e4eba77ddfc10800", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // Identify info is only attached once a successful identification has stored it.
        if (mIdentify != null) {
            intent.putExtra("identify_info", mIdentify);
        }
        // The front image and both sides' upload data are read from the blocks on every exit, so
        // the caller gets the blocks' current state. The "front_image_data" key matches the launch
        // extra, which lets the caller pass it back on the next visit.
        intent.putExtra("front_image", mFrontIDCardBlock.getUploadImage());
        intent.putExtra("front_image_data", mFrontIDCardBlock.getUploadImageData());
        intent.putExtra("back_image_data", mBackIDCardBlock.getUploadImageData());
        // The result is always RESULT_OK, even when nothing new was picked or uploaded.
        setResult(RESULT_OK, intent);
    }
}
