/*
 * Lets the user pick one dish from the dishes available to a store and hands it back to the
 * calling screen. onCustomCreate reads the store id from the launching intent and asks
 * DishApiProvider for that store's available dishes. The reply goes to requestSucc, which fills
 * the list, or to requestFail, which shows a toast. Dragging is switched off because this screen
 * only picks. save reads the adapter's single selection and, if there is one, returns it as a
 * Parcelable under intent_key_dish before closing.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishSelectAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.util.List;

public class SelectDishActivity extends BaseDishSelectActivty {
    /**
     * When PatchProxy.isSupport finds a replacement registered here for a method, the call goes to
     * PatchProxy.accessDispatch and that method's own body is skipped. Each anonymous listener
     * class keeps its own copy of this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Store id sent with the dish request. It is -1 until onCustomCreate reads intent_key_poi_id,
     * and it stays -1 when that extra is absent.
     */
    private int mPoiId;

    public SelectDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40e3afb103333682e19ae69ff4ce5312", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40e3afb103333682e19ae69ff4ce5312", new Class[0], Void.TYPE);
        } else {
            this.mPoiId = -1;
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getPageType() {
        // Fixed page type for the base class. The four selection screens here return 1 to 4, and
        // this one returns 4.
        return 4;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public DishList.DishInfo getDefaultSelectedDish() {
        // The preselection comes straight from the intent_key_default_dish extra, so it is null
        // when the caller sent none.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5cdab120278d720383eab3bdd02abec", 4611686018427387904L, new Class[0], DishList.DishInfo.class) ? (DishList.DishInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5cdab120278d720383eab3bdd02abec", new Class[0], DishList.DishInfo.class) : (DishList.DishInfo) getIntent().getParcelableExtra("intent_key_default_dish");
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        DishSelectAdapter adapter;
        DishList.DishInfo selectedDish;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57636a1d2a1f49f306c20ab59c786abd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57636a1d2a1f49f306c20ab59c786abd", new Class[0], Void.TYPE);
        } else if (getAdapter() != null && (getAdapter() instanceof DishSelectAdapter) && (adapter = getAdapter()) != null) {
            selectedDish = adapter.getSelectedDish();
            // With no selection the screen still closes but sets no result. The caller then sees
            // whatever result was set earlier, by default RESULT_CANCELED.
            if (selectedDish != null) {
                // The launching intent is reused, so the result carries the caller's own extras
                // plus the chosen dish.
                Intent intent = getIntent();
                intent.putExtra("intent_key_dish", selectedDish);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public CharSequence getTitleText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "917abebc53b298182d043d2da0b641ae", 4611686018427387904L, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "917abebc53b298182d043d2da0b641ae", new Class[0], CharSequence.class);
        }
        return getString(R.string.dishmanagement_popup_title_select_dish);
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void onCustomCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8b5ccdb0e66e223b0afe0509c041928", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8b5ccdb0e66e223b0afe0509c041928", new Class[0], Void.TYPE);
            return;
        }
        // A missing extra yields -1, and that value is sent to the request as is.
        this.mPoiId = getIntent().getIntExtra("intent_key_poi_id", -1);
        // A successful reply is routed to requestSucc and an error to requestFail. Each of them
        // only fills the list or shows a toast.
        new NetRequest.Builder(this).request(DishApiProvider.getInstance().getAvailableDishList(this.mPoiId)).success(new NetRequest.SuccessListener() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SelectDishActivity.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.coremodule.net.NetRequest.SuccessListener
            public void onSuccess(Object data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5aa7280040312abf01ae18217b13d9fa", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5aa7280040312abf01ae18217b13d9fa", new Class[]{Object.class}, Void.TYPE);
                } else {
                    // The reply is cast without checking its element type, and requestSucc treats
                    // it as a list of DishInfo.
                    SelectDishActivity.this.requestSucc((List) data);
                }
            }
        }).error(new NetRequest.ErrorListener() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SelectDishActivity.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.coremodule.net.NetRequest.ErrorListener
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a99e87cddb3f42c7275b5be59942d018", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a99e87cddb3f42c7275b5be59942d018", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    SelectDishActivity.this.requestFail();
                }
            }
        }).execute();
        // This runs right after the request is started, before any reply is handled. getAdapter()
        // is called without a null check, so the adapter must already exist when onCustomCreate
        // runs.
        getAdapter().setDragEnabled(false);
    }

    private void requestFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe3f85bc5d7572dd3372dd02777a6ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe3f85bc5d7572dd3372dd02777a6ce", new Class[0], Void.TYPE);
        } else {
            // Any failure, whatever its cause, shows the same no-network message and leaves the
            // list as it was.
            ToastUtils2.showToast(this, getString(com.dianping.horai.R.string.home_no_network_to_verify));
        }
    }

    private void requestSucc(List<DishList.DishInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "5843ddee4e3f48140b7a88acb5f0130d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "5843ddee4e3f48140b7a88acb5f0130d", new Class[]{List.class}, Void.TYPE);
        } else if (CollectionUtils2.isEmpty(list)) {
            ToastUtils2.showToast(this, getString(R.string.select_dish_list_empty_tips));
        } else {
            setListData(list);
        }
    }
}
