/*
 * Lets the user pick a district and type a detail address for a new store, tracks the map
 * coordinates for it, and hands all of it back to the calling screen as a result. On create, the
 * layout is inflated, the views and a map fragment are wired, and the start state is set. That
 * state comes from the launching intent's extras, or, when no district id is passed, from a device
 * location lookup that chains into a city-info request. Latitude, longitude and district id are
 * shared fields written by the location callback, the map's center listener, the city lookup and
 * the city picker result. The OK button reads them to build the result.
 */
package com.sankuai.merchant.business.selfsettled;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.block.CreatePoiMapFragment;
import com.sankuai.merchant.business.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.business.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.business.selfsettled.view.FoodTipsView;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.RequestCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.locate.LocationManager;

public class CreatePoiAddressActivity extends BaseActivity {
    /**
     * Extra keys used both for the incoming intent read in initalState and for the result intent
     * built by the OK button; the code also writes these same strings as literals, so a rename
     * here must change those literals too.
     */
    public static final String DETAIL_NAME = "detail_name";

    public static final String DISTRICT_ID = "district_id";

    public static final String DISTRICT_INFO = "district_name";

    public static final String DISTRICT_LATITUDE = "district_latitude";

    public static final String DISTRICT_LONGITUDE = "district_longitude";

    /**
     * Request code of the city picker; the picker launch and onActivityResult use the literal 1,
     * which must equal this value.
     */
    private static final int SELECT_CITY = 1;

    /**
     * Set only when a runtime patch is loaded. Every method first asks PatchProxy.isSupport and,
     * if a patch claims the method, dispatches to it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    FormSelectText mCitySelectView;

    CreatePoiMapFragment mCreatePoiMapFragment;

    FoodFormEditText mDetailEditText;

    /**
     * Zero means no district is known yet; the OK button will not finish while it is zero.
     */
    int mDistrictId;

    /**
     * Latitude and longitude share a convention: 0.0 in either one is read as "no coordinate yet"
     * by the OK button and by the coordinate reply handler.
     */
    double mLat;

    double mLon;

    private TextView mOkBtn;

    private FoodTipsView mTipsView;

