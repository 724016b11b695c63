/*
 * Loads one bill by the activity's billId and fills BillsTicketActivity with it: the money and
 * account texts, one row per bill item separated by divider images, and then the web page. The
 * load view shows loading when the loader is created, then content or error when the result
 * arrives.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.PayBillLoader;
import unnamed.StringUtils;

class TicketLoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<PayBill>> {
    final BillsTicketActivity activity;


    TicketLoaderCallback(BillsTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<PayBill>> loader, ApiResponse<PayBill> data) {
        handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<PayBill>> onCreateLoader(int id, Bundle args) {
        activity.loadView.showLoading(activity.contentView);
        // billId is read here, so onCreate must set it before loadTicket runs.
        return new PayBillLoader(activity.instance, activity.billId);
    }

    public void handleResult(Loader<ApiResponse<PayBill>> loader, ApiResponse<PayBill> data) {
        activity.getSupportLoaderManager().destroyLoader(activity.ticketCallback.hashCode());

        if (data.isSuccess()) {
            activity.loadView.showContent(activity.contentView);
            PayBill bill = data.getData();

            activity.moneyText.setText(StringUtils.formatMoney(bill.getMoney()));
            String accountName = StringUtils.truncate(bill.getAccountName(), 8);
            activity.accountNameText.setText(accountName);
            activity.accountNumText.setText(bill.getAccountNum());

            // The adapter is used only to build views; rows go into a plain ViewGroup, so getView
            // gets no convertView and no parent.
            BillsTicketAdapter adapter = new BillsTicketAdapter(activity, activity, bill.getList());
            for (int i = 0; i < bill.getList().size(); i++) {
                View view = adapter.getView(i, null, null);
                activity.itemContainer.addView(view);

                // A divider follows every row except the last; three items give three rows and two
                // dividers.
                if (i != bill.getList().size() - 1) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(R.drawable.consume_divider);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
                    activity.itemContainer.addView(imageView);
                }
            }

            // The session token from BizAccStore travels as a query parameter, and the host comes
            // from the ecom_host string resource; loadPage is called only after the rows are in
            // place.
            String path = "/m/bills/progress/" + activity.billId + "?bizlogintoken=" + BizAccStore.getAccount().getToken();
            activity.loadPage(activity.getString(R.string.ecom_host) + path);
        } else activity.loadView.showError();
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<PayBill>> loader) {
        loader.stopLoading();
    }
}
