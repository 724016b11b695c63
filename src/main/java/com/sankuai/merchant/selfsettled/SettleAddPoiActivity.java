/*
 * Lets the user pick the province-city-county area for a new store and then opens a store search
 * screen scoped to that area. The area comes from one of two paths: locating the device and asking
 * the server which area contains the coordinates, or choosing from a server-loaded city tree in a
 * wheel picker. onCreate wires the views, requests location permission or locates at once, and
 * silently preloads the city list so the picker can open without waiting. Both paths write the
 * shared fields countyId, districtId, cityResolved and selectedCityData. The store-name field will
 * not navigate until cityResolved is true.
 */
package com.sankuai.merchant.selfsettled;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.WheelPickerDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.City;
import com.sankuai.merchant.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.view.FormSelectText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.CompletionListener;
import unnamed.ListUtils;
import unnamed.LocationService;
import unnamed.MerchantStatistics;
import unnamed.PermissionHelper;
import unnamed.SelfSettledApiProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.TreeNode;
import unnamed.UiUtils;
import unnamed.UriRouter;

// 开店填写POI页

public class SettleAddPoiActivity extends BaseActivity {
    /**
     * Passed to PatchProxy at the top of every method here; when PatchProxy.isSupport returns
     * true, the call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4330804932714303373L);
    }

    /**
     * Checked as one set in initView, and checked again after the permission dialog returns in
     * onRequestPermissionsResult.
     */
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public FormSelectText cityField;
    public FormSelectText poiNameField;
    /**
     * Stays null until getCityList succeeds; pickCity uses its emptiness to decide between opening
     * the picker at once and fetching first.
     */
    public List<City> cityList;
    /**
     * Holds the id of the last picked level (distrItemId) or the county id from the location
     * lookup. It also preselects the picker and is sent to the search screen under the key
     * "districtid".
     */
    public int countyId;
    /**
     * Holds the id of the second node in the picker path, or the district id from the lookup; it
     * is sent under the key "cityid".
     */
    public int districtId;
    /**
     * Stays at zero until a location fix succeeds, and is forwarded unchanged to the search screen
     * together with latitude.
     */
    public double longitude;
    public double latitude;
    /**
     * Becomes true once either path yields an area, and gates the store-name field.
     */
    public boolean cityResolved;
    public String selectedCityData;  // 选择的城市 用“-”分隔
    public String fromType;  // 入口类型


    /**
     * Joins the non-empty names with "-" and skips null or empty entries, so ["A", null, "B"]
     * gives "A-B". It also stores the joined text in selectedCityData and logs a view event
     * carrying it. An empty list returns "" before either of these happens, which leaves the
     * previous selectedCityData in place.
     */
    private String joinCityNames(List<String> names) {
        if (PatchProxy.isSupport(new Object[]{names}, this, changeQuickRedirect, 12941834)) {
           return (String) PatchProxy.accessDispatch(new Object[]{names}, this, changeQuickRedirect, 12941834);
        }

        if (ListUtils.isEmpty(names)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // The separator goes only between kept names, so a skipped entry never leaves a
            // leading or doubled dash.
            if (result.length() > 0) {
                result.append("-");
            }
            result.append(name);
        }

        selectedCityData = result.toString();
        Map<String, Object> val = new HashMap<>();
        val.put("text", result);
        MerchantStatistics.writeView("merchant", SettleAddPoiActivity.this, "b_wdd5avhu", val, "c_c959uws7", cityField);
        return result.toString();
    }

