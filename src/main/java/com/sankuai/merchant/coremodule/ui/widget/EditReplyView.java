/*
 * Shows a reply editor as a frameless dialog fragment: an EditText, a send button, an optional
 * template button and a blank area that closes the dialog. Setters store their values in fields
 * and also apply them when the views already exist; bindViews reads those fields when the layout
 * is first inflated in onActivityCreated, so configuration may happen before or after showing.
 * After the content view is set, the fragment listens to global layouts of the activity's decor
 * view to estimate the soft keyboard, reports where the reply box should sit through
 * ReplyCallback.onLayoutChanged, and dismisses itself once the keyboard no longer covers enough of
 * the window. The showing flag together with isAdded keeps show from adding the fragment twice,
 * and onDismiss clears the flag and removes the layout listener.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * Registered on the activity's decor view in onActivityCreated and removed in onDismiss; between
 * those calls onGlobalLayout runs on every layout pass of the activity window.
 */
public class EditReplyView extends DialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Events from the editor; every call site checks that a listener is set first, so with a null
     * listener they are silently dropped.
     */
    public interface ReplyCallback {
        /**
         * 点击发送按钮
         */
        void onSendClick(String text, View view);

        /**
         * 点击模板按钮
         */
        void onModelClick(View view);

        /**
         * 编辑回复内容时回调
         *
         * @param text 内容文字
         */
        void onTextChanged(String text);

        /***
         * 输入法展示时回调
         *
         * @param speed  回复框顶部在窗口中的位置
         * @param target 去掉状态栏高度后的位置
         * @param height 回复框容器的高度
         */
        void onLayoutChanged(float speed, float target, int height);
    }

    /**
     * These view fields stay null until bindViews runs, which is why every public setter checks
     * its view before using it.
     */
    private LinearLayout containerLayout;
    private ImageView replyModelView;
    private TextView sendView;
    private EditText contentEdit;
    private View blankView;
    private View rootView;

    /**
     * Decor view of the host activity's window, kept so the same ViewTreeObserver that received
     * the listener can drop it in onDismiss.
     */
    private View decorView;

    /**
     * Positive values cap the text length in afterTextChanged; -1 means no cap.
     */
    private int maxLength;
    /**
     * Pending text and caret, applied by applyText when the views are bound, or immediately if
     * they already exist.
     */
    private CharSequence contentText;
    private int cursorPosition;

    private boolean modelVisible;
    private String sendText;
    private String hintText;

    /**
     * Set when a show call starts and cleared on failure or in onDismiss; it blocks a second show
     * while the first transaction has not yet executed and isAdded still reports false.
     */
    private boolean showing;

    private ReplyCallback listener;

    /**
     * Defaults: no length cap, template button visible, a fixed send label and no hint.
     */
    public EditReplyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "69ef8935b9de39e8da35d6bcef853ac6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "69ef8935b9de39e8da35d6bcef853ac6", new Class[0], Void.TYPE);
        } else {
            maxLength = -1;
            modelVisible = true;
            sendText = "发送";
            showing = false;
        }
    }

    /**
     * Finds the child views, pushes the stored configuration into them and wires the listeners;
     * called once per newly inflated root from onActivityCreated.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "69c1bb6fb24cdbac13c5a9b15396bf60", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "69c1bb6fb24cdbac13c5a9b15396bf60", new Class[]{View.class}, Void.TYPE);
        } else {
            blankView = view.findViewById(R.id.comment_view_blank);
            containerLayout = (LinearLayout) view.findViewById(R.id.comment_ll_reply_container);
            replyModelView = (ImageView) view.findViewById(R.id.comment_iv_reply_model);
            sendView = (TextView) view.findViewById(R.id.comment_tv_reply_send);
            contentEdit = (EditText) view.findViewById(R.id.comment_et_reply_content);

            replyModelView.setVisibility(modelVisible ? View.VISIBLE : View.GONE);
            sendView.setText(sendText);
            contentEdit.setHint(hintText);

            // Runs before the watcher is attached, so restoring stored text neither reaches
            // listener.onTextChanged nor changes the send button's enabled state.
            applyText(contentText, cursorPosition);

            contentEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeRedirect, false, "d2c2ed99be5b6b9a30c3d037b37d958d", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeRedirect, false, "d2c2ed99be5b6b9a30c3d037b37d958d", new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        // The send button is enabled only while the field holds at least one
                        // character.
                        if (!TextUtils.isEmpty(s)) {
                            sendView.setEnabled(true);
                        } else {
                            sendView.setEnabled(false);
                        }
                        // Trims anything past the cap, e.g. maxLength 5 and a pasted 8-character
                        // string: delete(5, 8) keeps the first 5; at exactly 5 the delete range is
                        // empty and nothing changes.
                        if (maxLength > 0 && s != null && s.length() >= maxLength) {
                            s.delete(maxLength, s.length());
                        }
                        if (listener != null) {
                            // The listener sees the text after trimming, since s is the same
                            // Editable that was just shortened.
                            listener.onTextChanged(s == null ? null : s.toString());
                        }
                    }
                }
            });

            sendView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "1320035eb16477c85ff5c8525ac20f37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "1320035eb16477c85ff5c8525ac20f37", new Class[]{View.class}, Void.TYPE);
                    } else {
                        if (listener != null) {
                            // Sends the whole current text, or an empty string when getText
                            // returns null; the field is not cleared here.
                            CharSequence text = contentEdit.getText();
                            listener.onSendClick(text == null ? "" : text.toString(), v);
                        }
                    }
                }
            });

            replyModelView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "f7e5bb355bf12222683684f830307b49", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "f7e5bb355bf12222683684f830307b49", new Class[]{View.class}, Void.TYPE);
                    } else {
                        if (listener != null) {
                            listener.onModelClick(v);
                        }
                    }
                }
            });

            // Tapping the area outside the reply box closes the dialog, which also hides the
            // keyboard.
            blankView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "d40bbd64caa94e9007a803e6a6e4e23d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "d40bbd64caa94e9007a803e6a6e4e23d", new Class[]{View.class}, Void.TYPE);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the activity is gone, finishing or has no window; otherwise asks the input
     * method manager to close the keyboard attached to the editor's window.
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "db98d8017b6a881dbc6aef10ad3f380f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "db98d8017b6a881dbc6aef10ad3f380f", new Class[0], Void.TYPE);
        } else {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getWindow() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Replaces the editor text and places the caret, clamped to the text length: text "abc" with
     * cursorPosition 10 puts the caret at 3.
     */
    private void applyText(CharSequence contentText, int cursorPosition) {
        if (PatchProxy.isSupport(new Object[]{contentText, new Integer(cursorPosition)}, this, changeRedirect, false, "583c21495c1ff1760f555290dbab5791", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentText, new Integer(cursorPosition)}, this, changeRedirect, false, "583c21495c1ff1760f555290dbab5791", new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE);
        } else {
            contentEdit.setText(contentText);
            contentEdit.setSelection(Math.min(contentEdit.length(), cursorPosition));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "5b0f5ae1599eff1ba5ab697280c4bf51", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "5b0f5ae1599eff1ba5ab697280c4bf51", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Frameless style with the view_edit_reply theme, so only the inflated layout is
            // drawn.
            setStyle(STYLE_NO_FRAME, R.style.view_edit_reply);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "dc0cc7f90d89d183715ccac481ec5dce", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "dc0cc7f90d89d183715ccac481ec5dce", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            // A root view kept from an earlier dialog is detached from its old parent and reused
            // with its text intact; any other case, including a kept root with no ViewGroup
            // parent, inflates and binds a new layout.
            if (rootView != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.merchant_view_edit_reply, null);
                bindViews(rootView);
            }
            getDialog().setContentView(rootView);

            // Full width and content height with a transparent background, so the dialog shows as
            // a strip across the window rather than a framed box.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Listening on the activity's decor view rather than the dialog's lets the
            // visible-frame check in onGlobalLayout measure how much of the activity window the
            // keyboard covers.
            if (getActivity() != null) {
                decorView = getActivity().getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }


    /**
     * Returns quietly when the fragment is already added or mid-show; the flag is set before
     * super.show, so a second call during the same pending transaction is also rejected.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeRedirect, false, "e2e8bae847788f8592a1c8e48f7b0c66", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeRedirect, false, "e2e8bae847788f8592a1c8e48f7b0c66", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else {
            if (isAdded() || showing) {
                return;
            }
            showing = true;
            try {
                super.show(manager, tag);
            } catch (Exception ignored) {
                // A failed show is swallowed and the flag reset, so a later call may try again.
                showing = false;
            }
        }
    }

    /**
     * Same guard as the FragmentManager overload; returns -1 when skipped or when super.show
     * throws, otherwise the id that super.show returns.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, changeRedirect, false, "945b876e5e679a1dd57113b9ee8174c6", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, changeRedirect, false, "945b876e5e679a1dd57113b9ee8174c6", new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE);
        } else {
            if (isAdded() || showing) {
                return -1;
            }
            showing = true;
            int id = -1;
            try {
                id = super.show(transaction, tag);
            } catch (Exception ignored) {
                showing = false;
            }
            return id;
        }
    }

    /**
     * Clears the showing flag and detaches the layout listener before the base class handles the
     * dismissal, so later layout passes of the activity no longer reach this fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeRedirect, false, "b5541080a3a57887bbcd18ba99dd9f75", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeRedirect, false, "b5541080a3a57887bbcd18ba99dd9f75", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            showing = false;
            if (decorView != null) {
                // removeOnGlobalLayoutListener exists from API 16; older platforms only offer
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
            super.onDismiss(dialog);
        }
    }

    /**
     * Routed through dismissAllowingStateLoss, so every dismissal path hides the keyboard and does
     * not fail after the activity has saved its state.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f1fe3ae8307ca9d5d53d400c8d7c1e2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f1fe3ae8307ca9d5d53d400c8d7c1e2f", new Class[0], Void.TYPE);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2e55903992c97f5e48c3fc8c43e08feb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2e55903992c97f5e48c3fc8c43e08feb", new Class[0], Void.TYPE);
        } else {
            // The keyboard is hidden first, while the editor still belongs to the dialog's window.
            hideKeyboard();
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Replaces any earlier listener; null turns all callbacks off. Returns this for chaining, like
     * the other setters.
     */
    public EditReplyView setListener(ReplyCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Applies the visibility at once if the button exists, and stores it so bindViews applies it
     * to a later layout.
     */
    public EditReplyView setModelVisible(boolean modelVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(modelVisible ? (byte) 1 : 0)}, this, changeRedirect, false, "044d328e2aa65e212a7e439133bcb62c", 4611686018427387904L, new Class[]{Boolean.TYPE}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{new Byte(modelVisible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "044d328e2aa65e212a7e439133bcb62c", new Class[]{Boolean.TYPE}, EditReplyView.class);
        }
        if (replyModelView != null) {
            replyModelView.setVisibility(modelVisible ? View.VISIBLE : View.GONE);
        }
        this.modelVisible = modelVisible;
        return this;
    }

    public EditReplyView setContentText(CharSequence contentText) {
        if (PatchProxy.isSupport(new Object[]{contentText}, this, changeRedirect, false, "289c401f86e78fec86d5f556799bfb6d", 4611686018427387904L, new Class[]{CharSequence.class}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{contentText}, this, changeRedirect, false, "289c401f86e78fec86d5f556799bfb6d", new Class[]{CharSequence.class}, EditReplyView.class);
        }
        this.contentText = contentText;
        // The caret goes to the end of the new text, or to 0 for null.
        this.cursorPosition = contentText != null ? contentText.length() : 0;
        if (contentEdit != null) {
            applyText(this.contentText, this.cursorPosition);
        }
        return this;
    }

    /**
     * Same as setContentText but with an explicit caret; a position beyond the text is clamped by
     * applyText.
     */
    public EditReplyView setContentTextWithCursor(CharSequence contentText, int cursorPosition) {
        if (PatchProxy.isSupport(new Object[]{contentText, new Integer(cursorPosition)}, this, changeRedirect, false, "ecdbc9e5288d490513eb5c4c6e185965", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{contentText, new Integer(cursorPosition)}, this, changeRedirect, false, "ecdbc9e5288d490513eb5c4c6e185965", new Class[]{CharSequence.class, Integer.TYPE}, EditReplyView.class);
        }
        this.contentText = contentText;
        this.cursorPosition = cursorPosition;
        if (contentEdit != null) {
            applyText(this.contentText, this.cursorPosition);
        }
        return this;
    }

    /**
     * The editor's live Editable, so edits to it change the field; null before the views are
     * bound.
     */
    public Editable getContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "28b8a21294eb6d4c3ff88a2b8be763c9", 4611686018427387904L, new Class[0], Editable.class)) {
            return (Editable) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "28b8a21294eb6d4c3ff88a2b8be763c9", new Class[0], Editable.class);
        }
        return contentEdit != null ? contentEdit.getText() : null;
    }

    /**
     * Selection start of the editor, or 0 before the views are bound; callers can pass it back to
     * setContentTextWithCursor.
     */
    public int getCursorPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a19bf18f86faa71f6a9c98d2303ac7d9", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a19bf18f86faa71f6a9c98d2303ac7d9", new Class[0], Integer.TYPE);
        }
        return contentEdit != null ? contentEdit.getSelectionStart() : 0;
    }

    /**
     * Stored for bindViews and applied now if the button exists; null or empty values are not
     * filtered.
     */
    public EditReplyView setSendText(String sendText) {
        if (PatchProxy.isSupport(new Object[]{sendText}, this, changeRedirect, false, "c10b94b5823acf56400fdfdd6313c295", 4611686018427387904L, new Class[]{String.class}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{sendText}, this, changeRedirect, false, "c10b94b5823acf56400fdfdd6313c295", new Class[]{String.class}, EditReplyView.class);
        }
        if (sendView != null) {
            sendView.setText(sendText);
        }
        this.sendText = sendText;
        return this;
    }

    /**
     * Same store-and-apply pattern, for the editor hint.
     */
    public EditReplyView setHint(String hintText) {
        if (PatchProxy.isSupport(new Object[]{hintText}, this, changeRedirect, false, "5eded3c3c4fcabacdb8352da2e357619", 4611686018427387904L, new Class[]{String.class}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{hintText}, this, changeRedirect, false, "5eded3c3c4fcabacdb8352da2e357619", new Class[]{String.class}, EditReplyView.class);
        }
        if (contentEdit != null) {
            contentEdit.setHint(hintText);
        }
        this.hintText = hintText;
        return this;
    }

    /**
     * Zero or negative becomes -1 (no cap); the cap is only enforced on the next edit, so text
     * already in the field is not trimmed by this call.
     */
    public EditReplyView setMaxLength(int maxLength) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength)}, this, changeRedirect, false, "d93f184fb20f4f7873bc1a3ee7e9319f", 4611686018427387904L, new Class[]{Integer.TYPE}, EditReplyView.class)) {
            return (EditReplyView) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength)}, this, changeRedirect, false, "d93f184fb20f4f7873bc1a3ee7e9319f", new Class[]{Integer.TYPE}, EditReplyView.class);
        }
        if (maxLength > 0) {
            this.maxLength = maxLength;
        } else {
            this.maxLength = -1;
        }
        return this;
    }

    /**
     * Estimates the keyboard from the decor view's visible frame. Example: decor height 2000,
     * frame top 60 (status bar) and bottom 1100 give visibleHeight 1040 and ratio 0.52, so the
     * keyboard counts as shown.
     */
    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a7c59ed75f2cf30db87d672d80db6271", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a7c59ed75f2cf30db87d672d80db6271", new Class[0], Void.TYPE);
            return;
        }
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        int height = decorView.getHeight();
        int statusBar = rect.top;
        int extra = height - visibleHeight - statusBar;

        // the keyboard is considered shown when less than 80% of the window is visible
        boolean visible = ((double) visibleHeight / height) < 0.8;
        if (visible) {
            // No callback once the activity is gone or finishing, or when no listener is set.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (listener == null) {
                return;
            }
            // Height of the reply container as measured in the last layout pass.
            int containerHeight = containerLayout.getMeasuredHeight();
            // With a 120-pixel container in the example above, target = 1040 + 60 - 120 = 980, the
            // y at which the box's bottom meets the frame bottom of 1100.
            float target = visibleHeight + statusBar - containerHeight;
            // The first argument receives target itself and the second subtracts the status bar,
            // so the example delivers (980, 920, 120).
            listener.onLayoutChanged(target, target - statusBar, containerHeight);
        } else {
            // Any ratio of 0.8 or more, e.g. 1940 of 2000 visible, is treated as the keyboard
            // being closed and dismisses the reply dialog.
            dismissAllowingStateLoss();
        }
    }
}
