/*
 * Runs a map screen where the user confirms a location and hands a district id, coordinates and
 * address text back to the screen that started it. Start values come from the launching intent; if
 * they carry no coordinates, the device location is requested and pushed to the embedded map
 * fragment. The fragment reports each coordinate change through a listener that overwrites mLat
 * and mLon, which both the toolbar OK button and the save button of the back-press dialog read.
 * Both save paths refuse to return a result while latitude, longitude or district id is 0, and
 * open a tips dialog instead whose left button closes the screen without a result.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.selfsettled.block.CreatePoiMapFragment;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Lets the user pick a location on a map and returns the district id and coordinates.
 */
public class CreatePoiAddressActivity extends BaseActivity {

    /**
     * Extra keys shared with the caller; the save paths also write the same keys as string
     * literals, so renaming a constant without those literals would split the two.
     */
    public static final String DETAIL_NAME = "detail_name";
    public static final String DISTRICT_ID = "district_id";
    public static final String DISTRICT_LATITUDE = "district_latitude";
    public static final String DISTRICT_LONGITUDE = "district_longitude";
    /**
     * Read by each method of the activity before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CreatePoiMapFragment mCreatePoiMapFragment;
    /**
     * 0 means "not set" here: the save checks and the device-location fallback in initState both
     * test against it.
     */
    public double mLat;
    public double mLon;
    /**
     * Within this class it is assigned only from the launching intent in initState; map moves
     * never change it, so without a nonzero district_id extra both save paths end in the tips
     * dialog.
     */
    public int mDistrictId;
    private TextView tvPoiAddress;

    static {
        // Runs once, when the class is loaded.
        Paladin.record("be8bb89ba91219ac527feeb2c35311d6");
    }

