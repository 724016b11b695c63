/*
 * Upload block for settlement documents, where a type id picks the placeholder picture and label
 * and is also sent with the file. Callers set the type with setTypeId and the file part with
 * setUploadImageFile. createUploadCall registers a SettleImageData record keyed by this view's
 * hashCode and builds the request. onUploaded and onUploadFailed find that record by the same key
 * and move it to SUCCEED or FAILED.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.data.SettleImageData;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class SettleImageUploadBlock extends BaseImageUpload<SettleUploadImage> {
    /**
     * When non-null and PatchProxy accepts a method's id, that method is dispatched through
     * PatchProxy instead of running its body.
     */
    public static ChangeQuickRedirect redirectController;
    /**
     * The file part that createUploadCall sends. It holds null until setUploadImageFile stores
     * one.
     */
    private MultipartBody.Part mUploadFile;
    /**
     * The document type id, used for both the placeholder and the request. It stays 0 until
     * setTypeId runs, and 0 matches no case in initView.
     */
    private int typeId;

    public SettleImageUploadBlock(Context context) {
        super(context);
    }

    public SettleImageUploadBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleImageUploadBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the id and then redraws the placeholder. The constructors do not call initView, so
     * the picture and label change only after this call.
     */
    public void setTypeId(int id) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{id}, this, redirectController, false, 18483)) {
            PatchProxy.accessDispatchVoid(new Object[]{id}, this, redirectController, false, 18483);
            return;
        }

        this.typeId = id;
        initView();
    }

    private void initView() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18484)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18484);
        } else {
            String label = null;
            int img = 0;
            // Ids 1 to 4 each set a drawable and a label, and ids 2 and 4 share the same drawable
            // with different labels. Any other id leaves img at 0 and label null, so the two
            // guards below keep the current picture and text.
            switch (typeId) {
                case 1:
                    img = R.mipmap.settle_add_front_idcard;
                    label = getContext().getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_front_idcard);
                    break;
                case 2:
                    img = R.mipmap.settle_add_back_idcard_or_license;
                    label = getContext().getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_back_idcard);
                    break;
                case 3:
                    img = R.mipmap.settle_add_hold_idcard;
                    label = getContext().getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_hold_idcard);
                    break;
                case 4:
                    img = R.mipmap.settle_add_back_idcard_or_license;
                    label = getContext().getString(com.sankuai.merchant.R.string.selfsettle_qualification_add_license);
                    break;
            }
            if (img != 0) photoImage.setImageDrawable(getResources().getDrawable(img));
            if (!TextUtils.isEmpty(label)) uploadText.setText(label);
        }
    }

    public void setUploadImageFile(MultipartBody.Part file) {
        mUploadFile = file;
    }

    @Override
    protected Call<ApiResponse<SettleUploadImage>> createUploadCall() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18485)) {
            return (Call<ApiResponse<SettleUploadImage>>) PatchProxy.accessDispatch(new Object[0], this, redirectController, false, 18485);
        }

        // Creates a new record keyed by hashCode() in the uploading state before the request
        // exists. The result handlers locate the record with the same key.
        imageData = new SettleImageData(hashCode(), null,
                SettleImageData.State.UPLOAING, 0);
        setImageData(imageData);
        // The request carries the type id with the file part held in mUploadFile.
        return MainDataProvider.getApiService().postSettleUploadImage(
                typeId, mUploadFile);
    }

    @Override
    protected void onUploaded(SettleUploadImage image) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{image}, this, redirectController, false, 18486)) {
            PatchProxy.accessDispatchVoid(new Object[]{image}, this, redirectController, false, 18486);
            return;
        }

        // Finds the record created by createUploadCall. A null image leaves that record in the
        // uploading state, and a missing record skips the state change but still keeps the image.
        SettleImageData data = findImageData(hashCode());
        if (image != null) {
            // The response is stored in uploadImage only when isShouldVerify() is true. The record
            // gets the image in either case.
            if (image.isShouldVerify()) {
                uploadImage = image;
            }
            if (data != null) {
                data.setmPic(image);
                data.setmCurrentState(SettleImageData.State.SUCCEED);
                setImageData(data);
            }
        }
    }

    @Override
    protected void onUploadFailed() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18487)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18487);
            return;
        }

        // Marks the same record FAILED. If no record is found under hashCode(), nothing changes.
        SettleImageData data = findImageData(hashCode());
        if (data != null) {
            data.setmCurrentState(SettleImageData.State.FAILED);
            setImageData(data);
        }
    }
}
