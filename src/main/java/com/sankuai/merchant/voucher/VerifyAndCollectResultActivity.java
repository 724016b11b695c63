/*
 * Shows the outcome of a coupon verification that may also collect payment, lists its tickets
 * through VoucherResultAdapter, and lets the user undo single tickets. The starting result comes
 * from start5's intent extras or from saved state in onCreate, which hands it to the adapter; from
 * then on the adapter's copy is the current result that the other methods read. While that result
 * has code 1 and a positive polling interval, onStart runs a PeriodicTask that re-requests the
 * result with its auth string and replaces the adapter's copy; onStop, or any reply with a code
 * other than 1, ends it. Receipts for the verification and for each undo print only on a device
 * type that PrinterHelper recognises, and only when coupon details are present.
 */
package com.sankuai.merchant.voucher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.NewTicketDetail;
import com.sankuai.merchant.voucher.data.NewVerifyResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelConsumeFlow;
import unnamed.CouponPrinter;
import unnamed.CouponVerifyApis;
import unnamed.ErrorCallback3;
import unnamed.LoadCallback5;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.PeriodicTask;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UriRouter;
import unnamed.VoucherResultAdapter;

public class VerifyAndCollectResultActivity extends BaseActivity implements VoucherResultAdapter.CancelListener, View.OnClickListener {

    /**
     * Checked by PatchProxy.isSupport at the top of every method here; when it reports a
     * replacement for the method's numeric id, accessDispatch runs that instead and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while a result request is in flight, so polling ticks that arrive before the reply are
     * dropped instead of issuing overlapping requests; the success, failure and error callbacks
     * all reset it.
     */
    public boolean requesting;
    public RecyclerView recyclerView;
    public VoucherResultAdapter adapter;
    public NewVerifyResult verifyResult;
    /**
     * -1 means no store id was supplied; undoVerify then shows only the failure toast and
     * requestVerifyResult returns without sending a request.
     */
    public long poiId;
    public String poiName;
    public CancelConsumeFlow undoHelper;
    /**
     * Non-null only while polling is active; stopPolling nulls it so the next startPolling builds
     * a fresh task.
     */
    public PeriodicTask pollingTask;
    /**
     * Source of the title and description on both printed receipts; when it is null, neither
     * receipt is printed.
     */
    public NewTicketDetail.NewCouponDetail couponDetail;

