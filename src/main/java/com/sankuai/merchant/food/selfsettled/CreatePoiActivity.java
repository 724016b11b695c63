/*
 * Collects a new store's name, phone, address and category and posts them to create it. Unless the
 * screen was opened from the claim page, it first fetches related info; a reply with status 1 or
 * more and a reject reason shows that reason in a tips view and prefills the form. Address and
 * category come from two child screens opened for result with request codes 0 and 1.
 * onActivityResult copies their extras into fields that submitPoi later sends, together with the
 * name, phone and address text read at submit time. Both the back key and the back button go
 * through back, which routes onward or just finishes depending on the claim flag.
 */
package com.sankuai.merchant.food.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.food.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.food.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.food.selfsettled.view.FoodTipsView;
import com.sankuai.merchant.food.selfsettled.view.FormSelectText;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

public class CreatePoiActivity extends BaseActivity{

    private FoodTipsView tipsView;
    private FoodFormEditText nameEdit;
    private FoodFormEditText phoneEdit;
    private FormSelectText addressSelect;
    private FormSelectText categorySelect;
    private Button confirmButton;
    /**
     * Reset to true at the start of each validateForm call and cleared by any failing check. The
     * submit listener reads it right after.
     */
    private boolean formValid = true;

    /**
     * These hold what submitPoi sends. District and category ids and the coordinates are set only
     * by fillForm or onActivityResult, so they stay 0 until one of those runs.
     */
    private String poiName;
    private String address;
    private String phone;
    private String districtName;
    private double longitude;
    private double latitude;
    private int districtId;
    private int categoryId;

