/*
 * A QR scanner screen that verifies a scanned coupon against a chosen store. initViews binds a
 * two-level city/store dropdown, restores the saved store id, name and city, then loads the store
 * list to fill or lock the dropdown. Scan results pass through verifyCode to the verify loader,
 * which sends poiId and couponCode. handleVerifyType then sorts the server response into the
 * confirm page, a jump or a dialog. The dropdown and dialogs call setScanEnabled(true) while the
 * dropdown is open and false when it closes, a store is picked or a dialog button is pressed.
 */
package com.sankuai.merchant.food.verify;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.ResIds.StringRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.homepage.data.City;
import com.sankuai.merchant.food.homepage.data.LocatePoiInfo;
import com.sankuai.merchant.comment.data.Poi;
import com.sankuai.merchant.food.homepage.data.PoiListInfo;
import com.sankuai.merchant.food.homepage.locate.LocateHelper;
import unnamed.SuperVerifyLoader;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.util.jump.VerifyJumper;
import com.sankuai.merchant.food.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.food.widget.dropdown.DropDownItemListener;
import com.sankuai.merchant.food.widget.dropdown.TwoLevelHeaderDropDown;
import com.sankuai.merchant.platform.base.component.qrcode.BaseQrCodeActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.food.homepage.request.PoiListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanToVerifyActivity extends BaseQrCodeActivity {

    private TwoLevelHeaderDropDown dropDown;
    /**
     * Set only by a dropdown pick; savePoi reads its name.
     */
    private Poi selectedPoi;
    /**
     * Store id sent with every verification; comes from saved prefs, a dropdown pick, the locate
     * header or a single-store result.
     */
    private String poiId;
    /**
     * Last decoded text. The verify loader uses it, and it is passed on to the confirm page or
     * jumps.
     */
    private String couponCode;
    private ProgressDialog progressDialog;
    private boolean isSinglePoi;
    /**
     * City used as the dropdown's first-level tag; falls back to the first listed city when
     * nothing is saved.
     */
    private String cityName;


    @Override
    protected void onResume() {
        super.onResume();
        // Counts each time the screen comes to the front, not only the first open.
        AnalyticsTracker.track(AnalyticsTracker.COUPON_QRCODE_SCAN);
    }

    @Override
    protected void initViews() {
        bindDropDown();
        restorePrefs();
        // Starts after restorePrefs, so the list result can use the restored poiId and cityName as
        // dropdown tags.
        startLoader(poiListCallbacks);
    }

    private void restorePrefs() {
        String poiName = KeyboardUtils.getSavedPoiName();
        if (!TextUtils.isEmpty(poiName)) {
            dropDown.setText(poiName);
        }
        String id = KeyboardUtils.getSavedPoiId();
        if (!TextUtils.isEmpty(id)) {
            this.poiId = id;
        }
        //初始化cityName
        String city = KeyboardUtils.getSavedCityName();
        if (!TextUtils.isEmpty(city)) {
            this.cityName = city;
        }
    }

    private void savePoi() {
        // The first-level tag holds the city name; it is stored only when it really is a String.
        if (dropDown.getUniqueCode(0) instanceof String) {
            KeyboardUtils.saveCityName((String) dropDown.getUniqueCode(0));
        }
        // Requires selectedPoi to be set; the item listener sets it just before calling.
        KeyboardUtils.savePoi(poiId, selectedPoi.getName());
    }

    private void bindDropDown() {
        dropDown = (TwoLevelHeaderDropDown) findViewById(IdRes.poi_select_text);
        dropDown.setOnItemClickListener(new DropDownItemListener<Poi>() {
            @Override
            public void onItemSelected(Poi item) {
                if (item != null) {
                    AnalyticsTracker2.track((String) null, "qrentrypage", (Map)null, "clickpoilist", (Map)null);
                    selectedPoi = item;
                    dropDown.setText(selectedPoi.getName());
                    poiId = item.getId();
                    savePoi();
                    setScanEnabled(false);
                }
            }
        });
        dropDown.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second tap on an open dropdown closes it; otherwise the locate header is added
                // before the list is shown.
                if (dropDown.isSelected()) {
                    dropDown.setSelected(false);
                    setScanEnabled(false);
                } else {
                    showLocate();
                    dropDown.show();
                    setScanEnabled(true);
                }
            }
        });
        dropDown.setDropDownDismissListener(new BaseDropDown.DismissListener() {
            @Override
            public void onDismiss2() {
                setScanEnabled(false);
            }
        });
    }

    private void showLocate() {
        // Tapping the located store saves its city and store and sets the dropdown tags to [city,
        // poiId], keeping prefs and the dropdown in step, then closes the list.
        View header = LocateHelper.createLocateHeader(this, poiId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocatePoiInfo info = LocateHelper.getLocatePoiInfo();
                poiId = String.valueOf(info.getPoiid());
                cityName = info.getCityName();
                String poiName = info.getName();
                //更新PoiId和CityId
                KeyboardUtils.saveCityName(cityName);
                KeyboardUtils.savePoi(poiId, poiName);
                //更新cityName 和PoiName
                List<Object> uniqueCodeList = new ArrayList<>();
                uniqueCodeList.add(cityName);
                uniqueCodeList.add(poiId);
                dropDown.setContentToTagList(uniqueCodeList);
                dropDown.setText(poiName);
                dropDown.hide();
                AnalyticsTracker2.track((String) null, "coupon_app", (Map) null, "click_gps", (Map) null);
            }
        });
        // No header is added when none is returned.
        if (header != null) {
            dropDown.addHeaderView(header);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.scan_to_verify;
    }

    @Override
    public void handleResult(Result result) {
        // The decoded QR text is used as the coupon code.
        verifyCode(result.toString());
        AnalyticsTracker.track(AnalyticsTracker.COUPON_QRCODE_SUCCESS);
    }

    //*****************************网络请求******************************

    private LoaderManager.LoaderCallbacks<ApiResponse<PoiListInfo>> poiListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<PoiListInfo>>() {

        @Override
        public Loader<ApiResponse<PoiListInfo>> onCreateLoader(int arg0, Bundle arg1) {
            return new PoiListLoader(ScanToVerifyActivity.this.instance, true);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<PoiListInfo>> loader, ApiResponse<PoiListInfo> result) {
            handleResult(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<PoiListInfo>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<PoiListInfo>> loader, ApiResponse<PoiListInfo> result) {
            // Releases the loader stored under the callbacks' hashCode id, so a later startLoader
            // begins a fresh request.
            getSupportLoaderManager().destroyLoader(poiListCallbacks.hashCode());
            if (result == null || !result.isSuccess()) {
                showNoPoi();
                return;
            }
            if (result.isSuccess()) {
                List<City> list = result.getData().getList();
                if (ListUtil.isEmpty(list)) {
                    //list为空,没有门店
                    showNoPoi();
                } else {
                    isSinglePoi = result.getData().isSingle();
                    if (isSinglePoi) {
                        // With a single store, the first store of the first city is shown and
                        // saved, and the dropdown is locked; the city's inner list must be
                        // non-empty here.
                        String name = list.get(0).getList().get(0).getName();
                        dropDown.setText(name);
                        dropDown.setCompoundDrawables(null, null, null, null);
                        dropDown.setClickable(false);
                        poiId = list.get(0).getList().get(0).getId();
                        KeyboardUtils.savePoi(poiId, name);
                    } else {
                        String poiName = KeyboardUtils.getSavedPoiName();
                        dropDown.setText(TextUtils.isEmpty(poiName) ? getResources().getString(StringRes.no_poi_select) :poiName);
                        List<Object> uniqueCodeList = new ArrayList<>();
                        // Tags are [city, poiId]; e.g. no saved city and cities [A, B] gives [A,
                        // saved poiId].
                        uniqueCodeList.add(TextUtils.isEmpty(cityName) ? list.get(0).getName() : cityName);
                        uniqueCodeList.add(poiId);
                        dropDown.setContentToTagList(uniqueCodeList);
                        dropDown.setData(result.getData().getList());
                        dropDown.setClickable(true);
                    }
                }
            }

        }

        private void showNoPoi(){
            dropDown.setText(getResources().getString(StringRes.no_poi_can_check));
            dropDown.setCompoundDrawables(null, null, null, null);
            dropDown.setClickable(false);
        }
    };

    private LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> verifyCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>>() {

        @Override
        public Loader<ApiResponse<SuperVerify>> onCreateLoader(int arg0, Bundle arg1) {
            // The dialog opened here is dismissed in handleResult, so every created request must
            // reach it.
            progressDialog = LoadingDialogs.show(instance, "正在验证...");
            KeyboardUtils.setVerifyState(1);
            return new SuperVerifyLoader(instance, poiId, couponCode, true, 0);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> result) {
            handleResult(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SuperVerify>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> result) {
            getSupportLoaderManager().destroyLoader(verifyCallbacks.hashCode());
            progressDialog.dismiss();
            if (result != null && result.isSuccess()) {
                // True means handleVerifyType already dealt with the type; only false goes on to
                // the confirm page.
                boolean isNotJump = handleVerifyType(result.getData());
                if (!isNotJump) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isSuccess", 1);
                    AnalyticsTracker2.track(null, "verifyqrpage", null, "scancoupon",  map);
                    // The confirm page gets the verify data, the scanned code and source 1, and
                    // this screen is replaced.
                    Intent intent = new Intent(ScanToVerifyActivity.this, SuperConfirmActivity.class);
                    intent.putExtra("coupon_verify", result.getData());
                    intent.putExtra("coupon_code", couponCode);
                    intent.putExtra("coupon_source", 1);
                    startNewActivity(intent, true);
                }
            }else{
                // A server error is tracked with its code and shown with the server message,
                // falling back to "验证失败"; a null result or one without an error just calls
                // setScanEnabled(false) with no dialog.
                if (result != null && result.getError() != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isSuccess", 0);
                    map.put("failReason", result.getErrorCode());
                    AnalyticsTracker2.track(null, "verifyqrpage", null, "scancoupon",  map);
                    showDialog("验证结果", result.getErrorMsg("验证失败"));
                }else {
                    setScanEnabled(false);
                }
            }
        }
    };

    private void verifyCode(String code) {
        couponCode = code;
        // Empty text shows a dialog and sends no request, though couponCode has already been
        // overwritten.
        if (TextUtils.isEmpty(code)) {
            showDialog("验证结果", "目测您扫描的不是团购券验证码～");
        } else {
            startLoader(verifyCallbacks);
        }
    }

    private void showDialog(String title, String message) {
        // Skipped while the activity is finishing, since a dialog then has no live window to
        // attach to.
        if (!isFinishing()) {
            AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the only way out is the button, which calls
            // setScanEnabled(false).
            builder.setCancelable(false);
            builder.setPositiveButton("继续扫描团购券", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setScanEnabled(false);
                }
            });
            builder.show(false);
        }
    }

    // 返回 false 时进入确认页，其余类型在此处理
    private boolean handleVerifyType(SuperVerify data) {
        boolean ret = true;
        // 1001 returns false for the confirm page. 1003 jumps without the code, and 2001 jumps
        // with couponCode. 1002, 2002, 9999 and any other type show the same manual-entry dialog.
        switch (data.getType()) {
            case 1001:
                ret = false;
                break;
            case 1002:
                showDialog("验证结果","未识别出券码信息，请尝试手动输入券号");
                break;
            case 1003:
                VerifyJumper.jump(this, data, null);
                break;
            case 2001:
                VerifyJumper.jump(this, data, couponCode);
                break;
            case 2002:
                showDialog("验证结果","未识别出券码信息，请尝试手动输入券号");
                break;
            case 9999:
                showDialog("验证结果","未识别出券码信息，请尝试手动输入券号");
                break;
            default:
                showDialog("验证结果","未识别出券码信息，请尝试手动输入券号");
                break;
        }
        return ret;
    }

}
