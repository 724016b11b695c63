/*
 * Lets the user pick a province, city and district, then returns the choice to the activity that
 * started it. The shared select screen calls loadData to fetch the city list, bindTitle to set the
 * heading and getAllSelectCallback for the finished pick. Fetched cities go to bindItems. A full
 * three-level pick is packed into a result intent, and the activity finishes. Every method first
 * asks the patch proxy whether a replacement is registered; if so, accessDispatch runs instead and
 * the body is skipped.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResultCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;
import com.sankuai.merchant.selfsettled.api.SettleApi;
import com.sankuai.merchant.selfsettled.data.City;

import java.util.List;

public class SelectAddressActivity extends FoodSelectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys for the result intent: CITY_ID and CITY_NAME come from the district level, and
     * DISPLAY_NAME holds the full path.
     */
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String DISPLAY_NAME = "displayName";

    /**
     * Only loadData issues this request, so a retry after a failure reuses the same callbacks.
     */
    private NetRequest<List<City>> mCategoryRequest;

    /**
     * The city request is built once here so loadData can reuse it. A successful result goes to
     * bindItems, and any error shows the load view's failure state (its reload runs loadData again).
     */
    public SelectAddressActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03c0ca2b66256509d88549119c1e3a5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03c0ca2b66256509d88549119c1e3a5a", new Class[0], Void.TYPE);
        } else {
            mCategoryRequest = new NetRequest<List<City>>(new ResultCallback<List<City>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<City> cities) {
                    if (PatchProxy.isSupport(new Object[]{cities}, this, changeQuickRedirect, false, "6ef6a477eaeafbc964256717a73ff4eb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{cities}, this, changeQuickRedirect, false, "6ef6a477eaeafbc964256717a73ff4eb", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    SelectAddressActivity.this.bindItems(cities);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "dc37ab527be397a0d463febd489f4847", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "dc37ab527be397a0d463febd489f4847", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        SelectAddressActivity.this.loadView.showFail(SelectAddressActivity.this.selectBlock);
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f8e628be50192715980ee650ee0cd57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f8e628be50192715980ee650ee0cd57", new Class[0], Void.TYPE);
        } else {
            // The request's own hash code serves as its identifier, so repeated loads from this
            // activity share one id.
            mCategoryRequest.request(this, mCategoryRequest.hashCode(), SettleApi.getInstance().getCityList());
        }
    }

    @Override
    public void bindTitle(TextView titleTV) {
        if (PatchProxy.isSupport(new Object[]{titleTV}, this, changeQuickRedirect, false, "65fc9e0e999daebffbbd72c62a2fd7cb", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleTV}, this, changeQuickRedirect, false, "65fc9e0e999daebffbbd72c62a2fd7cb", new Class[]{TextView.class}, Void.TYPE);
        } else {
            titleTV.setText(getResources().getString(R.string.selfsettled_selectaddress_title));
        }
    }

    @Override
    public FoodSelectBlock.AllSelectCallback getAllSelectCallback() {
        // A new callback object is built on each call, so the base screen should keep the one it
        // gets.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf2d15900c615a5d09a0f29660bca4a7", 4611686018427387904L, new Class[0], FoodSelectBlock.AllSelectCallback.class) ? (FoodSelectBlock.AllSelectCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf2d15900c615a5d09a0f29660bca4a7", new Class[0], FoodSelectBlock.AllSelectCallback.class) : new FoodSelectBlock.AllSelectCallback<City>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAllSelect(City province, City city, City district) {
                if (PatchProxy.isSupport(new Object[]{province, city, district}, this, changeQuickRedirect, false, "66ea1ff32858506d6513284f097a6642", 4611686018427387904L, new Class[]{City.class, City.class, City.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{province, city, district}, this, changeQuickRedirect, false, "66ea1ff32858506d6513284f097a6642", new Class[]{City.class, City.class, City.class}, Void.TYPE);
                    return;
                }
                // The screen only closes once all three levels are chosen; any null level leaves
                // the activity open with no result set.
                if (province != null && city != null && district != null) {
                    // The display text joins the three names with single spaces, for example
                    // province "Zhejiang", city "Hangzhou" and district "Xihu" give "Zhejiang
                    // Hangzhou Xihu".
                    String s = province.getName() + " " + city.getName() + " " + district.getName();
                    Intent intent = new Intent();
                    // Both the id and the name come from the district, the deepest level, not from
                    // the city argument.
                    intent.putExtra(CITY_ID, district.getId());
                    intent.putExtra(CITY_NAME, district.getName());
                    intent.putExtra(DISPLAY_NAME, s);
                    // RESULT_OK is set before finish so the calling activity receives the extras
                    // in its result callback.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }
}
