/*
 * Shows a full-screen popup that lists the customers held in a DPObject and passes the tapped one
 * back to the NewBillActivity. The constructor sizes and configures the window, then initViews
 * wires the cancel button and fills the TableView through the inner adapter. show plays the entry
 * animations and shows the window over the activity's decor view. dismiss branches on the
 * itemSelected flag. Without a selection it finishes the whole activity. After a selection it
 * plays exit animations and closes the window only when the background fade ends, so onItemClick
 * must set the flag before calling dismiss.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.widget.TableView;
import com.dianping.bill.NewBillActivity;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CustomerSelectPopup extends PopupWindow implements View.OnClickListener, TableView.OnItemClickListener, PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1105094713195290080L);
    }
    public NewBillActivity activity;
    /**
     * Set only by onItemClick; dismiss reads it to choose between finishing the activity and
     * animating the popup away.
     */
    public boolean itemSelected;
    /**
     * Animated separately from contentView: this view fades while the content slides.
     */
    public View bgView;
    public View contentView;
    public TableView tableView;

    public CustomerSelectPopup(NewBillActivity activity, DPObject customerList) {
        Object[] objArr = {activity, customerList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the rest of the
        // body is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6828602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6828602);
            return;
        }
        this.activity = activity;
        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // window's size is set explicitly just below.
        View view = LayoutInflater.from(activity).inflate(com.meituan.android.paladin.a.d(R.layout.pop_bill_selecte_customer), null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // With MATCH_PARENT size and outside touches off, the window covers the screen and taps do
        // not close it; focus plus the background drawable let the back key reach the overridden
        // dismiss.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(this);

        // Must run before show, which animates bgView and contentView assigned here.
        initViews(view, customerList);
    }

    private void initViews(View view, DPObject customerList) {
        Object[] objArr = {view, customerList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8790993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8790993);
            return;
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.bgView = view.findViewById(R.id.view_bg);
        this.contentView = view.findViewById(R.id.vg_content);
        tableView = (TableView) view.findViewById(R.id.table_view);
        CustomerAdapter customerAdapter = new CustomerAdapter(true);
        // The whole list is appended at once; the adapter's loadNextData is empty, so nothing more
        // is fetched.
        customerAdapter.appendList(customerList, null);
        tableView.setAdapter(customerAdapter);
        tableView.setOnItemClickListener(this);
    }

    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10628710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10628710);
            return;
        }
        // Animations start before showAtLocation so they play as the window appears.
        bgView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pop_fade_in));
        contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.translate_bottom_in));

        // Centered on the decor view with zero offsets; with MATCH_PARENT size this covers the
        // activity window.
        super.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 832166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 832166);
            return;
        }
        // Cancel, back key or any other dismiss before a selection ends the activity and returns
        // without closing the popup itself.
        if (!itemSelected) {
            activity.finish();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_fade_out);
        // Closing is deferred to the end of the background fade so the views stay visible while
        // animating; only this animation carries the listener, so the slide-out's progress does
        // not delay it.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls PopupWindow.dismiss directly, bypassing the override, which would
                // otherwise start the exit animations again.
                CustomerSelectPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bgView.startAnimation(animation);
        contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.translate_bottom_out));
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15609165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15609165);
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(TableView tableView, View view, int position, long id) {
        Object[] objArr = {tableView, view, new Integer(position), new Long(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16252678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16252678);
            return;
        }
        // Set first so the dismiss below takes the animated path instead of finishing the
        // activity.
        itemSelected = true;
        DPObject customer = (DPObject) tableView.getAdapter().getItem(position);
        // The activity receives the customer before the popup starts closing.
        activity.onCustomerReady(customer);
        dismiss();
    }


    class CustomerAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CustomerAdapter(boolean enabled) {
            super(enabled);
            // The implicit outer instance and the boolean, as byte 1 or 0, are passed to the patch
            // guard.
            Object[] objArr = {CustomerSelectPopup.this, new Byte(enabled ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7069121)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7069121);
            }
        }

        @Override
        public void loadNextData(int i) {

        }

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            Object[] objArr = {new Integer(position), convertView, parent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1402812)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1402812);
            } else {
                // convertView is not reused; a new TextView is built for each row.
                DPObject customer = (DPObject) getItem(position);
                TextView tv = new TextView(activity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(Color.WHITE);
                tv.setClickable(true);
                tv.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.table_view_item));
                // Converts 5 dp to pixels for the side padding, e.g. at density 2.0 this gives 10
                // px, and 15 dp below gives 30 px; the int cast truncates fractions.
                int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        activity.getResources().getDisplayMetrics());
                int paddingPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        activity.getResources().getDisplayMetrics());
                // Padding order is left, top, right, bottom: 5 dp on the sides, 15 dp above and
                // below.
                tv.setPadding(paddingPx, paddingPx2, paddingPx, paddingPx2);
                tv.setGravity(Gravity.CENTER);
                // A newly created TextView has no layout params yet, so this branch runs for every
                // row.
                if (tv.getLayoutParams() == null) {
                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                tv.setText(customer.B("CustomerName"));
                return tv;
            }
        }

    }
}
