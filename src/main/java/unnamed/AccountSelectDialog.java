/*
 * Dialog anchored to the bottom of the screen that lists customer accounts in a RecyclerView and
 * reports the one the user picks. Callers set the list with setAccounts or selectAccount and a
 * listener with setListener, then call showDialog. The first show runs onCreate, which inflates
 * the layout, wires the confirm and cancel buttons, builds an AccountListAdapter2 from the current
 * list and sizes the window. Confirm reads the adapter's selected account and passes it to the
 * listener, while cancel only dismisses. Each method first asks PatchProxy.isSupport and, when
 * that answers true, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class AccountSelectDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate runs; updateAccounts relies on that to tell whether the views exist yet.
     */
    public AccountListAdapter2 adapter;
    public OnAccountSelectedListener listener;
    public List<CustomerAccountInfo.AccountInfo> accounts;
    public RecyclerView recyclerView;
    public View contentView;
    public TextView confirmButton;
    public TextView cancelButton;
    /**
     * Used as the toast context in onConfirmClick; it is assigned only when the constructor runs
     * its own body.
     */
    public Activity activity;

    static {
        com.meituan.android.paladin.a.c(7953815494195890432L);
    }

    public AccountSelectDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        Object[] objArr = {context, new Integer(themeResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1897908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1897908);
        } else {
            this.activity = context;
        }
    }

    private void bindListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 496750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 496750);
            return;
        }
        // Bound once from initViews, after both buttons have been looked up; a layout without
        // these ids would make this throw NullPointerException.
        this.confirmButton.setOnClickListener(view -> onConfirmClick(view));
        this.cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    private void initRecyclerView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11839011)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11839011);
            return;
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter is built from whatever list this.accounts holds now. Accounts set after
        // onCreate through setAccounts only replace the field.
        this.adapter = new AccountListAdapter2(getContext(), this.accounts);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15835713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15835713);
            return;
        }
        this.confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
        this.cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        bindListeners();
    }

    private void onCancelClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11718420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11718420);
        } else {
            dismissIfShowing();
        }
    }

    private void onConfirmClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2227298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2227298);
            return;
        }
        // A null result means nothing is selected; that case is checked before the listener is
        // touched.
        CustomerAccountInfo.AccountInfo selected = this.adapter.getSelectedAccount();
        if (selected == null) {
            // With no selection a toast is shown, attached to contentView, and the listener is not
            // called.
            ToastUtils6.showToast(this.activity, "请选择要修改的账号", this.contentView);
        } else if (this.listener != null) {
            this.listener.onAccountSelected(selected);
        }
    }

    private void setupWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 520431)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 520431);
            return;
        }
        Window window = getWindow();
        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width in pixels.
        lp.width = outMetrics.widthPixels;
        // Height is 60% of the screen height, truncated by the int cast: 2000 px gives 1200, and
        // 1999 px gives 1199.4, stored as 1199.
        lp.height = (int) (((double) outMetrics.heightPixels) * 0.6d);
        window.setAttributes(lp);
        // Together with the size above, this pins the dialog to the bottom edge.
        window.setGravity(Gravity.BOTTOM);
    }

    public void dismissIfShowing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9158317)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9158317);
        } else if (isShowing()) {
            dismiss();
        }
    }

    public void selectAccount(List<CustomerAccountInfo.AccountInfo> data, int position) {
        Object[] objArr = {data, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9914501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9914501);
            return;
        }
        // Marks the item before storing the list, so the flag is in place when onCreate builds the
        // adapter. A position outside 0..size-1 throws IndexOutOfBoundsException and nothing is
        // stored. Flags already set on other items are not cleared.
        data.get(position).setSelect(true);
        setAccounts(data);
    }

    public void setAccounts(List<CustomerAccountInfo.AccountInfo> accounts2) {
        this.accounts = accounts2;
    }

    public void setListener(OnAccountSelectedListener listener2) {
        this.listener = listener2;
    }

    public void showDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1781458)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1781458);
        } else if (!isShowing()) {
            show();
        }
    }

    public void updateAccounts(List<CustomerAccountInfo.AccountInfo> newAccounts) {
        Object[] objArr = {newAccounts};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2630609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2630609);
        } else {
            setAccounts(newAccounts);
            // Before onCreate both fields are null, so the list is only stored and onCreate picks
            // it up. Afterwards a new adapter is built and attached in place of the old one.
            if (this.adapter != null && this.recyclerView != null) {
                this.adapter = new AccountListAdapter2(getContext(), this.accounts);
                this.recyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16649939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16649939);
            return;
        }
        super.onCreate(savedInstanceState);
        int layoutId = com.meituan.android.paladin.a.d(R.layout.customer_find_account_list_dialog_layout);
        // Inflating with a null root means the layout root's own layout_ size attributes are not
        // applied; the window size comes from setupWindow instead.
        this.contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(this.contentView);
        initViews(this.contentView);
        // Reads this.accounts, so the list has to be set before the first show; if it is still
        // null, the adapter is built with null.
        initRecyclerView(this.contentView);
        // Runs after setContentView, so the size and gravity are applied to the window that
        // already holds the content.
        setupWindow();
    }

    public static interface OnAccountSelectedListener {
        void onAccountSelected(CustomerAccountInfo.AccountInfo accountInfo);
    }
}
