/*
 * Lists settlement summaries for one customer and opens a payment screen for a tapped row.
 * RevenueAdapter asks for data through loadNextData, which posts the customer id taken from the
 * fragment arguments. The reply comes back to onRequestFinish or onRequestFailed, which feed the
 * adapter and end the pull-to-refresh animation. getTuangouShanhuiInfoReq holds the request in
 * flight, so only that request's reply changes the list. newInstance sets the customer id argument
 * that these methods read.
 */
package com.dianping.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.DisplayUtils7;

public class RevenueFragment extends BillManageBaseFragment{

    static {
        com.meituan.android.paladin.a.c(-2709937594135942197L);
    }

    public static final String CUSTOMERID = "customerid";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the request in flight. It is null once that request's reply or failure has been
     * handled, and the callbacks compare against it by identity.
     */
    public CacheableResource getTuangouShanhuiInfoReq;
    public RevenueAdapter adapter;

    private void getTuangouShanhuiInfo(){
        // When a patch is installed in changeQuickRedirect, PatchProxy runs it in place of this
        // body, which then returns. The same check recurs throughout this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15672063)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15672063);
            return;
        }
        // Posts the customer id as a decimal string under selectedcustomerid; for example,
        // argument 42 becomes "42". Bundle.getInt yields 0 if the argument was never set. The
        // request is stored before exec so the callbacks can match it.
        getTuangouShanhuiInfoReq = mapiPost(this, "https://api.merchant.example/billapp/settlesummarylist.mp", "selectedcustomerid", ""+getArguments().getInt(CUSTOMERID));
        mapiService().exec(getTuangouShanhuiInfoReq, this);
    }

    /**
     * Keeps the customer id in the arguments bundle, which survives fragment recreation.
     */
    public static RevenueFragment newInstance(int id){
        if( PatchProxy.isSupport(new Object[]{ id }, null,changeQuickRedirect, 12452382)){
            return (RevenueFragment)PatchProxy.accessDispatch(new Object[]{ id}, null, changeQuickRedirect, 12452382);
        }
        RevenueFragment fragment = new RevenueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CUSTOMERID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, position, id}, this, changeQuickRedirect, 7886087)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, position, id}, this, changeQuickRedirect, 7886087);
            return;
        }
        // Only DPObject items open the payment screen. Any other item, or null, is ignored.
        if( adapterView.getItemAtPosition(position) != null && adapterView.getItemAtPosition(position) instanceof DPObject ){
            DPObject dpObject = (DPObject)adapterView.getItemAtPosition(position);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://payment"));
            // The extra keys match those RevenueActivity reads. The customer id comes from this
            // fragment's own arguments, not from the row.
            intent.putExtra("product_code", dpObject.v("ProductCode"));
            intent.putExtra("product_name", dpObject.B("ProductName"));
            intent.putExtra("costomer_id", getArguments().getInt(CUSTOMERID));
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 2617336)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 2617336);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ListView listview = listView.getRefreshableView();
        listview.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        // 3 dp is converted to pixels for the current screen density, so the gap looks the same
        // across devices.
        listview.setDividerHeight(DisplayUtils7.dpToPx(getActivity(), 3.0F));
        listview.setFooterDividersEnabled(true);
        adapter = new RevenueAdapter(true);
        listview.setAdapter(adapter);
        // Queues message 0 on the inherited handler after 50 ms. Both request callbacks queue the
        // same message after every reply, whether or not it matched.
        handler.sendEmptyMessageDelayed(0, 50);
        listview.setOnItemClickListener(this);
    }

    public void resonsePullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6122621)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6122621);
            return;
        }
        // Does nothing until both the list and the adapter exist, so a call made before
        // onViewCreated has no effect.
        if (null != listView && null != adapter) {
            adapter.reset();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request2, MsgResponse response2) {
        if (PatchProxy.isSupport(new Object[]{request2, response2}, this, changeQuickRedirect, 5287407)) {
            PatchProxy.accessDispatch(new Object[]{request2, response2}, this, changeQuickRedirect, 5287407);
            return;
        }
        // Only the request this fragment last sent is handled. Clearing the field first means a
        // repeated callback for it no longer matches.
        if( request2 == getTuangouShanhuiInfoReq ){
            getTuangouShanhuiInfoReq = null;
            // A failure reaches the adapter as a null object plus the response's message content.
            // The success path is the reverse: it passes the object and null.
            adapter.appendList(null, response2.message().content());
            if( null != listView )
            listView.onRefreshComplete();
        }
        handler.sendEmptyMessageDelayed(0, 50);
    }

    @Override
    public void onRequestFinish(CacheableResource request2, MsgResponse response2) {
        if (PatchProxy.isSupport(new Object[]{request2, response2}, this, changeQuickRedirect, 10769112)) {
            PatchProxy.accessDispatch(new Object[]{request2, response2}, this, changeQuickRedirect, 10769112);
            return;
        }
        if( request2 == getTuangouShanhuiInfoReq ){
            getTuangouShanhuiInfoReq = null;
            DPObject dpObject = (DPObject) (response2.result());
            adapter.appendList(dpObject, null);
            if( null != listView )
            listView.onRefreshComplete();
        }
        handler.sendEmptyMessageDelayed(0, 50);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10224141)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10224141);
            return;
        }
        // Calls reset without the null checks that resonsePullToRefresh makes, so it relies on
        // onViewCreated having created the adapter.
        adapter.reset();
    }

    /**
     * Binds each DPObject row to a recycled item view and turns the base adapter's load requests
     * into calls to getTuangouShanhuiInfo.
     */
    class RevenueAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RevenueAdapter(boolean needFooter) {
            super(needFooter);
            // This check runs after super, so the base adapter is built even when a patch is
            // dispatched, and the constructor never returns early.
            if (PatchProxy.isSupport(new Object[]{RevenueFragment.this, new Byte(needFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 917914)) {
                PatchProxy.accessDispatch(new Object[]{RevenueFragment.this, new Byte(needFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 917914);
            }
        }

        @Override
        public View getDPItemView(int position, View convertView,
                ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, 9353504)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, 9353504);
            }
            // Each item is cast to DPObject. Because views are recycled, every field below is
            // written on every call, so nothing from an earlier row stays visible.
            DPObject dpObject = (DPObject) getItem(position);
            ViewHolder2 holder2;
            // A new view is inflated and its TextViews are cached in a ViewHolder2 tag. A recycled
            // view reuses that tag and skips the lookups.
            if( convertView == null ){
                convertView = LayoutInflater.from(getActivity()).inflate(com.meituan.android.paladin.a.d(R.layout.fragment_revenue_item), null);
                holder2 = new ViewHolder2();
                holder2.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder2.moneyView = (TextView)convertView.findViewById(R.id.tv_money);
                holder2.typeView = (TextView)convertView.findViewById(R.id.tv_revenue_type);
                holder2.cycleView = (TextView)convertView.findViewById(R.id.tv_revenue_cycle);
                holder2.dateView = (TextView)convertView.findViewById(R.id.tv_revenue_date);
                convertView.setTag(holder2);
            }else{
                holder2 = (ViewHolder2) convertView.getTag();
            }
            holder2.titleView.setText(dpObject.B("ProductName"));
            holder2.moneyView.setText(dpObject.B("RealBalanceStr"));
            String tempStr = dpObject.B("SettleType");
            // Null, empty or whitespace-only values clear this text view.
            if(!TextUtils.isEmpty(tempStr)&&!TextUtils.isEmpty(tempStr.trim())){
                String tempUpDate = "结算方式:"+tempStr;
                SpannableString spannableString = new SpannableString(tempUpDate);
                // The first five characters, the four-character label plus its colon, get the
                // lighter grey and the value gets the darker one. For a SettleType of "周结" the
                // text is "结算方式:周结", seven characters long, so the spans cover 0–5 and 5–7.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, 17);
                // indexOf finds where the value starts, 5 in the example above, and the span runs
                // from there to the end.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), tempUpDate.indexOf(tempStr), tempUpDate.length(), 17);
                holder2.typeView.setText(spannableString);
            }else{
                holder2.typeView.setText("");
            }
            tempStr = dpObject.B("SettleCycleAndWithDrawTypeStr");
            // Uses the same label-and-value styling with the cycle label. Its prefix is also five
            // characters, so the 0–5 span covers exactly the label.
            if(!TextUtils.isEmpty(tempStr)&&!TextUtils.isEmpty(tempStr.trim())){
                String tempUpDate = "结款周期:"+tempStr;
                SpannableString spannableString = new SpannableString(tempUpDate);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, 17);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), tempUpDate.indexOf(tempStr), tempUpDate.length(), 17);
                holder2.cycleView.setText(spannableString);
            }else{
                holder2.cycleView.setText("");
            }
            tempStr = dpObject.B("NextPayDateStr");
            // The next-payment label is five characters as well, so the same fixed 0–5 span
            // applies.
            if(!TextUtils.isEmpty(tempStr)&&!TextUtils.isEmpty(tempStr.trim())){
                String tempUpDate = "下次结款:"+tempStr;
                SpannableString spannableString = new SpannableString(tempUpDate);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, 17);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), tempUpDate.indexOf(tempStr), tempUpDate.length(), 17);
                holder2.dateView.setText(spannableString);
            }else{
                holder2.dateView.setText("");
            }
            return convertView;
        }

        /**
         * Holds the five TextViews of one item view so findViewById runs only once per inflated
         * view.
         */
        class ViewHolder2{
            public static ChangeQuickRedirect changeQuickRedirect;

            public ViewHolder2() {
                if (PatchProxy.isSupport(new Object[]{RevenueAdapter.this}, this, changeQuickRedirect, 1967144)) {
                    PatchProxy.accessDispatch(new Object[]{RevenueAdapter.this}, this, changeQuickRedirect, 1967144);
                }
            }

            public TextView titleView;
            public TextView moneyView;
            public TextView typeView;
            public TextView cycleView;
            public TextView dateView;
        }

        @Override
        public void loadNextData(int page) {
            if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, 13608524)) {
                PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, 13608524);
                return;
            }
            // The page number is not sent, so every load posts the same customer-id request.
            getTuangouShanhuiInfo();
        }
    }
}
