/*
 * Shows a two-item list dialog where the user picks an account recovery path, then starts that
 * flow through the SDK singleton and notifies any registered find-account callback. showDialog is
 * the entry point: it replaces any fragment tagged "dialogFragment" with a fresh instance from
 * newInstance. The constructor resolves the two labels into choiceList, and onCreateDialog binds
 * them to a ListView. The click listener maps positions 0 and 1 to the two SDK calls and then
 * dismisses the dialog.
 */
package com.meituan.epassport.dialog;

import com.meituan.epassport.base.BaseDialogFragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;

public class FindAccountChoiceDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Item labels in display order. A row's position in the list is its index here, and the click
     * handler uses that position to pick the action.
     */
    private String[] choiceList;

    static {
        PaladinResolver.record("6c885a584bcdaa679369159743ab3533");
    }

    public FindAccountChoiceDialog() {
        // When the redirect reports that it handles this call, it runs instead and the body is
        // skipped, so choiceList is not filled here.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ecf60eb48589b563723fa7d89ed922b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ecf60eb48589b563723fa7d89ed922b2");
            return;
        }
        // Labels are resolved once, when the instance is built. Position 0 holds the
        // forget-password string and position 1 the account-and-password string.
        choiceList = new String[]{ResourceUtils.getString(R.string.epassport_forget_password), ResourceUtils.getString(R.string.epassport_forget_acc_pw)};
    }

    public static void showDialog(FragmentManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "79efcab588994c6bf2bdbd84d22ea168", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "79efcab588994c6bf2bdbd84d22ea168");
            return;
        }

        // Any earlier dialog with the same tag is removed in the same transaction that adds the
        // new one, so the swap happens in the single commit that show performs.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dialogFragment");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // show(transaction, tag) adds the fragment under the tag and commits the passed
        // transaction itself, so no separate commit is needed.
        newInstance("dialogFragment").show(fragmentTransaction, "dialogFragment");
    }

    /**
     * Stores the given string in the fragment arguments under the key "message" before returning
     * the new dialog.
     */
    public static FindAccountChoiceDialog newInstance(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "6922d12d5c6ab0c74cdf1eeb8b39cae3", 4611686018427387904L)) {
            return (FindAccountChoiceDialog) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "6922d12d5c6ab0c74cdf1eeb8b39cae3");
        }

        FindAccountChoiceDialog dialog = new FindAccountChoiceDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "efdb155d4ba6b23dfac8574c3c2cb767", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "efdb155d4ba6b23dfac8574c3c2cb767");
        }

        // Inflated with a null parent because the AlertDialog receives the view through setView
        // below.
        View view = LayoutInflater.from(getActivity()).inflate(PaladinResolver.resolve(R.layout.epassport_find_account_choice_dialog), null);
        ListView listView = (ListView) view.findViewById(R.id.biz_find_account_listview);
        // Arrays.asList wraps choiceList as a fixed-size list, so the adapter shows the labels in
        // array order.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), PaladinResolver.resolve(R.layout.epassport_find_account_item), Arrays.asList(choiceList)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, "bebb321a3e6a5bb45c35d0383eddf88f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, "bebb321a3e6a5bb45c35d0383eddf88f");
                    return;
                }

                // Position 0 runs the SDK's forgetAccount flow, then calls onForgetAccount on the
                // registered callback if one is set. For example, tapping the first row triggers
                // both calls with the current activity.
                if (i == 0) {
                    EPassportSDK.getInstance().forgetAccount(getActivity());
                    if (CallbackManager.getInstance().getFindAccountCallback() != null) {
                        CallbackManager.getInstance().getFindAccountCallback().onForgetAccount(getActivity());
                    }
                }
                // Position 1 runs forgetAccAndPwd, then calls onForgetAccountAndPassword on the
                // callback if one is set.
                if (i == 1) {
                    EPassportSDK.getInstance().forgetAccAndPwd(getActivity());
                    if (CallbackManager.getInstance().getFindAccountCallback() != null) {
                        CallbackManager.getInstance().getFindAccountCallback().onForgetAccountAndPassword(getActivity());
                    }
                }
                // Every tap dismisses the dialog. The state-loss variant avoids the exception a
                // plain dismiss throws once the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}