    public CreatePoiAddressActivity() {
        // If PatchProxy reports a replacement for this method under the given key, the arguments
        // go to accessDispatch and the normal body is skipped; each method and listener below
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adaeda0e902e9d55e81f20a69e123aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adaeda0e902e9d55e81f20a69e123aca");
        } else {
            // Built here because findView, called from onCreate, hands this listener to the
            // toolbar, and the constructor always finishes before onCreate.
            mOkBtnClick = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Describes this onClick for the click aspect
                private final JoinPoint.StaticPart clickJoinPoint = createClickJoinPoint();

                // Called once per listener instance from the field initializer, so every click
                // reuses the same static part.
                private JoinPoint.StaticPart createClickJoinPoint() {
                    Factory factory = new Factory("CreatePoiAddressActivity.java", getClass());
                    return factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onClick",
                                    "com.sankuai.merchant.selfsettled.CreatePoiAddressActivity$3", "android.view.View", "v", "",
                                    "void"), 115);
                }

                @Override
                public void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e007d144600aac97e6a4bd0b353650a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e007d144600aac97e6a4bd0b353650a");
                        return;
                    }
                    // The aspect is called by hand before any check, so it sees every click,
                    // including those that end in the tips dialog.
                    ClickAspect.aspectOf().onClick(Factory.makeJP(clickJoinPoint, this, this, v), v);
                    // Any single zero blocks saving: with lat 31.2, lon 121.4 but district id 0
                    // (no district_id extra), the chain is true and only the tips dialog opens.
                    if (mLon == 0 || mLat == 0 || mDistrictId == 0) {
                        showTipsDialog(getResources().getString(R.string.settle_create_poi_address_location_no_coordiante), getString(R.string.settle_create_address_dialog_not_save), getString(R.string.settle_create_address_dialog_setting));
                        return;
                    }
                    // The text in tvPoiAddress, which this class sets only from the DETAIL_NAME
                    // extra, so map moves do not change what is returned or logged as the city.
                    String city = tvPoiAddress.getText().toString();
                    Map<String, Object> map = new HashMap<>();
                    map.put("city", city);
                    AnalyticsTracker.trackClick("merchant", CreatePoiAddressActivity.this, "b_fdy76lvx", map, "c_a99sxduh", v);
                    Intent intent = new Intent();
                    intent.putExtra("district_id", mDistrictId);
                    intent.putExtra("district_latitude", mLat);
                    intent.putExtra("district_longitude", mLon);
                    // The caller shows these two again: the address text and the district it passed in.
                    intent.putExtra(DETAIL_NAME, city);
                    // Passed through unchanged from the launching intent; getStringExtra yields
                    // null if the caller sent no such extra.
                    intent.putExtra("district_name", getIntent().getStringExtra("district_name"));
                    // setResult must come before finish so the caller receives these extras with
                    // RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }

            };
        }
    }

    /**
     * Has no initializer, so the listener the constructor assigned stays in place when onCreate
     * reads it.
     */
    private TextView.OnClickListener mOkBtnClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "949166be8dea3168935d6393a518cad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "949166be8dea3168935d6393a518cad6");
            return;
        }
        // findView has to run before initState, because initState writes to tvPoiAddress and calls
        // the map fragment, both of which findView creates.
        super.onCreate(savedInstanceState);
        findView();
        initState();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7df3faa163b98867f8b9de750139a0a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7df3faa163b98867f8b9de750139a0a8");
            return;
        }
        // The page view is logged before the base class's onResume runs.
        AnalyticsTracker.trackPageView("merchant", this, "c_a99sxduh");
        super.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04e32dba1c5c9f196c26f1a49e738c61", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04e32dba1c5c9f196c26f1a49e738c61")).intValue();
        }
        // The layout id is passed through Paladin.trace and that value is returned.
        return Paladin.trace(R.layout.selfsettle_createpoiaddress_activity);
    }

    private void findView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7e992244de37a7dc5f186f1989c6786", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7e992244de37a7dc5f186f1989c6786");
            return;
        }
        // The OK button sits on the right of the toolbar and uses the listener built in the
        // constructor.
        getToolbar().setRightView(getString(R.string.selfsettled_selectaddress_ok_btn), mOkBtnClick);
        setTitleText(getString(R.string.selfsettled_selectaddress_new_title));
        tvPoiAddress = (TextView) findViewById(R.id.address_tv_detail);
        this.mCreatePoiMapFragment = new CreatePoiMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "createPoiAddress");
        // Arguments have to be set before the fragment is added to the manager.
        this.mCreatePoiMapFragment.setArguments(bundle);
        // commitAllowingStateLoss still commits when the activity state has already been saved, at
        // the cost of that change being dropped if the state is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.locate_map, this.mCreatePoiMapFragment).commitAllowingStateLoss();
        // Registered right after the fragment is created so that every coordinate the map reports
        // reaches mLat and mLon.
        initListener();
    }

    private void initListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "65d769dd53c1fde488049faf3e68370e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "65d769dd53c1fde488049faf3e68370e");
        } else {
            this.mCreatePoiMapFragment.setOnLatLngChangeListener(new CreatePoiMapFragment.LatLngChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLatLngChanged(double lat, double lng) {
                    Object[] objArr2 = {Double.valueOf(lat), Double.valueOf(lng)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "bd10986f478cd9705d572200e52c337b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "bd10986f478cd9705d572200e52c337b");
                        return;
                    }
                    // Only the coordinates follow the map; mDistrictId and the address text keep
                    // the values from the launching intent.
                    mLon = lng;
                    mLat = lat;
                }
            });
        }
    }

    private void initState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a38ce3eca797b55f5ccf88d595e3dbb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a38ce3eca797b55f5ccf88d595e3dbb7");
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing or zero district_id skips the
        // whole block, including the coordinates and detail text.
        if (extras != null && extras.getInt("district_id") != 0) {
            this.mDistrictId = extras.getInt("district_id");
            this.mLat = extras.getDouble(DISTRICT_LATITUDE);
            this.mLon = extras.getDouble(DISTRICT_LONGITUDE);
            tvPoiAddress.setText(extras.getString(DETAIL_NAME));
        }
        // No coordinates passed in: fall back to the device location
        if (mLat == 0 && mLon == 0) {
            // Only both values being 0 triggers the request: extras with lat 0 and lon 0 still
            // fall back to the device location, while lat 30 with lon 0 goes to the else branch
            // instead.
            EnvironmentManager.getLocationService().requestLocation(new LocationService.LocationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLocationSuccess(MtLocation location) {
                    Object[] objArr = {location};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "82f3b15db3df03c1b12c9c2d532190ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "82f3b15db3df03c1b12c9c2d532190ef");
                        return;
                    }
                    // The device location overwrites the fields and then centers the map, if it
                    // exists, on the same point.
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                    if (mCreatePoiMapFragment != null) {
                        mCreatePoiMapFragment.setLocation(mLat, mLon);
                    }
                }

                // On failure nothing changes, so the coordinates stay 0 and saving shows the tips
                // dialog until the map listener reports a position.
                @Override
                public void onLocationFailed(MtLocation location) {

                }
            });
        } else if (mCreatePoiMapFragment != null) {
            // Coordinates came from the extras, so the map is centered on them directly.
            mCreatePoiMapFragment.setLocation(mLat, mLon);
        }
    }


    /**
     * super.onBackPressed is never called, so Back always opens this dialog instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f5f49918e14d3910ff423386dc597bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f5f49918e14d3910ff423386dc597bd");
            return;
        }
        // Logs that the leave dialog was shown before it is built.
        AnalyticsTracker.trackView("merchant", this, "b_merchant_rmqisrwz_mv", null, "c_a99sxduh", null);
        BaseDialog.Builder builder = new BaseDialog.Builder();
        builder.setMessageRes(R.string.settle_dialog_poi_address_content);
        // Like the toolbar button, this path shows the tips dialog while any value is still 0.
        builder.addButton(R.string.settle_dialog_poi_address_btn_baocun, 1, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                Object[] objArr2 = {dialog};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                // This listener declares no changeQuickRedirect of its own, so it reads the
                // activity's static field and passes the activity as target; the negated test runs
                // the save body when no replacement is registered.
                if (!PatchProxy.isSupport(objArr2, CreatePoiAddressActivity.this, changeQuickRedirect3, false, "cebcde40ebd739a93c712156704bb3ac", 4611686018427387904L)) {
                    if (mLon == 0 || mLat == 0 || mDistrictId == 0) {
                        showTipsDialog(getResources().getString(R.string.settle_create_poi_address_location_no_coordiante), getString(R.string.settle_create_address_dialog_not_save), getString(R.string.settle_create_address_dialog_setting));
                        return;
                    }
                    // Builds the same result extras as the toolbar OK button, reading the address
                    // text directly from tvPoiAddress.
                    Intent intent = new Intent();
                    intent.putExtra("district_id", CreatePoiAddressActivity.this.mDistrictId);
                    intent.putExtra("district_latitude", CreatePoiAddressActivity.this.mLat);
                    intent.putExtra("district_longitude", CreatePoiAddressActivity.this.mLon);
                    intent.putExtra(DETAIL_NAME, tvPoiAddress.getText().toString());
                    intent.putExtra("district_name", getIntent().getStringExtra("district_name"));
                    // The result is set before the click is logged and the screen closes, so the
                    // caller still gets RESULT_OK.
                    CreatePoiAddressActivity.this.setResult(RESULT_OK, intent);
                    Map<String, Object> val = new HashMap<>();
                    val.put("title", getString(R.string.settle_dialog_poi_address_btn_baocun));
                    AnalyticsTracker.trackClick("merchant", CreatePoiAddressActivity.this, "b_merchant_rmqisrwz_mc", val, "c_a99sxduh", null);
                    CreatePoiAddressActivity.this.finish();
                    return;
                }
                PatchProxy.accessDispatch(objArr2, CreatePoiAddressActivity.this, changeQuickRedirect3, false, "cebcde40ebd739a93c712156704bb3ac");
            }
        });
        builder.addButton(R.string.settle_dialog_poi_address_btn_fangqi, 0, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onButtonClick(BaseDialog dialog) {
                Object[] objArr2 = {dialog};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "f58cc315217a4e79344fa735b042ceb0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "f58cc315217a4e79344fa735b042ceb0");
                    return;
                }
                Map<String, Object> val2 = new HashMap<>();
                val2.put("title", getString(R.string.settle_dialog_poi_address_btn_fangqi));
                AnalyticsTracker.trackClick("merchant", CreatePoiAddressActivity.this, "b_merchant_rmqisrwz_mc", val2, "c_a99sxduh", null);
                // Closes without setResult, so the caller receives the default RESULT_CANCELED and
                // no extras.
                CreatePoiAddressActivity.this.finish();
            }
        });
        builder.build().show(this);
    }

    /**
     * Shows item as the message with two buttons, right and left: the right one only logs a click,
     * and the left one logs and closes the screen without a result.
     */
    public void showTipsDialog(String item, String left, String right) {
        Object[] objArr = {item, left, right};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "426f09a92fa26093d726cb13ee9a48a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "426f09a92fa26093d726cb13ee9a48a6");
            return;
        }
        BaseDialog.Builder tip = new BaseDialog.Builder();
        tip.setTitle(getResources().getString(R.string.datacenter_homepage_tips)).setMessage(item).addButton(right, 1, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onButtonClick(BaseDialog dialog) {
                Object[] objArr2 = {dialog};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "33a2120d268f69c84fe2f94def85bc8c", 4611686018427387904L)) {
                    // Only logs the click; the activity stays open, so the user can keep moving
                    // the map and try again.
                    AnalyticsTracker.trackClick("merchant", CreatePoiAddressActivity.this, "b_27jd1khf", null, "c_a99sxduh", null);
                } else {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "33a2120d268f69c84fe2f94def85bc8c");
                }
            }
        }).addButton(left, 0, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onButtonClick(BaseDialog dialog) {
                Object[] objArr2 = {dialog};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "183293dbdbc36d35dca06e48e3b7f919", 4611686018427387904L)) {
                    AnalyticsTracker.trackClick("merchant", CreatePoiAddressActivity.this, "b_23pkobmu", null, "c_a99sxduh", null);
                    // No setResult before finish here, so the caller sees RESULT_CANCELED and no
                    // extras.
                    CreatePoiAddressActivity.this.finish();
                    return;
                }
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "183293dbdbc36d35dca06e48e3b7f919");
            }
        });
        BaseDialog build = tip.build();
        build.show(this);
        // The view event is logged after show, with the built dialog's view attached.
        AnalyticsTracker.trackView("merchant", this, "b_9nexksam", null, "c_a99sxduh", build.getView());
    }

}
