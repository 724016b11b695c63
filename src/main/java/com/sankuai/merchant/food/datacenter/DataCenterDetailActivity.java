/*
 * Hosts one of three analysis detail fragments, chosen by an integer page type carried in the
 * intent, and maps the same type to an analytics page code. createIntent packs the id, name and
 * type. onCreate reads the type back, picks the fragment and its title, and passes every intent
 * extra on as the fragment's arguments. An unrecognised type closes the screen at once.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.business.datacenter.fragment.CouponAnalysisDetailFragment;
import com.sankuai.merchant.business.datacenter.fragment.MaitonAnalysisDetailFragment;
import com.sankuai.merchant.business.datacenter.fragment.PoiAnalysisDetailFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class DataCenterDetailActivity extends BaseActivity {

    /**
     * The extra keys here must match what onCreate and the fragments read.
     */
    public static Intent createIntent(Context context, String id, String name, int pageType) {
        Intent i = new Intent(context, DataCenterDetailActivity.class);
        i.putExtra("id", id);
        i.putExtra("name", name);
        i.putExtra("detailPageType", pageType);
        return i;
    }

    /**
     * Type 1 maps to the deal page code, 2 to maiton and 3 to poi, and any other value falls back
     * to "404page". The flow source block also uses this for tracking.
     */
    public static String getPageCodeByType(int type) {
        String pageCode = "404page";
        switch (type) {
            case 1:
                pageCode = "dealdetaildatapage";
                break;
            case 2:
                pageCode = "maitondetaildatapage";
                break;
            case 3:
                pageCode = "poidetaildatapage";
                break;
        }
        return pageCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.activity_datacenter_detail);
        // A missing extra gives -1, which matches no case and leads to finish below.
        int detailType = getIntent().getIntExtra("detailPageType", -1);
        int titleRes = -1;
        Fragment f = null;
        switch (detailType) {
            case 1:
                titleRes = ResIds.StringRes.datacenter_detail_title_coupon;
                f = new CouponAnalysisDetailFragment();
                break;
            case 2:
                titleRes = ResIds.StringRes.datacenter_detail_title_maiton;
                f = new MaitonAnalysisDetailFragment();
                break;
            case 3:
                titleRes = ResIds.StringRes.datacenter_detail_title_poi;
                f = new PoiAnalysisDetailFragment();
                break;
        }
        // Returning before the title is set keeps the -1 titleRes from ever reaching setText.
        if (f == null) {
            finish();
            return;
        }
        // The fragment receives id, name and detailPageType exactly as createIntent stored them.
        f.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing, rather than adding, keeps a single fragment in the container. It is tagged by
        // its hash code.
        transaction.replace(ResIds.IdRes.fragment_container, f, String.valueOf(f.hashCode()));
        transaction.commit();
        TextView tv = (TextView) findViewById(ResIds.IdRes.title);
        tv.setText(titleRes);
    }
}
