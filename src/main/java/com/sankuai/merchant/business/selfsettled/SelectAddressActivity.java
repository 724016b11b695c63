/*
 * Lets the user choose a province, city and district from a server-supplied city list and returns
 * the district as the result. doNetWork fires the city-list request through mCategoryRequest. Its
 * callback passes the list to setSelectData on success or calls fail on error; both methods come
 * from the FoodSelectActivity base. Once all three levels are picked, the callback from
 * getAllSelectCallback builds the result intent and finishes the activity.
 */
package com.sankuai.merchant.business.selfsettled;

import android.content.Intent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.data.City;
import com.sankuai.merchant.business.ui.FoodSelectBlock;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public class SelectAddressActivity extends FoodSelectActivity {

    /**
     * Result extra keys: the district's id, the district's name, and the full three-level display
     * name.
     */
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String DISPLAY_NAME = "displayName";

    /**
     * When set and PatchProxy.isSupport accepts a method's id, that method dispatches to
     * PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the activity, so every doNetWork call reuses this one request object
     * and callback.
     */
    private NetRequest<List<City>> mCategoryRequest = new NetRequest<>(new ResponseCallback<List<City>>() {

        @Override
        public void onSuccess(List<City> result) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result},
                    this, changeQuickRedirect, false, 18296)) {
                PatchProxy.accessDispatchVoid(new Object[]{result},
                        this, changeQuickRedirect, false, 18296);
                return;
            }
            setSelectData(result);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error},
                    this, changeQuickRedirect, false, 18297)) {
                PatchProxy.accessDispatchVoid(new Object[]{error},
                        this, changeQuickRedirect, false, 18297);
                return;
            }
            fail();
        }
    });

    @Override
    public void doNetWork() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18368)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18368);
            return;
        }
        // The request object's hashCode is used as the request id, so it stays the same on every
        // call from this activity.
        mCategoryRequest.request(SelectAddressActivity.this, mCategoryRequest.hashCode(),
                MainDataProvider.getApi().getCityList());
    }

    @Override
    public void setTitleContent(TextView title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title},
                this, changeQuickRedirect, false, 18369)) {
            PatchProxy.accessDispatchVoid(new Object[]{title},
                    this, changeQuickRedirect, false, 18369);
            return;
        }
        title.setText(getResources().getString(R.string.selfsettled_selectaddress_title));
    }

    @Override
    protected FoodSelectBlock.AllSelectCallback getAllSelectCallback() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 18370)) {
            return (FoodSelectBlock.AllSelectCallback) PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false, 18370);
        }
        return new FoodSelectBlock.AllSelectCallback<City>() {
            @Override
            public void onAllSelected(City province, City city, City district) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{province,
                        city, district}, this, changeQuickRedirect, false, 18295)) {
                    PatchProxy.accessDispatchVoid(new Object[]{province,
                            city, district}, this, changeQuickRedirect, false, 18295);
                    return;
                }

                // The display name joins the three levels with single spaces; province "A", city
                // "B" and district "C" give "A B C". All three arguments are dereferenced, so none
                // may be null here.
                String name = province.getName() + " " + city.getName() + " " + district.getName();
                Intent data = new Intent();
                // Only the district's id and name are returned on their own; province and city
                // appear only inside DISPLAY_NAME.
                data.putExtra(CITY_ID, district.getId());
                data.putExtra(CITY_NAME, district.getName());
                data.putExtra(DISPLAY_NAME, name);

                // 三级地址选完后返回结果
                SelectAddressActivity.this.setResult(RESULT_OK, data);
                SelectAddressActivity.this.finish();
            }
        };
    }
}
