/*
 * Backs a RecyclerView that lists the tickets of a coupon verification, with an optional header
 * row for the deal info, and lets the merchant undo each ticket. Row count and view type both
 * depend on whether the deal info is non-empty; when it is, row 0 is the header and the ticket
 * rows shift down by one. Tapping undo logs an event and opens a confirmation dialog, and
 * confirming calls repeal, which blocks taps on the control, shows the shared progress dialog and
 * runs CancelConsumeFlow. When that flow reports onFinish, the ticket goes into repealedSet so
 * later binds show it as already undone.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import java.util.HashMap;
import java.util.List;

public class CouponVerifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tickets undone while this adapter lives; bindResultItem checks it so a recycled row keeps
     * the already-undone label instead of getting a fresh undo button.
     */
    public ArraySet<String> repealedSet;
    public CouponDetail couponDetail;
    public CouponVerifyResult verifyResult;
    /**
     * Taken from verifyResult in the constructor and never replaced; stays null when no result is
     * given.
     */
    public List<String>  ticketList;
    public FragmentActivity activity;
    /**
     * One dialog shared by every row; its message is set once in the constructor, and repeal shows
     * and dismisses it around each cancel request.
     */
    public DialogUtils2 progressDialog;
    /**
     * Sent as the "source" value with every event log this adapter sends.
     */
    public int source;
    /**
     * Order passed to every cancelConsume call made by repeal.
     */
    public long orderId;
    /**
     * Notified with a null score after each completed undo; when it is left unset, nothing is
     * notified.
     */
    public MerchantScoreListener listener;
    /**
     * Passed to the refund receipt print after a completed undo.
     */
    public String userId;

    /**
     * Runs the cancel request for one ticket and reports back through LoadCallback5.
     */
    public CancelConsumeFlow repealer;

    static {
        com.meituan.android.paladin.a.c(-730394613230683868L);
    }

    public void setListener(MerchantScoreListener listener){
        this.listener = listener;
    }

    public CouponVerifyAdapter(CouponDetail couponDetail, CouponVerifyResult verifyResult, int source, FragmentActivity fa, long orderId, String userId){
        Object[] objArr = {couponDetail, verifyResult, Integer.valueOf(source), fa, Long.valueOf(orderId), userId};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        // As in each method here with this check, a registered patch redirect takes the call
        // through PatchProxy and the rest of the body is skipped, so the fields below stay
        // unassigned in that case.
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8505997)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8505997);
            return;
        }
        repealedSet = new ArraySet<>();
        this.couponDetail = couponDetail;
        this.verifyResult = verifyResult;
        this.source = source;
        this.activity = fa;
        if(verifyResult != null){
            ticketList = verifyResult.getTicketList();
        }
        progressDialog = new DialogUtils2(fa);
        progressDialog.setMessage(fa.getString(R.string.voucher_verify_undoing));
        this.orderId = orderId;
        this.userId = userId;
        repealer = new CancelConsumeFlow(fa);
    }

    @Override
    public int getItemViewType(int position){
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15770380)){
            return ((Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15770380)).intValue();
        }
        // Type 0 is the header and appears only at position 0 when the deal info is non-empty;
        // every other position is a ticket row of type 1. Example: with deal info, positions 0, 1
        // and 2 give 0, 1 and 1; without it they all give 1.
        return (position == 0 && !TextUtils.isEmpty(verifyResult.getDealInfo())) ? 0 : 1;
    }

    @Override
    public long getItemId(int position){
        // Ids are the positions themselves, so an id follows the slot rather than the ticket shown
        // in it.
        return position;
    }

    private void bindResultItem(ResultItemHolder holder){
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5384910)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5384910);
            return;
        }
        String ticket;
        // Uses the holder's current adapter position, not an index passed in, to find its ticket.
        int type = holder.getAdapterPosition();
        // The header row shifts ticket positions by one
        if(!TextUtils.isEmpty(verifyResult.getDealInfo()) && type >= 1){
            type--;
        }
        // With zero rows there is no ticket to look up, so an empty string is used, which
        // formatCode turns into "".
        if(getItemCount() == 0){
            ticket = "";
        }
        else {
            // Example: with a header, the row at adapter position 2 reads ticketList index 1.
            ticket = ticketList.get(type);
        }
        // Shows the ticket in groups of four separated by spaces, e.g. "123456789012" becomes
        // "1234 5678 9012".
        ResultItemHolder.getValueView(holder).setText(formatCode(ticket, 4, " "));
        // The undo control is VISIBLE only for cancelable results and GONE otherwise. Its
        // label and clickability come from repealedSet.
        if(verifyResult != null && verifyResult.isCancelable()){
            if(repealedSet.contains(ticket)){
                ResultItemHolder.getUndoView(holder).setClickable(false);
                ResultItemHolder.getUndoView(holder).setText(R.string.voucher_verify_undo_already);
            }
            else {
                // A finished undo disables the view, and this holder may have shown such a row
                // before, so bind restores the enabled and clickable state.
                ResultItemHolder.getUndoView(holder).setEnabled(true);
                ResultItemHolder.getUndoView(holder).setClickable(true);
                ResultItemHolder.getUndoView(holder).setText(R.string.voucher_verify_undo);
                // A new listener is attached on every bind so that the click carries this row's
                // holder and ticket.
                ResultItemHolder.getUndoView(holder).setOnClickListener(new RepealClickListener(this, holder, ticket));
            }
            ResultItemHolder.getUndoView(holder).setVisibility(View.VISIBLE);
        }
        else {
            ResultItemHolder.getUndoView(holder).setVisibility(View.GONE);
        }
    }

    // Inserts the separator after every group of size characters
    private String formatCode(String code, int size, String s) {
        Object[] objArr = {code, Integer.valueOf(size), s};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5381693)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5381693);
        }

        if(TextUtils.isEmpty(code)){
            return "";
        }

        int length = code.length();
        // A code no longer than one group needs no separator.
        if(length <= size){
            return code;
        }

        // count is the number of separators, one after each full group except a final full group.
        // Example: length 11 with size 4 gives 2, so "12345678901" becomes "1234 5678 901"; length
        // 8 gives 2 minus 1, so "1234 5678".
        int count = length / size;
        if(length % size == 0){
            count--;
        }

        StringBuilder sb = new StringBuilder(code);
        int position = size;
        for(int i = 0; i < count; i++){
            sb.insert(position, s);
            // Each insert lengthens the string by the separator, so with the one-character
            // separator that bindResultItem passes, the next slot lies size plus one further on.
            position += (size + 1);
        }
        return sb.toString();
    }

    private void repeal(ResultItemHolder item, String ticket){
        Object[] objArr = {item, ticket};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2377261)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2377261);
            return;
        }

        HashMap<String, Object> sourceValue = new HashMap<>();
        sourceValue.put("source", Integer.valueOf(source));
        // Logs the confirmed undo before the request starts.
        MerchantStatistics.sendEventLog(null, "verify_success", sourceValue, "click_repeal_confirm", null, null);

        // Taps on the undo view are blocked while the request runs so they can't start another
        // one; each callback below decides the state that follows.
        ResultItemHolder.getUndoView(item).setClickable(false);
        progressDialog.show();
        repealer.cancelConsume(activity, ticket, orderId, "", new LoadCallback5() {
            // Only dismisses the dialog and makes the view clickable again; the ticket is not
            // added to repealedSet on this path.
            @Override
            public void onSuccess(){
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                ResultItemHolder.getUndoView(item).setClickable(true);
            }

            // Records the undo: the ticket joins repealedSet so later binds show it as undone, the
            // view is relabelled and disabled, a refund receipt is printed where PrinterHelper
            // reports a supporting device, a success toast is shown and the listener gets a null
            // score.
            @Override
            public void onFinish(){
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                ResultItemHolder.getUndoView(item).setText(R.string.voucher_verify_undo_already);
                ResultItemHolder.getUndoView(item).setEnabled(false);
                repealedSet.add(ticket);
                if(PrinterHelper.isWangposDevice()) {
                    CouponPrinter.printRefundReceipt(ticket, couponDetail, userId);
                }
                MTToast.makeSuccess(activity, "撤销成功").showShort();
                if(listener != null) {
                    listener.onMerchantScore(null);
                }
            }

            // Leaves the ticket out of repealedSet so the row can be tried again: the error
            // message is logged with the source, clicks are restored and the message is shown as a
            // toast.
            @Override
            public void onFail(String message) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }

                HashMap<String, Object> sourceValue = new HashMap<>();
                sourceValue.put("source", Integer.valueOf(source));
                HashMap<String, Object> errorValue = new HashMap<>();
                errorValue.put("error", message);
                MerchantStatistics.sendEventLog(null, "verify_success", sourceValue, "click_repeal_errorbox", errorValue, null);

                ResultItemHolder.getUndoView(item).setClickable(true);
                MTToast.makeFail(activity, message).showShort();
            }
        });
    }

    @Override
    public int getItemCount(){
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5305041)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5305041)).intValue();
        }

        int count = 0;
        // With no deal info there is no header, so the row count is the ticket count, or 0 for an
        // empty list; with deal info the header adds one. Example: three tickets and deal info
        // give 4 rows, and deal info with no tickets gives 1.
        if(verifyResult == null || TextUtils.isEmpty(verifyResult.getDealInfo())){
            return !ListUtils3.isEmpty(ticketList) ? ticketList.size() : count;
        }
        else {
            return !ListUtils3.isEmpty(ticketList) ? ticketList.size() + 1 : 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder item, int position){
        Object[] objArr = {item, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13627997)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13627997);
            return;
        }

        // The type is worked out by the same rule whose result onCreateViewHolder received, so the
        // cast below matches the holder created for this position.
        int type = getItemViewType(position);
        if(type == 0){
            HeadHolder.getHeadView((HeadHolder)item).setText(verifyResult.getDealInfo());
        }
        else {
            bindResultItem((ResultItemHolder) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type){
        Object[] objArr = {parent, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyAdapter.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16749872)){
            return (RecyclerView.ViewHolder)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16749872);
        }

        // Type 0 inflates the header layout and any other value the ticket row layout;
        // attachToRoot is false so RecyclerView can add the view itself.
        if(type == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_list_head_item), parent, false);
            return new HeadHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_list_item), parent, false);
            return new ResultItemHolder(view);
        }
    }

    /**
     * Confirm button of the undo dialog; it starts repeal for the holder and ticket captured by
     * the RepealClickListener that opened the dialog.
     */
    class RepealConfirmListener implements BaseDialog.ButtonClickListener {

        final RepealClickListener clickListener;

        RepealConfirmListener(RepealClickListener rcl){
            this.clickListener = rcl;
        }

        @Override
        public void onClick4(BaseDialog dialog){
            RepealClickListener repealClickListener = clickListener;
            repealClickListener.adapter.repeal(repealClickListener.holder, repealClickListener.ticket);
        }
    }

    /**
     * Cancel button of the undo dialog; it makes the row's undo view clickable again and logs the
     * cancel with the source.
     */
    class RepealCancelListener implements BaseDialog.ButtonClickListener {

        final RepealClickListener clickListener;

        RepealCancelListener(RepealClickListener rcl){
            this.clickListener = rcl;
        }

        @Override
        public void onClick4(BaseDialog dialog){
            ResultItemHolder.getUndoView(clickListener.holder).setClickable(true);

            HashMap<String, Object> sourceValue = new HashMap<>();
            sourceValue.put("source", Integer.valueOf(source));
            MerchantStatistics.sendEventLog(null, "verify_success", sourceValue, "click_repeal_cancel", null, null);
        }
    }

    /**
     * Holds one bound row's holder and ticket so the dialog buttons act on that ticket.
     */
    class RepealClickListener implements View.OnClickListener {
        final ResultItemHolder holder;
        final String ticket;
        final CouponVerifyAdapter adapter;

        RepealClickListener(CouponVerifyAdapter adapter, ResultItemHolder holder, String string){
            this.adapter = adapter;
            this.holder = holder;
            this.ticket = string;
        }

        @Override
        public void onClick(View v){

            HashMap<String, Object> sourceValue = new HashMap<>();
            sourceValue.put("source", Integer.valueOf(source));
            // Logs the tap, then opens a dialog whose message comes from verifyResult; the dialog
            // closes on either button, and only the confirm button starts repeal.
            MerchantStatistics.sendEventLog(null, "verify_success", sourceValue, "click_repeal", null, v);

            (new BaseDialog.Builder<>()).setTitleRes(R.string.voucher_result_dialog_title)
                    .setMessage(verifyResult.getCancelConfirmDesc())
                    .setDismissOnClick(true)
                    .addButtonText("确定", 1, new RepealConfirmListener(this))
                    .addButtonRes(R.string.voucher_cancel_text, 0, new RepealCancelListener(this))
                    .create()
                    .show(activity);
        }
    }

    /**
     * Called after a completed undo; this adapter always passes null as the score.
     */
    public interface MerchantScoreListener{
        void onMerchantScore(CouponVerifyResult.MerchantScore score);
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView headView;

        public HeadHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect = HeadHolder.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6186125)){
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6186125);
                return;
            }

            // Header text view, filled with the deal info by onBindViewHolder.
            this.headView = (TextView) itemView.findViewById(R.id.voucher_verify_head_view);
        }

        public static TextView getHeadView(HeadHolder holder) {
            return holder.headView;
        }
    }

    static class ResultItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView valueView;
        public TextView undoView;

        public ResultItemHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect = ResultItemHolder.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12811084)){
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12811084);
                return;
            }

            // valueView shows the formatted ticket; undoView is the undo control that
            // bindResultItem and repeal update.
            this.valueView = (TextView) itemView.findViewById(R.id.voucher_result_item_value);
            this.undoView = (TextView) itemView.findViewById(R.id.voucher_result_item_undo);
        }

        public static TextView getValueView(ResultItemHolder holder) {
            return holder.valueView;
        }

        public static TextView getUndoView(ResultItemHolder holder) {
            return holder.undoView;
        }
    }
}
