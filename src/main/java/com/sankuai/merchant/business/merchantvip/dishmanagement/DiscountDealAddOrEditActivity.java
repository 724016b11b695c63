/*
 * Lets a merchant create a new discounted dish or edit an existing one, with the mode taken from
 * query parameters on the launching Intent's data Uri. onCreate inflates the layout, initViews
 * wires the base-info block, the picture-intro manager and the buttons, then initData reads the
 * Uri and initPageContent either prepares an empty form or fetches the dish detail and fills the
 * form through showEditView. The discount-time and picture screens report back through
 * onActivityResult, keyed by request code. On confirm, saveAddDealInfo validates both blocks and
 * copies the form into mDishDetail, and saveDishDetail posts it as JSON to the add or edit
 * endpoint that mPageType selects. Every method first asks PatchProxy.isSupport and, when that
 * returns true, forwards the call through accessDispatch and returns without running its own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.sankuai.merchant.business.merchantvip.dishmanagement.block.DiscountDishBaseInfoBlock;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountBaseInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDateModel;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDishDetail;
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

/**
 * Keeps mPageType, mPoiId, wholeCount and mDishDetail as state shared by loading, result handling
 * and saving; mDishDetail is the object that is finally serialized and sent.
 */
public class DiscountDealAddOrEditActivity extends BaseActivity implements View.OnClickListener {

    private static final int DEFAULT_PICTURE_COMPRESS_SIZE = 10;
    /**
     * Static hook read by every PatchProxy guard in this class; each guard passes its own numeric
     * key plus its argument values and types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Together with REQUEST_DISH_PICTURE (6) this code lies outside 0..5, the range
     * onActivityResult reserves for picture-intro blocks, so the three kinds of result cannot be
     * confused.
     */
    public static final int REQUEST_DISCOUNT_TIME = 7;
    /**
     * Used in both directions: to hand the current DiscountDateModel to the time screen and to
     * read the chosen model back from its result.
     */
    public static final String KEY_DISCOUNT_TIME = "discount_time";
    private static final int REQUEST_DISH_PICTURE = 6;

    /**
     * Filled by PictureIntroBlockManager, either attached empty in new mode or populated through
     * setPictures in edit mode.
     */
    private LinearLayout mPictureIntroBlockContainer;

    private ScrollView mRootView;
    /**
     * Switches between loading, failure and content states over mRootView.
     */
    LoadView mLoadView;

    private DiscountDishBaseInfoBlock mDishBaseInfoBlock;
    private PictureIntroBlockManager mPictureIntroBlockManager;

    /**
     * Copied from the Uri's is-edit parameter; initPageContent and saveDishDetail both switch on
     * it and recognise only "discount_edit" and "discount_new".
     */
    private String mPageType;
    private TextView mPageTitle;
    private Button mCancelButton;
    private Button mSureButton;
    /**
     * Kept as the raw Uri string and parsed to an int each time it is needed, giving -1 when
     * parsing fails.
     */
    String mPoiId;

    /**
     * Parsed from the dishmanagement_count parameter; stays 0 when that is missing or not a
     * number.
     */
    private int wholeCount = 0; //门店的菜品总数
    private CustomServiceView mServiceView;

