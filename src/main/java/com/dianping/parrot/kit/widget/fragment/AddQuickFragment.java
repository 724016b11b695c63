/*
 * A frameless dialog where the user types a short text of at most 140 characters and hands it to
 * the hosting activity, either as a new entry or as an edit of an existing one. onCreateView reads
 * the optional "title" and "content" arguments, prefills the field and keeps the OK button enabled
 * only while the field holds text. onClick checks the text, hides the keyboard, passes the text to
 * the activity through QuickAddListener and dismisses the dialog. The field's touch listener and
 * onDismiss work as a pair: the first sets the activity window's soft input mode to adjust
 * nothing, and the second sets it back to resize. Each method first asks PatchProxy, and when that
 * reports support it forwards the call through accessDispatch instead of running its own body.
 */
package com.dianping.parrot.kit.widget.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.SnackbarBuilder;

public class AddQuickFragment extends DialogFragment implements View.OnClickListener {

    /**
     * edContent, btn and title are only assigned in onCreateView, so onClick and the text watcher
     * rely on the view having been created first.
     */
    public EditText edContent;
    public Button btn;
    public TextView title;

    /**
     * Starts true in the constructor and becomes false only when a non-empty "title" argument
     * arrives, and onClick uses it to choose between doClickAdd and doClickEdit.
     */
    public boolean isAdd;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4288878477840297986L);
    }

    public AddQuickFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5267393)) {
            isAdd = true;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5267393);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 5854320)) {
            // OK path: the text must pass both checks below before anything is delivered, and a
            // failed check shows a message and leaves the dialog open.
            if (v.getId() == R.id.ok) {
                // The trim catches text made only of spaces, such as "   ", whose trimmed length
                // is 0; the text watcher alone would have enabled the button for it.
                if (edContent.getText().toString().trim().length() <= 0) {
                    showToast("内容不能为空");
                    return;
                }

                // Counts the untrimmed text, so " abc " counts as 5; exactly 140 characters passes
                // and 141 is rejected.
                if (edContent.getText().toString().length() > 140) {
                    showToast("内容不能超过140个字");
                    return;
                }

                // Hides the keyboard before the dialog goes away; getActivity is null once the
                // fragment is detached, hence the check.
                if (getActivity() != null) {
                    InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(edContent.getWindowToken(), 0);
                    }
                }

                // If the activity does not implement QuickAddListener, the text is dropped but the
                // dialog still dismisses.
                if (getActivity() instanceof QuickAddListener) {
                    if (isAdd) {
                        ((QuickAddListener) getActivity()).doClickAdd(edContent.getText().toString());
                    } else {
                        ((QuickAddListener) getActivity()).doClickEdit(edContent.getText().toString());
                    }
                }

                dismiss();
            } else if (v.getId() == R.id.imgCancel) {
                if (getActivity() != null) {
                    InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(edContent.getWindowToken(), 0);
                    }
                }

                dismiss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 5854320);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6837091)) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6837091);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10711697)) {
            // A transparent window background means only what the layout itself draws is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View root = inflater.inflate(a.d(R.layout.layout_add_quick_dialog), container, true);
            root.findViewById(R.id.imgCancel).setOnClickListener(this);
            View view = root.findViewById(R.id.empty);
            view.setOnClickListener(this);
            btn = ((Button) root.findViewById(R.id.ok));
            // OK starts disabled, and the text watcher below turns it on once the field has any
            // text.
            btn.setEnabled(false);
            btn.setOnClickListener(this);

            title = (TextView) root.findViewById(R.id.title);

            edContent = (EditText) root.findViewById(R.id.edContent);

            // Arguments are optional, and with none the dialog opens empty in add mode.
            if (getArguments() != null) {
                String title = getArguments().getString("title");
                if (!TextUtils.isEmpty(title)) {
                    this.title.setText(title);
                    // Only a non-empty title switches to edit mode; content without a title keeps
                    // add mode.
                    isAdd = false;
                }

                String content = getArguments().getString("content");
                if (!TextUtils.isEmpty(content)) {
                    edContent.setText(content);
                    // Puts the cursor after the prefilled text, so "abc" gives selection 3.
                    edContent.setSelection(content.length());
                }
            }

            // On touch the dialog window resizes for the keyboard while the activity window is
            // told not to adjust; returning false lets the EditText still handle the touch for
            // focus and the cursor.
            edContent.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    return false;
                }
            });

            // Registered after the prefill above, so that setText does not run it and the button
            // state changes only on later edits.
            edContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field rather than s, and treats any character, spaces included, as
                    // non-empty.
                    if (TextUtils.isEmpty(edContent.getText())) {
                        // Each branch only calls setEnabled when the state actually changes.
                        if (btn.isEnabled()) {
                            btn.setEnabled(false);
                        }
                    } else {
                        if (!btn.isEnabled()) {
                            btn.setEnabled(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            return root;
        } else {
            return (android.view.View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10711697);
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 16550359)) {
            // Restores the activity window to resize; if getActivity is null the exception is
            // printed, and finally still runs super.onDismiss.
            try {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                super.onDismiss(dialog);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 16550359);
        }
    }

    /**
     * @param message 显示文本信息
     */
    public void showToast(String message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 4818111)) {
            // Below Android O (API 26) a plain Toast is shown; from O on, a SnackbarBuilder
            // message is placed at the bottom centre, lifted by 50dp converted to pixels through
            // dpToPx.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                new SnackbarBuilder(getActivity(), message, 0).setGravity(Gravity.CENTER | Gravity.BOTTOM).setMargins(0, 0, 0, SnackbarBuilder.dpToPx(getActivity(), 50.0F)).show();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 4818111);
        }
    }

    /**
     * Implemented by the host activity: doClickAdd is called in add mode and doClickEdit in edit
     * mode, each with the untrimmed text.
     */
    public interface QuickAddListener {
        void doClickAdd(String content);

        void doClickEdit(String content);
    }
}
