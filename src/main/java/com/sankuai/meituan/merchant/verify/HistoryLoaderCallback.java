/*
 * Runs one page of the verification-history query and merges it into the activity's coupon list.
 * onCreateLoader takes the refresh flag and offset from the request bundle. A refresh replaces the
 * list and updates the total, while a load-more appends a page. In every case the pull or
 * load-more indicator is finished at the end.
 */
package com.sankuai.meituan.merchant.verify;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CouponListLoader;
import unnamed.DateUtils2;
import unnamed.UiUtil;

class HistoryLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<VerifyHistory>> {

    private boolean refresh;
    private int offset;

    final VerifyHistoryActivity activity;

    HistoryLoaderCallback(VerifyHistoryActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<ApiResponse<VerifyHistory>> loader, ApiResponse<VerifyHistory> response) {
        // Destroying the finished loader lets the next request with the same id create a new
        // loader with the new bundle arguments.
        activity.getSupportLoaderManager().destroyLoader(
                activity.historyLoaderCallback.hashCode());
        if (response.isSuccess()) {
            VerifyHistory verifyHistory = response.getData();
            if (refresh) {
                // An empty first page is handed to checkSelfDealStatus, which shows the empty-page
                // guide instead of the list.
                if (verifyHistory.getCoupons().isEmpty()) {
                    activity.checkSelfDealStatus();
                } else {
                    activity.loadView.showContent(activity.historyList);
                    activity.coupons.clear();
                    activity.coupons.addAll(verifyHistory.getCoupons());
                    activity.adapter.setTitles(verifyHistory.getTitle(),
                            verifyHistory.getPrice());
                    activity.adapter.notifyDataSetChanged();

                    // offset counts the rows held, so the next load-more asks for the following
                    // page; for example, 10 rows loaded means the next request starts at 10.
                    activity.offset = activity.coupons.size();
                    activity.total = verifyHistory.getTotal();
                }
                activity.couponVerifyNum.setText(UiUtil.formatColoredText(
                        R.string.coupon_verify_num, activity.total,
                        R.color.text_stress));
            } else {
                if (!verifyHistory.getCoupons().isEmpty()) {
                    activity.coupons.addAll(verifyHistory.getCoupons());
                    activity.adapter.notifyDataSetChanged();

                    activity.offset = activity.coupons.size();
                }
            }
        } else {
            // A failed load-more is ignored; only a failed refresh replaces the list with the
            // error view.
            if (refresh) {
                activity.loadView.showError();
            }
        }
        if (refresh) {
            activity.historyList.onRefreshComplete();
        } else {
            activity.historyList.onLoadMoreComplete();
        }
    }

    public void onLoaderReset(Loader<ApiResponse<VerifyHistory>> loader) {
        loader.stopLoading();
    }

    @Override
    public Loader<ApiResponse<VerifyHistory>> onCreateLoader(int id, Bundle bundle) {
        // The bundle must be non-null; every request built by the activity sets both keys.
        refresh = bundle.getBoolean("refresh");
        offset = bundle.getInt("offset");
        return new CouponListLoader(activity.instance, activity.dealId,
                activity.poiId, DateUtils2.formatDate(activity.calendar.getTime()), offset,
                activity.pageSize);
    }

}
