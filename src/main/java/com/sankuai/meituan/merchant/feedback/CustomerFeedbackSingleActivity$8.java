/*
 * Loader callbacks for the deal list, which onCreate starts first. onDealsLoaded releases the
 * loader, prepends a default entry with id 0 and an empty POI list, fills the dropdown and
 * installs its item listener. It then starts the feedback loader, so feedbacks load after deals. A
 * failed response shows the error view.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealsAndPoiLoader;

class CustomerFeedbackSingleActivity$8 implements
		LoaderManager.LoaderCallbacks {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$8(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadFinished(
			Loader loader, Object data) {
		onDealsLoaded(loader, (ApiResponse)data);
	}

	@Override
	public Loader<ApiResponse<List<DealPoi>>> onCreateLoader(
			int loaderId, Bundle bundle) {
		return new DealsAndPoiLoader(activity.instance, "all");
	}

	public void onDealsLoaded(
			Loader<ApiResponse<List<DealPoi>>> loader,
			ApiResponse<List<DealPoi>> response) {
		// Releasing the loader under its hash-code id lets a later start create a new loader
		// through onCreateLoader.
		activity.getSupportLoaderManager().destroyLoader(activity.dealCallbacks.hashCode());

		if (response.isSuccess()) {
			List<DealPoi> data = response.getData();

			// add default
			DealPoi poi = new DealPoi();
			// The default entry at index 0 makes 0 mean all deals, the value reloadForDeal
			// receives when it is picked.
			poi.setDealId(String.valueOf(0));
			poi.setTitle("全部项目");
			poi.setPoiList(new ArrayList<>());
			data.add(0, poi);

			activity.dealSelector.setSimpleDropdown(data);
			activity.dealSelector.setOnItemClickListener(new CustomerFeedbackSingleActivity$8$1(this));

			// a deal was requested: load feedbacks only if it is in the list
			if (activity.queryParams.offset != 0) {
				// A non-zero requested deal id is searched for in the list; for example, id 42
				// shows that deal's title and loads its feedbacks. If the id is not listed, no
				// feedback load is started. The break leaves poi on the match.
				boolean found = false;
				for (int i = 0; i < data.size(); i++) {
					poi = data.get(i);
					if (Integer.valueOf(poi.getDealId()) == activity.queryParams.offset) {
						found = true;
						break;
					}
				}
				if (found) {
					activity.dealSelector.setText(poi.getTitle());
					activity.startLoader(activity.feedbackCallbacks);
				} else {
					return;
				}
			} else {
				activity.startLoader(activity.feedbackCallbacks);
			}
		} else {
			activity.loadView.showError();
		}
	}


	@Override
	public void onLoaderReset(
			Loader loader) {
		loader.stopLoading();
	}
}
