/*
 * Loader callbacks for the feedback list, reading and writing the activity's shared state.
 * onCreateLoader turns filterType, queryParams and nextOffset into a FeedbackListLoader.
 * onFeedbackLoaded releases the loader, rebuilds the label and type buttons, shows or hides the
 * header, restores the selected button, then fills or extends the adapter and stores the adapter's
 * next offset. A failed response or null feedback list ends any running indicator and shows the
 * error view.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;

import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.FeedbackListLoader;
import unnamed.StringUtils;

class CustomerFeedbackSingleActivity$7 implements LoaderManager.LoaderCallbacks {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$7(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadFinished(
			Loader loader, Object data) {
		onFeedbackLoaded(loader, (ApiResponse)data);
	}

	@Override
	public Loader<ApiResponse<CustomerFeedback>> onCreateLoader(
			int loaderId, Bundle bundle) {
		// The empty view from a previous result is hidden first; the full-screen loading view is
		// shown only when no pull or load-more indicator is already showing progress.
		activity.none.setVisibility(View.GONE);
		if (!activity.listView.isLoadingMore() && !activity.listView.isRefreshing()) {
			activity.loadView.showLoading(activity.listView);
		}
		String label = "all";
		String type = "all";
		String reply = "all";
		// Each filterType sets exactly one query dimension; for example 2 gives label "all", type
		// "unread", reply "all". Values outside 1 to 3 leave all three at "all".
		switch(activity.filterType) {
			case 1: label = "bad"; break;
			case 2: type = "unread"; break;
			case 3: reply = "unreplied"; break;
		}
		//按标签过滤
		String filterLabel = CustomerFeedbackSingleActivity.containsString(FeedbackLabelBuilder.TAGS, activity.queryParams.label) ? null : activity.queryParams.label;
		// filterLabel is null when the stored label is one of FeedbackLabelBuilder.TAGS, or when
		// it is null, so only other labels are sent as a label filter. queryParams.offset carries
		// the deal id set from the intent or by reloadForDeal.
		return new FeedbackListLoader(activity.instance, activity.queryParams.offset,
				activity.queryParams.type, label, filterLabel, activity.queryParams.pageSize, activity.nextOffset, type, reply);
	}
	

	public void onFeedbackLoaded(
			Loader<ApiResponse<CustomerFeedback>> loader,
			ApiResponse<CustomerFeedback> response) {
		// Releasing the loader whose id is this callbacks object's hash code means a later load
		// under that id goes through onCreateLoader again and picks up the current filters and
		// offset.
		activity.getSupportLoaderManager().destroyLoader(activity.feedbackCallbacks.hashCode());
		if (response.isSuccess()) {
			CustomerFeedback data = response.getData();
			//更新标签和评价
			activity.labelSelector.clearButtons();
			activity.showLabels(data.getLabels());
			FeedbackLabelBuilder.populateLabels(activity,
					activity.typesGroup, data, activity.labelSelector);

			//没有反馈的时候隐藏标签和评价
			if (data.getFeedbackNums().getFeedbackNum() == 0) {
				// headerVisible records the last visibility this method set, so setVisibility runs
				// only when the state changes; a zero feedback count hides the header.
				if (activity.headerVisible) {
					activity.headerView.setVisibility(View.GONE);
					activity.headerVisible = false;
				}
			} else {
				if (!activity.headerVisible) {
					activity.headerView.setVisibility(View.VISIBLE);
					activity.headerVisible = true;
				}
			}

			//设置选中
			if (!StringUtils.isEmpty(activity.queryParams.label)) {
				// A stored label is matched against this response's buttons by tag; if the label
				// is absent, the "all" tab is selected.
				final Button labelButton = activity.labelSelector.findButtonByTag(activity.queryParams.label);
				if(labelButton != null){
					activity.labelSelector.selectButton(labelButton);
				}
				else{
					activity.labelSelector.selectByTag("all");
				}
			} else {
				// With no label filter, the tab selection follows filterType.
				activity.applyFilterSelection();
			}

			// A null feedback list is treated like a failed response.
			if (data.getFeedbacks() != null) {
				// Load-more appends the page and keeps the offset the adapter returns; the other
				// path replaces the list.
				if (activity.listView.isLoadingMore()) {
					activity.nextOffset = activity.adapter.appendFeedbacks(data.getFeedbacks());
					activity.listView.onLoadMoreComplete();
				} else {
					if (activity.listView.isRefreshing()) {
						activity.listView.onRefreshComplete();
					}

					// An empty first page clears the adapter, resets paging to 0 and shows the
					// empty view.
					if (data.getFeedbacks().isEmpty()) {
						activity.adapter.clear();
						activity.nextOffset = 0;
						// Shows the empty view.
						activity.none.setVisibility(View.VISIBLE);
					} else {
						activity.nextOffset = activity.adapter.setFeedbacks(data.getFeedbacks());
					}
					activity.loadView.showContent(activity.listView);
				}
			} else {
				completeIndicators();
				activity.loadView.showError();
			}
		} else {
			completeIndicators();
			activity.loadView.showError();
		}
	}

	/**
	 * Ends whichever progress indicator is running, checking refresh before load-more.
	 */
	private void completeIndicators() {
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		} else if (activity.listView.isLoadingMore()) {
			activity.listView.onLoadMoreComplete();
		}
	}
	
	/**
	 * Stops the loader, resets paging to the first page and ends any running indicator.
	 */
	@Override
	public void onLoaderReset(
			Loader loader) {
		loader.stopLoading();
		activity.nextOffset = 0;
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		} else if (activity.listView.isLoadingMore()) {
			activity.listView.onLoadMoreComplete();
		}
	}
}
