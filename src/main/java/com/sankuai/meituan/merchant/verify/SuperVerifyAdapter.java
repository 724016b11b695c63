/*
 * Binds a list of SuperVerify.Code entries to rows that show a sequence value, the formatted code
 * and a cancel control, and lets the user revoke a code's verification. Tapping cancel opens a
 * confirmation dialog. Confirming shows a shared loading dialog and sends cancelVerify through
 * ApiServiceFactory with the code and the POI id from UiUtil. The result callback updates the
 * tapped row and records the code in cancelledCodes, which getView reads on every bind so that
 * recycled rows keep showing the cancelled state.
 */
package com.sankuai.meituan.merchant.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.CancelVerifyResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Call;

import unnamed.UiUtil;

public class SuperVerifyAdapter extends ArrayAdapter<SuperVerify.Code> {
    /**
     * The owning Activity; the confirmation dialog casts it to FragmentActivity, so the adapter
     * must be created with one.
     */
    Activity activity;
    private LayoutInflater inflater;

    public SuperVerifyAdapter(Activity activity, List<SuperVerify.Code> codes) {
        super(activity, R.layout.verify_super_result_row, codes);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // One loading dialog serves all rows: it is created once here and shown for each cancel
        // request.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在撤销...");
        // Starts empty, so only codes cancelled through this adapter instance are shown as
        // cancelled.
        cancelledCodes = new HashSet<>();
    }

    LoadingDialog progressDialog;
    Set<String> cancelledCodes;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SuperVerifyHolder viewHolder = null;
        // A null view means there is no row to recycle, so one is inflated and its TextViews are
        // cached in a holder stored as the tag; otherwise the holder is taken back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.verify_super_result_row, viewGroup, false);
            viewHolder = new SuperVerifyHolder(this);
            viewHolder.seqView = (TextView) view.findViewById(R.id.seq);
            viewHolder.codeView = (TextView) view.findViewById(R.id.code);
            viewHolder.cancelView = (TextView) view.findViewById(R.id.cancel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SuperVerifyHolder) view.getTag();
        }
        final SuperVerify.Code item = this.getItem(position);
        // These final copies let the click and network callbacks reach this row's holder and item
        // after getView has returned.
        final SuperVerifyHolder holder = viewHolder;
        viewHolder.seqView.setText(item.getSeq());
        viewHolder.codeView.setText(UiUtil.formatPhoneNumber(item.getCode()));
        // Cancelled codes get the cancelled label and a disabled control. Every other code is
        // reset to the enabled cancel label, which matters when a recycled row last showed a
        // cancelled code.
        if (cancelledCodes.contains(item.getCode())) {
            viewHolder.cancelView.setText(R.string.verify_canceled_text);
            viewHolder.cancelView.setEnabled(false);
        } else {
            viewHolder.cancelView.setText(R.string.verify_cancel_text);
            viewHolder.cancelView.setEnabled(true);
            viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final DialogBuilder builder = new DialogBuilder((FragmentActivity) activity);
                    builder.setMessage("确定撤销此团购券的消费验证码吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Clickability is turned off before the request, so further taps on
                            // this control cannot start a second cancel while one is pending.
                            holder.cancelView.setClickable(false);
                            progressDialog.show();
                            ApiServiceFactory.request(new BizCallback<CancelVerifyResult>() {
                                @Override
                                public Call<ApiResponse<CancelVerifyResult>> onCreate(MerchantApiService apiService) {
                                    return apiService.cancelVerify(item.getCode(), UiUtil.getPoiId());
                                }

                                @Override
                                public void onLoadFinish(ApiResponse<CancelVerifyResult> response) {
                                    if(progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                    // On success the row switches to the cancelled state and the
                                    // code joins cancelledCodes; the toast uses the server's
                                    // message when it is non-empty and a fixed text otherwise. On
                                    // failure the control becomes clickable again, and the error
                                    // toast shows the response's error message with a fixed
                                    // fallback.
                                    if (response.isSuccess()) {
                                        holder.cancelView.setText(R.string.verify_canceled_text);
                                        holder.cancelView.setEnabled(false);
                                        cancelledCodes.add(item.getCode());
                                        if(!TextUtils.isEmpty(response.getData().getMsg())) {
                                            MTToast.success(activity,response.getData().getMsg()).show();
                                        } else {
                                            MTToast.success(activity,"撤销成功").show();
                                        }
                                    } else {
                                        holder.cancelView.setClickable(true);
                                        MTToast.error(activity,response.getErrorMsg("撤销失败")).show();
                                    }

                                    // Logged after every response, whether or not it succeeded.
                                    AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CANCEL_DONE);
                                }
                            });

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Declining the dialog makes the control clickable again.
                            holder.cancelView.setClickable(true);
                        }
                    }).show();

                }
            });
        }
        // Applied on every bind, to new and recycled rows alike, with the value 15 passed to
        // UiUtil.expandTouchArea.
        UiUtil.expandTouchArea(viewHolder.cancelView, 15);
        return view;
    }
}
