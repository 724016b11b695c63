/*
 * An Android screen where a merchant picks a store to claim: it gets the device location, then
 * searches or recommends stores by city and keyword. Location, city and keyword flow from the
 * search block into the list block through callbacks set in registerListeners, and list loading
 * stages flow back to enable searching. The float layer and soft keyboard follow the search box's
 * focus, and touches outside the box collapse both. The mIsRefresh flag, set in onPause, makes
 * later resumes refresh the list. Every method, constructor and the static initializer first asks
 * PatchProxy.isSupport; when it answers true, accessDispatch runs instead and the rest of that
 * body is skipped.
 */
package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper;
import com.sankuai.merchant.selfsettled.block.ClaimPoiListBlock;
import com.sankuai.merchant.selfsettled.block.ClaimPoiSearchBlock;

/**
 * Holds location and city state shared by all of the anonymous listeners, which reach it through
 * ClaimPoiActivity.this.
 */
public class ClaimPoiActivity extends BaseActivity {
    /**
     * Bundle key set to true when the create-store screen is opened from this page's confirmation
     * dialog.
     */
    public static final String FROM_CLAIM_PAGE = "isFromClaimPage";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys read from the city-picker result in onActivityResult; the city id is read as a
     * long and narrowed to int.
     */
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    /**
     * Both coarse and fine location are checked together, so hasPermissions must report all of
     * them for locate() to run straight from onCreate.
     */
    private static String[] LOCATION_PERMISSIONS;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e0bdd49a7289378dfc3ec0b227487ce", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e0bdd49a7289378dfc3ec0b227487ce", new Class[0], void.class);
        } else {
            LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        }
    }

    /**
     * Latitude and longitude of the last successful fix; both stay at Java's default 0.0 until
     * onLocationChanged runs.
     */
    public double mLat;
    public double mLng;
    public ClaimPoiSearchBlock mSearchBlock;
    public ClaimPoiListBlock mSearchListBlock;
    /**
     * City last reported by onCitySelected; onActivityResult compares it to decide between refresh
     * and reload.
     */
    public int mCityId;
    private TextView mCreateText;
    /**
     * Overlay shown while the search box has focus and hidden by focus loss, a new search or an
     * outside touch.
     */
    private View mFloatLayer;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult handles only
     * results carrying this same value, 100.
     */
    private int REQUEST_CODE_PERMISSION;
    /**
     * False until the first onPause, so the very first onResume does not refresh the list;
     * onDestroy clears it again.
     */
    private boolean mIsRefresh;

    public ClaimPoiActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc5e89a1b31c80731e3841c2aeac16f9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc5e89a1b31c80731e3841c2aeac16f9", new Class[0], void.class);
        } else {
            this.REQUEST_CODE_PERMISSION = 100;
            this.mIsRefresh = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a521ef9ed37dc408cb92b7f1a531bde7", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a521ef9ed37dc408cb92b7f1a531bde7", new Class[]{Bundle.class}, void.class);
            return;
        }
        // The layout must be set before findView, and findView must run before registerListeners
        // and locate, because both dereference the views it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettle_claimpoi_activity);
        findView();
        registerListeners();
        // With permissions already held, location starts at once; otherwise it waits for
        // onRequestPermissionsResult, which calls locate() either way.
        if (!PermissionHelper.hasPermissions(this, LOCATION_PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, LOCATION_PERMISSIONS, this.REQUEST_CODE_PERMISSION);
        } else {
            locate();
        }
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfa64f23a38f2bac4e0c10d147c08bc7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfa64f23a38f2bac4e0c10d147c08bc7", new Class[0], void.class);
            return;
        }
        this.mCreateText = (TextView) findViewById(R.id.create_text);
        this.mFloatLayer = findViewById(R.id.float_layer);
        this.mSearchBlock = (ClaimPoiSearchBlock) findViewById(R.id.search_block);
        this.mSearchListBlock = (ClaimPoiListBlock) findViewById(R.id.list_block);
    }

    private void registerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb65c631b4be90f311197e5bbba3f9c1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb65c631b4be90f311197e5bbba3f9c1", new Class[0], void.class);
            return;
        }
        // Tapping the create text logs a click and then asks for confirmation before leaving for
        // the create-store flow.
        this.mCreateText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "00c2051f851ec9d7ce5dd13cc9c05ef1", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "00c2051f851ec9d7ce5dd13cc9c05ef1", new Class[]{View.class}, void.class);
                    return;
                }
                AnalyticsReporter.logClick("merchant", ClaimPoiActivity.this, "b_8gf6cop0", null, "c_iuqa6cjt", view);
                ClaimPoiActivity.this.noticeForCreatePoi();
            }
        });
        // Focus changes on the search box are forwarded to focusOnSearch, which shows or hides the
        // float layer.
        this.mSearchBlock.setOnSearchFocusChange(new ClaimPoiSearchBlock.OnSearchFocusChangeListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSearchFocusChange(boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "67ae0f0c9051cf5418a4a3309e2e6ed5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "67ae0f0c9051cf5418a4a3309e2e6ed5", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    ClaimPoiActivity.this.focusOnSearch(hasFocus);
                }
            }
        });
        this.mSearchBlock.setOnSearchPoiListener(new ClaimPoiSearchBlock.OnSearchPoiListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSearchPoi(int cityId, String keyword, boolean search) {
                if (PatchProxy.isSupport(new Object[]{new Integer(cityId), keyword, new Byte(search ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "09576b1ec2ab344f874b532c25132dbf", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(cityId), keyword, new Byte(search ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "09576b1ec2ab344f874b532c25132dbf", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
                } else if (!StringUtil.isEmpty(keyword)) {
                    ClaimPoiActivity.this.initState();
                    ClaimPoiActivity.this.mSearchListBlock.searchPoi(cityId, keyword);
                }
            }

            @Override
            public void onCitySelected(int cityId) {
                if (PatchProxy.isSupport(new Object[]{new Integer(cityId)}, this, quickRedirect, false, "260a4184a7f2644ad4a851cad6d4c2df", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(cityId)}, this, quickRedirect, false, "260a4184a7f2644ad4a851cad6d4c2df", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The city is stored first so a later picker result can be compared with it. The
                // current coordinates are then handed to the list block for recommendations;
                // before the first fix these are still 0.0 and 0.0.
                ClaimPoiActivity.this.mCityId = cityId;
                ClaimPoiActivity.this.mSearchListBlock.setRecommendParams(cityId, ClaimPoiActivity.this.mLng, ClaimPoiActivity.this.mLat);
            }
        });
        // The list block reports whether searching should be allowed at each load stage, and the
        // search block is enabled or disabled to match.
        this.mSearchListBlock.setOnLoadStageCallBack(new ClaimPoiListBlock.LoadStageListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onLoadStage(boolean isSearchEnabled) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isSearchEnabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "3c203faef6a8cdc10806d0c63069027c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isSearchEnabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "3c203faef6a8cdc10806d0c63069027c", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    ClaimPoiActivity.this.mSearchBlock.setEnableSearch(isSearchEnabled);
                }
            }
        });
        // The list block has no keyword of its own; it pulls the current text from the search
        // block through this getter whenever it needs it.
        this.mSearchListBlock.setOnGetKeyWordCallBack(new ClaimPoiListBlock.KeyWordGetter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getKeyWord() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "730a67f6d47cb5757db91524ef4f98b5", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "730a67f6d47cb5757db91524ef4f98b5", new Class[0], String.class);
                }
                return ClaimPoiActivity.this.mSearchBlock.getKeyWord();
            }
        });
    }

    /**
     * Builds a two-button dialog; only the positive button has a handler, which opens the
     * create-store page.
     */
    public void noticeForCreatePoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e78af663376d0f4e8da7400ea73d46d7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e78af663376d0f4e8da7400ea73d46d7", new Class[0], void.class);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.datacenter_homepage_tips));
        builder.setMessage(getString(R.string.selfsettled_claimpoi_create_notice_msg));
        builder.setPositiveButton(getString(R.string.selfsettled_claimpoi_create_notice_continue), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "f4662fceae70e9174d912548a9180561", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "f4662fceae70e9174d912548a9180561", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else if (!ClaimPoiActivity.this.isFinishing()) {
                    AnalyticsReporter.logClick("merchant", ClaimPoiActivity.this, "b_iosrspux", null, "c_iuqa6cjt", null);
                    Bundle bundle = new Bundle();
                    // The new page receives the FROM_CLAIM_PAGE flag set to true, so it can tell
                    // it was opened from this page.
                    bundle.putBoolean(ClaimPoiActivity.FROM_CLAIM_PAGE, true);
                    IntentHelper.startActivity(ClaimPoiActivity.this, Uri.parse("merchant://app.example/settled/createpoi"), bundle);
                }
            }
        });
        // The negative button gets a null listener, so this code attaches no action to it.
        builder.setNegativeButton(getString(R.string.selfsettled_claimpoi_create_notice_return), null);
        builder.show(false);
    }

    /**
     * Resets the UI before a new search. It hides the float layer, hides the
     * keyboard only if the search block is focused, and clears the list block's state.
     */
    public void initState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a11a7d91fd31f4291a6f9e04ca460f7d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a11a7d91fd31f4291a6f9e04ca460f7d", new Class[0], void.class);
            return;
        }
        this.mFloatLayer.setVisibility(View.GONE);
        if (this.mSearchBlock.hasFocus()) {
            // The keyboard is hidden only when the search block holds focus, so a search started
            // some other way leaves the keyboard alone.
            ChartFormatUtils.hideSoftInput(this.mSearchBlock.getEditText());
        }
        this.mSearchListBlock.resetList();
    }

    /**
     * The float layer follows the search focus. The search
     * event is logged only when focus is gained.
     */
    public void focusOnSearch(boolean isFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ccadd483a6643d96907d92e2b9f7bf45", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ccadd483a6643d96907d92e2b9f7bf45", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isFocus) {
            this.mFloatLayer.setVisibility(View.VISIBLE);
            AnalyticsReporter.logEvent(null, "shc_search_poi", null, "shc_search_poi", null);
        } else {
            this.mFloatLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a location request through the app's location service, passing the loader manager, a
     * listener, this activity's hashCode() and the refresh load strategy.
     */
    private void locate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40f57de6b6dbe6eb744d7a6850489b96", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40f57de6b6dbe6eb744d7a6850489b96", new Class[0], void.class);
            return;
        }
        // Search is disabled and the list shows loading while the fix is pending; the error path
        // re-enables search through locateFailed.
        this.mSearchBlock.setEnabled(false);
        this.mSearchListBlock.setStateLoading();
        AppEnvironment.getLocationService().requestLocation(getSupportLoaderManager(), new LocationService.LocationListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onLocationChanged(MtLocation location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, quickRedirect, false, "baeec73886620cd180ace8425770948b", 4611686018427387904L, new Class[]{MtLocation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, quickRedirect, false, "baeec73886620cd180ace8425770948b", new Class[]{MtLocation.class}, Void.TYPE);
                    return;
                }
                // Coordinates are stored on the activity so onCitySelected can pass them to the
                // list block later; note that setLocation takes longitude first, then latitude.
                ClaimPoiActivity.this.mLat = location.getLatitude();
                ClaimPoiActivity.this.mLng = location.getLongitude();
                ClaimPoiActivity.this.mSearchBlock.setLocation(ClaimPoiActivity.this.mLng, ClaimPoiActivity.this.mLat);
            }

            @Override
            public void onLocationError(MtLocation location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, quickRedirect, false, "34d914c7ae73e4ec0e1f5c0e4ded00c4", 4611686018427387904L, new Class[]{MtLocation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, quickRedirect, false, "34d914c7ae73e4ec0e1f5c0e4ded00c4", new Class[]{MtLocation.class}, Void.TYPE);
                } else {
                    ClaimPoiActivity.this.locateFailed();
                }
            }
        }, hashCode(), LocationLoaderFactory.LoadStrategy.refresh);
    }

    /**
     * Runs on a location error: search is turned back on so the user can still pick a city and
     * search by hand, and the list shows its locate-failed state.
     */
    public void locateFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3e5670fd5042a84f72da52fe2cb50ca", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3e5670fd5042a84f72da52fe2cb50ca", new Class[0], void.class);
            return;
        }
        this.mSearchBlock.setEnabled(true);
        this.mSearchListBlock.setStateLocateFailed();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "443907ce946e19d1617af41851680a42", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "443907ce946e19d1617af41851680a42", new Class[0], void.class);
            return;
        }
        // Page-view and view events are logged before super.onResume, on every resume including
        // the first.
        AnalyticsReporter.logPageView("merchant", this, "c_iuqa6cjt");
        AnalyticsReporter.logView("merchant", this, "b_peseigiy", null, "c_iuqa6cjt", null);
        super.onResume();
        // A refresh happens only after at least one pause, and not while a search is active, so
        // results from a running keyword search are not replaced. Both null checks guard against
        // the blocks being unset if onCreate was redirected.
        if (this.mIsRefresh && this.mSearchBlock != null && !this.mSearchBlock.isSearching() && this.mSearchListBlock != null) {
            this.mSearchListBlock.refresh();
        }
    }

    /**
     * Only request code 1 with RESULT_OK and a non-null Intent is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6aa2ffcabca18f3487555817a213cd4c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6aa2ffcabca18f3487555817a213cd4c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing city extra reads as 0L, so cityId becomes 0; the long value is cast to
            // int, and the city name may be null.
            int cityId = (int) data.getLongExtra(CITY_ID, 0L);
            this.mSearchBlock.setCity(cityId, data.getStringExtra(CITY_NAME));
            // The same city (for example 10 picked again while mCityId is 10) only refreshes the
            // current list, while a different city calls reload instead.
            if (this.mCityId == cityId) {
                this.mSearchListBlock.refresh();
            } else {
                this.mSearchListBlock.reload();
            }
        }
    }

    /**
     * Before closing, the settlement status page is opened with is_from_back set to true, and only
     * then is the base back behavior run.
     */
    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4d5691102f0f00e224789ae23b6f01f1", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4d5691102f0f00e224789ae23b6f01f1", new Class[]{View.class}, void.class);
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("is_from_back", true);
        new Router.Builder().with(this).module("merchant-settle").type("activity").extras(extras).open("merchant://app.example/settled/status");
        super.back(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "686a42b2854bace0860eb8e6686199e9", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "686a42b2854bace0860eb8e6686199e9", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The hardware back key is routed through back(null), then
        // still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "458287d4397c8d31af36abc391c6e277", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "458287d4397c8d31af36abc391c6e277", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A touch outside the search block while it has focus hides the float layer and keyboard
        // and clears the edit text's focus; the event is still passed on through the normal
        // dispatch.
        if (ChartFormatUtils.isTouchOutsideView(this.mSearchBlock, event) && this.mSearchBlock.hasFocus()) {
            this.mFloatLayer.setVisibility(View.GONE);
            ChartFormatUtils.hideSoftInput(this.mSearchBlock.getEditText());
            this.mSearchBlock.getEditText().clearFocus();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63689cc71f88112b7140e09b200578e9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63689cc71f88112b7140e09b200578e9", new Class[0], void.class);
            return;
        }
        // Marks that the page has been left, so the next onResume refreshes the list (for example
        // after coming back from the create-store page).
        super.onPause();
        this.mIsRefresh = true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72ca73c7a4d553ffc19239be1bc490f2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72ca73c7a4d553ffc19239be1bc490f2", new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // Clears the refresh flag after the base teardown.
        this.mIsRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "26a2734625fcd36478cf04c00d016a42", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "26a2734625fcd36478cf04c00d016a42", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying other request codes are left to the base class alone.
        if (requestCode == this.REQUEST_CODE_PERMISSION) {
            // A denial only shows a toast; locate() still runs afterward, so its error path
            // (locateFailed) decides what the user sees.
            if (!PermissionHelper.hasPermissions(this, LOCATION_PERMISSIONS)) {
                ToastUtil2.show(this, "未获取定位权限，请在权限管理中打开定位权限");
            }
            locate();
        }
    }
}
