/*
 * Loads the merchant's deals and fills two linked dropdowns: the deals go in dealSelect, and the
 * current deal's branch list goes in poiSelect. onLoadFinished writes the chosen dealId and poiId
 * straight into the activity's fields, then calls activity.loadHistory, which reads them to start
 * the history query. Choosing a deal clears the branch, saves the deal to preferences for the next
 * launch, and reloads. Choosing a branch only narrows the query and reloads.
 */
package com.sankuai.meituan.merchant.verify;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.model.Poi;
import com.sankuai.meituan.merchant.mylib.ItemSelectListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DealPoiLoader;
import unnamed.StringUtils;
import unnamed.UiUtil;

class DealLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>> {

    final VerifyHistoryActivity activity;

    DealLoaderCallback(VerifyHistoryActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<ApiResponse<List<DealPoi>>> loader, ApiResponse<List<DealPoi>> response) {
        // Removes the loader whose id is this callback's hashCode once its result is used. A later
        // request with that id then builds a new DealPoiLoader through onCreateLoader instead of
        // getting this cached result back.
        activity.getSupportLoaderManager().destroyLoader(activity.dealLoaderCallback.hashCode());
        // On failure nothing changes: the dropdowns keep their earlier contents and no history
        // load starts.
        if (response.isSuccess()) {
            final List<DealPoi> dealPois = response.getData();
            activity.dealSelect.setSimpleDropdown(dealPois);
            activity.dealSelect.setOnItemClickListener(new ItemSelectListener() {

                @Override
                public boolean onItemSelected(View view, Object object) {
                    DealPoi selected = (DealPoi) object;
                    activity.dealSelect.setText(activity.normalizeText(selected.getTitle()));
                    activity.dealId = selected.getDealId();
                    // A null poiId means every branch of the new deal, which matches the label set
                    // on the next line.
                    activity.poiId = null;
                    activity.poiSelect.setText("全部分店");
                    activity.poiSelect.setCascadeDropdown(selected.getPoiList());
                    activity.loadHistory();

                    // The activity's onCreate reads these values back, so this deal is restored on
                    // the next launch.
                    SharedPreferences.Editor editor = activity.mPreferences.edit();
                    editor.putString("history_dealid", activity.dealId);
                    editor.putString("history_title", selected.getTitle());
                    UiUtil.commitEditor(editor);

                    AnalyticsEvent.logEvent(AnalyticsEvent.VERIFY_HISTORY_SELECT_DEAL);
                    return true;
                }
            });

            // With no saved deal, the first deal becomes the default, but this choice is not
            // written to preferences. For example, no saved id and deals [A, B] gives dealId A and
            // A's branches.
            if (StringUtils.isEmpty(activity.dealId) && !dealPois.isEmpty()) {
                DealPoi dp = dealPois.get(0);
                activity.dealId = dp.getDealId();
                activity.dealSelect.setText(activity.normalizeText(dp.getTitle()));
                List<City> cities = dealPois.get(0).getPoiList();
                activity.poiSelect.setCascadeDropdown(cities);
            } else {
                for (DealPoi dp : dealPois) {
                    if (dp.getDealId().equals(activity.dealId)) {
                        activity.poiSelect.setCascadeDropdown(dp.getPoiList());
                        break;
                    }
                }
            }
            activity.poiSelect.setOnItemClickListener(new ItemSelectListener() {

                @Override
                public boolean onItemSelected(View view, Object object) {
                    Poi poi = (Poi) object;
                    activity.poiSelect.setText(activity.normalizeText(poi.getName()));
                    activity.poiId = String.valueOf(poi.getId());
                    activity.loadHistory();

                    AnalyticsEvent.logEvent(AnalyticsEvent.VERIFY_HISTORY_SELECT_POI);
                    return false;
                }
            });
            // Runs the first history query; loadHistory does nothing while dealId is still empty,
            // as happens with an empty deal list.
            activity.loadHistory();
        }
    }

    public void onLoaderReset(Loader<ApiResponse<List<DealPoi>>> paramLoader) {
    }

    @Override
    public Loader<ApiResponse<List<DealPoi>>> onCreateLoader(int id, Bundle bundle) {
        return new DealPoiLoader(activity.instance);
    }

}