    private FormSelectText.OnSelectedListener mSelectClick = new FormSelectText.OnSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSelected(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18371)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18371);
            } else {
                // Opens the city picker for a result, so its choice comes back through
                // onActivityResult with request code 1.
                CreatePoiAddressActivity.this.startOtherActivity("merchant://e.meituan.com/selectaddress", true, 1);
            }
        }
    };

    private View.OnClickListener mOkBtnClick = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18367)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18367);
            } else if (!CreatePoiAddressActivity.this.checkValid()) {
                CreatePoiAddressActivity.this.showTipsDialog(CreatePoiAddressActivity.this.getResources().getString(
                        R.string.selfsettled_createpoiaddress_location_no_detail));
            } else if (CreatePoiAddressActivity.this.mLon == 0.0D || CreatePoiAddressActivity.this.mLat == 0.0D
                    || CreatePoiAddressActivity.this.mDistrictId == 0) {
                CreatePoiAddressActivity.this.showTipsDialog(CreatePoiAddressActivity.this.getResources().getString(
                        R.string.selfsettled_createpoiaddress_location_no_coordiante));
            } else {
                // The result carries five extras under the same keys initalState reads, so a
                // caller can pass this result straight back in to reopen the screen with the same
                // values.
                Intent intent = new Intent();
                intent.putExtra("district_id", CreatePoiAddressActivity.this.mDistrictId);
                intent.putExtra("district_name", CreatePoiAddressActivity.this.mCitySelectView.getText().toString());
                intent.putExtra("district_latitude", CreatePoiAddressActivity.this.mLat);
                intent.putExtra("district_longitude", CreatePoiAddressActivity.this.mLon);
                intent.putExtra("detail_name", CreatePoiAddressActivity.this.mDetailEditText.getText().toString());
                // -1 is Activity.RESULT_OK, which the caller must test for before reading the
                // extras.
                CreatePoiAddressActivity.this.setResult(-1, intent);
                CreatePoiAddressActivity.this.finish();
            }
        }
    };

    private NetRequest<MapCoordinate> mPoiCordinateRequest = new NetRequest<MapCoordinate>(new RequestCallback<MapCoordinate>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(MapCoordinate coordinate) {
            if ((changeQuickRedirect != null) && (PatchProxy.isSupport(new Object[] { coordinate },
                    this, changeQuickRedirect, false, 18365))) {
                PatchProxy.accessDispatchVoid(new Object[] { coordinate },
                        this, changeQuickRedirect, false, 18365);
                return;
            }
            // A null body is treated like an error and gets the same toast as onError.
            if (coordinate != null) {
                CreatePoiAddressActivity.this.mLon = coordinate.getLongitude();
                CreatePoiAddressActivity.this.mLat = coordinate.getLatitude();
                // The fields are updated even when a coordinate is zero, but the map only
                // recenters when both are nonzero. A (0, 0) reply therefore leaves the map in
                // place, and the OK button will reject it.
                if ((CreatePoiAddressActivity.this.mCreatePoiMapFragment != null)
                        && (CreatePoiAddressActivity.this.mLon != 0.0D)
                        && (CreatePoiAddressActivity.this.mLat != 0.0D)) {
                    CreatePoiAddressActivity.this.mCreatePoiMapFragment.moveToLocation(
                            CreatePoiAddressActivity.this.mLat, CreatePoiAddressActivity.this.mLon);
                }
                return;
            }
            ToastUtils.show(CreatePoiAddressActivity.this, CreatePoiAddressActivity.this.getResources().getString(
                    R.string.selfsettled_createpoiaddress_location_error));
        }

        @Override
        public void onError(ApiResponse.Error error) {
            if ((changeQuickRedirect != null) && (PatchProxy.isSupport(new Object[] { error },
                    this, changeQuickRedirect, false, 18366))) {
                PatchProxy.accessDispatchVoid(new Object[] { error },
                        this, changeQuickRedirect, false, 18366);
                return;
            }
            ToastUtils.show(CreatePoiAddressActivity.this, CreatePoiAddressActivity.this.getResources().getString(
                    R.string.selfsettled_createpoiaddress_location_error));
        }
    });

    /**
     * Turns coordinates into a district id and a display label for the city field. Its reply is
     * accepted only when isGoodCityData passes; otherwise the fields keep their previous values.
     */
    NetRequest<ClaimCityInfo> mSelectCityInfoRequest = new NetRequest<ClaimCityInfo>(
            new RequestCallback<ClaimCityInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                }

                @Override
                public void onSuccess(ClaimCityInfo cityInfo) {
                    if ((changeQuickRedirect != null) && (PatchProxy.isSupport(new Object[] { cityInfo },
                            this, changeQuickRedirect, false, 18387))) {
                        PatchProxy.accessDispatchVoid(new Object[] { cityInfo },
                                this, changeQuickRedirect, false, 18387);
                        return;
                    }
                    if (CreatePoiAddressActivity.this.isGoodCityData(cityInfo)) {
                        CreatePoiAddressActivity.this.mDistrictId = cityInfo
                                .getCountyLocationId();
                        // Label is province, city and county joined by single spaces, e.g. names
                        // P, C and D give "P C D".
                        CreatePoiAddressActivity.this.mCitySelectView.setText(new StringBuilder(128)
                                .append(cityInfo.getProvinceLocationName())
                                .append(" ")
                                .append(cityInfo.getCityLocationName())
                                .append(" ").append(cityInfo.getCountyLocationName())
                                .toString());
                    }
                }
            });

    private void findView() {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18243))) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18243);
            return;
        }
        // setContentView must already have run, or these lookups return null and the listener
        // calls below fail.
        this.mTipsView = ((FoodTipsView) findViewById(com.sankuai.meituan.merchant.R.id.poi_tips));
        this.mCitySelectView = ((FormSelectText) findViewById(com.sankuai.meituan.merchant.R.id.select_address));
        this.mDetailEditText = ((FoodFormEditText) findViewById(com.sankuai.meituan.merchant.R.id.edit_address_detail));
        this.mOkBtn = ((TextView) findViewById(com.sankuai.meituan.merchant.R.id.poi_ok_btn));
        this.mCitySelectView.setOnSelectedListener(this.mSelectClick);
        this.mOkBtn.setOnClickListener(this.mOkBtnClick);
        // The fragment is created here, before initalState, so initalState finds it non-null. Its
        // center listener overwrites mLat and mLon each time the map center moves, so the returned
        // coordinates follow the map.
        this.mCreatePoiMapFragment = new CreatePoiMapFragment();
        this.mCreatePoiMapFragment
                .setMapCenterListener(new CreatePoiMapFragment.OnCenterChangeListener() {
                    @Override
                    public void onCenterChanged(double latitude,
                            double longitude) {
                        CreatePoiAddressActivity.this.mLon = longitude;
                        CreatePoiAddressActivity.this.mLat = latitude;
                    }
                });
        // commitAllowingStateLoss does not attach the fragment at once; the add runs later on the
        // main thread, after onCreate has gone on to initalState.
        getSupportFragmentManager()
                .beginTransaction()
                .add(com.sankuai.meituan.merchant.R.id.locate_map, this.mCreatePoiMapFragment)
                .commitAllowingStateLoss();
        this.mCitySelectView.setOnSelectedListener(this.mSelectClick);
    }

    /**
     * Chooses between two start paths: restore from the intent extras when a nonzero district id
     * was passed, else locate the device and look up its city.
     */
    private void initalState() {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18244))) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18244);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without a district id also takes
        // the location path.
        if ((bundle == null) || (bundle.getInt("district_id") == 0)) {
            LocationManager
                    .getInstance()
                    .requestLocation(this, new LocationManager.LocationCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailed() {
                        }

                        // The location callback delivers longitude first, then latitude.
                        @Override
                        public void onLocated(double longitude, double latitude) {
                            if ((changeQuickRedirect != null)
                                    && (PatchProxy
                                            .isSupport(new Object[] {
                                                    new Double(longitude),
                                                    new Double(
                                                            latitude) },
                                                    this, changeQuickRedirect, false, 18372))) {
                                PatchProxy
                                        .accessDispatchVoid(
                                                new Object[] { new Double(longitude),
                                                        new Double(
                                                                latitude) },
                                                this, changeQuickRedirect, false, 18372);
                                return;
                            }
                            // The located position is stored first, so the OK button can use it
                            // even if the city lookup fails. The lookup is then keyed by the
                            // request object's hashCode.
                            CreatePoiAddressActivity.this.mLat = latitude;
                            CreatePoiAddressActivity.this.mLon = longitude;
                            CreatePoiAddressActivity.this.mSelectCityInfoRequest.execute(
                                    CreatePoiAddressActivity.this,
                                    CreatePoiAddressActivity.this.mSelectCityInfoRequest.hashCode(),
                                    MainDataProvider.getApiService().getClaimCityInfo(
                                            CreatePoiAddressActivity.this.mLon,
                                            CreatePoiAddressActivity.this.mLat, null));
                        }
                    }, hashCode());
            // The location path leaves the city and detail fields empty until the city reply
            // arrives.
            return;
        }
        // Restores every value the OK button returned before; the fragment only gets the
        // coordinates cached, not a move.
        this.mDistrictId = bundle.getInt("district_id");
        this.mLat = bundle.getDouble("district_latitude");
        this.mLon = bundle.getDouble("district_longitude");
        this.mCitySelectView.setText(bundle.getString("district_name"));
        this.mDetailEditText.setText(bundle.getString("detail_name"));
        if (this.mCreatePoiMapFragment != null) {
            this.mCreatePoiMapFragment.cacheLocation(this.mLat, this.mLon);
        }
    }

    /**
     * Returns true only when both the city field and the detail field pass; the OK button checks
     * this before anything else.
     */
    public boolean checkValid() {
        // Both fields are validated, so each can show its own error state.
        return (changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18247)) ? ((Boolean) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false, 18247)).booleanValue()
                : this.mCitySelectView.validate() & this.mDetailEditText.validate();
    }

    /**
     * Accepts info only when it is non-null, has a nonzero county id, and has non-null province,
     * city and county names. Empty names still pass.
     */
    public boolean isGoodCityData(ClaimCityInfo claimCityInfo) {
        if ((changeQuickRedirect != null) && (PatchProxy.isSupport(new Object[] { claimCityInfo },
                this, changeQuickRedirect, false, 18249))) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { claimCityInfo },
                    this, changeQuickRedirect, false, 18249)).booleanValue();
        }
        return (claimCityInfo != null) && (claimCityInfo.getCountyLocationId() != 0)
                && (claimCityInfo.getProvinceLocationName() != null)
                && (claimCityInfo.getCityLocationName() != null)
                && (claimCityInfo.getCountyLocationName() != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[] { new Integer(requestCode), new Integer(resultCode), data },
                        this, changeQuickRedirect, false, 18245))) {
            PatchProxy.accessDispatchVoid(
                    new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this,
                    changeQuickRedirect, false, 18245);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the city picker is applied; a cancel, or any other request
        // code, leaves the fields unchanged.
        if ((requestCode == 1) && (resultCode == -1)) {
            // Only the label and district id change here; mLat and mLon keep the last located or
            // panned values. A reply without "cityId" sets the id to 0, which the OK button then
            // rejects.
            this.mCitySelectView.setText(data.getStringExtra("displayName"));
            this.mDistrictId = data.getIntExtra("cityId", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[] { savedInstanceState }, this,
                        changeQuickRedirect, false, 18242))) {
            PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this,
                    changeQuickRedirect, false, 18242);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: findView needs the inflated layout, and initalState writes into the views
        // and fragment that findView creates.
        setContentView(com.sankuai.meituan.merchant.R.layout.selfsettled_createpoiaddress_activity);
        findView();
        initalState();
    }

    public void showTipsDialog(String message) {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[] { message }, this,
                        changeQuickRedirect, false, 18248))) {
            PatchProxy.accessDispatchVoid(new Object[] { message }, this,
                    changeQuickRedirect, false, 18248);
            return;
        }
        // The positive button closes this screen with no result set, so the caller sees a cancel.
        // The negative button has a null listener and only dismisses the dialog.
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(getResources().getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.selfsettled_createpoiaddress_dialog_sure),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        if ((changeQuickRedirect != null)
                                && (PatchProxy
                                        .isSupport(new Object[] {
                                                dialog,
                                                new Integer(
                                                        which) },
                                                this, changeQuickRedirect, false, 18364))) {
                            PatchProxy.accessDispatchVoid(
                                    new Object[] { dialog,
                                            new Integer(
                                                    which) },
                                    this, changeQuickRedirect, false, 18364);
                            return;
                        }
                        CreatePoiAddressActivity.this.finish();
                    }
                });
        builder.setNegativeButton(getResources().getString(
                R.string.selfsettled_createpoiaddress_dialog_cancel), null);
        builder.show(false);
    }

    public void startOtherActivity(String uriSchema, boolean isForResult, int requestCode) {
        if ((changeQuickRedirect != null)
                && (PatchProxy.isSupport(new Object[] { uriSchema,
                        new Boolean(isForResult), new Integer(requestCode) }, this,
                        changeQuickRedirect, false, 18246))) {
            PatchProxy.accessDispatchVoid(new Object[] { uriSchema,
                    new Boolean(isForResult), new Integer(requestCode) }, this,
                    changeQuickRedirect, false, 18246);
            return;
        }
        // With isForResult true the reply comes back through onActivityResult under requestCode;
        // otherwise the requestCode is ignored.
        Uri uri = Uri.parse(uriSchema);
        if (isForResult) {
            IntentHelper.startForResult(this, uri, requestCode);
            return;
        }
        IntentHelper.start(this, uri);
    }
}