    /**
     * Fetches the city tree into cityList. With silent true (the preload from onCreate), the
     * result is only cached. With silent false (from pickCity, which has shown a progress dialog),
     * success dismisses the dialog and opens the picker.
     */
    private void loadCityList(final boolean silent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4541783)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4541783);
            return;
        }

        new MerchantRequest<>(this)
                .setCall(SelfSettledApiProvider.getApiService().getCityList())
                .setSuccessListener(new SuccessCallback<List<City>>() {
                    @Override
                    public void onSuccess(@NonNull List<City> data) {
                        cityList = data;
                        if (!silent) {
                            hideProgressDialog();
                            showWheelPicker();
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // Only the non-silent call dismisses a dialog here, because the silent
                        // preload never showed one.
                        if (!silent) {
                            hideProgressDialog();
                        }
                    }
                })
                .execute();

    }

    /**
     * Opens the picker immediately when the preload has already filled cityList. Otherwise it
     * shows a loading dialog and fetches non-silently, so the picker opens when the data arrives.
     */
    private void pickCity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10340004)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10340004);
            return;
        }

        if (!ListUtils.isEmpty(cityList)) {
            showWheelPicker();
        } else {
            showProgressDialog("加载中");
            loadCityList(false);
        }
    }

    /**
     * Builds the wheel picker over cityList with the current countyId preselected, so reopening it
     * starts from the last choice or from the located county.
     */
    private void showWheelPicker() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4807411)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4807411);
            return;
        }

        WheelPickerDialog wheelPicker = new WheelPickerDialog.Builder()
                .setOptions(cityList)
                .setSelectedDisId(countyId)
                .setListener(new WheelPickerDialog.OnPickerResultListener() {
                    @Override
                    public void onConfirm(int distrItemId, List<TreeNode> path) {
                        // An empty path leaves all shared state untouched.
                        if (ListUtils.isEmpty(path)) {
                            return;
                        }
                        cityResolved = true;
                        countyId = distrItemId;
                        // Index 1 is the second level of the chosen path, and its id becomes
                        // districtId, which initListener sends as "cityid". A path with a single
                        // node leaves districtId at its previous value.
                        if (!ListUtils.isEmpty(path) && path.size() >= 2) {
                            TreeNode cityNode = path.get(1);
                            if (cityNode != null) {
                                districtId = cityNode.getId();
                            }
                        }

                        // Each non-null node's text becomes one name, so a three-level path is
                        // joined into text like "P-C-D" in path order.
                        List<String> names = new ArrayList<>();
                        for (TreeNode treeNode : path) {
                            if (treeNode != null) {
                                names.add(treeNode.getCharSequence().toString());
                            }
                        }
                        cityField.setText(joinCityNames(names));
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build();
        wheelPicker.show(SettleAddPoiActivity.this);
    }

    /**
     * Both fields log a click first. The store-name field then either shows a toast and stops when
     * no area is resolved yet, or routes to the search screen with the area ids, coordinates and
     * joined area text.
     */
    private void initListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4481338)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4481338);
            return;
        }

        cityField.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            @Override
            public void onSelected(View view) {
                MerchantStatistics.writeClick("merchant", SettleAddPoiActivity.this, "b_7dcaonbi", null, "c_c959uws7", view);
                pickCity();
            }
        });

        poiNameField.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            @Override
            public void onSelected(View view) {
                MerchantStatistics.writeClick("merchant", SettleAddPoiActivity.this, "b_1dinrko7", null, "c_c959uws7", view);
                if (!cityResolved) {
                    ToastUtils.showToast(SettleAddPoiActivity.this, getString(R.string.settle_poi_name_toast));
                    return;
                }
                Bundle bundle = new Bundle();
                // countyId is sent as "districtid" and districtId as "cityid", so the ids and keys
                // cross over here.
                bundle.putInt("districtid", countyId);
                bundle.putInt("cityid", districtId);
                bundle.putDouble("longitude", longitude);
                bundle.putDouble("latitude", latitude);
                bundle.putString("selectedCityData", selectedCityData);
                UriRouter.openUriWithBundle(SettleAddPoiActivity.this, Uri.parse("merchant://e.meituan.com/settled/search"), bundle);
            }
        });
    }

    /**
     * Binds the two form fields, sets the title and a customer-service button on the toolbar. It
     * then either requests location permission with request code 100 or, if permission is already
     * held, locates at once.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6219732)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6219732);
            return;
        }

        cityField = (FormSelectText) findViewById(R.id.settle_city_name);
        poiNameField = (FormSelectText) findViewById(R.id.settle_poi_name);

        setTitleText(getString(R.string.settle_add_poi));
        getToolbar().setRightView(R.mipmap.platform_icon_custom_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantStatistics.writeClick("merchant", SettleAddPoiActivity.this, "b_z9dmtrgv", null, "c_c959uws7", v);
                // 客服跳转入口
                UriRouter.openUriWithBundle(SettleAddPoiActivity.this,
                        Uri.parse("merchant://e.meituan.com/customService"),
                        UiUtils.buildCustomerServiceArgs("daodianShop_zhinengfuwu_some_mtshopapp", true, 7));
            }
        });

        // The code 100 must match the check in onRequestPermissionsResult; otherwise the location
        // attempt after the dialog would never run.
        if (!PermissionHelper.hasPermissions(this, locationPermissions)) {
            PermissionHelper.requestPermissions2(this, locationPermissions, 100);
        } else {
            requestLocation();
        }
    }

    /**
     * Requests one device location. On success it stores the coordinates, asks the server for the
     * area containing them, and fills the area field from the returned names and ids. On a
     * location failure it clears cityResolved and shows the "省-市-区" placeholder, so the store-name
     * field stays blocked until the user picks an area by hand.
     */
    private void requestLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1703897)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1703897);
            return;
        }

        AppEnvironment.getLocationService().locate(new LocationService.LocationCallback() {
            @Override
            public void onSuccess(MtLocation mtLocation) {
                longitude = mtLocation.getLongitude();
                latitude = mtLocation.getLatitude();
                new MerchantRequest<>(SettleAddPoiActivity.this)
                        .setCall(SelfSettledApiProvider.getApiService().getClaimCityInfo(longitude, latitude))
                        .setSuccessListener(new SuccessCallback<ClaimCityInfo>() {
                            @Override
                            public void onSuccess(@NonNull ClaimCityInfo data) {
                                cityResolved = true;
                                // Names are added in province, city, county order, so the joined
                                // text matches the format the picker produces.
                                List<String> names = new ArrayList<>();
                                names.add(data.getProvinceLocationName());
                                names.add(data.getCityLocationName());
                                names.add(data.getCountyLocationName());
                                countyId = data.getCountyLocationId();
                                districtId = data.getDistrictId();
                                cityField.setText(joinCityNames(names));
                            }
                        })
                        .setLoadingListener(new CompletionListener() {
                            @Override
                            public void onComplete() {
                                // This callback from the loading listener applies the same reset
                                // as a failed location fix.
                                cityResolved = false;
                                cityField.setText("省-市-区");
                            }
                        })
                        .execute();
            }

            @Override
            public void onFailure(MtLocation mtLocation) {
                cityResolved = false;
                cityField.setText("省-市-区");
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15675996)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15675996);
        }
        return Paladin.trace(R.layout.activity_settle_add_poi);
    }

    /**
     * 1、初始化各个View
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1033456)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1033456);
            return;
        }

        super.onCreate(savedInstanceState);
        // from_type comes from the query of the launching URI and decides what onBackPressed does.
        fromType = getIntent().getData().getQueryParameter("from_type");
        initView();
        initListener();
        // The silent preload fills cityList in the background without a dialog, so the first tap
        // on the area field can open the picker directly.
        loadCityList(true);
    }

    /**
     * 从register入口进入时，返回后跳转到foodmain页
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11907637)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11907637);
            return;
        }

        super.onBackPressed();
        // After the normal back handling, a launch with from_type "register" also starts the food
        // main screen.
        if (!TextUtils.isEmpty(fromType) && "register".equals(fromType)) {
            Intent intent = new Intent();
            // NEW_TASK combined with CLEAR_TASK discards the existing task, so backing out from
            // the food main screen cannot return to this flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("merchant://e.meituan.com/foodmain"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 5732685)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 5732685);
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is attempted whether or not permission was granted; a denial only adds a toast
        // that points the user to the permission settings.
        if (requestCode == 100) {
            if (!PermissionHelper.hasPermissions(this, locationPermissions)) {
                ToastUtils.showToast(this, "未获取定位权限，请在权限管理中打开定位权限");
            }
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2081938)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2081938);
            return;
        }

        // Registers this page's tracking id each time the page comes to the foreground.
        MerchantStatistics.setPageInfo("merchant", SettleAddPoiActivity.this, "c_c959uws7");
        super.onResume();
    }
}