    /**
     * In edit mode this is the server's copy; in new mode it stays null until saving creates one.
     * Form values are written onto it, so fields the form does not set keep their loaded values.
     */
    DiscountDishDetail mDishDetail;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 19210, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 19210, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The layout must be inflated before initViews looks up views, and initViews must run
        // before initData because initPageContent writes to the title, load view and blocks found
        // there.
        super.onCreate(bundle);
        setContentView(R.layout.activity_discount_deal_add_edit);
        initViews();
        initData(getIntent());
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19211, new Class[0], Void.TYPE);
            return;
        }
        mPictureIntroBlockContainer = findViewById(R.id.dish_picture_info_container);
        mPictureIntroBlockManager = new PictureIntroBlockManager(this);
        mDishBaseInfoBlock = findViewById(R.id.dish_baseinfo_block);
        mDishBaseInfoBlock.setOnDiscountTimeClickListener(new DiscountDishBaseInfoBlock.DiscountTimeClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19176, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19176, new Class[0], Void.TYPE);
                    return;
                }
                // Stays -1 when mPoiId is null or not numeric; the broad catch swallows the parse
                // error and the time screen is still opened.
                int poiId = -1;
                try {
                    poiId = Integer.parseInt(mPoiId);
                } catch (Exception e) {

                }

                Intent intent = CustomerDiscountTimeSettingActivity.buildDiscountTimeActivity(poiId);
                // The current selection, if any, is sent along so the time screen receives it; the
                // chosen value returns under KEY_DISCOUNT_TIME with REQUEST_DISCOUNT_TIME.
                if (mDishBaseInfoBlock.getDiscountDateModel() != null) {
                    intent.putExtra(KEY_DISCOUNT_TIME, mDishBaseInfoBlock.getDiscountDateModel());
                }
                startActivityForResult(intent, REQUEST_DISCOUNT_TIME);
            }
        });
        mDishBaseInfoBlock.setOnBaseInfoPictureClickListener(new DiscountDishBaseInfoBlock.DiscountPictureClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPictureClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19175, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19175, new Class[0], Void.TYPE);
                    return;
                }
                // The picker's result comes back to onActivityResult under code 6, which routes
                // the image to the base-info block rather than a picture-intro block.
                Intent intent = new Intent(DiscountDealAddOrEditActivity.this, MTImagePickActivity.class);
                startActivityForResult(intent, REQUEST_DISH_PICTURE);
            }
        });
        mPageTitle = findViewById(R.id.add_deal_title);
        mCancelButton = findViewById(R.id.add_deal_cancel_button);
        mSureButton = findViewById(R.id.add_deal_sure_button);
        mCancelButton.setOnClickListener(this);
        mSureButton.setOnClickListener(this);

        mLoadView = findViewById(R.id.deal_edit_load);
        mRootView = findViewById(R.id.deal_content_scroll_view);
        mServiceView = findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/merchant");
    }

    private void initData(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19212, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19212, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // With no Intent or no data Uri, the page type stays unset and nothing is loaded or
        // prepared.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String isEdit = uri.getQueryParameter("dishmanagement_discount_is_edit");
                mPoiId = uri.getQueryParameter("dishmanagement_discount_poi_id");
                String wholeCountStr = uri.getQueryParameter("dishmanagement_count");
                String dishDealId = uri.getQueryParameter("dishmanagement_discount_deal_id");

                // Integer.parseInt throws NumberFormatException for null as well as for
                // non-numeric text, so both cases leave wholeCount at 0.
                try {
                    wholeCount = Integer.parseInt(wholeCountStr);
                } catch (NumberFormatException e) {

                }

                // Only a non-empty flag sets the page type and runs setup; the deal id is passed
                // along for edit mode.
                if (!TextUtils.isEmpty(isEdit)) {
                    mPageType = isEdit;
                    initPageContent(dishDealId);
                }
            }
        }
    }

    private void initPageContent(String dishDealId) {
        if (PatchProxy.isSupport(new Object[]{dishDealId}, this, changeQuickRedirect, false, 19213, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishDealId}, this, changeQuickRedirect, false, 19213, new Class[]{String.class}, Void.TYPE);
            return;
        }
        switch (mPageType) {
            // Edit mode shows the loading state and fetches the dish; the order limit here is
            // wholeCount itself, whereas new mode adds one slot.
            case "discount_edit":
                mPageTitle.setText(com.sankuai.merchant.R.string.dishmanagement_edit_discount_title);
                mLoadView.showLoading(mRootView);
                mDishBaseInfoBlock.setDishOrderMax(wholeCount);
                requestDealInfo(dishDealId);
                break;
            // A new dish gets one slot past the current count and is preselected there: with
            // wholeCount 8, both the limit and the selection are 9. The picture blocks are
            // attached empty and no request is made.
            case "discount_new":
                mPageTitle.setText(com.sankuai.merchant.R.string.dishmanagement_new_discount_title);
                mDishBaseInfoBlock.setDishOrderMax(wholeCount + 1);
                mDishBaseInfoBlock.setDishOrderSelection(wholeCount + 1);
                mPictureIntroBlockManager.attach(mPictureIntroBlockContainer);
                break;
            default:
                break;
        }
    }

    private void requestDealInfo(String dishDealId) {
        if (PatchProxy.isSupport(new Object[]{dishDealId}, this, changeQuickRedirect, false, 19214, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishDealId}, this, changeQuickRedirect, false, 19214, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty id, or one that fails to parse and stays -1, shows the failure state without
        // calling the API.
        if (TextUtils.isEmpty(dishDealId)) {
            mLoadView.showFail();
        } else {
            int id = -1;
            try {
                id = Integer.parseInt(dishDealId);
            } catch (NumberFormatException e) {

            }
            if (id == -1) {
                mLoadView.showFail();
            } else {
                // Loading is shown again here, so the state is the same whichever path reaches
                // this call.
                mLoadView.showLoading(mRootView);
                Call<ApiResponse<DiscountDishDetail>> call = ApiServiceProvider.getApiService().getDiscountDishDetail(id);
                new RequestBuilder<DiscountDishDetail>(this).setCall(call).setSuccessListener(new SuccessListener<DiscountDishDetail>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(DiscountDishDetail mDishDetail) {
                        if (PatchProxy.isSupport(new Object[]{mDishDetail}, this, changeQuickRedirect, false, 19186, new Class[]{DiscountDishDetail.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{mDishDetail}, this, changeQuickRedirect, false, 19186, new Class[]{DiscountDishDetail.class}, Void.TYPE);
                            return;
                        }
                        // The response is stored on the activity so that saveAddDealInfo later
                        // updates and resends this same object, keeping its server id.
                        DiscountDealAddOrEditActivity.this.mDishDetail = mDishDetail;
                        showEditView(mDishDetail);
                    }
                }).setErrorListener(new ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19187, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19187, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        // The load view's own failure text is replaced only when the server
                        // supplied a non-empty message.
                        mLoadView.showFail();
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            mLoadView.setFailText(error.getMessage());
                        }
                    }
                }).execute();
            }

        }
    }

    void showEditView(DiscountDishDetail mDishDetail) {
        if (PatchProxy.isSupport(new Object[]{mDishDetail}, this, changeQuickRedirect, false, 19215, new Class[]{DiscountDishDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mDishDetail}, this, changeQuickRedirect, false, 19215, new Class[]{DiscountDishDetail.class}, Void.TYPE);
            return;
        }
        // Expects a non-null detail; content is revealed first, then the base-info block and the
        // picture blocks are filled from it.
        mLoadView.showContent(mRootView);
        mDishBaseInfoBlock.setData(mDishDetail);
        mPictureIntroBlockManager.setPictures(mPictureIntroBlockContainer, mDishDetail.getPics());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19216, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19216, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are ignored, so the previous picture or time setting stays as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            // request codes 0..5 belong to the picture introduction blocks
            if (requestCode == REQUEST_DISH_PICTURE
                    || (requestCode >= 0
                    && requestCode <= 5)) {
                // Only the first picked Uri is used; an empty or missing list leaves the current
                // picture unchanged.
                List<Uri> arrayListExtra = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (CollectionUtils.isEmpty(arrayListExtra)) {
                    return;
                }
                Uri uri = arrayListExtra.get(0);

                if (requestCode == REQUEST_DISH_PICTURE) {
                    mDishBaseInfoBlock.setImageUri(uri);
                } else if (requestCode >= 0
                        && requestCode <= 5) {
                    // The request code is passed through so the manager can tell which of its
                    // blocks receives the image.
                    mPictureIntroBlockManager.setPicture(uri, requestCode);
                }

            } else if (requestCode == REQUEST_DISCOUNT_TIME) {
                // A missing model in the result keeps the previous time setting.
                DiscountDateModel discountDateModel = data.getParcelableExtra(KEY_DISCOUNT_TIME);
                if (discountDateModel != null) {
                    mDishBaseInfoBlock.setDishDiscountTimeSetting(discountDateModel);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19217, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19217, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the cancel and sure buttons register this activity as their listener.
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

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19218, new Class[0], Void.TYPE);
            return;
        }
        // The back key, the toolbar back and the Cancel button all route through the same
        // confirmation instead of leaving directly.
        showCancelDialog();
    }

    @Override

    public void back(View backView) {
        if (PatchProxy.isSupport(new Object[]{backView}, this, changeQuickRedirect, false, 19219, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backView}, this, changeQuickRedirect, false, 19219, new Class[]{View.class}, Void.TYPE);
            return;
        }
        showCancelDialog();
    }

    private void showCancelDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19220, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19220, new Class[0], Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(getString(com.sankuai.merchant.R.string.dishmanagement_ask_leave_page));
        // Not cancelable, so the user must choose a button; confirming finishes the page without
        // saving and without setting a result, while the other button only closes the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton(com.sankuai.merchant.R.string.dishmanagement_cancel,
                (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure,
                (dialog, which) -> finish());
        builder.show(false);
    }


    private void showDialog(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 19221, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 19221, new Class[]{String.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(title);
        // A null listener means the button just closes the dialog and the page stays open for
        // corrections.
        builder.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure_iknow, null);
        builder.show();
    }

    private void saveAddDealInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19222, new Class[0], Void.TYPE);
            return;
        }
        // Both the base-info block and the picture manager must pass their own checks; otherwise a
        // warning dialog appears and nothing is changed or sent.
        if (!mDishBaseInfoBlock.isValid() || !mPictureIntroBlockManager.isValid()) {
            showDialog(getString(com.sankuai.merchant.R.string.dishmanagement_wrong_info));
            return;
        }


        // New mode has no loaded detail, so a blank one is created with id -1; edit mode keeps the
        // id loaded from the server.
        if (mDishDetail == null) {
            mDishDetail = new DiscountDishDetail();
            mDishDetail.setId(-1);
        }
        DiscountBaseInfo discountBaseInfo = mDishBaseInfoBlock.getValue();
        // A null value from the block skips saving, and no message is shown.
        if (discountBaseInfo != null) {
            mDishDetail.setImgUrl(discountBaseInfo.getImgUrl());
            mDishDetail.setName(discountBaseInfo.getName());
            mDishDetail.setSequence(discountBaseInfo.getSequence());
            mDishDetail.setPrice(discountBaseInfo.getPrice());
            mDishDetail.setDiscountPrice(discountBaseInfo.getDiscountPrice());
            mDishDetail.setDiscountEndDate(discountBaseInfo.getDiscountEndDate());
            mDishDetail.setDiscountStartDate(discountBaseInfo.getDiscountStartDate());
            mDishDetail.setDiscountWeekdays(discountBaseInfo.getDiscountWeekdays());
            // Pictures come from the picture-intro manager, not from the base-info block.
            mDishDetail.setPics(mPictureIntroBlockManager.getPictures());

            // If mPoiId is missing or not numeric, poi stays -1 and no request is made.
            int poi = -1;
            try {
                poi = Integer.parseInt(mPoiId);
            } catch (NumberFormatException e) {

            }

            if (poi != -1) {
                mDishDetail.setPoiId(poi);
                saveDishDetail();
            }


        }


    }

    private void saveDishDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19223, new Class[0], Void.TYPE);
            return;
        }

        // Serialized with a default Gson instance, so values loaded from the server that the form
        // did not touch are sent along with the edited ones.
        String data = new Gson().toJson(mDishDetail);
        int type = -1;
        // Maps the page type to 1 for add and 0 for edit; any other value leaves -1, no Call is
        // built, and neither a progress dialog nor a request follows.
        switch (mPageType) {
            case "discount_new":
                type = 1;
                break;
            case "discount_edit":
                type = 0;
                break;
            default:
                break;
        }
        Call<ApiResponse<String>> call = null;
        switch (type) {
            case 0:
                call = ApiServiceProvider.getApiService().editDiscountDish(data);
                break;
            case 1:
                call = ApiServiceProvider.getApiService().addDiscountDish(data);
                break;
            default:
                break;
        }

        if (call != null) {
            // The progress dialog appears only when a request is actually made, and both listeners
            // below hide it.
            showProgressDialog(getString(com.sankuai.merchant.R.string.dishmanagement_saving));
            new RequestBuilder<String>(this).setCall(call)
                    .setSuccessListener(new SuccessListener<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19184, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19184, new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            hideProgressDialog();
                            ToastUtils.show(DiscountDealAddOrEditActivity.this, getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_success));
                            // RESULT_OK reaches a caller that started this page with
                            // startActivityForResult, telling it that the save succeeded.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }).setErrorListener(new ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19185, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19185, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    hideProgressDialog();
                    // The default failure text is replaced by the server message when one is
                    // given; the page stays open so the user can try again.
                    String msg = getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_failed);
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        msg = error.getMessage();
                    }
                    ToastUtils.show(DiscountDealAddOrEditActivity.this, msg);
                }
            }).execute();
        }
    }
}
