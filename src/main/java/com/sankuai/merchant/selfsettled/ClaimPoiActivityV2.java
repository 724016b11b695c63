/*
 * Shows a screen where a merchant searches for an existing shop to claim, or chooses to create a
 * new one. On creation it checks location permissions and then locates the device. The coordinates
 * go to the search block, and city changes from the search block reload the list block with the
 * stored coordinates. A search from the search block hides the float layer and keyboard, resets
 * the list, and passes the keyword to the list block. The list block reads the current keyword
 * back through a callback and reports loading stages. A pause sets a flag so the next resume
 * refreshes the list, and back press routes to the settlement status page.
 */
package com.sankuai.merchant.selfsettled;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.customer.CustomerServiceLauncher;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper;
import com.sankuai.merchant.selfsettled.block.ClaimPoiListBlock;
import com.sankuai.merchant.selfsettled.block.ClaimPoiSearchBlock;

import java.util.HashMap;
import java.util.Map;

public class ClaimPoiActivityV2 extends BaseActivity {
    public static final String FROM_CLAIM_PAGE = "isFromClaimPage";
    private static final String CITY_ID = "city_id";
    public ClaimPoiSearchBlock mSearchBlock;
    public ClaimPoiListBlock mSearchListBlock;
    /**
     * Last successful coordinates, written only in onLocationSuccess. They stay 0.0 when location
     * fails, and are still passed to loadByLocation on a city change.
     */
    public double mLat, mLng;
    /**
     * Written only in onCityChanged. onActivityResult compares it with the picked city to choose
     * between refresh and reload.
     */
    public int mCityId;
    private static final String CITY_NAME = "city_name";
    private Button createPoiButton;
    /**
     * False until the first onPause, so the onResume that follows creation does not refresh the
     * list.
     */
    private boolean mIsRefresh = false;
    private View mFloatLayer;
    /**
     * Records whether the latest search was automatic, so the load-stage callback can skip
     * toggling the search block for automatic searches.
     */
    private boolean isAutoSearch = false;
    private static final String[] LOCATION_PERMISSIONS
            = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Matched in onRequestPermissionsResult to pick out the location permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.settle_text_title));
        getToolbar().setRightView(getString(R.string.settle_text_contact_customer_service), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerServiceLauncher.open(ClaimPoiActivityV2.this, "https://support.example/csCenter/index/MT_SHOP_APP/daodianShop/kaidianbao-enter");
                AnalyticsTracker.trackClick("merchant", ClaimPoiActivityV2.this, "b_osy9e8jc", null, "c_iuqa6cjt", view);
            }
        });
        getTitleView().setTextSize(18);

        createPoiButton = findViewById(R.id.settle_button_create_poi);
        mFloatLayer = findViewById(R.id.float_layer);
        mSearchBlock = (ClaimPoiSearchBlock) findViewById(R.id.search_block);
        mSearchListBlock = (ClaimPoiListBlock) findViewById(R.id.list_block);

        registerListeners();

        // Locating starts here only if both permissions are already granted. Otherwise it starts
        // from onRequestPermissionsResult after the user answers.
        if (!PermissionHelper.hasPermissions(this, LOCATION_PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_CODE_PERMISSION);
        } else {
            locate();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_claim_poi_v2;
    }

    private void registerListeners() {

        createPoiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackClick("merchant", ClaimPoiActivityV2.this, "b_8gf6cop0", null, "c_iuqa6cjt", view);
                noticeForCreatePoi();
            }
        });
        mSearchBlock.setOnSearchFocusChange(new ClaimPoiSearchBlock.FocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
                focusOnSearch(focus);
            }
        });
        mSearchBlock.setOnSearchPoiListener(new ClaimPoiSearchBlock.SearchPoiListener() {
            @Override
            public void onSearch(int cityId, String keyword, boolean isAuto) {
                // Returns before tracking, state reset or search when the keyword is judged empty,
                // so the current list stays as it is.
                if (DecimalFormatUtil.isEmpty(keyword)) return;
                Map<String, Object> map = new HashMap<>();
                map.put("laiyuan", isAuto ? "自动" : "手动");
                // Must be set before search starts, so load-stage callbacks from this search see
                // the right mode.
                isAutoSearch = isAuto;
                AnalyticsTracker.trackView("merchant", ClaimPoiActivityV2.this, "b_g0r6273g",
                        map, "c_iuqa6cjt", mSearchBlock);
                // Runs before the search so the float layer is hidden and the list state is reset
                // before new results arrive.
                initState(isAuto);
                mSearchListBlock.search(cityId, keyword);
            }

            @Override
            public void onCityChanged(int cityId) {
                mCityId = cityId;
                // Reuses the stored coordinates rather than locating again.
                mSearchListBlock.loadByLocation(cityId, mLng, mLat);
            }
        });
        mSearchListBlock.setOnLoadStageCallBack(new ClaimPoiListBlock.LoadStageCallback() {
            @Override
            public void onLoadStage(boolean isLoading) {
                // For manual searches the loading flag is passed straight to setEnableSearch. For
                // automatic ones the search block is left unchanged.
                if (!isAutoSearch) {
                    mSearchBlock.setEnableSearch(isLoading);
                }
            }
        });
        mSearchListBlock.setOnGetKeyWordCallBack(new ClaimPoiListBlock.KeywordCallback() {
            @Override
            public String getKeyWord() {
                return mSearchBlock.getKeyWord();
            }
        });
    }

    public void noticeForCreatePoi() {
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.datacenter_homepage_tips));
        builder.setMessage(getString(R.string.settle_claim_poi_notice_msg));
        builder.setPositiveButton(getString(R.string.selfsettled_claimpoi_create_notice_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog click can arrive after the activity has begun finishing. In that case
                // nothing is tracked or launched.
                if (ClaimPoiActivityV2.this.isFinishing()) {
                    return;
                }
                AnalyticsTracker.trackClick("merchant", ClaimPoiActivityV2.this, "b_iosrspux", null, "c_iuqa6cjt", null);
                Bundle bundle = new Bundle();
                // The create-page launch always carries FROM_CLAIM_PAGE set to true.
                bundle.putBoolean(FROM_CLAIM_PAGE, true);
                IntentLauncher.launch(ClaimPoiActivityV2.this, Uri.parse("merchant://merchant-host.example/settled/createpoi"), bundle);
            }
        });
        builder.setNegativeButton(getString(R.string.selfsettled_claimpoi_create_notice_return), null);
        builder.showWithBackStack(false);
    }

    public void initState(boolean isAuto) {
        mFloatLayer.setVisibility(View.GONE);
        // The keyboard is hidden only for manual searches, and only while the search block holds
        // focus.
        if (mSearchBlock.hasFocus() && !isAuto)
            ColorParser.hideSoftInput(mSearchBlock.getEditText());
        mSearchListBlock.resetState();
    }

    public void focusOnSearch(boolean isFocus) {
        if (isFocus) {
            mFloatLayer.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackEvent(null, "shc_search_poi", null, "shc_search_poi", null, mSearchBlock);
        } else {
            mFloatLayer.setVisibility(View.GONE);
        }
    }

    private void locate() {
        // Search stays disabled while locating. In this method only the failure path re-enables
        // it, through locateFailed.
        mSearchBlock.setEnabled(false);
        mSearchListBlock.setStateLoading();
        // The request is tied to the support loader manager, keyed by this activity's hash code,
        // and uses the refresh load strategy.
        AppEnvironment.getLocationService().requestLocation(getSupportLoaderManager(), new LocationService.LocationCallback() {
            @Override
            public void onLocationSuccess(MtLocation mtLocation) {
                mLat = mtLocation.getLatitude();
                mLng = mtLocation.getLongitude();
                mSearchBlock.setLocation(mLng, mLat);
            }

            @Override
            public void onLocationFailed(MtLocation mtLocation) {
                // 定位失败
                locateFailed();
            }
        }, hashCode(), LocationLoaderFactory.LoadStrategy.refresh);
    }

    public void locateFailed() {
        mSearchBlock.setEnabled(true);
        mSearchListBlock.showLocateFailed();
    }

    @Override
    public void onResume() {
        AnalyticsTracker.trackPageView("merchant", this, "c_iuqa6cjt");
        AnalyticsTracker.trackView("merchant", this, "b_peseigiy", null, "c_iuqa6cjt", null);
        super.onResume();
        // The null checks guard against a resume before the views are bound. The list refreshes
        // only after a prior pause and when the search block is not in search mode.
        if (mIsRefresh && mSearchBlock != null && !mSearchBlock.isSearchMode() && mSearchListBlock != null) {
            mSearchListBlock.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is handled. The city id arrives as
        // a long, defaults to 0 when absent, and is narrowed to int.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int cityId = (int) data.getLongExtra(CITY_ID, 0);
            Map<String, Object> map = new HashMap<>();
            String cityName = data.getStringExtra(CITY_NAME);
            map.put("city", cityName);
            AnalyticsTracker.trackClick("merchant", this, "b_nenh5czp", map, "c_iuqa6cjt", null);
            mSearchBlock.setCity(cityId, cityName);
            // If mCityId is 10 and the picked city is 10, the list refreshes; a different id
            // triggers a full reload. mCityId itself is not updated here.
            if (mCityId == cityId) {
                mSearchListBlock.refresh();
            } else {
                mSearchListBlock.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_back", true);
        // Super is not called, so the default back handling does not run. The status page is
        // opened with is_from_back set to true.
        new Router.RouterBuilder().context(this).module("merchant-settle").type("activity").extras(bundle).open("merchant://merchant-host.example/settled/status");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused search block hides the float layer and keyboard and clears
        // focus. The event is still dispatched normally afterwards.
        if (ColorParser.isTouchOutsideView(mSearchBlock, ev) && mSearchBlock.hasFocus()) {
            mFloatLayer.setVisibility(View.GONE);
            ColorParser.hideSoftInput(mSearchBlock.getEditText());
            mSearchBlock.getEditText().clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the page has been left, so the next onResume may refresh the list.
        mIsRefresh = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy so the flag does not outlive this instance.
        mIsRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // When the permissions are still missing, a toast is shown but locate still runs,
            // leaving the outcome to the location callback.
            if (!PermissionHelper.hasPermissions(this, LOCATION_PERMISSIONS)) {
                ToastUtils2.show(this, "未获取定位权限，请在权限管理中打开定位权限");
            }
            locate();
        }
    }
}
