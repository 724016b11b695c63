/*
 * Lets the user set a store's district, detail address and coordinates, and returns them to the
 * caller under district_id, district_name, district_latitude, district_longitude and detail_name.
 * If the intent carries a nonzero district, the fields and map start from it. Otherwise a location
 * loader finds the device position, and a follow-up request turns it into province, city and
 * county names plus a county id. The district can also be picked on a selection screen (request
 * code 1). The map block reports coordinate changes through its listener, and the locate button
 * asks the server to geocode the detail text within the district. Back returns a result only when
 * everything is set; otherwise a dialog offers to leave without one.
 */
package com.sankuai.merchant.food.selfsettled;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.selfsettled.block.MapBlock;
import com.sankuai.merchant.food.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.food.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.food.selfsettled.view.FoodTipsView;
import com.sankuai.merchant.food.selfsettled.view.FormSelectText;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Map;

public class CreatePoiAddressActivity extends BaseActivity{

    private FoodTipsView tipsView;
    private FormSelectText addressSelect;
    private Button locateButton;
    private FoodFormEditText detailEdit;
    /**
     * 0 means no district is known, and both locate and back refuse to go on while it is 0.
     */
    private int districtId;
    private MapBlock mapFragment;
    /**
     * A value of 0 counts as unset, both in back and when deciding whether to move the map after a
     * coordinate reply.
     */
    private double latitude;
    private double longitude;


    private FormSelectText.OnSelectListener addressSelectListener = new FormSelectText.OnSelectListener() {
        @Override
        public void onSelected(View v) {
            openPage("merchant://app.example/selectaddress", true, 1);
        }
    };

