/*
 * Lets the user pick a city from the city tree fetched from the server, and returns it to the
 * caller as the activity result.
 */
package com.sankuai.merchant.food.selfsettled;

import android.content.Intent;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.selfsettled.data.City;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * 城市选择页面
 */
public class SelectAddressActivity extends FoodSelectActivity<City> {

    /**
     * A successful fetch fills the lists through setItems. Any error shows the error view, whose
     * reload calls loadData again.
     */
    private NetRequest<List<City>> cityRequest = new NetRequest<List<City>>(new NetCallback<List<City>>() {
        @Override
        public void onSuccess(List<City> data) {
            setItems(data);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            showEmpty();
        }
    });

    @Override
    public void loadData() {
        // The request's own hash code is used as its id.
        cityRequest.start(this, cityRequest.hashCode(), ApiClient.getService().getCityList());
    }

    @Override
    protected void onLeafSelected(City city) {
        // The other two levels come from the adapters' highlighted items. The display name joins
        // the first, second and leaf names with single spaces, skipping the second when it is the leaf.
        City selectedSecond = getSelectedSecond();
        City selectedFirst = getSelectedFirst();
        int cityId = city.getId();
        String cityName = city.getName();
        // Example: first P, second Q with id 7, leaf R with id 9 gives "P Q R". If Q is itself a
        // leaf it arrives here with id 7 and gives "P Q".
        String displayname = selectedSecond.getId() == cityId
                ? selectedFirst.getName() + " " + city.getName()
                : selectedFirst.getName() + " " + selectedSecond.getName() + " " + city.getName();
        Intent intent = new Intent();
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("displayName", displayname);
        // The id, name and display name are returned under cityId, cityName and displayName with
        // RESULT_OK, and the page closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void applyTitle(TextView titleView) {
        titleView.setText(getResources().getString(R.string.selfsettled_selectaddress_title));
    }
}
