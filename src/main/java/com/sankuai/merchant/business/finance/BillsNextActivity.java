/*
 * Shows a merchant's upcoming payouts as a list loaded from the finance API, plus a dialog of
 * fixed settlement tips. onCreate binds the list and the LoadView and then calls getNext, which
 * starts the request. On success, an empty result puts the LoadView in its none state; otherwise
 * the list is shown and filled through PayListAdapter. reload and showTip take a View, the shape
 * of a click handler, and reload simply repeats getNext. Every method first asks PatchProxy
 * whether a patch is registered and, if so, hands the call to it and skips its own body.
 */
package com.sankuai.merchant.business.finance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

public class BillsNextActivity extends BaseActivity {

    /**
     * Static hook passed to each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switches the screen between its loading, content, none and error states; showContent is
     * given listView as the view to reveal.
     */
    public LoadView load;
    /**
     * Gets an adapter only after a non-empty result; an empty response leaves it without one.
     */
    public ListView listView;
    /**
     * Shown verbatim by showTip as the dialog message; being static, every instance shares the
     * same text.
     */
    private static String tipMessage = "1.示例平台提供的两种结款方式分别是，每14天自动结款，或每28天自动结款同时可自提款，如果希望变更结款方式，请联系您的业务经理。\n" +
            "\n" +
            "2.支持自提的项目的可自提时间是上次结款后的第8个工作日，如果需要自提，请用电脑登陆portal.example，在【财务合同管理】中的【自提结款】操作。";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch is registered for this method, the call is forwarded with the same arguments
        // and the method returns without running its body; the same guard opens every method
        // below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "70e9802c796e071af7efbdf48da5aa60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "70e9802c796e071af7efbdf48da5aa60");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must contain both ids looked up next, which come from two different R
        // classes; findViewById returns null for an absent id, and the later calls on these fields
        // would then throw.
        setContentView(R.layout.bills_next);
        listView = (ListView) findViewById(com.sankuai.merchant.R.id.list);
        load = (LoadView) findViewById(com.sankuai.merchant.home.R.id.load);
        // The request starts only after both views are bound, because both listeners use load and
        // listView.
        getNext();
    }

    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "88371b678d44574f1c71ee57dae0b64c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "88371b678d44574f1c71ee57dae0b64c");
            return;
        }
        // Issues a fresh request; nothing is cleared first, so a later success sets a new adapter
        // in place of the old one.
        getNext();
    }

    private void getNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a94398575cbd72d405b61bd9acf4ee6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a94398575cbd72d405b61bd9acf4ee6");
            return;
        }
        // Builds the request around the finance API's next-pay call; both listeners are attached
        // before start() is called.
        new MerchantRequest<List<NextPay>>(this).setCall(ApiFactory.getFinanceApi().getNextPay())
                .setSuccessListener(new SuccessListener<List<NextPay>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<NextPay> pays) {
                        if (PatchProxy.isSupport(new Object[]{pays}, this, changeQuickRedirect, false, "dd2da1b7be1d598e7ca094af72b49f2b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{pays}, this, changeQuickRedirect, false, "dd2da1b7be1d598e7ca094af72b49f2b");
                            return;
                        }
                        // An empty list ends in the none state and no adapter is set; two entries,
                        // for example, show the list with two rows.
                        if (pays.isEmpty()) {
                            load.showNone();
                        } else {
                            load.showContent(listView);
                            // The activity is passed as the context so the adapter can reach its
                            // layout inflater.
                            listView.setAdapter(new PayListAdapter(BillsNextActivity.this, pays));
                        }
                    }
                })
                .setCompleteListener(new CompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20bedcaccb46bdc5fa7ab706363aae7f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20bedcaccb46bdc5fa7ab706363aae7f");
                            return;
                        }
                        // Puts the LoadView into its error state when the request completes.
                        load.showError();
                    }
                })
                .start();
    }

    public void showTip(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "acb58d77ce1fd4fc750f71cfab25f500", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "acb58d77ce1fd4fc750f71cfab25f500");
            return;
        }
        // The positive button is given no listener of its own.
        new MTAlertDialog.Builder(this).setTitle(com.sankuai.merchant.R.string.biz_dialog_title)
                .setMessage(tipMessage)
                .setPositiveButton(com.sankuai.merchant.R.string.biz_dialog_iknow, null)
                .show(false);
    }

    /**
     * Array adapter that inflates one bills_next_row per payout and fills its two text views with
     * the title and a labelled time.
     */
    private class PayListAdapter extends ArrayAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept so getView can use the activity's layout inflater.
         */
        private Activity activity;

        /**
         * The same list handed to super; getCount, getPay and getView all read from this field
         * rather than from the base class storage.
         */
        private List<NextPay> pays;

        public PayListAdapter(Activity context, List<NextPay> objects) {
            // Java requires super to run first; it receives the same list and row layout, although
            // getView inflates rows itself.
            super(context, R.layout.bills_next_row, objects);
            if (PatchProxy.isSupport(new Object[]{BillsNextActivity.this, context, objects}, this, changeQuickRedirect, false, "bacd6b0b1b90d3ee61a5b71251b3cb94", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BillsNextActivity.this, context, objects}, this, changeQuickRedirect, false, "bacd6b0b1b90d3ee61a5b71251b3cb94");
                return;
            }
            activity = context;
            this.pays = objects;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe8c65c4aea92988620918ce020376ea", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe8c65c4aea92988620918ce020376ea")).intValue();
            }
            // Row count equals the list size, so a list of 3 payouts produces positions 0 to 2.
            return pays.size();
        }

        public NextPay getPay(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "2e88d6805f4d29b7a4b7b2437f92acc7", 4611686018427387904L)) {
                return (NextPay) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "2e88d6805f4d29b7a4b7b2437f92acc7");
            }
            // position must lie in 0..size-1, otherwise List.get throws.
            return pays.get(position);
        }

        @Override
        public Object getItem(int position) {
            // Routes the base-class item lookup through getPay, so both return the same NextPay.
            return getPay(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "845f476457eae0e63b9cff01a4aa577a", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "845f476457eae0e63b9cff01a4aa577a");
            }
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder as its tag, so the two findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                // Passing parent with attachToRoot false gives the row layout params from the
                // parent without adding it to the list.
                convertView = activity.getLayoutInflater().inflate(R.layout.bills_next_row, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.textView1);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.textView2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text is rebound on every call, recycled rows included, so a reused row never keeps
            // the previous position's values.
            NextPay next = pays.get(position);
            viewHolder.titleView.setText(next.getTitle());
            // The time is shown after a fixed label.
            viewHolder.timeView.setText("自动结款时间：" + next.getTime());
            return convertView;
        }

        /**
         * Holds the two text views of one row so they are looked up once per inflated row.
         */
        private class ViewHolder {
            public TextView titleView;
            public TextView timeView;
        }
    }
}
