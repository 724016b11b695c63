/*
 * Opens the edit form for an existing dish and fills it from the server. The poi and dish ids come
 * from saved instance state if present, otherwise from the launch intent; -1 marks a missing id.
 * With both ids set, loadDishData shows a loading state, fetches the detail, and
 * onDishDetailLoaded either shows an empty state or fills the form fields and keeps the detail
 * object. The empty layout's minor click repeats the fetch with the current ids.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

public class EditDishActivity extends BaseEditDishActivity implements View.OnClickListener {
    public static final String KEY_DISH_ID = "key_dish_id";

    public static Intent buildEditDishIntent(Activity activity, int poiId, int dishId) {
        Intent intent = new Intent(activity, EditDishActivity.class);
        // The poi id uses the literal key "key_poi_id", which initData reads back with the same
        // string.
        intent.putExtra("key_poi_id", poiId);
        intent.putExtra(KEY_DISH_ID, dishId);
        return intent;
    }

    @Override
    public boolean isAddDish() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent and uses its own "state_" keys, with -1 when
        // a key is absent.
        if (savedInstanceState != null) {
            poiId = savedInstanceState.getInt("state_poi_id", -1);
            dishId = savedInstanceState.getInt("state_dish_id", -1);
        } else {
            poiId = getIntent().getIntExtra("key_poi_id", -1);
            dishId = getIntent().getIntExtra(KEY_DISH_ID, -1);
        }

        // Without both ids no request is sent; the error state and a toast show instead.
        if (poiId != -1 && dishId != -1) {
            loadDishData(dishId, poiId);
        } else {
            emptyLayout.setShowType(1);
            ToastUtils2.show(this, getString(R.string.dishmanagement_data_fetch_failed));
        }
    }

    @Override
    public void initSpecialViews() {
        editDishTitle.setText(getString(R.string.dishmanagement_edit_dish_title));

        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current fields at click time, so a retry uses whatever ids initData
                // stored.
                loadDishData(dishId, poiId);
            }
        });
    }

    private void loadDishData(int dishId, int poiId) {
        emptyLayout.setShowType(2);
        new ApiRequest.Builder<DishDetailInfo>(this)
                .setRequest(DishApiProvider.getInstance().getDishDetail(poiId, dishId))
                .setSuccessCallback(new ApiRequest.SuccessCallback<DishDetailInfo>() {
                    @Override
                    public void getSuccessData(DishDetailInfo dishDetailInfo) {
                        onDishDetailLoaded(dishDetailInfo);
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        emptyLayout.setShowType(1);
                        emptyLayout.setTitleVisible(false);
                        String errorMessage = getString(R.string.dishmanagement_error_dish_detail);
                        emptyLayout.setContent(R.string.dishmanagement_error_dish_detail);
                        // The toast prefers the server's message when it is non-empty, while the
                        // layout content always shows the generic detail-error string.
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            errorMessage = error.getMessage();
                        }
                        ToastUtils2.show(EditDishActivity.this, errorMessage);
                    }
                }).execute();
    }

    private void onDishDetailLoaded(DishDetailInfo dishDetail) {
        // A successful but null response is shown as an empty-detail state rather than an error.
        if (dishDetail == null) {
            emptyLayout.setShowType(1);
            emptyLayout.setTitleVisible(false);
            emptyLayout.setContent(R.string.dishmanagement_empty_dish_detail);
            return;
        }
        emptyLayout.hide();
        updateContentWithData(dishDetail);
        // The detail is kept only after the form is filled, so a null response leaves any earlier
        // value unchanged.
        this.dishDetail = dishDetail;
    }

    private void updateContentWithData(DishDetailInfo detail) {
        dishName.setTextFormEdit(detail.getName());
        // The status marker stays visible only when the status equals 5.
        if (detail.getStatus() != 5) {
            dishName.hideStatus();
        }
        // Zero or negative prices leave the field blank, and prices above 10000 are capped: 0
        // gives "", 25000 gives "10000", 12.5 gives "12.5".
        if (Float.compare(0, detail.getPrice()) == 0 || detail.getPrice() < 0) {
            this.dishPrice.setTextFormEdit("");
        } else if (detail.getPrice() > 10000) {
            this.dishPrice.setTextFormEdit("10000");
        } else {
            this.dishPrice.setTextFormEdit(String.valueOf(detail.getPrice()));
        }

        // A zero or negative promo price hides the coupon field; otherwise it shows the value,
        // e.g. 9.9 gives "9.9".
        if (Float.compare(0, detail.getPromoPrice()) == 0 || detail.getPromoPrice() < 0) {
            this.dishCoupon.setVisibility(View.GONE);
        } else {

            this.dishCoupon.setTextFormEdit(String.valueOf(detail.getPromoPrice()));
            this.dishCoupon.setVisibility(View.VISIBLE);
        }

        this.dishSpecialText.setTextFormEdit(detail.getDesc());

        tagChooserView.setTagList(detail.getTag());
        pictureChooserView.setDishPicture(detail.getMainPic());
        videoBlock.setVideoDesc(detail.getVideoDesc());
        collocationChooserView.setCollocationList(detail.getCollocationDishes());
        // Picture descriptions are bound into mPictureIntroBlockContainer by the shared block
        // manager.
        pictureIntroBlockManagerV2.bindPicDesc(mPictureIntroBlockContainer, detail.getPicDesc());
    }


    @Override
    public String getPageId() {
        return "c_tj9j3tjr";
    }
}