    /**
     * Read from the launching intent in loadRelatedInfo. When true, the related-info request is
     * skipped and back simply finishes.
     */
    private boolean fromClaim;



    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // validateForm runs all four checks instead of stopping at the first failure, then
            // shows one toast if any failed.
            validateForm();
            if (formValid) {
                submitPoi();
            }
        }
    };

    private FormSelectText.OnSelectListener selectListener = new FormSelectText.OnSelectListener() {
        @Override
        public void onSelected(View v) {
            if (v.getId() == ResIds.IdRes.select_poi_address) {
                // With no district yet (id 0) or no address text, the address screen opens empty.
                // Otherwise the current detail text, district name, coordinates and id are passed
                // so that screen starts from them. Both paths use request code 0, which
                // onActivityResult maps back to the address fields.
                if (districtId == 0 || addressSelect.getText() == null) {
                    openPage("merchant://app.example/createpoiaddress", true, 0);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_name", addressSelect.getText().toString());
                    bundle.putString("district_name", districtName);
                    bundle.putDouble("district_longitude", longitude);
                    bundle.putDouble("district_latitude", latitude);
                    bundle.putInt("district_id", districtId);
                    openPageWithBundle("merchant://app.example/createpoiaddress", true, 0, bundle);
                }
            } else {
                // Any other selectable view, here only the category selector, opens the category
                // screen with request code 1.
                openPage("merchant://app.example/selectcategory", true, 1);
            }
        }
    };

    private NetRequest<RelatedPoiInfo> relatedPoiRequest = new NetRequest<>(new NetCallback<RelatedPoiInfo>() {
        @Override
        public void onSuccess(RelatedPoiInfo poiInfo) {
            // status 0: nothing to show
            if (poiInfo != null && poiInfo.getStatus() == 0) {
            } else if (poiInfo != null && poiInfo.getStatus() >= 1 && poiInfo.getReject() != null) {
                // Reached only for a non-null reply with status 1 or more that carries a reject
                // object. For example, status 2 with a reject shows its title and reason and
                // prefills the form, while status 1 without a reject, status 0, a null reply or a
                // network error all leave the form empty.
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setTitle(poiInfo.getReject().getmTitle());
                tipsView.setmDescription(poiInfo.getReject().getmReasonDetai());
                fillForm(poiInfo);
            }

        }

        @Override
        public void onError(ApiResponse.Error error) {

        }
    });


    private NetRequest<CreatePoiInfoReply> createPoiRequest = new NetRequest<>(new NetCallback<CreatePoiInfoReply>() {
        @Override
        public void onSuccess(CreatePoiInfoReply reply) {
            // The progress dialog from submitPoi is dismissed first on both the success and error
            // paths.
            hideProgressDialog();
            if (reply != null && reply.getMessage() != null) {
                // Any reply with a non-null message is treated as success and routes onward; the
                // message text itself is not shown.
                SelfSettledPageRouterActivity.openFromBack(CreatePoiActivity.this, false);
            } else {
                ToastUtils.show(CreatePoiActivity.this, getResources().getString(ResIds.StringRes.selfsettled_createpoi_reply_error));
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            hideProgressDialog();
            // The server's error text is preferred; the generic creation error string is used when
            // there is none.
            if (error != null && error.getMessage() != null) {
                ToastUtils.show(CreatePoiActivity.this, error.getMessage());
            } else {
                ToastUtils.show(CreatePoiActivity.this, getResources().getString(ResIds.StringRes.selfsettled_createpoi_reply_error));
            }
        }
    });

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.selfsettled_createpoi_activity);
        initViews();
        loadRelatedInfo();
    }

    private void initViews() {
        tipsView = (FoodTipsView) findViewById(ResIds.IdRes.poi_tips);
        nameEdit = (FoodFormEditText) findViewById(ResIds.IdRes.poi_name);
        phoneEdit = (FoodFormEditText) findViewById(ResIds.IdRes.poi_tel);
        addressSelect = (FormSelectText) findViewById(ResIds.IdRes.select_poi_address);
        categorySelect = (FormSelectText) findViewById(ResIds.IdRes.select_poi_category);
        confirmButton = (Button) findViewById(ResIds.IdRes.create_confirm);
        confirmButton.setOnClickListener(submitListener);
        addressSelect.setmOnSelectedListener(selectListener);
        categorySelect.setmOnSelectedListener(selectListener);
    }

    private void loadRelatedInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras the flag is false, so the related-info request runs.
            fromClaim = false;
        } else {
            fromClaim = bundle.getBoolean("isFromClaimPage");
        }
        if (!fromClaim) {
            relatedPoiRequest.execute(this, relatedPoiRequest.hashCode(), ApiClient.getInstance().getCreatePoiInfo());
        }

    }

    /**
     * Sets the visible texts and the hidden ids and coordinates, so a later submit sends the
     * prefilled values unless the user picks again.
     */
    private void fillForm(RelatedPoiInfo poiInfo) {
        nameEdit.setText(poiInfo.getName());
        phoneEdit.setText(poiInfo.getPhone());
        addressSelect.setText(poiInfo.getAddress());
        categorySelect.setText(poiInfo.getmCategoryName());
        longitude = poiInfo.getLon();
        latitude = poiInfo.getLat();
        districtId = poiInfo.getDistrictId();
        categoryId = poiInfo.getCategoryId();
        districtName = poiInfo.getmDistrictInfo();
    }

    private void validateForm() {
        formValid = true;
        if (!nameEdit.validate()) {
            formValid = false;
        }
        if (!phoneEdit.validate()) {
            formValid = false;
        }
        if (!addressSelect.isValid()) {
            formValid = false;
        }
        if (!categorySelect.isValid()) {
            formValid = false;
        }
        if (!formValid) {
            ToastUtils.show(this, getResources().getString(ResIds.StringRes.selfsettled_createpoi_error_toast));
        }
    }


    private void submitPoi() {
        // Only the three text values are read here. Ids and coordinates come from fields already
        // set by fillForm or onActivityResult.
        collectInput();
        showProgressDialog(getResources().getString(ResIds.StringRes.selfsettled_createpoi_post_process));
        createPoiRequest.execute(this, createPoiRequest.hashCode(),
                ApiClient.getInstance().postCreatePoiInfo(poiName, districtId, address, categoryId, phone, longitude, latitude));
    }

    private void collectInput() {
        poiName = nameEdit.getText().toString();
        address = addressSelect.getText().toString();
        phone = phoneEdit.getText().toString();

    }

    /**
     * With forResult true, the request code is passed to the router and the reply comes back
     * through onActivityResult. With false, the code is ignored.
     */
    private void openPage(String url, boolean forResult, int requestCode) {
        Uri uri = Uri.parse(url);
        if (forResult) {
            IntentRouter.open(this, uri, requestCode);
        } else {
            IntentRouter.open(this, uri);
        }
    }

    private void openPageWithBundle(String url, boolean forResult, int requestCode, Bundle bundle) {
        Uri uri = Uri.parse(url);
        if (forResult) {
            IntentRouter.open(this, uri, requestCode, bundle);
        } else {
            IntentRouter.open(this, uri, bundle);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the address screen, and its extras use the same keys this class sends
        // to it, with 0 as the default for a missing id or coordinate. A canceled result or null
        // data leaves every field unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            districtId = data.getIntExtra("district_id", 0);
            districtName = data.getStringExtra("district_name");
            addressSelect.setText(data.getStringExtra("detail_name"));
            longitude = data.getDoubleExtra("district_longitude", 0.0);
            latitude = data.getDoubleExtra("district_latitude", 0.0);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Request code 1 is the category screen, which returns its id and display name under
            // keys of its own.
            categoryId = data.getIntExtra("categoryId", 0);
            categorySelect.setText(data.getStringExtra("categoryName"));
        }

    }

    @Override
    public void back(View view) {
        // Outside the claim flow, leaving goes through the self-settled router instead of
        // returning to the previous screen.
        if (!fromClaim) {
            SelfSettledPageRouterActivity.openFromBack(this, true);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back runs for the back key, and the default key handling still runs afterward because
        // the result comes from super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a field that has focus is checked, and the touch is still dispatched normally
        // afterward.
        if (nameEdit.hasFocus()) {
            hideKeyboardIfOutside(event, nameEdit);
        }
        if (phoneEdit.hasFocus()) {
            hideKeyboardIfOutside(event, phoneEdit);
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboardIfOutside(MotionEvent event, FoodFormEditText edit) {
        if (isTouchOutside(event, edit)) {
            KeyboardUtils.hide(edit.getEditText());
            edit.getEditText().clearFocus();
        }
    }

    /**
     * Returns true unless the event's x and y fall strictly inside the view's bounds, so a point
     * on an edge counts as outside. Example: a view at (100, 200) sized 50 by 40 spans x from 100
     * to 150; a touch at x 100 is outside, and one at x 120, y 220 is inside.
     */
    private boolean isTouchOutside(MotionEvent event, View v) {
        int[] location = new int[]{0, 0};
        v.getLocationOnScreen(location);
        int viewLeft = location[0];
        int viewTop = location[1];
        int viewRight = viewLeft + v.getWidth();
        int viewBottom = viewTop + v.getHeight();

        float ex = event.getX();
        float ey = event.getY();

        return !(ex > viewLeft && ex < viewRight && ey > viewTop && ey < viewBottom);
    }
}