    public VerifyAndCollectResultActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5751974)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5751974);
        } else {
            this.requesting = false;
            this.poiId = -1L;
        }
    }

    private void showToast(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 9376769)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 9376769);
            return;
        }
        // An empty or null message, as passed by undoVerify when poiId is -1 or by a failure
        // callback without text, falls back to the fixed undo-failed text.
        ToastUtils8.show(this, TextUtils.isEmpty(s) ? "撤销失败" : s);
    }

    /**
     * Reads the adapter's current result rather than the verifyResult field, so a result replaced
     * by polling is what decides. Example: code 1 with a next interval of 3000 gives true; code 1
     * with interval 0, or any other code, gives false.
     */
    private boolean isPaymentPending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1525406)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1525406);
        } else if (adapter != null) {
            NewVerifyResult result = adapter.getResult();
            if (result != null && result.getResult() == 1 && result.getNextPollingInterval() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null result or missing coupon details. The count n is the ticket list
     * size, or 1 when the list is null: a result with three tickets prints with n = 3. Exceptions
     * raised while building or printing are caught and logged, so a printer problem does not abort
     * onCreate.
     */
    private void printTicket(NewVerifyResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 13838241)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 13838241);
            return;
        }
        if (result == null) {
            return;
        }
        if (couponDetail == null) {
            return;
        }
        try {
            if (PrinterHelper.isWangposDevice()) {
                CouponDetail detail = new CouponDetail();
                detail.setDesc(couponDetail.getCouponTitle());
                detail.setSubDesc(couponDetail.getCouponDesc());

                CouponVerifyResult couponVerifyResult = new CouponVerifyResult();
                int n = 1;
                List<String> ticketList = result.getTickets();
                if (ticketList != null) {
                    n = ticketList.size();
                    // The cast requires getTickets to return an ArrayList; any other List type
                    // throws ClassCastException, which the catch below turns into a log line.
                    couponVerifyResult.setTicketList((ArrayList<String>) ticketList);
                }

                CouponPrinter.printVerifyReceipt(detail, couponVerifyResult, n, poiName);
            }
        } catch (Exception e) {
            LogUtils8.writeLogan(" 核销收款 wang pos 打印小票失败： " + e.getMessage());
        }
    }

    /**
     * Called only after the user confirms in onCancel's dialog. The row view is made unclickable
     * before the request and re-enabled in every callback, so a second tap cannot start a
     * duplicate undo for the same code while one is running.
     */
    private void undoVerify(View view, String code, String platformCode) {
        if (PatchProxy.isSupport(new Object[]{view, code, platformCode}, this, changeQuickRedirect, 8071240)) {
            PatchProxy.accessDispatch(new Object[]{view, code, platformCode}, this, changeQuickRedirect, 8071240);

        } else if (poiId == -1) {
            showToast("");
        } else {
            view.setClickable(false);
            showProgressDialog(getString(R.string.voucher_verify_undoing));
            // CancelConsumeFlow reports back through three callbacks; only onFinish marks the
            // ticket cancelled in the adapter and prints the refund receipt, while onSuccess just
            // clears the progress dialog and re-enables the view.
            undoHelper.cancelConsume(this, code, poiId, platformCode,
                    new LoadCallback5() {

                        @Override
                        public void onSuccess() {
                            hideProgressDialog();
                            view.setClickable(true);
                        }

                        @Override
                        public void onFinish() {
                            hideProgressDialog();
                            view.setClickable(true);
                            adapter.markTicketCancelled(code);
                            ToastUtils8.show(VerifyAndCollectResultActivity.this, "撤消成功");
                            //打印撤消小票
                            if (PrinterHelper.isWangposDevice() && couponDetail != null) {
                                CouponDetail detail = new CouponDetail();
                                detail.setDesc(couponDetail.getCouponTitle());
                                detail.setSubDesc(couponDetail.getCouponDesc());
                                // The refund receipt is keyed by the single undone ticket code, so
                                // undoing two tickets prints two separate receipts.
                                CouponPrinter.printRefundReceipt(code, detail, poiName);

                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            hideProgressDialog();
                            view.setClickable(true);
                            showToast(msg);
                        }
                    });
        }
    }

    /**
     * Invoked on each PeriodicTask tick. Sends poiId and the auth string of the adapter's current
     * result and, on success, puts the new result into the adapter. Any code other than 1 means
     * payment is no longer pending, so polling ends; a failure or error only clears the in-flight
     * flag and leaves polling running for the next tick.
     */
    private void requestVerifyResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3952715)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3952715);
            return;
        }

        LogUtils8.debug("guan anim request");
        if (requesting) {
            return;
        }
        if (poiId == -1) {
            return;
        }
        requesting = true;

        new MerchantRequest<NewVerifyResult>(null)
                .setCall(CouponVerifyApis.getEmeishiService().getVerifyResultV3(poiId, adapter.getResult().getAuthStr()))
                .setSuccessListener(new SuccessCallback2<NewVerifyResult>() {

                    @Override
                    public void onSuccess(@NonNull NewVerifyResult result) {
                        LogUtils8.debug("guan anim request result");
                        requesting = false;
                        adapter.setResult(result);
                        if (result.getResult() != 1) {
                            stopPolling();
                        }
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {

                    @Override
                    public void onFail(@Nullable ApiResponse.Error reason) {
                        requesting = false;
                    }

                    @Override
                    public void onError(Throwable cause) {
                        requesting = false;
                    }
                })
                .execute();
    }

    /**
     * The extra keys written here are the ones onCreate reads back; renaming one side alone leaves
     * that field at its default, -1 for poiId and null for the rest. The result and detail are
     * read back with getParcelableExtra, so they must travel as Parcelables.
     */
    public static void start5(Context context,
            NewVerifyResult result,
            long poiId,
            String poiName,
            NewTicketDetail.NewCouponDetail detail) {

        if (PatchProxy.isSupport(new Object[]{context, result, poiId, poiName, detail}, null, changeQuickRedirect, 5339538)) {
            PatchProxy.accessDispatch(new Object[]{context, result, poiId, poiName, detail}, null, changeQuickRedirect, 5339538);

        } else {
            Intent toVerifyCollect = new Intent(context, VerifyAndCollectResultActivity.class);
            toVerifyCollect.putExtra("intent_key_verify_result", result);
            toVerifyCollect.putExtra("poiId", poiId);
            toVerifyCollect.putExtra("poiName", poiName);
            toVerifyCollect.putExtra("couponDetail", detail);
            context.startActivity(toVerifyCollect);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16607556)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16607556);
            return;
        }
        // Code 1 means payment is still pending, so leaving asks for confirmation first; a null
        // result or any other code closes the page at once. The button with id 1 finishes the
        // activity, while the other only dismisses the dialog and keeps the user here.
        NewVerifyResult result = adapter.getResult();
        if (result == null || result.getResult() != 1) {
            finish();
        } else {
            new BaseDialog.Builder().setMessage("当前支付未完成").setDismissOnClick(true).addButtonText("继续验证", 1, new BaseDialog.ButtonClickListener() {

                @Override
                public void onClick4(BaseDialog dialog) {
                    finish();
                }
            }).addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {

                @Override
                public void onClick4(BaseDialog dialog) {
                }
            }).create().show(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10449331)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10449331);
            return;
        }
        // Both buttons use the same pending check as onBackPressed: with code 1 a confirmation
        // dialog stands between the tap and the action, with another code the action runs at once.
        // When the adapter holds no result, a tap only records the click statistic.
        NewVerifyResult result = adapter.getResult();
        if (view.getId() == R.id.tv_return_home) {
            MerchantStatistics.writeClick("merchant", this, "b_mwolwssl", null, "c_z3jkw427", view);
            if (result != null) {
                if (result.getResult() == 1) {
                    new BaseDialog.Builder().setMessage("当前支付未完成").setDismissOnClick(true).addButtonText("返回首页", 1, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {
                            UriRouter.openFoodMain(VerifyAndCollectResultActivity.this);
                        }
                    }).addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {

                        }
                    }).create().show(this);

                } else {
                    UriRouter.openFoodMain(this);
                }
            }

        } else if (view.getId() == R.id.tv_continue_verify) {
            MerchantStatistics.writeClick("merchant", this, "b_tv2y2cz5", null, "c_z3jkw427", view);
            if (result != null) {
                if (result.getResult() == 1) {
                    new BaseDialog.Builder().setMessage("当前支付未完成").setDismissOnClick(true).addButtonText("继续验证", 1, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {
                            finish();
                        }
                    }).addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {
                        }
                    }).create().show(this);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onCancel(View view, String code) {
        if (PatchProxy.isSupport(new Object[]{view, code}, this, changeQuickRedirect, 2886966)) {
            PatchProxy.accessDispatch(new Object[]{view, code}, this, changeQuickRedirect, 2886966);
            return;
        }
        MerchantStatistics.writeClick("merchant", this, "b_vq5o5p1u", null, "c_z3jkw427", view);
        if (!TextUtils.isEmpty(code)) {
            NewVerifyResult result = adapter.getResult();
            final String platformCode = result.getOrderNo();
            String message = TextUtils.isEmpty(result.getCancelConfirmDesc())
                    ? getString(R.string.voucher_result_dialog_message)
                    : result.getCancelConfirmDesc();
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setTitleRes(R.string.voucher_result_dialog_title)
                    .setMessage(message)
                    .setDismissOnClick(true)
                    .addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {
                            undoVerify(view, code, platformCode);
                        }
                    })
                    .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick4(BaseDialog dialog) {

                        }
                    }).create();
            dialog.show(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12080534)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12080534);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("");
        // Saved state takes precedence over the intent. onSaveInstanceState writes only poiId,
        // the result and the cancelled tickets, so after a restore poiName reads "" and
        // couponDetail reads null. Both receipt prints are then skipped.
        if (savedInstanceState != null) {
            verifyResult = savedInstanceState.getParcelable("intent_key_verify_result");
            poiId = savedInstanceState.getLong("poiId", -1);
            poiName = savedInstanceState.getString("poiName", "");
            couponDetail = savedInstanceState.getParcelable("couponDetail");
        } else {
            verifyResult = getIntent().getParcelableExtra("intent_key_verify_result");
            poiId = getIntent().getLongExtra("poiId", -1L);
            poiName = getIntent().getStringExtra("poiName");
            couponDetail = getIntent().getParcelableExtra("couponDetail");
        }
        // The adapter starts with no result; saved cancelled tickets are restored into it before
        // setResult below, so the set is already filled when the result first arrives.
        recyclerView = (RecyclerView) findViewById(R.id.rv_content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoucherResultAdapter(this, null);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The null check lets a bundle without this key restore normally instead of failing on
        // addAll.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("cancelledTickets") != null) {
            adapter.cancelledTickets.addAll(savedInstanceState.getStringArrayList("cancelledTickets"));
        }

        findViewById(R.id.tv_continue_verify).setOnClickListener(this);
        findViewById(R.id.tv_return_home).setOnClickListener(this);

        recyclerView.setBackgroundColor(Color.WHITE);
        getContentView().setBackgroundColor(Color.WHITE);

        // From here the adapter holds the current result; verifyResult keeps only the starting
        // value and is not updated by polling.
        adapter.setResult(verifyResult);
        printTicket(verifyResult);
        // Created after the views are wired; it is used only from undoVerify, which needs a
        // confirmed user tap, so it is always set before use.
        undoHelper = new CancelConsumeFlow(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15094158)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15094158);
            return;
        }
        MerchantStatistics.setPageInfo("merchant", this, "c_z3jkw427");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 3978549)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 3978549);
            return;
        }
        // Saves the adapter's result rather than verifyResult, so a restore starts from the latest
        // polled state. The cancelled tickets are copied into a new ArrayList because Bundle
        // stores string lists only as ArrayList.
        super.onSaveInstanceState(outState);
        outState.putLong("poiId", poiId);
        outState.putParcelable("intent_key_verify_result", adapter.getResult());
        outState.putStringArrayList("cancelledTickets", new ArrayList<>(adapter.cancelledTickets));
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16079190)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16079190);

        } else {
            super.onStart();
            // Polling follows the started-to-stopped span of the page: it begins here only while
            // payment is pending and ends in onStop, so a page in the background sends no result
            // requests.
            if (isPaymentPending()) {
                startPolling();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15685896)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15685896);

        } else {
            super.onStop();
            stopPolling();
        }
    }

    private void startPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16638315)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16638315);
            return;
        }
        // Expects the adapter to hold a result; onStart calls this only after isPaymentPending has
        // confirmed one. A call while a task already exists only updates its interval instead of
        // starting a second task.
        NewVerifyResult result = adapter.getResult();
        if (pollingTask == null) {
            pollingTask = new PeriodicTask() {

                @Override
                public void run() {
                    requestVerifyResult();
                }
            };
            pollingTask.start(result.getNextPollingInterval());
        } else {
            pollingTask.setInterval(result.getNextPollingInterval());
        }
    }

    private void stopPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4281944)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4281944);
            return;
        }
        // With no task this does nothing, so both onStop and a poll reply with a code other than 1
        // can call it without checking first.
        if (pollingTask != null) {
            pollingTask.stop();
            pollingTask = null;
        }
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 567649)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 567649);
        }
        // onCreate looks up rv_content_list, tv_continue_verify and tv_return_home, so the layout
        // returned here must define all three views.
        return com.meituan.android.paladin.a.d(R.layout.voucher_activity_verify_collect_result);
    }

    static {
        com.meituan.android.paladin.a.c(806707282490113462L);
    }
}
