/*
 * Runs a form for creating a store record with a name, a phone number, an address chosen in a
 * picker screen and a category chosen in another picker screen. onCreate builds the views. Unless
 * the intent marks the launch as coming from the claim page, it then fetches an earlier rejected
 * submission and copies it into the form. The pickers are started for a result, and
 * onActivityResult writes the district, coordinates and category id into fields that doPostPoiInfo
 * later sends with the typed text. The server reply either moves on to the next screen or opens a
 * dialog whose buttons can resubmit with a flag set or start a claim check. Most methods first ask
 * PatchProxy whether a redirect is registered and, if one is, pass their arguments to
 * accessDispatch instead of running their own body.
 */
package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.customer.CustomerServiceLauncher;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.selfsettled.api.SettleApi;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.business.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.selfsettled.view.ButtonTipsView;
import com.sankuai.merchant.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.selfsettled.view.FormSelectText;

import java.util.HashMap;

import unnamed.ClaimPoiPresenter;

public class CreatePoiActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Read by every PatchProxy.isSupport call made in this class's own methods; each anonymous
     * listener declares its own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes for the two pickers. onActivityResult tells results apart by these values, and
     * the select listener passes them.
     */
    public static final int SELECT_ADDRESS = 0;
    public static final int SELECT_CATEGORY = 1;
    private final static int TYPE_NEW_POI = 1;
    private final static int TYPE_CANCEL_POI = -1;
    private final static int TYPE_CLAIM_POI = 2;
    private FoodFormEditText mPoiNameEdit;
    private FoodFormEditText mPoiTelEdit;
    public FormSelectText mAddressSelect;
    private FormSelectText mCategorySelect;
    private Button mCreateBtn;
    private Button cancelButton;
    public ButtonTipsView mTipsView;

    //for POI
    public double mLon;
    public double mLat;
    /**
     * Zero means no district is known yet. In that case the address select listener opens the
     * picker with no prefilled values. The field is set by setDraftForView and by an address
     * result, and a result that lacks the extra also leaves it at zero.
     */
    public int mDistrictId;
    /**
     * Stays zero until a draft or a category result supplies a value; doPostPoiInfo sends it
     * unchanged.
     */
    private int mCategoryId;
    /**
     * Kept only so it can be handed back to the address picker when that picker is reopened; it is
     * never posted.
     */
    public String mDistrictInfo;
    /**
     * True only when the launching intent has isFromClaimPage set. It decides three things:
     * whether a draft is fetched, which label the submit button shows, and where the back action
     * leads.
     */
    private boolean mIsFromClaimPage;

    /**
     * Both shared listeners are built here, before onCreate runs, so they already exist when
     * initView attaches them to the views.
     */
    public CreatePoiActivityV2() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9289584e6d80efe68ef607c98fb5ba6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.mSelectClick = new FormSelectText.OnSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelected(View view) {
                    if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8e1d0582750baad96e7b2ea6561cea02", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        // The same listener serves both select fields, so the view id decides
                        // which picker is opened, and any id other than the address one opens the
                        // category picker.
                        if (view.getId() == R.id.select_poi_address) {
                            AnalyticsTracker.trackEvent(null, "create_poi", null, "click_poi_site", null, view);
                            AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_sqv6a6pa", null, "c_4u3bxif8", view);
                            // With no district or no address text there is nothing to prefill. For
                            // example, after a draft with district 12 has loaded, this check fails
                            // and the bundle below carries the current address back to the picker.
                            if (CreatePoiActivityV2.this.mDistrictId == 0 || CreatePoiActivityV2.this.mAddressSelect.getText() == null) {
                                CreatePoiActivityV2.this.startOtherActivity("merchant://e.meituan.com/createpoiaddress", true, SELECT_ADDRESS);
                                return;
                            }
                            // These keys match the extras that onActivityResult reads from the
                            // picker's result, so the picker can be reopened with the values it
                            // returned last time.
                            Bundle bundle = new Bundle();
                            bundle.putString("detail_name", CreatePoiActivityV2.this.mAddressSelect.getText().toString());
                            bundle.putString("district_name", CreatePoiActivityV2.this.mDistrictInfo);
                            bundle.putDouble("district_longitude", CreatePoiActivityV2.this.mLon);
                            bundle.putDouble("district_latitude", CreatePoiActivityV2.this.mLat);
                            bundle.putInt("district_id", CreatePoiActivityV2.this.mDistrictId);
                            CreatePoiActivityV2.this.startOtherActivity("merchant://e.meituan.com/createpoiaddress", true, SELECT_ADDRESS, bundle);
                            return;
                        }
                        AnalyticsTracker.trackEvent(null, "create_poi", null, "click_poi_cate", null, view);
                        AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_pt796uts", null, "c_4u3bxif8", view);
                        CreatePoiActivityV2.this.startOtherActivity("merchant://e.meituan.com/selectcategory", true, SELECT_CATEGORY);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8e1d0582750baad96e7b2ea6561cea02", new Class[]{View.class}, Void.TYPE);
                    }
                }
            };
            this.mOnAgainClaimClick = new ButtonTipsView.AgainClaimClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAgainClaimClick(View view) {
                    if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8869a4a92c0d31091e43b326037187f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        AnalyticsTracker.trackEvent(null, "create_poi_again", null, "click_search_poi", null, view);
                        // Passing false makes startOtherActivity open the claim screen and finish
                        // this one; the request code 0 is then not used.
                        CreatePoiActivityV2.this.startOtherActivity("merchant://e.meituan.com/settled/claimpoi", false, 0);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8869a4a92c0d31091e43b326037187f6", new Class[]{View.class}, Void.TYPE);
                }
            };
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9289584e6d80efe68ef607c98fb5ba6a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initView must run before getDraft, because getDraft sets the submit button's label and
        // setDraftForView writes into the views that initView looks up.
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f1b9e991deeca0c8ba8139c19f7df32f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(bundle);
            initView();
            getDraft();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f1b9e991deeca0c8ba8139c19f7df32f", new Class[]{Bundle.class}, Void.TYPE);
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c040f9b24f3039d4efe5ec02979e618", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The right side of the toolbar opens customer service and records the click.
            getToolbar().setRightView(getString(R.string.settle_text_contact_customer_service), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "34129b54088b2de77ab5cfc712fae250", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        CustomerServiceLauncher.open(CreatePoiActivityV2.this, "https://help.example/csCenter/index/SHOP_APP/store/enter");
                        AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_wlgrqc1g", null, "c_4u3bxif8", view);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "34129b54088b2de77ab5cfc712fae250", new Class[]{View.class}, Void.TYPE);
                }
            });
            // Every view below is looked up in the layout that getContentViewLayoutId returns.
            getTitleView().setTextSize(18.0f);
            setTitleText(getString(R.string.settle_text_create_poi));
            this.mTipsView = (ButtonTipsView) findViewById(R.id.poi_tips);
            this.mPoiNameEdit = (FoodFormEditText) findViewById(R.id.poi_name);
            this.mPoiTelEdit = (FoodFormEditText) findViewById(R.id.poi_tel);
            this.mAddressSelect = (FormSelectText) findViewById(R.id.select_poi_address);
            this.mCategorySelect = (FormSelectText) findViewById(R.id.select_poi_category);
            this.mCreateBtn = (Button) findViewById(R.id.settle_create_poi_button_submit);
            this.cancelButton = (Button) findViewById(R.id.settle_create_poi_button_cancel);
            this.mCreateBtn.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            // Both select fields share one listener, which tells them apart by view id.
            this.mAddressSelect.setOnSelectedListener(this.mSelectClick);
            this.mCategorySelect.setOnSelectedListener(this.mSelectClick);
            this.mTipsView.setAgainClaimClick(this.mOnAgainClaimClick);
            this.mPoiNameEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "4f636aea5e21a7a5da040c395d665244", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        // Only the first touch on an unfocused field is
                        // tracked. Returning false lets the edit text still take focus and handle
                        // the touch.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !view.isFocused()) {
                            HashMap hashMap = new HashMap();
                            // A fixed label for the name field, sent as the click's text
                            // parameter.
                            hashMap.put("text", "门店名称");
                            AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_2b21ky8e", hashMap, "c_4u3bxif8", view);
                            AnalyticsTracker.trackEvent(null, "create_poi", null, "click_poi_name", null, view);
                        }
                        return false;
                    }
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "4f636aea5e21a7a5da040c395d665244", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
            });
            // Works like the name field's listener, but with the phone field's label and event
            // name.
            this.mPoiTelEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "3e22711ec17ce01e03ff1ed2cd72ef4d", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !view.isFocused()) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("text", "门店电话");
                            AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_2b21ky8e", hashMap, "c_4u3bxif8", view);
                            AnalyticsTracker.trackEvent(null, "create_poi", null, "click_poi_phone", null, view);
                        }
                        return false;
                    }
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "3e22711ec17ce01e03ff1ed2cd72ef4d", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
            });
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c040f9b24f3039d4efe5ec02979e618", new Class[0], Void.TYPE);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_create_poi_v2;
    }

    /**
     * The submit button's label records which path was taken, and onClick later compares it to
     * decide whether to track the create-again event.
     */
    private void getDraft() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "180604ff2ebf45c3d43a07ebcfd08b7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Bundle extras = getIntent().getExtras();
            // With no extras the screen is treated as not coming from the claim page, so the draft
            // request below still runs.
            if (extras == null) {
                this.mIsFromClaimPage = false;
            } else {
                this.mIsFromClaimPage = extras.getBoolean("isFromClaimPage");
            }
            if (this.mIsFromClaimPage) {
                this.mCreateBtn.setText(getString(R.string.selfsetteld_createpoi_createbtn));
                return;
            }
            this.mCreateBtn.setText(getString(R.string.selfsetteld_createpoi_createbtn_again));
            // Only a success callback is registered here; the reply is cast to RelatedPoiInfo and
            // checked for null in handleGetPoiInfo.
            new ApiRequest.Builder(this).setRequest(SettleApi.getInstance().getCreatePoiInfo()).setSuccessCallback(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object relatedPoiInfo) {
                    if (!PatchProxy.isSupport(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "f3e3b75023a2c6893176edbd14576afd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        CreatePoiActivityV2.this.handleGetPoiInfo((RelatedPoiInfo) relatedPoiInfo);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "f3e3b75023a2c6893176edbd14576afd", new Class[]{Object.class}, Void.TYPE);
                    }
                }
            }).execute();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "180604ff2ebf45c3d43a07ebcfd08b7d", new Class[0], Void.TYPE);
    }

    private void handleGetPoiInfo(RelatedPoiInfo relatedPoiInfo) {
        if (PatchProxy.isSupport(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "c2c0751f79ca5ee097ad925810793acc", 4611686018427387904L, new Class[]{RelatedPoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "c2c0751f79ca5ee097ad925810793acc", new Class[]{RelatedPoiInfo.class}, Void.TYPE);
        } else if (relatedPoiInfo != null && relatedPoiInfo.getStatus() != 0 && relatedPoiInfo.getStatus() >= 1 && relatedPoiInfo.getReject() != null) {
            setDraftForView(relatedPoiInfo);
        }
    }

    /**
     * Expects getReject() to be non-null, which handleGetPoiInfo checks before calling. The tips
     * view is made visible so it can show the rejection title and reason above the prefilled
     * fields.
     */
    public void setDraftForView(RelatedPoiInfo relatedPoiInfo) {
        if (!PatchProxy.isSupport(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "3e4dae391a93b3c16b3644eaaf769f59", 4611686018427387904L, new Class[]{RelatedPoiInfo.class}, Void.TYPE)) {
            this.mTipsView.setVisibility(View.VISIBLE);
            this.mTipsView.setTitle(relatedPoiInfo.getReject().getmTitle());
            this.mTipsView.setDescription(relatedPoiInfo.getReject().getmReasonDetai());
            this.mPoiNameEdit.setText(relatedPoiInfo.getName());
            this.mPoiTelEdit.setText(relatedPoiInfo.getPhone());
            this.mAddressSelect.setText(relatedPoiInfo.getAddress());
            this.mCategorySelect.setText(relatedPoiInfo.getmCategoryName());
            // Restoring coordinates and ids along with the text means a resubmission without
            // reopening the pickers still posts the draft's location and category.
            this.mLon = relatedPoiInfo.getLon();
            this.mLat = relatedPoiInfo.getLat();
            this.mDistrictId = relatedPoiInfo.getDistrictId();
            this.mCategoryId = relatedPoiInfo.getCategoryId();
            this.mDistrictInfo = relatedPoiInfo.getmDistrictInfo();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{relatedPoiInfo}, this, changeQuickRedirect, false, "3e4dae391a93b3c16b3644eaaf769f59", new Class[]{RelatedPoiInfo.class}, Void.TYPE);
    }

    public boolean checkInputs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e23db81a2d846f2a404d53e93990c16", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e23db81a2d846f2a404d53e93990c16", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The four checks are not joined with short-circuit operators, so validate runs on every
        // field even after one has failed, and at most one toast is shown.
        boolean z = true;
        if (!this.mPoiNameEdit.validate()) {
            z = false;
        }
        if (!this.mPoiTelEdit.validate()) {
            z = false;
        }
        if (!this.mAddressSelect.validate()) {
            z = false;
        }
        if (!this.mCategorySelect.validate()) {
            z = false;
        }
        if (!z) {
            ToastUtils2.show(this, getString(R.string.selfsettled_createpoi_error_toast));
            return false;
        }
        return true;
    }

    /**
     * The flag is false when the submit button sends the form and true when a dialog button of
     * type 1 resends it. The progress dialog shown here is hidden by both handlePostSuccess and
     * handlePostError.
     */
    public void doPostPoiInfo(boolean z) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4441fda8fb5d8ae8fb63aa2867411470", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            showProgressDialog(getString(R.string.selfsettled_createpoi_post_process));
            // Arguments go in the order postCreatePoiInfo expects: name, district id, address
            // text, category id, phone, longitude, latitude and the flag.
            new ApiRequest.Builder(this).setRequest(SettleApi.getInstance().postCreatePoiInfo(this.mPoiNameEdit.getText().toString(), this.mDistrictId, this.mAddressSelect.getText().toString(), this.mCategoryId, this.mPoiTelEdit.getText().toString(), this.mLon, this.mLat, z)).setSuccessCallback(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object createPoiInfoReply) {
                    if (!PatchProxy.isSupport(new Object[]{createPoiInfoReply}, this, changeQuickRedirect, false, "78e984f6f741e750aeef8b22cef65960", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        CreatePoiActivityV2.this.handlePostSuccess((CreatePoiInfoReply) createPoiInfoReply);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{createPoiInfoReply}, this, changeQuickRedirect, false, "78e984f6f741e750aeef8b22cef65960", new Class[]{Object.class}, Void.TYPE);
                    }
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (!PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6772f2a6f1a8360eca9b80739f399656", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        CreatePoiActivityV2.this.handlePostError(error);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6772f2a6f1a8360eca9b80739f399656", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    }
                }
            }).execute();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4441fda8fb5d8ae8fb63aa2867411470", new Class[]{Boolean.TYPE}, Void.TYPE);
    }

    private void handlePostSuccess(CreatePoiInfoReply createPoiInfoReply) {
        if (!PatchProxy.isSupport(new Object[]{createPoiInfoReply}, this, changeQuickRedirect, false, "bb34cf788eb7ba2b4b1e808108b19781", 4611686018427387904L, new Class[]{CreatePoiInfoReply.class}, Void.TYPE)) {
            hideProgressDialog();
            // A null reply is handled like a failed post and only shows the generic reply error.
            if (createPoiInfoReply == null) {
                ToastUtils2.show(this, getString(R.string.selfsettled_createpoi_reply_error));
            } else if (createPoiInfoReply.isCanAppeal()) {
                // The dialog cannot be cancelled, so it is dismissed only through its buttons.
                final BaseDialog.Builder dialogBuilder = new BaseDialog.Builder().setTitle(createPoiInfoReply.getTitle()).setSubtitle(createPoiInfoReply.getTitleHint()).setMessage(createPoiInfoReply.getDetailStr()).setCancelable(false);
                // With no buttons in the reply, one cancel button with a null listener is added so
                // the dialog can still be closed.
                if (CollectionUtils2.isEmpty(createPoiInfoReply.getButtons())) {
                    dialogBuilder.addButton("取消", 0, null);
                } else {
                    for (int i = 0; i < createPoiInfoReply.getButtons().size(); i++) {
                        final CreatePoiInfoReply.ButtonModel buttonModel = createPoiInfoReply.getButtons().get(i);
                        // A view event is recorded only for buttons that have text; every button
                        // is still added to the dialog.
                        if (!TextUtils.isEmpty(buttonModel.getText())) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("text", buttonModel.getText());
                            AnalyticsTracker.trackView("merchant", this, "b_hvss9iy9", hashMap, "c_4u3bxif8", null);
                        }
                        // Copies the loop index into a final local so the click handler can point
                        // its tracking at the dialog button at that same position.
                        final int i2 = i;
                        dialogBuilder.addButton(buttonModel.getText(), 0, new BaseDialog.ActionListener<BaseDialog>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick2(BaseDialog baseDialog) {
                                if (!PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "4963ab3848d4b76d3d5070d7e62bd996", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                    if (!TextUtils.isEmpty(buttonModel.getText())) {
                                        HashMap hashMap2 = new HashMap();
                                        hashMap2.put("text", buttonModel.getText());
                                        AnalyticsTracker.trackClick("merchant", CreatePoiActivityV2.this, "b_lhsynn6e", hashMap2, "c_4u3bxif8", baseDialog.getButton(i2));
                                    }
                                    // Type 1 resends the same form with the flag set to true. Type
                                    // 2 starts a claim check for the store id in the reply. Every
                                    // other type does nothing beyond the tracking above.
                                    if (buttonModel.getType() == 1) {
                                        CreatePoiActivityV2.this.doPostPoiInfo(true);
                                        return;
                                    } else if (buttonModel.getType() == 2) {
                                        new ClaimPoiPresenter(CreatePoiActivityV2.this).verifyClaim(createPoiInfoReply.getPoi().getId());
                                        return;
                                    } else if (buttonModel.getType() == -1) {
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                                PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "4963ab3848d4b76d3d5070d7e62bd996", new Class[]{BaseDialog.class}, Void.TYPE);
                            }
                        });
                    }
                }
                // Both view events are attached to the built dialog's view before it is shown. The
                // second event combines the subtitle hint and the detail message, separated by a
                // newline.
                final BaseDialog build = dialogBuilder.build();
                AnalyticsTracker.trackView("merchant", this, "b_ddomsvj0", null, "c_4u3bxif8", build.getView());
                HashMap hashMap2 = new HashMap();
                hashMap2.put("text", createPoiInfoReply.getTitleHint() + "\n" + createPoiInfoReply.getDetailStr());
                AnalyticsTracker.trackView("merchant", this, "b_45pv96zg", hashMap2, "c_4u3bxif8", build.getView());
                // show is posted to the current thread's looper, so it runs after this success
                // callback has returned.
                new Handler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b55c3eae6fdcf8e18c54ed3f30a608ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            build.show(CreatePoiActivityV2.this);
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b55c3eae6fdcf8e18c54ed3f30a608ad", new Class[0], Void.TYPE);
                        }
                    }
                });
            } else {
                // When no appeal is offered, the post counts as done and the next screen is
                // opened.
                IntentLauncher.startAfterPoiCreated(this);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{createPoiInfoReply}, this, changeQuickRedirect, false, "bb34cf788eb7ba2b4b1e808108b19781", new Class[]{CreatePoiInfoReply.class}, Void.TYPE);
        }
    }

    private void handlePostError(ApiResponse.Error error) {
        if (!PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e088b9a15ff3655dbe8f0a2057fea346", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            hideProgressDialog();
            // The server's message is shown when the error is non-null and its message passes the
            // isNotEmpty check; otherwise the fixed reply error string is shown.
            ToastUtils2.show(this, (error == null || !DecimalFormatUtil.isNotEmpty(error.getMessage())) ? getString(R.string.selfsettled_createpoi_reply_error) : error.getMessage());
            return;
        }
        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e088b9a15ff3655dbe8f0a2057fea346", new Class[]{ApiResponse.Error.class}, Void.TYPE);
    }

    /**
     * Assigned in the constructor and handed to the select fields and the tips view in initView.
     */
    private FormSelectText.OnSelectedListener mSelectClick;
    private ButtonTipsView.AgainClaimClickListener mOnAgainClaimClick;

    /**
     * Starts the target with no extras by passing a null bundle to the four-argument overload.
     */
    public void startOtherActivity(String str, boolean z, int i) {
        if (!PatchProxy.isSupport(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, "b6a737c66ecd97fa1c3568c9307b347a", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            startOtherActivity(str, z, i, null);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, "b6a737c66ecd97fa1c3568c9307b347a", new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
    }

    public void startOtherActivity(String str, boolean z, int i, Bundle bundle) {
        if (!PatchProxy.isSupport(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), bundle}, this, changeQuickRedirect, false, "ea96e02438b86ccc66f00a0beaca2a2b", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE)) {
            Uri parse = Uri.parse(str);
            // When z is true, the target is started for a result with request code i and this
            // screen stays open. When z is false, i is ignored and this screen finishes right
            // after starting the target.
            if (z) {
                IntentLauncher.startForResult(this, parse, i, bundle);
                return;
            } else {
                IntentLauncher.start(this, parse, bundle);
                finish();
                return;
            }
        }
        PatchProxy.accessDispatch(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), bundle}, this, changeQuickRedirect, false, "ea96e02438b86ccc66f00a0beaca2a2b", new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "1630dbe8622e4ea68fd93eaf60b89cef", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(i, i2, intent);
            // Cancelled pickers and missing data leave the current values alone.
            if (i2 == Activity.RESULT_OK && intent != null) {
                if (i == SELECT_ADDRESS) {
                    // A missing extra falls back to 0, or 0.0 for the coordinates, so a result
                    // without a district leaves mDistrictId at zero and the next address select
                    // opens an empty picker.
                    this.mDistrictId = intent.getIntExtra("district_id", 0);
                    this.mDistrictInfo = intent.getStringExtra("district_name");
                    this.mAddressSelect.setText(intent.getStringExtra("detail_name"));
                    this.mLon = intent.getDoubleExtra("district_longitude", 0.0d);
                    this.mLat = intent.getDoubleExtra("district_latitude", 0.0d);
                } else if (i == SELECT_CATEGORY) {
                    String stringExtra = intent.getStringExtra("categoryName");
                    this.mCategoryId = intent.getIntExtra("categoryId", 0);
                    this.mCategorySelect.setText(stringExtra);
                    // The chosen category name is sent as the choose parameter of the click event.
                    HashMap hashMap = new HashMap();
                    hashMap.put("choose", stringExtra);
                    AnalyticsTracker.trackClick("merchant", this, "b_35mhka6n", hashMap, "c_4u3bxif8", null);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "1630dbe8622e4ea68fd93eaf60b89cef", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6aab07a00bd1a8584bd9289d6e6c697", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Outside the claim flow, back opens the settle status route marked as coming from
            // back and does not call super, so this activity is not finished here. From the claim
            // page, normal back handling applies.
            if (!this.mIsFromClaimPage) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_back", true);
                new Router.RouterBuilder().context(this).module("merchant-settle").type("activity").extras(bundle).open("merchant://e.meituan.com/settled/status");
                return;
            }
            super.onBackPressed();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6aab07a00bd1a8584bd9289d6e6c697", new Class[0], Void.TYPE);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "782a7f4c543c7c8f09c190adeac7453f", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "782a7f4c543c7c8f09c190adeac7453f", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The back key is routed to onBackPressed on key down, and the event is
        // consumed here so super does not handle it again on key up.
        if (i == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18ebf92f38b3ae62d387e30b724e4fea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The page view is recorded before super.onResume and the view event after it.
            AnalyticsTracker.trackPageView("merchant", this, "c_4u3bxif8");
            super.onResume();
            AnalyticsTracker.trackView("merchant", this, "b_xk3xigvj", null, "c_4u3bxif8", null);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18ebf92f38b3ae62d387e30b724e4fea", new Class[0], Void.TYPE);
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ebe08c47fa28e98b07a77e426541f79b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // Any view other than the submit and cancel buttons is ignored. Cancel follows the
            // same route as the back key.
            if (view.getId() != R.id.settle_create_poi_button_submit) {
                if (view.getId() == R.id.settle_create_poi_button_cancel) {
                    onBackPressed();
                    return;
                }
                return;
            }
            AnalyticsTracker.trackClick("merchant", this, "b_7arbw1pu", null, "c_4u3bxif8", view);
            // The form is posted only when every field is valid; a failed check has already shown
            // its toast in checkInputs.
            if (checkInputs()) {
                doPostPoiInfo(false);
            }
            // The button shows the create-again label only when the screen was not opened from the
            // claim page, so this event is recorded only on that path, whether or not the inputs
            // passed.
            if (TextUtils.equals(this.mCreateBtn.getText(), getString(R.string.selfsetteld_createpoi_createbtn_again))) {
                AnalyticsTracker.trackEvent(null, "create_poi_again", null, "click_create_poi", null, view);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ebe08c47fa28e98b07a77e426541f79b", new Class[]{View.class}, Void.TYPE);
    }
}
