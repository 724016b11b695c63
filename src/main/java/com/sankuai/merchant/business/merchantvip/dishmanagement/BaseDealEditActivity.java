/*
 * Hosts a shared add-or-edit screen for one dish, leaving subclasses to read extra intent data,
 * fill in the page's own content and supply the save request. onCreate inflates the layout, wires
 * the views, then reads the launching Uri and calls initIntentData and initSpecificContent. A
 * subclass that edits an existing dish calls requestDealInfo, which loads a DishDetail into
 * mDishDetail and fills the base-info block and the intro-picture blocks. Picked images come back
 * through onActivityResult. Pressing the confirm button validates both blocks, merges their values
 * into mDishDetail, serializes it with Gson and sends it through the subclass's getSaveCall.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.block.DishBaseInfoBlock;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishBaseInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishDetail;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.ErrorListener;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.net.request.SuccessListener;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.List;


public abstract class BaseDealEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each method first passes its arguments and a fixed index to PatchProxy together with this
     * field; when isSupport reports a match, accessDispatch runs in place of the method body, and
     * otherwise the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_PICTURE_COMPRESS_SIZE = 10;
    /**
     * Request code for the base-info picture picker, kept outside the 0..5 range that
     * onActivityResult treats as intro-picture positions, so the two kinds of result cannot be
     * confused.
     */
    private static final int REQUEST_DISH_PICTURE = 6;
    /**
     * Kept as the raw query string and only parsed into an int when saving.
     */
    private String mPoiId;
    private Button mCancelButton;
    private Button mSureButton;
    protected TextView mPageTitle;
    protected LoadView mLoadView;
    protected ScrollView mRootView;
    protected LinearLayout mPictureIntroBlockContainer;
    protected DishBaseInfoBlock mDishBaseInfoBlock;
    protected PictureIntroBlockManager mPictureIntroBlockManager;
    private CustomServiceView mServiceView;

    /**
     * Null until a detail load succeeds or the first save attempt creates one, so a null value
     * here means the screen is adding a new dish rather than editing one.
     */
    DishDetail mDishDetail;
    /**
     * Parsed from the dishmanagement_count query parameter and otherwise left at 0; it is left for
     * subclasses to read.
     */
    protected int wholeCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19158,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19158,
                    new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews runs, because every findViewById there
            // depends on it, and initData depends on the views initViews assigns.
            setContentView(R.layout.activity_deal_add_edit);
            initViews();
            initData(getIntent());
        }

    }

    /**
     * Reads the launch Uri, and calls the abstract hooks only when both the intent and its Uri are
     * non-null. A missing, empty or non-numeric dishmanagement_count leaves wholeCount at 0,
     * because the parse error is caught and ignored.
     */
    private void initData(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19159,
                new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19159,
                    new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null){
            Uri data = intent.getData();
            if(data != null) {
                String wholeStr = data.getQueryParameter("dishmanagement_count");
                if (!TextUtils.isEmpty(wholeStr)) {
                    try{
                        wholeCount = Integer.parseInt(wholeStr);
                    }catch (NumberFormatException wholeEx) {

                    }
                }
                // initIntentData runs before mPoiId is assigned and initSpecificContent runs after
                // it, so only the second hook runs with the POI id already read from the Uri.
                initIntentData();
                mPoiId = data.getQueryParameter("dishmanagement_poi_id");
                initSpecificContent();
            }

        }
    }

    public abstract void initIntentData();

    public abstract void initSpecificContent();

    /**
     * Loads one dish for editing. The id must parse to an int, so an empty value, text such as
     * "abc", or the literal "-1" all end in the load view's fail state, and no request is sent.
     * isSignature selects the signature-dish endpoint; otherwise the new-dish endpoint is used.
     */
    public void requestDealInfo(String id, boolean isSignature) {
        if (PatchProxy.isSupport(new Object[]{id, new Byte(isSignature?(byte)1:(byte)0)}, this, changeQuickRedirect,
                false, 19160, new Class[]{String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, new Byte(isSignature?(byte)1:(byte)0)}, this, changeQuickRedirect,
                    false, 19160, new Class[]{String.class, boolean.class}, void.class);
        } else if (TextUtils.isEmpty(id)){
            mLoadView.showFail();
            return;
        } else {
            // -1 doubles as the failure marker, so a parse error and an id of "-1" are handled the
            // same way.
            int dishId = -1;
            try {
                dishId = Integer.parseInt(id);
            } catch (NumberFormatException e) {

            }

            if (dishId == -1) {
                mLoadView.showFail();
                return;
            }

            // The loading state covers the scroll view until one of the listeners below swaps it
            // for content or failure.
            mLoadView.showLoading(mRootView);

            Call<ApiResponse<DishDetail>> signDetailCall = ApiServiceProvider.getService().getSignatureDishDetail(dishId);

            Call<ApiResponse<DishDetail>> dishDetailCall = null ;
            if(!isSignature){
                dishDetailCall = ApiServiceProvider.getService().getNewDishDetail(dishId);
            }else {
                dishDetailCall = signDetailCall;
            }

            RequestBuilder<DishDetail> dishDetailRequestBuilder = new RequestBuilder<>(this);
            dishDetailRequestBuilder.setCall(dishDetailCall).setSuccessListener(new SuccessListener<DishDetail>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onSuccess(DishDetail data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19192,
                            new Class[]{DishDetail.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect,
                                false, 19192, new Class[]{DishDetail.class}, void.class);
                    } else {
                        // The loaded detail is kept so that saving updates this same object, which
                        // carries over its id and any fields the blocks do not edit.
                        mDishDetail = data;
                        showEditView(data);
                    }
                }
            }).setErrorListener(new ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect,
                            false, 19196, new Class[]{ApiResponse.Error.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect,
                                false, 19196, new Class[]{ApiResponse.Error.class}, void.class);
                    } else {
                        // The fail state is shown first, and its text is replaced only when the
                        // server returns a non-empty message, so a null error keeps the default
                        // text.
                        mLoadView.showFail();
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {

                            mLoadView.setFailText(error.getMessage());
                        }
                    }
                }
            }).execute();
        }
    }

    /**
     * Reveals the content and pushes the detail into both blocks. The intro pictures are rebuilt
     * inside mPictureIntroBlockContainer, which initViews must have assigned first.
     */
    void showEditView(DishDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19161,
                new Class[]{DishDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19161,
                    new Class[]{DishDetail.class}, void.class);
        } else {
            mLoadView.showContent(mRootView);
            mDishBaseInfoBlock.setData(data);
            mPictureIntroBlockManager.setPictures(mPictureIntroBlockContainer, data.getPics());
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19162, new Class[0], Void.TYPE);
        } else {
            mDishBaseInfoBlock = (DishBaseInfoBlock) findViewById(R.id.dish_baseinfo_block);
            mDishBaseInfoBlock.setOnBaseInfoPictureClickListener(new DishBaseInfoBlock.DishPictureClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPictureClick() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19191,
                            new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                false, 19191, new Class[0], void.class);
                    } else {
                        // Opens the image picker under REQUEST_DISH_PICTURE, and onActivityResult
                        // routes the chosen image back to the base-info block.
                        Intent intent = new Intent(BaseDealEditActivity.this, MTImagePickActivity.class);
                        startActivityForResult(intent, REQUEST_DISH_PICTURE);
                    }
                }
            });
            mPictureIntroBlockContainer = (LinearLayout) findViewById(R.id.dish_picture_info_container);
            // The manager is created here, but the container it fills is passed to it on each
            // setPictures call.
            mPictureIntroBlockManager = new PictureIntroBlockManager(this);
            mPageTitle = (TextView) findViewById(R.id.add_deal_title);
            mCancelButton = (Button) findViewById(R.id.add_deal_cancel_button);
            mSureButton = (Button) findViewById(R.id.add_deal_sure_button);
            // Both buttons share this activity as their listener, and onClick tells them apart by
            // view id.
            mCancelButton.setOnClickListener(this);
            mSureButton.setOnClickListener(this);
            mLoadView = (LoadView) findViewById(R.id.deal_edit_load);
            mRootView = (ScrollView) findViewById(R.id.deal_content_scroll_view);
            mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
            mServiceView.setServiceUrl("https://support.example/csCenter/index");
        }

    }

    /**
     * Routes a picked image by request code, and ignores results other than RESULT_OK. Only the
     * first Uri in the result list is used; an empty or missing list does nothing. For example,
     * code 6 sets the base-info image, code 3 replaces the intro picture at position 3, and code 9
     * is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 19163,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect,
                    false, 19163, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                List<Uri> imageUris = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (!CollectionUtils.isEmpty(imageUris)) {
                    Uri uri = imageUris.get(0);
                    if (requestCode == REQUEST_DISH_PICTURE) {
                        mDishBaseInfoBlock.setImageUri(uri);
                    } else if (requestCode >= 0 && requestCode <= 5) {
                        // request codes 0..5 are the positions of the intro pictures
                        mPictureIntroBlockManager.setPicture(uri, requestCode);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19164, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19164, new Class[]{View.class}, Void.TYPE);
        } else {
            // Any other clicked view id falls through to default and does nothing.
            switch (v.getId()) {
                case R.id.add_deal_cancel_button:
                    showCancelDialog();
                    break;
                case R.id.add_deal_sure_button:
                    saveAddDealInfo();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The back action asks for confirmation instead of leaving at once, just as the cancel button
     * does.
     */
    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19165, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19165, new Class[]{View.class}, Void.TYPE);
        } else {
            showCancelDialog();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back, so the user must pick
     * a button. The negative button only closes the dialog, while the positive one finishes the
     * activity without saving and without setting a result.
     */
    private void showCancelDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19166, new Class[0], Void.TYPE);
        } else {
            final MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setMessage(getString(com.sankuai.merchant.R.string.dishmanagement_ask_leave_page));
            builder.setCancelable(false);
            builder.setNegativeButton(com.sankuai.merchant.R.string.dishmanagement_cancel, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure, (dialog, which) -> {
                BaseDealEditActivity.this.finish();
            });
            builder.show(false);
        }

    }

    /**
     * Shows an informational dialog whose single button has a null listener, so tapping it runs no
     * extra code here.
     */
    private void showDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 19167, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 19167, new Class[]{String.class}, Void.TYPE);
        } else {
            final MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure_iknow, null);
            builder.show();
        }
    }

    /**
     * Validates, then copies the edited values into mDishDetail before saving. An invalid block
     * shows the wrong-info dialog. Both a null base info and a POI id that does not parse end the
     * method with no message and nothing sent.
     */
    private void saveAddDealInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19168, new Class[0], Void.TYPE);
        } else {
            boolean isValid = mDishBaseInfoBlock.isValid();
            // both blocks are always validated
            isValid = mPictureIntroBlockManager.isValid() && isValid;
            if (!isValid) {
                showDialog(getString(com.sankuai.merchant.R.string.dishmanagement_wrong_info));
            } else {
                // When no detail was loaded, this is an add, and the new object is given id -1
                // before it is serialized.
                if(mDishDetail == null){
                    mDishDetail = new DishDetail();
                    mDishDetail.setId(-1);
                }

                DishBaseInfo baseInfo = mDishBaseInfoBlock.getDishBaseInfo();
                if (baseInfo != null) {
                    mDishDetail.setImgUrl(baseInfo.getImgUrl());
                    mDishDetail.setName(baseInfo.getName());
                    mDishDetail.setSequence(baseInfo.getSequence());
                    mDishDetail.setPrice(baseInfo.getPrice());
                    // The intro pictures are copied only inside this branch, so a null base info
                    // also leaves the pictures in mDishDetail unchanged.
                    mDishDetail.setPics(mPictureIntroBlockManager.getPictures());
                    int poiId = -1;
                    try {
                        // Integer.parseInt throws NumberFormatException for a null mPoiId as well
                        // as for non-numeric text, so both leave poiId at -1.
                        poiId = Integer.parseInt(mPoiId);
                    } catch (NumberFormatException e) {

                    }

                    // mDishDetail has already been updated above, so returning here keeps those
                    // changes in memory even though nothing is sent.
                    if (poiId == -1) {
                        return;
                    }
                    mDishDetail.setPoiId(poiId);

                    saveDishDetail();

                }

            }
        }
    }

    /**
     * Serializes the whole mDishDetail to JSON and lets the subclass turn that string into a
     * request. If getSaveCall returns null, no progress dialog appears and nothing is sent.
     */
    private void saveDishDetail()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19169, new Class[0], Void.TYPE);
        } else {
            Gson gson = new Gson();
            String jsonString = gson.toJson(mDishDetail);

            Call<ApiResponse<String>> saveCall = getSaveCall(jsonString);

            if (saveCall != null) {
                // The progress dialog is opened only once a call exists, and each listener below
                // hides it before doing anything else.
                showProgressDialog(getString(com.sankuai.merchant.R.string.dishmanagement_saving));
                RequestBuilder<String> saveRequestBuilder = new RequestBuilder<>(this);
                saveRequestBuilder.setCall(saveCall).setSuccessListener(new SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19189,
                                new Class[]{Object.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect,
                                    false, 19189, new Class[]{Object.class}, void.class);
                        } else {
                            hideProgressDialog();
                            ToastUtils.show(BaseDealEditActivity.this, getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_success));
                            // RESULT_OK tells the screen that launched this one that the dish was
                            // saved, and finishing right after closes the editor.
                            BaseDealEditActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    }
                }).setErrorListener(new ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect,
                                false, 19190, new Class[]{ApiResponse.Error.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect,
                                    false, 19190, new Class[]{ApiResponse.Error.class}, void.class);
                        } else {
                            hideProgressDialog();
                            // The default failure text is used unless the server returns a
                            // non-empty message. The activity stays open afterwards, so the user
                            // can press confirm again.
                            String errorMsg = getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_failed);
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                errorMsg = error.getMessage();
                            }

                            ToastUtils.show(BaseDealEditActivity.this, errorMsg);
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Receives the JSON of mDishDetail, with id -1 when adding a new dish. A null return cancels
     * the save without any feedback.
     */
    public abstract Call<ApiResponse<String>> getSaveCall(String jsonString);
}
