/*
 * Collects a new store's name, phone, address and category in a form and submits them to create
 * the store. On open, unless the launching intent marks it as coming from the claim page, it
 * fetches an earlier submission; when that submission was rejected, it shows the reason and
 * pre-fills the form. Address and category come from child screens launched for a result.
 * onActivityResult keeps their ids, coordinates and labels in fields, and doPostPoiInfo later
 * sends those along with the typed text. A successful submit hands off to the post-creation
 * screen, and a failed one shows a toast.
 */
package com.sankuai.merchant.business.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.business.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.business.selfsettled.view.ButtonTipsView;
import com.sankuai.merchant.business.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class CreatePoiActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so the
     * two values must stay distinct.
     */
    public static final int SELECT_ADDRESS = 0;
    public static final int SELECT_CATEGORY = 1;
    private FoodFormEditText mPoiNameEdit;
    private FoodFormEditText mPoiTelEdit;
    FormSelectText mAdressSelect;
    private FormSelectText mCategorySelect;
    Button mCreateBtn;
    ButtonTipsView mTipsView;
    /**
     * Filled either from the fetched draft or from the address picker; a value of 0 means no
     * district is known yet, which decides whether the picker is opened with the current values.
     */
    int mDistrictId;
    double mLat;
    double mLon;
    private boolean mIsFromClaimPage;
    private CustomServiceView mServiceView;
    String mDistrictInfo;
    /**
     * Set by the draft or the category picker; it stays 0 until one of them supplies a value, and
     * that 0 is what gets submitted.
     */
    private int mCategoryId;

    /**
     * Loads the earlier submission. Status 0 or a null reply leaves the form untouched. For
     * example, status 2 with reject details shows the tips and fills every field, while status 2
     * without reject details does nothing. Errors are ignored, so the form simply stays empty.
     */
    private NetRequest<RelatedPoiInfo> mRelatedPoiRequest = new NetRequest<>(new ResponseCallback<RelatedPoiInfo>() {
        @Override
        public void onSuccess(RelatedPoiInfo relatedPoiInfo) {
            if (relatedPoiInfo == null || relatedPoiInfo.getStatus() != 0) {
                if (null != relatedPoiInfo && relatedPoiInfo.getStatus() >= 1 && null != relatedPoiInfo.getReject()) {
                    mTipsView.setVisibility(View.VISIBLE);
                    mTipsView.setTitle(relatedPoiInfo.getReject().getmTitle());
                    mTipsView.setDescription(relatedPoiInfo.getReject().getmReasonDetai());

                    setDraftForView(relatedPoiInfo);
                }
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
        }
    });
    /**
     * Handles the submit reply. The progress dialog opened in doPostPoiInfo is dismissed first on
     * both paths. A reply with no message counts as a failure even though the request itself
     * succeeded.
     */
    private NetRequest<CreatePoiInfoReply> mPostCreatePoiInfo = new NetRequest<>(new ResponseCallback<CreatePoiInfoReply>() {
        @Override
        public void onSuccess(CreatePoiInfoReply createPoiInfoReply) {
            hideProgressDialog();
            if (createPoiInfoReply == null || null == createPoiInfoReply.getMessage()) {
                ToastUtils.show(CreatePoiActivity.this, getResources().getString(R.string.selfsettled_createpoi_reply_error));
            } else {
                IntentHelper.startAfterPoiCreated(CreatePoiActivity.this);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            hideProgressDialog();
            // Prefers the server's error text and falls back to the generic failure string when it
            // is missing or empty.
            if (error != null && StringUtils.isNotEmpty(error.getMessage())) {
                ToastUtils.show(CreatePoiActivity.this, error.getMessage());
            } else {
                ToastUtils.show(CreatePoiActivity.this, getResources().getString(R.string.selfsettled_createpoi_reply_error));
            }
        }
    });

    /**
     * Validation and submit run first. The analytics event then fires on every tap while the
     * button shows the "again" label, whether or not the inputs passed.
     */
    private View.OnClickListener mConfirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkInputs()) {
                doPostPoiInfo();
            }
            if (TextUtils.equals(mCreateBtn.getText(), getResources().getString(R.string.selfsetteld_createpoi_createbtn_again))) {
                AnalyticsTracker.logEvent(null, "create_poi_again", null, "click_create_poi", null);
            }
        }
    };

    /**
     * Both select fields share this listener, so it branches on the view id; any view other than
     * the address field is treated as the category field.
     */
    private FormSelectText.OnSelectedListener mSelectClick = new FormSelectText.OnSelectedListener() {
        @Override
        public void onSelected(View v) {
            if (v.getId() == com.sankuai.meituan.merchant.R.id.select_poi_address) {
                AnalyticsTracker.logEvent(null, "create_poi", null, "click_poi_site", null);
                // With a known district, the current address values are handed over so the picker
                // opens pre-filled; the bundle keys match the ones read back in onActivityResult.
                if (mDistrictId != 0 && mAdressSelect.getText() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_name", mAdressSelect.getText().toString());
                    bundle.putString("district_name", mDistrictInfo);
                    bundle.putDouble("district_longitude", mLon);
                    bundle.putDouble("district_latitude", mLat);
                    bundle.putInt("district_id", mDistrictId);
                    startOtherActivity("merchant://app.example/createpoiaddress", true, SELECT_ADDRESS, bundle);
                } else {
                    startOtherActivity("merchant://app.example/createpoiaddress", true, SELECT_ADDRESS);
                }
            } else {
                AnalyticsTracker.logEvent(null, "create_poi", null, "click_poi_cate", null);
                startOtherActivity("merchant://app.example/selectcategory", true, SELECT_CATEGORY);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.sankuai.meituan.merchant.R.layout.selfsettled_createpoi_activity);
        // findView must run before getDraft, because getDraft sets the button text and the draft
        // callback writes into these views.
        findView();
        getDraft();
    }

    private void findView() {
        mTipsView = (ButtonTipsView) findViewById(com.sankuai.meituan.merchant.R.id.poi_tips);
        mPoiNameEdit = (FoodFormEditText) findViewById(com.sankuai.meituan.merchant.R.id.poi_name);
        mPoiTelEdit = (FoodFormEditText) findViewById(com.sankuai.meituan.merchant.R.id.poi_tel);
        mAdressSelect = (FormSelectText) findViewById(com.sankuai.meituan.merchant.R.id.select_poi_address);
        mCategorySelect = (FormSelectText) findViewById(com.sankuai.meituan.merchant.R.id.select_poi_category);
        mCreateBtn = (Button) findViewById(com.sankuai.meituan.merchant.R.id.create_confirm);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/MT_SHOP_APP/daodianShop/kaidianbao-enter");

        mCreateBtn.setOnClickListener(mConfirmClick);
        mAdressSelect.setOnSelectedListener(mSelectClick);
        mCategorySelect.setOnSelectedListener(mSelectClick);
        // Lets the rejection tips offer a route to the claim screen instead of re-creating the
        // store.
        mTipsView.setAgainClaimClick(mOnAgainClaimClick);

        // Logs only the first touch on an unfocused field; returning false leaves normal EditText
        // touch handling in place.
        mPoiNameEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !view.isFocused()) {
                    AnalyticsTracker.logEvent(null, "create_poi", null, "click_poi_name", null);
                }
                return false;
            }
        });
        mPoiTelEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !view.isFocused()) {
                    AnalyticsTracker.logEvent(null, "create_poi", null, "click_poi_phone", null);
                }
                return false;
            }
        });
    }

    /**
     * Missing extras are treated the same as not coming from the claim page.
     */
    private void getDraft() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            mIsFromClaimPage = false;
        } else {
            mIsFromClaimPage = bundle.getBoolean("isFromClaimPage");
        }
        // Outside the claim flow the button takes the "again" label and the earlier submission is
        // requested; from the claim page the plain label is used and nothing is fetched.
        if (!mIsFromClaimPage) {
            mCreateBtn.setText(getResources().getString(R.string.selfsetteld_createpoi_createbtn_again));
            // The request's own hash code serves as its request id.
            mRelatedPoiRequest.send(this, mRelatedPoiRequest.hashCode(), MainDataProvider.getApiService().getCreatePoiInfo());
        } else {
            mCreateBtn.setText(getResources().getString(R.string.selfsetteld_createpoi_createbtn));
        }
    }

    /**
     * Copies the draft into the visible fields and also into the hidden ids and coordinates, so a
     * resubmit sends the earlier values unless the user picks again.
     */
    public void setDraftForView(RelatedPoiInfo relatedPoiInfo) {
        mPoiNameEdit.setText(relatedPoiInfo.getName());
        mPoiTelEdit.setText(relatedPoiInfo.getPhone());
        mAdressSelect.setText(relatedPoiInfo.getAddress());
        mCategorySelect.setText(relatedPoiInfo.getmCategoryName());
        mLon = relatedPoiInfo.getLon();
        mLat = relatedPoiInfo.getLat();
        mDistrictId = relatedPoiInfo.getDistrictId();
        mCategoryId = relatedPoiInfo.getCategoryId();
        mDistrictInfo = relatedPoiInfo.getmDistrictInfo();
    }


    /**
     * Every validator runs without short-circuiting, so each field can show its own error state; a
     * single toast covers any number of failures.
     */
    public boolean checkInputs() {
        boolean ret = true;
        if (!mPoiNameEdit.validate()) {
            ret = false;
        }
        if (!mPoiTelEdit.validate()) {
            ret = false;
        }
        if (!mAdressSelect.validate()) {
            ret = false;
        }
        if (!mCategorySelect.validate()) {
            ret = false;
        }
        if (!ret) {
            ToastUtils.show(this, getResources().getString(R.string.selfsettled_createpoi_error_toast));
        }
        return ret;
    }

    /**
     * Reads the text fields at call time, while district, category and coordinates come from the
     * stored fields; values never set are sent as 0.
     */
    public void doPostPoiInfo() {
        showProgressDialog(getResources().getString(R.string.selfsettled_createpoi_post_process));
        mPostCreatePoiInfo.send(this, mPostCreatePoiInfo.hashCode(),
                MainDataProvider.getApiService().postCreatePoiInfo(mPoiNameEdit.getText().toString(),
                                                       mDistrictId, mAdressSelect.getText().toString(), mCategoryId,
                                                       mPoiTelEdit.getText().toString(), mLon, mLat));
    }

    /**
     * In modal mode the child is started for a result and this screen stays open; in non-modal
     * mode the target is started and this activity finishes.
     */
    public void startOtherActivity(String uriString, boolean bModal, int iRequestCode) {
        Uri uri = Uri.parse(uriString);
        if (bModal) {
            IntentHelper.startActivityForResult(this, uri, iRequestCode);
        } else {
            IntentHelper.startActivity(this, uri);
            finish();
        }
    }

    /**
     * Same as the overload above but with extras attached; in non-modal mode it does not call
     * finish.
     */
    public void startOtherActivity(String uriString, boolean bModal, int iRequestCode, Bundle bundle) {
        Uri uri = Uri.parse(uriString);
        if (bModal) {
            IntentHelper.startActivityForResult(this, uri, iRequestCode, bundle);
        } else {
            IntentHelper.startActivity(this, uri, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only when a result is OK and carries data, so a cancelled picker
        // keeps the previous values. Missing extras fall back to 0 or null.
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK && data != null) {
            mDistrictId = data.getIntExtra("district_id", 0);
            mDistrictInfo = data.getStringExtra("district_name");
            mAdressSelect.setText(data.getStringExtra("detail_name"));
            mLon = data.getDoubleExtra("district_longitude", 0);
            mLat = data.getDoubleExtra("district_latitude", 0);
        } else if (requestCode == SELECT_CATEGORY && resultCode == RESULT_OK && data != null) {
            mCategoryId = data.getIntExtra("categoryId", 0);
            mCategorySelect.setText(data.getStringExtra("categoryName"));
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    private ButtonTipsView.OnAgainClaimClickListener mOnAgainClaimClick = new ButtonTipsView.OnAgainClaimClickListener() {
        @Override
        public void onAgainClaimClick() {
            AnalyticsTracker.logEvent(null, "create_poi_again", null, "click_search_poi", null);
            // Takes the non-modal path, so this screen finishes after starting the claim screen;
            // the request code is not used there.
            startOtherActivity("merchant://app.example/settled/claimpoi", false, 0);
        }
    };

    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        // The back key first calls back(null) and is then still passed on to the superclass, so
        // both handlers run for the same press.
        if (iKeyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }
        return super.onKeyDown(iKeyCode, event);
    }
}
