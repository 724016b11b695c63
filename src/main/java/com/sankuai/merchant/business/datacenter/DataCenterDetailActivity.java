/*
 * Builds the launch Intent for a data-center detail screen and, when that screen is created, shows
 * one of three analysis fragments chosen by an integer page type carried in the Intent. Callers
 * use getIntent to store id, name, page type and, in one overload, a city name as extras. onCreate
 * reads the page type back, picks the matching fragment and title, and hands the fragment every
 * extra as its arguments. An unknown or missing page type closes the screen straight away.
 * getPageName maps the same page-type constants to a page-name string.
 */
package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.fragment.CouponAnalysisDetailFragment;
import com.sankuai.merchant.business.datacenter.fragment.MaitonAnalysisDetailFragment;
import com.sankuai.merchant.business.datacenter.fragment.PoiAnalysisDetailFragment;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class DataCenterDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three page types are shared by getPageName, getIntent callers and the switch in
     * onCreate, so any new type must be added in all three places.
     */
    public static final int PAGE_DETAIL_COUPON = 1;
    public static final int PAGE_DETAIL_MAITON = 2;
    public static final int PAGE_DETAIL_POI = 3;

    /**
     * Extra keys under which getIntent stores its arguments; the chosen fragment receives them
     * unchanged as its arguments bundle.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DETAIL_PAGE_TYPE = "detailPageType";
    public static final String CITY_NAME = "cityname";

    private CustomServiceView mServiceView;

    public static String getPageName(int detailPageType) {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and its result is returned instead of the body below; every
        // method here opens with the same check.
        if (PatchProxy.isSupport(new Object[]{detailPageType}, null, changeQuickRedirect, true, "c23ebd640ff9ba4cb4f5e70db0abbf47", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{detailPageType}, null, changeQuickRedirect, true, "c23ebd640ff9ba4cb4f5e70db0abbf47", new Class[]{Integer.TYPE}, String.class);
        }

        // Example: getPageName(2) returns "maitondetaildatapage"; 0, -1 or any value other than
        // the three constants falls through to "404page".
        switch (detailPageType) {
            case PAGE_DETAIL_COUPON:
                return "dealdetaildatapage";
            case PAGE_DETAIL_MAITON:
                return "maitondetaildatapage";
            case PAGE_DETAIL_POI:
                return "poidetaildatapage";
        }
        return "404page";

    }

    /**
     * Builds on the four-argument overload and then adds the city name, so the result has all four
     * extras, with CITY_NAME last.
     */
    public static Intent getIntent(Context context, String id, String name, String cityname, int detailPageType) {
        if (PatchProxy.isSupport(new Object[]{context, id, name, cityname, detailPageType}, null, changeQuickRedirect, true, "fd5d4209d6b2889732e3084cee93b34b", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Intent.class)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, id, name, cityname, detailPageType}, null, changeQuickRedirect, true, "fd5d4209d6b2889732e3084cee93b34b", new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Intent.class);
        }

        Intent intent = getIntent(context, id, name, detailPageType);
        intent.putExtra(CITY_NAME, cityname);
        return intent;
    }

    /**
     * The extras are stored as given, so a null id or name is carried through to the fragment
     * unchanged.
     */
    public static Intent getIntent(Context context, String id, String name, int detailPageType) {
        if (PatchProxy.isSupport(new Object[]{context, id, name, detailPageType}, null, changeQuickRedirect, true, "f3a6a0be2b708b96579282c44ee21f24", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Intent.class)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, id, name, detailPageType}, null, changeQuickRedirect, true, "f3a6a0be2b708b96579282c44ee21f24", new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, DataCenterDetailActivity.class);

        intent.putExtra(ID, id);
        intent.putExtra(NAME, name);
        intent.putExtra(DETAIL_PAGE_TYPE, detailPageType);

        return intent;
    }

    public DataCenterDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb1d85dedeb7e3d1faac874d1f29d057", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb1d85dedeb7e3d1faac874d1f29d057", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb4e012d4d791c4482ccacdde878d140", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb4e012d4d791c4482ccacdde878d140", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacenter_detail);
        // Clears the window background, so only the backgrounds drawn by the inflated layout and
        // the fragment show.
        getWindow().setBackgroundDrawable(null);
        Fragment targetFragment = null;
        int titleId = -1;
        // An Intent without DETAIL_PAGE_TYPE reads as -1, which reaches the default branch and
        // leaves targetFragment null.
        switch (getIntent().getIntExtra(DETAIL_PAGE_TYPE, -1)) {
            case PAGE_DETAIL_COUPON:
                titleId = com.sankuai.merchant.R.string.datacenter_detail_title_coupon;
                targetFragment = new CouponAnalysisDetailFragment();
                break;
            case PAGE_DETAIL_MAITON:
                titleId = com.sankuai.merchant.R.string.datacenter_detail_title_maiton;
                targetFragment = new MaitonAnalysisDetailFragment();
                break;
            case PAGE_DETAIL_POI:
                titleId = com.sankuai.merchant.R.string.datacenter_detail_title_poi;
                targetFragment = new PoiAnalysisDetailFragment();
                break;
            default:
                break;
        }
        // With no fragment chosen the activity finishes without setting a title or the service
        // view, so titleId is used only when it was set.
        if (targetFragment == null) {
            finish();
        } else {
            // All the Intent extras, CITY_NAME included when present, become the fragment's
            // arguments.
            targetFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is already in the container, so a recreated
            // activity ends up showing a new instance; the tag is that instance's hash code.
            transaction.replace(com.sankuai.merchant.h5.R.id.fragment_container, targetFragment, String.valueOf(targetFragment.hashCode()));
            // commitAllowingStateLoss does not throw if state has already been saved, but the
            // transaction may then be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();

            ((TextView) findViewById(android.support.v4.R.id.title)).setText(titleId);

            mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
            // Points the customer-service view at a fixed support address for this data page.
            mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/operationData");
        }
    }
}
