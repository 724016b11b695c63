package com.meituan.android.uitool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.uitool.utils.DisplayUtils;

/**
 * Edits the two margin guides of the gridding overlay: one field for the left margin and one for
 * the right (in dp); OK hands both texts to the listener and closes the dialog.
 */
public class MarginDialog extends Dialog {

    public interface MarginChangeListener {
        void onClick(String leftMargin, String rightMargin);
    }

    private MarginChangeListener marginChangeListener;
    private EditText leftEdit;
    private EditText rightEdit;

    public MarginDialog(Context context) {
        super(context);
    }

    public void setMarginChangeListener(MarginChangeListener listener) {
        this.marginChangeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DisplayUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        leftEdit = addField(root, "left");
        rightEdit = addField(root, "right");

        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marginChangeListener != null) {
                    marginChangeListener.onClick(leftEdit.getText().toString(), rightEdit.getText().toString());
                }
                dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private EditText addField(LinearLayout root, String label) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(label);
        row.addView(name, new LinearLayout.LayoutParams(DisplayUtils.dp2px(60),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    /** Shows the current margins; call after show(), when the fields exist. */
    public void setMargins(int leftMargin, int rightMargin) {
        if (leftEdit == null || rightEdit == null) {
            return;
        }
        leftEdit.setText(String.valueOf(leftMargin));
        rightEdit.setText(String.valueOf(rightMargin));
    }
}
