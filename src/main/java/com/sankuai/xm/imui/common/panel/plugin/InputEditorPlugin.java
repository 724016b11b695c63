package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.entity.AtInfo;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

/**
 * The text editor of a send panel. Its icon view is the EditText; it tells when the text turns
 * empty or not (EVENT_EDITOR_EMPTY / _NOT_EMPTY) and when '@' is typed (EVENT_AT), and the
 * keyboard's send key sends the text through the panel.
 */
public class InputEditorPlugin extends Plugin implements IInputEditorPlugin {

    private EditText mEditText;

    public InputEditorPlugin(Context context) {
        this(context, null);
    }

    public InputEditorPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        EditText editText = (EditText) inflater.inflate(R.layout.xm_sdk_send_panel_input_editor, parent, false);
        mEditText = editText;
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND && getSendPanel() != null) {
                    getSendPanel().sendInputText();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            private boolean mWasEmpty = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mWasEmpty = s.length() == 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == AT_START_TOKEN) {
                    notifyEvent(EVENT_AT, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                if (empty != mWasEmpty) {
                    notifyEvent(empty ? EVENT_EDITOR_EMPTY : EVENT_EDITOR_NOT_EMPTY, null);
                }
            }
        });
        return editText;
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return "";
    }

    /** Focuses the editor and shows the keyboard. */
    @Override
    public void onOpen() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean isPluginFocusable() {
        return true;
    }

    @Override
    public boolean isDefaultFocused() {
        return true;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    /** Inserts "@name " at the cursor; with checkSize, only when the editor holds text room for it. */
    @Override
    public void insertAtInfo(AtInfo atInfo, boolean checkSize) {
        if (mEditText == null || atInfo == null || TextUtils.isEmpty(atInfo.getName())) {
            return;
        }
        Editable text = mEditText.getText();
        int start = Math.max(0, mEditText.getSelectionStart());
        String insert = atInfo.getName() + AT_END_TOKEN;
        // The '@' itself may have been typed already (EVENT_AT).
        if (start == 0 || text.charAt(start - 1) != AT_START_TOKEN) {
            insert = AT_START_TOKEN + insert;
        }
        if (checkSize && mEditText.getFilters() != null) {
            for (android.text.InputFilter filter : mEditText.getFilters()) {
                if (filter instanceof android.text.InputFilter.LengthFilter
                        && text.length() + insert.length() > ((android.text.InputFilter.LengthFilter) filter).getMax()) {
                    return;
                }
            }
        }
        text.insert(start, insert);
    }

    /** A text message of the editor's text, or null when it holds only blanks. */
    @Override
    public TextMessage obtainTextMessage() {
        if (mEditText == null) {
            return null;
        }
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return null;
        }
        return IMKitMessageUtils.createTextMessage(text);
    }
}