    private NetRequest<MapCoordinate> coordinateRequest = new NetRequest<>(new NetCallback<MapCoordinate>() {
        @Override
        public void onSuccess(MapCoordinate coordinate) {
            // The fields are updated from any non-null reply, but the map moves only when both
            // values are nonzero. A zero value then keeps back from returning until a full pair is
            // set.
            if (coordinate != null) {
                longitude = coordinate.getLongitude();
                latitude = coordinate.getLatitude();
                if (mapFragment != null && longitude != 0 && latitude != 0) {
                    mapFragment.moveTo(latitude, longitude);
                }
            } else {
                ToastUtils.show(CreatePoiAddressActivity.this, getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_location_error));
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            ToastUtils.show(CreatePoiAddressActivity.this, getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_location_error));

        }
    });

    private View.OnClickListener locateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsTracker2.track((String) null, "shc_location", (Map) null, "shc_location", (Map) null);
            // Both the district and valid address text are needed before the server is asked. The
            // request sends the detail text and the district id.
            if (!isAddressComplete() || districtId == 0) {
                ToastUtils.show(CreatePoiAddressActivity.this, getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_address_empty));
            } else {
                coordinateRequest.execute(CreatePoiAddressActivity.this, coordinateRequest.hashCode(), ApiClient.getInstance().getPoiCoordinates(detailEdit.getText().toString(), districtId));
            }
        }
    };

    LoaderManager.LoaderCallbacks<Location> locationLoaderCallbacks = new LoaderManager.LoaderCallbacks<Location>() {

        @Override
        public void onLoadFinished(final Loader<Location> locationLoader, final Location o) {
            onLocationResolved(locationLoader, o);
        }

        @Override
        public Loader<Location> onCreateLoader(final int id, final Bundle args) {
            return LocationProvider.getInstance().getLocator().createLocationLoader(instance, LocationLoaderFactory.LoadStrategy.normal);
        }

        @Override
        public void onLoaderReset(final Loader<Location> locationLoader) {
            locationLoader.stopLoading();
        }

        public void onLocationResolved(final Loader<Location> locationLoader, final Location location) {
            // The loader is torn down by the callbacks' hash code as soon as a result arrives,
            // whether or not a location was found.
            getSupportLoaderManager().destroyLoader(
                    locationLoaderCallbacks.hashCode());
            if (location != null) {
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                // The found position is sent for reverse lookup, and the cityInfo reply fills the
                // district name and id.
                cityInfoRequest.execute(CreatePoiAddressActivity.this, cityInfoRequest.hashCode(), ApiClient.getInstance().getClaimCityInfo(longitude, latitude, null));
            }
        }

    };

    private NetRequest<ClaimCityInfo> cityInfoRequest = new NetRequest<>(new NetCallback<ClaimCityInfo>() {

        @Override
        public void onSuccess(ClaimCityInfo claimCityInfo) {
            // Only a reply with a nonzero county id and all three names fills the fields. A
            // partial reply or an error leaves the district unset, so the user must pick one or
            // press locate later. Example: names A, B and C become the text "A B C".
            if (isCityInfoValid(claimCityInfo)) {
                districtId = claimCityInfo.getCountyLocationId();
                addressSelect.setText(claimCityInfo.getProvinceLocationName() + " " + claimCityInfo.getCityLocationName() + " " + claimCityInfo.getCountyLocationName());

            }
        }

        @Override
        public void onError(ApiResponse.Error error) {

        }
    });


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.selfsettled_createpoiaddress_activity);
        initViews();
        loadFromIntent();

    }

    private void initViews() {
        tipsView = (FoodTipsView) findViewById(ResIds.IdRes.poi_tips);
        addressSelect = (FormSelectText) findViewById(ResIds.IdRes.select_address);
        detailEdit = (FoodFormEditText) findViewById(ResIds.IdRes.edit_address_detail);
        locateButton = (Button) findViewById(ResIds.IdRes.locate_btn);
        locateButton.setOnClickListener(locateClickListener);
        addressSelect.setmOnSelectedListener(addressSelectListener);
        // The map block is created here, before loadFromIntent, so setInitialLocation can reach
        // it.
        mapFragment = new MapBlock();
        mapFragment.setOnCoordinateChangeListener(new MapBlock.OnCoordinateChangeListener() {
            @Override
            public void onCoordinateChanged(double latitude, double longitude) {
                // These updates overwrite whatever the intent, the location loader or the locate
                // reply set, so whichever source reports last wins.
                CreatePoiAddressActivity.this.longitude = longitude;
                CreatePoiAddressActivity.this.latitude = latitude;
            }
        });

        getSupportFragmentManager().a().a(ResIds.IdRes.locate_map, mapFragment).b();
        addressSelect.setmOnSelectedListener(addressSelectListener);
    }

    private void loadFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 for a missing key, so an absent district and a zero district both fall
        // through to auto-location.
        if (bundle != null && bundle.getInt("district_id") != 0) {
            districtId = bundle.getInt("district_id");
            latitude = bundle.getDouble("district_latitude");
            longitude = bundle.getDouble("district_longitude");
            addressSelect.setText(bundle.getString("district_name"));
            detailEdit.setText(bundle.getString("detail_name"));
            if (mapFragment != null) {
                mapFragment.setInitialLocation(latitude, longitude);
            }
        } else {
            //自动定位，拿到城市信息
            startLoader(locationLoaderCallbacks);
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's displayName and cityId replace the district text and id; the coordinates
        // are kept as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            addressSelect.setText(data.getStringExtra("displayName"));
            districtId = data.getIntExtra("cityId", 0);
        }
    }

    private void openPage(String url, boolean forResult, int requestCode) {
        Uri uri = Uri.parse(url);
        if (forResult) {
            IntentRouter.open(this, uri, requestCode);
        } else {
            IntentRouter.open(this, uri);
        }
    }

    @Override
    public void back(View view) {
        // Checks run in order: missing address or detail first, then a zero longitude, latitude or
        // district id. Each failure shows a dialog instead of returning a result.
        if (!isAddressComplete()) {
            showErrorDialog(getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_location_no_detail));
        } else {
            if (longitude == 0 || latitude == 0 || districtId == 0) {
                showErrorDialog(getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_location_no_coordiante));
            } else {
                // These keys match what CreatePoiActivity reads for request code 0, so the values
                // flow straight back into its form.
                Intent intent = new Intent();
                intent.putExtra("district_id", districtId);
                intent.putExtra("district_name", addressSelect.getText().toString());
                intent.putExtra("district_latitude", latitude);
                intent.putExtra("district_longitude", longitude);
                intent.putExtra("detail_name", detailEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    private boolean isAddressComplete() {
        // Both checks are evaluated before they are combined, so neither is skipped when the other
        // fails.
        boolean addressValid = addressSelect.isValid();
        boolean detailValid = detailEdit.validate();
        return addressValid && detailValid ? true : false;
    }

    private void showErrorDialog(String errorMsg) {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setTitle(getResources().getString(ResIds.StringRes.datacenter_homepage_tips));
        builder.setMessage(errorMsg);
        builder.setPositiveButton(getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming quits without calling setResult, so the caller gets a canceled result
                // and keeps its previous address. The negative button only closes the dialog.
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(ResIds.StringRes.selfsettled_createpoiaddress_dialog_cancel), null);
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private boolean isCityInfoValid(ClaimCityInfo claimCityInfo) {
        return (claimCityInfo != null && claimCityInfo.getCountyLocationId() != 0 && claimCityInfo.getProvinceLocationName() != null
                && claimCityInfo.getCityLocationName() != null && claimCityInfo.getCountyLocationName() != null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden and focus is dropped only when the detail field has focus and the
        // touch lands outside it. The event is dispatched normally either way.
        if (detailEdit.hasFocus() && isTouchOutside(event, detailEdit)) {
            KeyboardUtils.hide(detailEdit.getEditText());
            detailEdit.clearFocus();
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchOutside(MotionEvent event, View v) {
        int[] location = new int[]{0, 0};
        // Bounds come from the view's position in its window, and a point exactly on an edge
        // counts as outside.
        v.getLocationInWindow(location);
        int viewLeft = location[0];
        int viewTop = location[1];
        int viewRight = viewLeft + v.getWidth();
        int viewBottom = viewTop + v.getHeight();

        float ex = event.getX();
        float ey = event.getY();

        return !(ex > viewLeft && ex < viewRight && ey > viewTop && ey < viewBottom);
    }
}
