/*
 * Runs the screen where a user looks up a POI to claim, driving a search block and a result list
 * block from one activity. onCreate binds the views, wires the callbacks, then requests the device
 * location, with search disabled and the list in its loading state. A location fix is stored in
 * mLng/mLat and handed to the search block to pick a city. Keyword searches and district picks are
 * forwarded to the list block, whose load stage toggles search back on. A city chosen on another
 * screen comes back through onActivityResult, and a touch outside the search box dismisses the
 * keyboard and the float layer.
 */
package com.sankuai.merchant.business.selfsettled;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.selfsettled.block.ClaimPoiListBlock;
import com.sankuai.merchant.business.selfsettled.block.ClaimPoiSearchBlock;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.locate.LocateHelper;

public class ClaimPoiActivity extends BaseActivity {

    /**
     * Extras key, set to true in the Bundle handed to the create page when the user confirms the
     * create-POI dialog.
     */
    public static final String FROM_CLAIM_PAGE = "isFromClaimPage";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys of the result Intent read in onActivityResult; the city id is read as a long and
     * narrowed to int there.
     */
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    /**
     * The two blocks reach each other only through the callbacks registered below: the list pulls
     * the keyword from the search block, and its load stage enables or disables searching.
     */
    ClaimPoiListBlock mSearchListBlock;
    ClaimPoiSearchBlock mSearchBlock;
    private View mFloatLayer;
    private TextView mCreateText;
    private TextView mTitleView;
    /**
     * Both stay 0.0 until onLocateSuccess stores a fix; onDistrictSelected passes them as they
     * are, so a district picked before a fix or after a failed locate carries 0.0, 0.0.
     */
    double mLng;
    double mLat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch redirect is installed and reports support for this method, the call is
        // handed to it and the body below is skipped; every method and callback in this file opens
        // with the same guard, each with a fixed numeric id.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18262)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18262);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_claimpoi_activity);
        // findView must run first because registerListeners and locate dereference the fields it
        // fills; locate comes last so every listener is in place before any location or search
        // callback can fire.
        findView();
        registerListeners();
        locate();
    }

    private void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18263)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18263);
            return;
        }
        mTitleView = (TextView) findViewById(com.dianping.titans.R.id.title);
        mCreateText = (TextView) findViewById(R.id.create_text);
        mFloatLayer = findViewById(R.id.float_layer);
        // These casts require the layout to declare the ids with these block types; a mismatch
        // throws ClassCastException during onCreate.
        mSearchBlock = (ClaimPoiSearchBlock) findViewById(R.id.search_block);
        mSearchListBlock = (ClaimPoiListBlock) findViewById(R.id.list_block);
    }

    private void registerListeners() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18264)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18264);
            return;
        }
        mCreateText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18294)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18294);
                } else {
                    noticeForCreatePoi();
                }
            }
        });
        mSearchBlock.setOnSearchFocusChange(new ClaimPoiSearchBlock.OnSearchFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(hasFocus)}, this, changeQuickRedirect, false, 18293)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Boolean(hasFocus)}, this, changeQuickRedirect, false, 18293);
                } else {
                    // Gaining focus shows the float layer over the list and logs a search event;
                    // losing it hides the layer.
                    focusOnSearch(hasFocus);
                }
            }
        });
        mSearchBlock.setOnSearchPoiListener(new ClaimPoiSearchBlock.OnSearchPoiListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSearch(int cityId, String key) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(cityId), key}, this, changeQuickRedirect, false, 18291)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(cityId), key}, this, changeQuickRedirect, false, 18291);
                } else if (!StringUtils.isEmpty(key)) {
                    initState();
                    mSearchListBlock.searchByKeyword(cityId, key);
                }
            }

            @Override
            public void onDistrictSelected(int districtId) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(districtId)}, this, changeQuickRedirect, false, 18292)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(districtId)}, this, changeQuickRedirect, false, 18292);
                } else {
                    // A district pick reloads the list by location instead of by keyword, reusing
                    // the last stored coordinates.
                    mSearchListBlock.setLocation(districtId, mLng, mLat);
                }
            }
        });
        mSearchListBlock.setOnLoadStageCallBack(new ClaimPoiListBlock.LoadStageCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStageChanged(boolean finish) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(finish)}, this, changeQuickRedirect, false, 18290)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Boolean(finish)}, this, changeQuickRedirect, false, 18290);
                } else {
                    // The search block is enabled only when the list reports a finished stage, so
                    // no new search can start while a load is running.
                    mSearchBlock.setEnableSearch(finish);
                }
            }
        });
        mSearchListBlock.setOnGetKeyWordCallBack(new ClaimPoiListBlock.KeyWordCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getKeyWord() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18289)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18289);
                } else {
                    // The list asks for the keyword on demand rather than holding a copy, so it
                    // always gets the text currently in the search block.
                    return mSearchBlock.getKeyWord();
                }
            }
        });
    }

    public void noticeForCreatePoi() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18265)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18265);
            return;
        }
        // Only the positive button has an action; the negative button is given a null listener.
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
        builder.setMessage(getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_create_notice_msg));
        builder.setPositiveButton(getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_create_notice_continue), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 18288)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 18288);
                } else if (!isFinishing()) {
                    AnalyticsTracker.logEvent(null, "shc_new_poi_1", null, "shc_new_poi_1", null);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean(FROM_CLAIM_PAGE, true);
                    IntentHelper.openUri(ClaimPoiActivity.this, Uri.parse("merchant://app.example/settled/createpoi"), mBundle);
                }
            }
        });
        builder.setNegativeButton(getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_create_notice_return), null);
        builder.show(false);
    }

    public void initState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18266)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18266);
            return;
        }
        mFloatLayer.setVisibility(View.GONE);
        // The keyboard is hidden only when the search block holds focus, since otherwise there is
        // no input to dismiss.
        if (mSearchBlock.hasFocus()) {
            KeyboardUtils.hideSoftInput(mSearchBlock.getEditText());
        }
        // Clears the list before a new search so results of an earlier query are not left on
        // screen.
        mSearchListBlock.reset();
    }

    public void focusOnSearch(boolean hasFocus) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(hasFocus)}, this, changeQuickRedirect, false, 18267)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(hasFocus)}, this, changeQuickRedirect, false, 18267);
            return;
        }
        if (hasFocus) {
            mFloatLayer.setVisibility(View.VISIBLE);
            AnalyticsTracker.logEvent(null, "shc_search_poi", null, "shc_search_poi", null);
        } else {
            mFloatLayer.setVisibility(View.GONE);
        }
    }

    private void locate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18268)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18268);
            return;
        }
        // Search is disabled and the list shows loading until the location request answers;
        // locateFailed re-enables search directly.
        mSearchBlock.setEnabled(false);
        mSearchListBlock.setStateLoading();
        // This activity's hashCode is passed as the last argument of the location request.
        LocateHelper.getInstance().requestLocation(this, new LocateHelper.LocateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocateSuccess(double lng, double lat) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Double(lng), new Double(lat)}, this, changeQuickRedirect, false, 18279)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Double(lng), new Double(lat)}, this, changeQuickRedirect, false, 18279);
                } else {
                    // The fix is stored before loadCityByLocation runs, so later district picks
                    // reuse the same coordinates.
                    mLat = lat;
                    mLng = lng;
                    mSearchBlock.loadCityByLocation(mLng, mLat);
                }
            }

            @Override
            public void onLocateFailed() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18280)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18280);
                } else {
                    locateFailed();
                }
            }
        }, hashCode());
    }

    public void locateFailed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18269)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18269);
            return;
        }
        mSearchBlock.setEnabled(true);
        // The list shows its location-failure state while search stays usable, so the user can
        // still search by hand.
        mSearchListBlock.showLocationFail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18270)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18270);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 with a non-null Intent is applied; a missing city
        // id falls back to 0, and a long outside the int range is truncated by the cast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            mSearchBlock.setCity((int) data.getLongExtra(CITY_ID, 0), data.getStringExtra(CITY_NAME));
            // After a city is set from another screen, the list switches to its other-place state.
            mSearchListBlock.showOtherPlace();
        }
    }

    @Override
    public void back(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18271)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18271);
        } else {
            // Title-bar back button; finishes through IntentHelper just as the back key does in
            // onKeyDown.
            IntentHelper.finishActivity(this, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18272)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18272);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, but the event still goes on to super.onKeyDown,
            // whose result is returned.
            IntentHelper.finishActivity(this, false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 18273)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 18273);
        }
        // 按需隐藏键盘并清除搜索框焦点
        if (KeyboardUtils.shouldHideKeyboard(mSearchBlock, event)) {
            // Only acts if the search block has focus: the float layer is hidden here directly,
            // then the keyboard, then focus is cleared from the EditText inside the block.
            if (mSearchBlock.hasFocus()) {
                mFloatLayer.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mSearchBlock.getEditText());
                mSearchBlock.getEditText().clearFocus();
            }
        }
        // The event always goes on to super, so the touched view still receives it even after the
        // keyboard was dismissed.
        return super.dispatchTouchEvent(event);
    }
}
