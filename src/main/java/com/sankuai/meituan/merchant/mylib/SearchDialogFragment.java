package com.sankuai.meituan.merchant.mylib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.widget.EditText;

/**
 * 券码搜索框: a dialog with one input line; on search the text typed, trimmed, goes to the
 * listener (the caller ignores an empty one).
 */
public class SearchDialogFragment extends DialogFragment {

    private FragmentActivity hostActivity;
    private StringCallback listener;

    public SearchDialogFragment() {
    }

    public SearchDialogFragment(FragmentActivity activity) {
        this.hostActivity = activity;
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    /** Shows the dialog over the activity it was made for. */
    public void showSearch() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        show(hostActivity.getSupportFragmentManager(), "search_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入券码");
        return new AlertDialog.Builder(getActivity())
                .setTitle("搜索券码")
                .setView(input)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onResult(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
