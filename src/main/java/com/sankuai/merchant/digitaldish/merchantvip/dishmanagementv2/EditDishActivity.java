/*
 * Edit screen for an existing dish, built on BaseEditDishActivity and using the form fields it
 * holds. initData takes poiId and dishId from saved state or the launch intent and, when both are
 * valid, requests the dish detail. The success callback fills every form field through
 * bindDishDetail and keeps the response in dishDetailInfo. Failures show a fixed error text in the
 * empty layout plus a toast. loadDishData sets the title and wires the empty layout's retry action
 * to repeat the request with the stored ids.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.ToastUtils8;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;

public class EditDishActivity extends BaseEditDishActivity {
    private static final String PAGE_NAME = "c_tj9j3tjr";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7812203411219106511L);
    }

    /**
     * The long poi id is written before the int dish id. loadDishDetail takes them in the opposite
     * order, dish id first.
     */
    public static Intent createIntent(Activity activity, long j, int i) {
        Object[] objArr = {activity, new Long(j), new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8962557)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8962557);
        }
        Intent intent = new Intent(activity, EditDishActivity.class);
        intent.putExtra("key_poi_id", j);
        intent.putExtra("key_dish_id", i);
        return intent;
    }

    private void loadDishDetail(int i, long j) {
        Object[] objArr = {new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7618325)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7618325);
            return;
        }
        // Show type 2 is set while the request runs. The error paths switch to type 1, and success
        // hides the layout.
        this.emptyLayout.setShowType(2);
        // getDishDetail receives the poi id first and the dish id second, the reverse of this
        // method's own parameters.
        new MerchantRequest<>(this).setCall(MerchantVipDishApiHolder.getApiService().getDishDetail(j, i)).setSuccessListener(new SuccessCallback2<DishDetailInfo>() {
            @Override
            public void onSuccess(@NonNull DishDetailInfo dishDetailInfo) {
                EditDishActivity.this.emptyLayout.hide();
                // The form is filled from the response before the response is stored in
                // dishDetailInfo.
                EditDishActivity.this.bindDishDetail(dishDetailInfo);
                EditDishActivity.this.dishDetailInfo = dishDetailInfo;
            }
        }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                EditDishActivity.this.emptyLayout.setShowType(1);
                EditDishActivity.this.emptyLayout.setTitleVisible(false);
                // The empty layout always shows the default error text. Only the toast switches to
                // the server's message, and only when that message is non-null and non-empty.
                String string = EditDishActivity.this.getString(R.string.dishmanagement_error_dish_detail);
                EditDishActivity.this.emptyLayout.setContentText(R.string.dishmanagement_error_dish_detail);
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    string = error.getMessage();
                }
                ToastUtils8.show(EditDishActivity.this, string);
            }

            @Override
            public void onError(Throwable th) {
                // The Throwable is ignored, so every thrown error gives the same default text in
                // the layout and in the toast.
                EditDishActivity.this.emptyLayout.setShowType(1);
                EditDishActivity.this.emptyLayout.setTitleVisible(false);
                String string = EditDishActivity.this.getString(R.string.dishmanagement_error_dish_detail);
                EditDishActivity.this.emptyLayout.setContentText(R.string.dishmanagement_error_dish_detail);
                ToastUtils8.show(EditDishActivity.this, string);
            }
        }).execute();
    }

    private void bindDishDetail(DishDetailInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7861208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7861208);
            return;
        }
        this.nameForm.setTextFormEdit(info.getName());
        // Only status 5 keeps the name editable. For any other status the name is filled and then
        // locked.
        if (info.getStatus() != 5) {
            this.nameForm.disableEdit();
        }
        // zero or negative prices leave the field empty, prices above 10000 are capped
        if (Float.compare(0.0f, info.getPrice()) == 0 || info.getPrice() < 0.0f) {
            this.priceForm.setTextFormEdit("");
        } else if (info.getPrice() > 10000.0f) {
            this.priceForm.setTextFormEdit("10000");
        } else {
            this.priceForm.setTextFormEdit(String.valueOf(info.getPrice()));
        }
        // A zero or negative promo price hides the row. Any positive promo price
        // is shown with no cap, so 12000 shows as "12000.0" where the price field would show
        // "10000".
        if (Float.compare(0.0f, info.getPromoPrice()) == 0 || info.getPromoPrice() < 0.0f) {
            this.couponPriceForm.setVisibility(View.GONE);
        } else {
            this.couponPriceForm.setTextFormEdit(String.valueOf(info.getPromoPrice()));
            this.couponPriceForm.setVisibility(View.VISIBLE);
        }
        // The remaining fields are passed through as received, with no range or null checks here.
        // Picture description blocks are rebuilt inside pictureInfoContainer.
        this.specialTextForm.setTextFormEdit(info.getDesc());
        this.tagChooser.setTagList(info.getTag());
        this.pictureForm.setDishPicture(info.getMainPic());
        this.videoForm.setVideos(info.getVideoDesc());
        this.collocationChooser.setCollocationList(info.getCollocationDishes());
        this.picDescForm.restoreBlocks(this.pictureInfoContainer, info.getPicDesc());
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseEditDishActivity
    public void initData(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15333864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15333864);
            return;
        }
        // Saved state takes priority over the intent. Its ids are read with getInt under the
        // "state_" keys, with -1 as the default.
        if (bundle != null) {
            this.poiId = bundle.getInt("state_poi_id", -1);
            this.dishId = bundle.getInt("state_dish_id", -1);
        } else {
            Intent intent = getIntent();
            this.poiId = intent.getLongExtra("key_poi_id", -1L);
            this.dishId = intent.getIntExtra("key_dish_id", -1);
            // If either primary extra is missing, both ids are re-read from the "poiId" and
            // "dishId" int extras. For example, key_poi_id=88 with no key_dish_id discards the 88,
            // and poiId becomes -1 unless "poiId" is also present.
            if (this.poiId == -1 || this.dishId == -1) {
                this.poiId = intent.getIntExtra("poiId", -1);
                this.dishId = intent.getIntExtra("dishId", -1);
            }
        }
        long j = this.poiId;
        // A missing id stops here, showing type 1 and a toast. No request is sent.
        if (j == -1 || this.dishId == -1) {
            this.emptyLayout.setShowType(1);
            ToastUtils8.show(this, getString(R.string.dishmanagement_data_fetch_failed));
            return;
        }
        loadDishDetail(this.dishId, j);
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseEditDishActivity
    public boolean isAddMode() {
        return false;
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseEditDishActivity
    public String getPageName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11752738)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11752738);
        }
        return PAGE_NAME;
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseEditDishActivity
    public void loadDishData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2679268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2679268);
            return;
        }
        this.titleView.setText(getString(R.string.dishmanagement_edit_dish_title));
        // Retry reads dishId and poiId at click time, so it reuses whatever initData stored.
        this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EditDishActivity editDishActivity = EditDishActivity.this;
                editDishActivity.loadDishDetail(editDishActivity.dishId, EditDishActivity.this.poiId);
            }
        });
    }
}
