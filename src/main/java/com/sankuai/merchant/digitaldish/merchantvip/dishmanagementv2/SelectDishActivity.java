/*
 * Single-choice picker over the dishes available for one poi id, built on BaseDishSelectActivty.
 * initData reads the poi id from the intent and requests the list, passing a non-empty result to
 * updateDishList; an empty result only raises a toast. Deselecting is turned off, so a chosen dish
 * stays chosen. save returns the adapter's selected dish under "intent_key_dish", and
 * getDefaultDish supplies a dish the caller passed in.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.CompletionListener;
import unnamed.ListUtils3;
import unnamed.DishSelectAdapter;
import unnamed.ToastUtils8;
import unnamed.SuccessCallback2;

public class SelectDishActivity extends BaseDishSelectActivty {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays -1 from the constructor until initData reads the intent.
     */
    public long poiId;

    static {
        com.meituan.android.paladin.a.c(-6697935027472929884L);
    }

    public SelectDishActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11385998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11385998);
        } else {
            this.poiId = -1L;
        }
    }

    private void showDishList(List<DishList.DishInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1140476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1140476);
        } else if (ListUtils3.isEmpty(list)) {
            ToastUtils8.show(this, getString(R.string.select_dish_list_empty_tips));
        } else {
            updateDishList(list);
        }
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public DishList.DishInfo getDefaultDish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns null when the caller passed no "intent_key_default_dish" extra.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8931527) ? (DishList.DishInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8931527) : (DishList.DishInfo) getIntent().getParcelableExtra("intent_key_default_dish");
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getLayoutId() {
        return 4;
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public CharSequence getPageTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2813070) ? (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2813070) : getString(R.string.dishmanagement_popup_title_select_dish);
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void initData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7561723)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7561723);
            return;
        }
        this.poiId = getIntent().getLongExtra("intent_key_poi_id", -1L);
        // The id is sent as a String, so a missing extra sends "-1".
        new MerchantRequest<>(this).setCall(MerchantVipDishApiHolder.getApiService().getAvailableDishList(String.valueOf(this.poiId))).setSuccessListener(new SuccessCallback2<List<DishList.DishInfo>>() {
            @Override
            public void onSuccess(@NonNull List<DishList.DishInfo> list) {
                SelectDishActivity.this.showDishList(list);
            }
        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                SelectDishActivity.this.showNoNetworkToast();
            }
        }).execute();
        // With deselect disabled, once a dish is tapped the adapter always has a selection.
        getAdapter().setAllowDeselect(false);
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4264986)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4264986);
            return;
        }
        DishSelectAdapter adapter = getAdapter();
        // With no adapter, save does nothing and the screen stays open.
        if (adapter != null) {
            DishList.DishInfo selectedDish = adapter.getSelectedDish();
            // With no selection, the screen finishes without calling setResult. The caller then
            // gets Activity's default cancelled result unless a result was set earlier.
            if (selectedDish != null) {
                // The launching intent is reused, so its extras, such as the poi id, go back to
                // the caller along with the chosen dish.
                Intent intent = getIntent();
                intent.putExtra("intent_key_dish", selectedDish);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    private void showNoNetworkToast() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7965062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7965062);
        } else {
            ToastUtils8.show(this, getString(R.string.home_no_network_to_verify));
        }
    }
}
