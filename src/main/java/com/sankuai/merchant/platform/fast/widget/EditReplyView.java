/*
 * Shows a one-line reply box as a dialog fragment and reports what happens in it through
 * ReplyCallback. The builder-style setters store hint, text, cursor, send label, left-button
 * visibility and length limit in fields. They write to the widgets at once only if those already
 * exist; otherwise init applies them when onActivityCreated inflates the layout. A global-layout
 * listener on the host activity's decor view works out whether the soft keyboard is open, reports
 * its position, and closes the dialog once the keyboard goes away after having been seen. show
 * uses isReadyShow to refuse a second display, dismiss goes through dismissAllowingStateLoss,
 * which hides the keyboard first, and onDismiss resets the flags and removes the listener.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import android.support.v4.app.FragmentTransaction;

/**
 * Registers itself as the global layout listener, so keyboard state is tracked in onGlobalLayout
 * rather than through the dialog.
 */
public class EditReplyView extends DialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Static hook passed to the PatchProxy check at the top of most methods; when isSupport is
     * true, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(877772038171017368L);
    }

    public View contentView;
    public LinearLayout llReplyContainer;
    public TextView tvReplySend;
    public ImageView ivReplyModel;
    public EditText etReplyContent;
    public View viewBlank;
    /**
     * Pending text and cursor position, kept so that setContent can be called before the EditText
     * exists; init applies them on inflation.
     */
    public CharSequence contentText;
    public int selection;
    public boolean isLeftBtnVisible;
    public String hintText;
    public String sendBtnText;
    /**
     * Host activity's decor view; the listener is added to it in onActivityCreated and must be
     * removed from the same view in onDismiss.
     */
    public View decorView;
    /**
     * Set just before super.show, so a second show before the fragment is added is ignored;
     * cleared on failure and in onDismiss.
     */
    public boolean isReadyShow;
    public EditReplyView.ReplyCallback mCallback;
    /**
     * Becomes true once the keyboard is first seen; only after that does a return to full visible
     * height dismiss the dialog.
     */
    public boolean isKeyboardShow;
    /**
     * -1 means no limit; a positive value caps the text length in the text watcher.
     */
    public int textFormLimitLength;

    public EditReplyView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 648922)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 648922);
            return;
        }
        // These defaults are what init applies if no setter was called before inflation.
        textFormLimitLength = -1;
        isLeftBtnVisible = true;
        sendBtnText = "发送";
        isReadyShow = false;
        isKeyboardShow = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15201253)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15201253);
            return;
        }
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be known before the dialog is built;
        // STYLE_NO_TITLE removes the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.view_edit_reply);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11393411)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11393411);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // When the dialog is created again, the kept contentView may still sit in the old dialog's
        // tree and must be detached before setContentView can take it. It keeps its widgets and
        // listeners, so init is not run again. On the first pass the layout is inflated with no
        // parent and wired once by init.
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(a.d(R.layout.merchant_view_edit_reply), null);
            init(contentView);
        }

        getDialog().setContentView(contentView);

        Window window = getDialog().getWindow();

        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full-width window whose height follows the content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Up to Android P the background is cleared through a transparent color resource.
            // Later releases set a transparent pixel format and decor background, and request
            // focus on the input here as well.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                window.setBackgroundDrawableResource(R.color.color_00000000);
            } else {
                window.setFormat(PixelFormat.TRANSPARENT);
                window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
                if (etReplyContent != null) {
                    etReplyContent.requestFocus();
                }
            }
        }

        // The activity window's decor view is watched, so onGlobalLayout can compare its visible
        // frame with its full height.
        if (getActivity() != null) {
            decorView = getActivity().getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15178201)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15178201);
            return;
        }
        // Delegates so that every dismissal hides the keyboard and tolerates a state that was
        // already saved.
        dismissAllowingStateLoss();

    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16671060)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16671060);
            return;
        }
        // The keyboard is hidden before super dismisses, while the EditText still has its window
        // token.
        hideSoftInput();

        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, 4253805)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, 4253805);
            return;
        }
        // 避免重复show
        if (!isAdded() && !isReadyShow) {
            // Set before the call because isAdded stays false until the transaction is committed,
            // so two quick calls would otherwise both get through.
            isReadyShow = true;
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                // Cleared when show throws, so a later call can try again.
                isReadyShow = false;
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, changeQuickRedirect, 14933449)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, changeQuickRedirect, 14933449);
        }
        // 避免重复show
        if (!isAdded() && !isReadyShow) {
            isReadyShow = true;
            try {
                return super.show(transaction, tag);
            } catch (Exception e) {
                isReadyShow = false;
            }
        }

        // -1 is returned instead of a back-stack id when the show is skipped or throws.
        return -1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 15921762)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 15921762);
            return;
        }
        // Resets both flags so the same instance can be shown again and a new keyboard cycle
        // starts from "not seen".
        isReadyShow = false;
        isKeyboardShow = false;
        if (decorView != null) {
            // Without this, later layout passes of the activity would keep reaching a dialog that
            // has already been dismissed.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDismiss(dialog);
    }

    public EditReplyView setContent(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7531071)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7531071);
        }
        contentText = text;
        // The cursor defaults to the end of the text, so "hello" gives 5 and null gives 0.
        selection = text == null ? 0 : text.length();
        // Before inflation only the fields are stored; init applies them later.
        if (etReplyContent != null) {
            setContentInternal(contentText, selection);
        }

        return this;
    }

    /**
     * 设置当前内容，并自定义光标位置
     */
    public EditReplyView setContent(CharSequence text, int selection) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(selection)}, this, changeQuickRedirect, 15130537)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{text, new Integer(selection)}, this, changeQuickRedirect, 15130537);
        }
        contentText = text;
        // The cursor is not checked here; setContentInternal clamps it to the text length.
        this.selection = selection;
        if (etReplyContent != null) {
            setContentInternal(contentText, selection);
        }
        return this;
    }

    public Editable getContent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1783631)) {
            return (Editable) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1783631);
        }
        // Returns the EditText's live Editable, or null before the layout has been inflated.
        if (etReplyContent != null) {
            return etReplyContent.getText();
        }

        return null;
    }

    public int getContentSelection() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3889209)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3889209);
        }
        if (etReplyContent != null) {
            // Returns 0 before inflation, the same value an empty field would give.
            return etReplyContent.getSelectionStart();
        }

        return 0;
    }

    public EditReplyView setHint(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 1693398)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 1693398);
        }
        // Both here and in the other setters, the widget is updated only if it exists, and the
        // field is kept so that init can use it.
        if (etReplyContent != null) {
            etReplyContent.setHint(text);
        }

        hintText = text;

        return this;
    }

    public EditReplyView setLeftBtnVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8500130)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8500130);
        }
        if (ivReplyModel != null) ivReplyModel.setVisibility(visible ? View.VISIBLE : View.GONE);

        isLeftBtnVisible = visible;

        return this;
    }

    /**
     * 长度限制
     * @param length 大于0时生效，否则不限
     */
    public EditReplyView setLimit(@IntRange(from = 1) int length) {
        if (PatchProxy.isSupport(new Object[]{new Integer(length)}, this, changeQuickRedirect, 2994265)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{new Integer(length)}, this, changeQuickRedirect, 2994265);
        }
        // Any value of 0 or less turns the limit off, e.g. setLimit(0) stores -1.
        if (length > 0) {
            textFormLimitLength = length;
        } else {
            textFormLimitLength = -1;
        }

        return this;
    }

    /**
     * 发送按钮的文案，默认为"发送"
     */
    public EditReplyView setSendBtnText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 15301440)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 15301440);
        }
        if (tvReplySend != null) {
            tvReplySend.setText(text);
        }

        sendBtnText = text;

        return this;
    }

    public EditReplyView setCallback(EditReplyView.ReplyCallback callback) {
        mCallback = callback;

        return this;
    }

    /**
     * Looks up the widgets, applies the stored configuration and wires the listeners; it runs once
     * per inflated layout.
     */
    private void init(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10346367)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10346367);
            return;
        }
        viewBlank = view.findViewById(R.id.comment_view_blank);
        llReplyContainer = (LinearLayout) view.findViewById(R.id.comment_ll_reply_container);
        ivReplyModel = (ImageView) view.findViewById(R.id.comment_iv_reply_model);
        tvReplySend = (TextView) view.findViewById(R.id.comment_tv_reply_send);
        etReplyContent = (EditText) view.findViewById(R.id.comment_et_reply_content);

        ivReplyModel.setVisibility(isLeftBtnVisible ? View.VISIBLE : View.GONE);
        tvReplySend.setText(sendBtnText);

        etReplyContent.setHint(hintText);
        // Focus is requested here from Android P on; onActivityCreated requests it again after P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            etReplyContent.requestFocus();
        }
        // Runs before the watcher is attached, so setting the initial text does not reach the
        // callback.
        setContentInternal(contentText, selection);

        etReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    tvReplySend.setEnabled(true);
                } else {
                    tvReplySend.setEnabled(false);
                }

                // The text is cut back to the limit: with limit 5 and 7 characters, delete(5, 7)
                // leaves 5. Changing the Editable here calls afterTextChanged again, and at
                // exactly the limit delete(5, 5) changes nothing, so the second pass ends.
                if (textFormLimitLength > 0 && s != null && s.length() >= textFormLimitLength) {
                    s.delete(textFormLimitLength, s.length());
                }

                // The callback receives the text after any cut.
                if (mCallback != null) {
                    mCallback.onTextChanged2(s == null ? null : s.toString());
                }
            }
        });

        tvReplySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Sends the current text, or "" when the EditText returns no Editable.
                    Editable editable = etReplyContent.getText();
                    mCallback.onSendClick(editable == null ? "" : editable.toString(), v);
                }
            }
        });

        ivReplyModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onModelClick(v);
                }
            }
        });

        // A tap on the blank area outside the input closes the dialog.
        viewBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Requires etReplyContent to be non-null; the public setters check this, and init calls it
     * after the lookup.
     */
    private void setContentInternal(CharSequence text, int selection) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(selection)}, this, changeQuickRedirect, 5426942)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(selection)}, this, changeQuickRedirect, 5426942);
            return;
        }
        etReplyContent.setText(text);
        // The cursor is clamped to the length of the text as set, which the watcher may have cut.
        // For example, text "abc" with selection 10 puts the cursor at 3, and null text puts it at 0.
        etReplyContent.setSelection(Math.min(etReplyContent.length(), selection));

    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14229673)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14229673);
            return;
        }
        // 可见高度占decorView高度低于0.8时视为键盘已弹起
        Rect r = new Rect();
        // r is the part of the activity window that is still visible. For example, a decor height
        // of 2000 with a frame from 80 to 1100 gives a visible height of 1020 and a ratio of 0.51,
        // so the keyboard counts as open.
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        double ratio = (double) screenHeight / decorView.getHeight();
        if (ratio < 0.8) {
            isKeyboardShow = true;
            // The callback is skipped while the activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mCallback != null) {
                    // keyboardY works out to r.bottom minus the container height, the y that puts
                    // the container just above the keyboard. With a height of 150 in the example,
                    // keyboardY = 1020 + 80 - 150 = 950 and diffY = 950 - 80 = 870.
                    int height = llReplyContainer.getMeasuredHeight();
                    float keyboardY = screenHeight + r.top - height;
                    float diffY = keyboardY - r.top;
                    mCallback.onKeyboardLayout(keyboardY, diffY, height);
                }
            }
        } else {
            // keyboard is dismissed
            if (isKeyboardShow) {
                // 键盘收起了，需要关闭窗口了
                dismissAllowingStateLoss();
            }
        }
    }

    private void hideSoftInput() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6958559)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6958559);
            return;
        }
        // Nothing is done without a live host activity window.
        if(getActivity() == null || getActivity().isFinishing() || getActivity().getWindow() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Uses the EditText's window token, so the keyboard opened for the reply field is the
            // one hidden.
            imm.hideSoftInputFromWindow(etReplyContent.getWindowToken(), 0);
        }
    }

    /**
     * onSendClick gets the text and the send view, and onModelClick gets the left button.
     * onTextChanged2 gets the text after each edit and any cut. onKeyboardLayout gets the
     * container's target y, its offset from the visible top, and its height.
     */
    public interface ReplyCallback {
        void onSendClick(String content, View sendView);

        void onModelClick(View modelView);

        void onTextChanged2(String content);

        void onKeyboardLayout(float y, float diffY, int height);
    }
}
