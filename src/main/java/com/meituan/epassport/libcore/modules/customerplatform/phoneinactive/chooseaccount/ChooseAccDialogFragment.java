/*
 * Shows a dialog that lets the user pick one customer account from a CustomerAccountInfo and hands
 * the pick to an AcctSelectCallback. The factory with() stores the data in the fragment arguments.
 * onViewCreated then calls initRecView, which reads the data back, splits the accounts by bizLine
 * and picks one of three AccountAdapter subclasses for the RecyclerView. Confirm asks that adapter
 * for its selected account, passes it to the callback and dismisses, or shows a toast when nothing
 * is selected; cancel just dismisses. Each method and lambda first offers its call to PatchProxy
 * and skips its own body when PatchProxy.isSupport returns true.
 */
package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter.AccountAdapter;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter.DualGroupAccountAdapter;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter.OtherAccountAdapter;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter.SingleGroupAccountAdapter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAccDialogFragment extends DialogFragment {

    /**
     * Bundle key that with() writes to and initRecView reads from.
     */
    private static final String KEY_DATA = "data";
    /**
     * Static hook passed to every PatchProxy check in this class, in methods and lambdas alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in initRecView. It stays null when the arguments carry no accounts, and the confirm
     * handler treats that the same as no selection.
     */
    private AccountAdapter<AccountListItem> adapter;
    /**
     * The confirm handler calls this without a null check, so setCallback must run before the user
     * can confirm a selection.
     */
    private AcctSelectCallback callback;

    static {
        PaladinResolver.register("a454b9de6f1bc45a069118df0d70d1ae");
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment. The
     * layout listener is built here so initRecView can attach it later; when PatchProxy
     * dispatches, that assignment is skipped.
     */
    public ChooseAccDialogFragment() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChooseAccDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ce5c6ae89bfd8d2f79b2e7762902bac3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ce5c6ae89bfd8d2f79b2e7762902bac3");
            return;
        }
        // Caps the list height at 60% of the screen height.
        onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Object[] args = {v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom};
            if (PatchProxy.isSupport(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                    "7207d998586d964392cfd50880e701f2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                        "7207d998586d964392cfd50880e701f2");
                return;
            }
            // Example: with heightPixels 2000 the cap is (int) 1200.0 = 1200. A list laid out at
            // 1500 px is set to 1200, while one at 900 px is left alone.
            int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
            // The strict comparison stops repeated changes: the new params cause another layout,
            // and there the height equals the cap, so nothing more is done.
            if (v.getHeight() > screenHeight) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = screenHeight;
                v.setLayoutParams(layoutParams);
            }
        };
    }

    /**
     * Use this factory instead of the constructor. The data goes into the argument Bundle, which
     * the framework keeps when it recreates the fragment, rather than into a field.
     */
    public static ChooseAccDialogFragment with(CustomerAccountInfo data) {
        Object[] os = {data};
        ChangeQuickRedirect changeQuickRedirect = ChooseAccDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "8cc4f3b9ea653781e06a17f980743847",
                4611686018427387904L)) {
            return (ChooseAccDialogFragment) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "8cc4f3b9ea653781e06a17f980743847");
        }
        ChooseAccDialogFragment fragment = new ChooseAccDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(AcctSelectCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] os = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ChooseAccDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c5011b7b7d575b0d09ba89cad88e939b",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c5011b7b7d575b0d09ba89cad88e939b");
        }
        // The layout id is first resolved through PaladinResolver.resolve. Passing false for
        // attachToRoot leaves attaching the view to the dialog.
        return inflater.inflate(PaladinResolver.resolve(R.layout.customer_account_list_dialog_layout), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] os = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ChooseAccDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9b9debdbe0dbd302779514eb3958626b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9b9debdbe0dbd302779514eb3958626b");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // If this returns early the adapter stays null, and the confirm handler below allows for
        // that.
        initRecView(view);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Object[] args = {v};
            if (PatchProxy.isSupport(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                    "86c1d342749412b58c2cf20a55ac9465", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                        "86c1d342749412b58c2cf20a55ac9465");
                return;
            }
            // The adapter null check covers the early returns in initRecView, so a dialog with no
            // list shows the toast instead of failing.
            CustomerAccountInfo.AccountInfo acctSelect = adapter != null ? adapter.getSelectedAccount() : null;
            if (acctSelect != null) {
                callback.onSelectAcct(acctSelect);
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss can throw
                // once the host's state has already been saved.
                dismissAllowingStateLoss();
            } else {
                Toast.makeText(getContext(), getString(R.string.customer_select_one_customer_alert), Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            Object[] args = {v};
            if (PatchProxy.isSupport(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                    "2d38e775336201de26d71d110ed33c20", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, ChooseAccDialogFragment.changeQuickRedirect, false,
                        "2d38e775336201de26d71d110ed33c20");
                return;
            }
            dismissAllowingStateLoss();
        });
        // Colors the confirm button at runtime from ThemeConfig's theme color, replacing whatever
        // background the layout sets.
        view.findViewById(R.id.btn_confirm)
                .setBackgroundColor(ContextCompat.getColor(getContext(), ThemeConfig.config.getThemeColorRes()));
    }

    private void initRecView(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = ChooseAccDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "be9c5b5dad96d584ade3be58d831e5d1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "be9c5b5dad96d584ade3be58d831e5d1");
            return;
        }
        // Each of these three early returns leaves the RecyclerView with no adapter and no height
        // listener.
        if (getArguments() == null) {
            return;
        }
        CustomerAccountInfo data = (CustomerAccountInfo) getArguments().getSerializable(KEY_DATA);
        if (data == null) {
            return;
        }
        List<CustomerAccountInfo.AccountInfo> acctInfos = data.getCustomerAcctInfos();
        if (acctInfos == null || acctInfos.size() == 0) {
            return;
        }

        ArrayList<CustomerAccountInfo.AccountInfo> canAcctInfos = new ArrayList<>();
        ArrayList<CustomerAccountInfo.AccountInfo> zongAcctInfos = new ArrayList<>();
        ArrayList<CustomerAccountInfo.AccountInfo> otherAcctInfos = new ArrayList<>();

        // TextUtils.equals handles null, so an account with a null bizLine lands in the other list
        // instead of throwing.
        for (CustomerAccountInfo.AccountInfo bean : acctInfos) {
            String bizLine = bean.getBizLine();
            if (TextUtils.equals(bizLine, "1")) {
                canAcctInfos.add(bean);
            } else if (TextUtils.equals(bizLine, "2")) {
                zongAcctInfos.add(bean);
            } else {
                otherAcctInfos.add(bean);
            }
        }
        // Unmatched bizLines take priority. For example, bizLines "1", "2" and "3" give an
        // OtherAccountAdapter holding only the "3" account, and the other two accounts are not
        // listed.
        if (otherAcctInfos.size() != 0) {
            adapter = new OtherAccountAdapter(otherAcctInfos);
        } else if (canAcctInfos.size() > 0 && zongAcctInfos.size() == 0) {
            adapter = new SingleGroupAccountAdapter(canAcctInfos, getString(R.string.customer_account_can));
        } else if (canAcctInfos.size() == 0 && zongAcctInfos.size() > 0) {
            adapter = new SingleGroupAccountAdapter(zongAcctInfos, getString(R.string.customer_account_zong));
        } else {
            // Reached only when both groups are non-empty: the list is non-empty and the other
            // list is empty, and the two branches above cover the cases where exactly one group is
            // empty. For example, bizLines "1" and "2" land here.
            adapter = new DualGroupAccountAdapter(canAcctInfos, zongAcctInfos, getString(R.string.customer_account_can), getString(R.string.customer_account_zong));
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // LinearLayoutManager lays the items out as a vertical list by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Attaches the listener built in the constructor, which runs on every layout of the
        // RecyclerView and applies the 60% cap.
        recyclerView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    /**
     * Declared without an initializer and assigned in the constructor, so it is already set when
     * initRecView attaches it.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener;
}
