/*
 * Shows a transparent, title-less dialog with a text field for naming a picture, up to eight
 * tappable tag suggestions, a close button and a complete button. Callers configure it through the
 * chained setters. Each setter stores its value in a field and also applies it at once if the
 * views already exist; initViews, run from onActivityCreated, later applies whatever was stored. A
 * global-layout listener on the activity's decor view watches the visible window height to detect
 * the soft keyboard. While the keyboard is open it reports the input bar's position to the
 * Listener, and once the keyboard closes it dismisses the dialog. The showing flag and isAdded
 * stop a second show while one is pending, and onDetach drops every view and listener reference.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.util.List;

/**
 * 功能描述: 图片编辑View
 */

public class PictureEditingView extends DialogFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Callbacks to the host; every call site checks for a null listener, so leaving it unset only
     * silences these events.
     */
    public interface Listener {

        /**
         * Receives closeButton, and is called after the dismiss has already been requested.
         */
        void onCloseClick(View view);

        /**
         * Receives the field's text, or "" when it has none, together with the EditText itself;
         * the dismiss is requested right after this returns.
         */
        void onComplete(String text, View view);

        /**
         * top is the input bar's top edge in window coordinates and absTop is the same edge
         * measured from the top of the visible frame. height is the bar's measured height.
         */
        void onInputOffsetChanged(float top, float absTop, int height);

        /**
         * Called after the tapped tag's text has been appended to the input.
         */
        void onTagClick(View view);
    }

    /**
     * Checked by the PatchProxy guard at the start of each method below; inner classes carry their
     * own field of the same name.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * The host activity's decor view, kept so onDismiss can remove the layout listener it
     * registered.
     */
    private View decorView;
    /**
     * The inflated dialog content; onActivityCreated reuses it when it still has a parent, and
     * onDetach clears it so the layout is inflated again next time.
     */
    private View rootView;
    private EditText nameInput;
    private ConstraintLayout bottomContainer;
    private RecyclerView tagList;
    private ImageView closeButton;
    private Listener listener;
    /**
     * Full suggestion list; the adapter shows at most the first eight entries.
     */
    private List<String> tags;
    /**
     * Stored so initViews can apply it when the hint is set before the views exist.
     */
    private String hint;
    /**
     * Like hint, kept for initViews; it is never updated from what the user types.
     */
    private String initialText;
    /**
     * The checks in onTextChanged test maxLength >= 0, so any negative value turns off both the
     * filter and the toast, not just -1.
     */
    private int maxLength = -1;
    private Group tagGroup;
    /**
     * Set before super.show runs and cleared in onDismiss or when show throws. It closes the gap
     * before isAdded turns true.
     */
    private boolean showing = false;

    public PictureEditingView() {
    }

    /**
     * The default of -1 sets no length limit. It takes effect on the next text change.
     */
    public PictureEditingView setMaxLength(@IntRange int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public PictureEditingView setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public PictureEditingView setHint(String hint) {
        // Each method opens with the same PatchProxy guard: when a redirect is supported, the call
        // and any return value go through PatchProxy.accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{hint}, this, redirect, false, "c74b7a966e0cad27e8fe4058bb8d70c6", 4611686018427387904L, new Class[]{String.class}, PictureEditingView.class)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{hint}, this, redirect, false, "c74b7a966e0cad27e8fe4058bb8d70c6", new Class[]{String.class}, PictureEditingView.class);
        }
        // Before the views exist only the field is set; once they exist, null becomes an empty
        // hint.
        if (nameInput != null) {
            nameInput.setHint(hint == null ? "" : hint);
        }

        this.hint = hint;

        return this;
    }

    /**
     * The tag area changes at once only if the views exist, since refreshTags needs them.
     * Otherwise initViews calls refreshTags later.
     */
    public PictureEditingView setTags(List<String> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, redirect, false, "490a252796733516cfce64d76400b007", 4611686018427387904L, new Class[]{List.class}, PictureEditingView.class)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{tags}, this, redirect, false, "490a252796733516cfce64d76400b007", new Class[]{List.class}, PictureEditingView.class);
        }
        this.tags = tags;
        refreshTags();
        return this;
    }

    public PictureEditingView setText2(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirect, false, "32f114bb5ea1493e67c1f2c062f6d8e0", 4611686018427387904L, new Class[]{String.class}, PictureEditingView.class)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{text}, this, redirect, false, "32f114bb5ea1493e67c1f2c062f6d8e0", new Class[]{String.class}, PictureEditingView.class);
        }
        // Setting the text fires the text watcher, which moves the cursor to the end and may apply
        // the length filter.
        if (nameInput != null) {
            nameInput.setText(text == null ? "" : text);
        }

        this.initialText = text;

        return this;
    }

    /**
     * Routed to the state-loss-tolerant variant, so the keyboard is hidden on this path too.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3effc9a2c44c75f7109fe8233ed1cbc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3effc9a2c44c75f7109fe8233ed1cbc1", new Class[0], Void.TYPE);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e69205e552ddbc2b6837bd0ed61ac88a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e69205e552ddbc2b6837bd0ed61ac88a", new Class[0], Void.TYPE);
        } else {
            // Hides the keyboard before the dialog goes away.
            hideKeyboard();
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Rebuilds the tag grid from tags; it does nothing until initViews has found tagGroup, tagList
     * and nameInput.
     */
    private void refreshTags() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "114cb73e89503068c4c62e0a2077af8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "114cb73e89503068c4c62e0a2077af8d", new Class[0], Void.TYPE);
        } else {
            if (tagGroup != null && tagList != null && nameInput != null) {
                // An empty list hides the whole tag group instead of showing an empty grid.
                if (!CollectionUtils2.isEmpty(tags)) {
                    tagGroup.setVisibility(View.VISIBLE);
                    // A new adapter is built on each call, so a later setTags replaces the old
                    // list.
                    tagList.setAdapter(new BaseListAdapter<String>(R.layout.merchant_view_recy_tag_item, tags) {

                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void bindItem(ItemViewHolder itemViewHolder, final String s, int position) {
                            if (PatchProxy.isSupport(new Object[]{itemViewHolder, s, new Integer(position)}, this, redirect, false, "c6796ba4843ed5cb5571b214a57d8a0c", 4611686018427387904L, new Class[]{ItemViewHolder.class, String.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{itemViewHolder, s, new Integer(position)}, this, redirect, false, "c6796ba4843ed5cb5571b214a57d8a0c", new Class[]{ItemViewHolder.class, String.class, Integer.TYPE}, Void.TYPE);
                                return;
                            } else {
                                super.bindItem(itemViewHolder, s, position);
                                itemViewHolder.setText(R.id.tag_name, s);
                                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                                    public static ChangeQuickRedirect redirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "0e5acee8eb350a3fa69614dd360fc7e6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "0e5acee8eb350a3fa69614dd360fc7e6", new Class[]{View.class}, Void.TYPE);
                                            return;
                                        } else {
                                            // append the tapped tag to the current input
                                            StringBuffer sb = new StringBuffer();
                                            // Tapping a tag appends its text, so tapping "a" then
                                            // "b" on empty input gives "ab". setText goes through
                                            // the length filter and the watcher, which puts the
                                            // cursor at the end.
                                            if (!TextUtils.isEmpty(nameInput.getText())) {
                                                sb.append(nameInput.getText());
                                            }
                                            sb.append(s);
                                            nameInput.setText(sb);
                                            if (listener != null) {
                                                listener.onTagClick(v);
                                            }
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public int getItemCount() {
                            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "da0ff5cf921adc33046ddcae3a456f23", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "da0ff5cf921adc33046ddcae3a456f23", new Class[0], Integer.TYPE)).intValue();
                            }

                            // Caps the grid at eight items; with the four-column layout, ten tags
                            // show as two full rows of four.
                            return tags.size() > 8 ? 8 : tags.size();
                        }
                    });
                } else {
                    tagGroup.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Finds the child views, builds the tag grid and text watcher, then applies the stored hint
     * and text. Setting the text after the watcher is added means the watcher moves the cursor to
     * its end.
     */
    private void initViews(final View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, redirect, false, "6c112e77e0e3a357e9145013e3048e56", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, redirect, false, "6c112e77e0e3a357e9145013e3048e56", new Class[]{View.class}, Void.TYPE);
            return;
        }

        View blankView = root.findViewById(R.id.view_blank);
        bottomContainer = root.findViewById(R.id.view_bottom_container);
        nameInput = root.findViewById(R.id.et_picture_name);
        closeButton = root.findViewById(R.id.iv_close);
        TextView completeView = root.findViewById(R.id.tv_complete);
        tagList = root.findViewById(R.id.rv_tag);
        tagGroup = root.findViewById(R.id.group_list);


        // Four tags per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

        tagList.setLayoutManager(gridLayoutManager);

        tagList.addItemDecoration(new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, redirect, false, "a5208dbeda577b5044557aac8ee5714c", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, redirect, false, "a5208dbeda577b5044557aac8ee5714c", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts a dp_10 gap to the right of and below each tag cell.
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
            }

        });

        // Runs after the layout manager is attached, so tags set before the dialog opened now
        // appear.
        refreshTags();


        nameInput.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, redirect, false, "a2e5b55e24a1db42e609e6bf16ee0314", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, redirect, false, "a2e5b55e24a1db42e609e6bf16ee0314", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                } else if (s != null && s.length() > 0) {
                    if (maxLength >= 0) {
                        // Filters built by PoiUtil from maxLength are installed on the first
                        // non-empty change; text typed before that is not cut.
                        nameInput.setFilters(PoiUtil.getLengthFilters(maxLength));
                    }
                    // Reaching the limit toasts on each change: with maxLength 10, typing the 10th
                    // character shows the toast. isAdded keeps getString from running while
                    // detached.
                    if (maxLength >= 0 && s.length() >= maxLength) {
                        if (isAdded()) {
                            ToastUtils2.show(PoiUtil.getActivity(getContext()), getString(R.string.picture_et_max_length_toast), false, root);
                        }
                    }
                    // Keeps the cursor at the end after each change, including programmatic
                    // appends from tag taps.
                    nameInput.setSelection(s.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // An empty stored hint or text is skipped here, which leaves the layout's defaults in
        // place.
        if (!TextUtils.isEmpty(hint)) nameInput.setHint(hint);
        if (!TextUtils.isEmpty(initialText)) nameInput.setText(initialText);

        blankView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        completeView.setOnClickListener(this);
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "06737c22d9e5dc29c3fcf5bc76ec7976", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "06737c22d9e5dc29c3fcf5bc76ec7976", new Class[0], Void.TYPE);
            return;
        } else {
            // Skips when the activity is gone, finishing or has no window.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().getWindow() == null)
                return;
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Uses the input field's window token to close the keyboard it opened.
                inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            }
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "54cb4b0e16d76113b98e23a74baabce8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "54cb4b0e16d76113b98e23a74baabce8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        } else {
            super.onActivityCreated(savedInstanceState);

            // When the previous content view still has a parent, it is detached so it can be set
            // as the new dialog's content. Otherwise a fresh layout is inflated and wired up,
            // including when rootView exists but has no parent.
            if (rootView != null && (rootView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.merchant_view_picture_editing, null);
                initViews(rootView);
            }

            getDialog().setContentView(rootView);

            if (getActivity() != null) {
                // The listener goes on the activity's decor view, not the dialog's, so keyboard
                // resizes of the activity window are seen.
                decorView = getActivity().getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

            }
        }


    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "b296a5a638ba8b77ca1782caae6c7ebf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "b296a5a638ba8b77ca1782caae6c7ebf", new Class[]{View.class}, Void.TYPE);
            return;
        } else {
            // The ids are checked separately; only one can match a given view.
            if (v.getId() == R.id.view_blank) {
                dismissAllowingStateLoss();
            }

            // Dismisses first, then tells the listener, passing closeButton rather than v.
            if (v.getId() == R.id.iv_close) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCloseClick(closeButton);
                }
            }

            // Only acts when a listener is set: the text is handed over first, then the dialog is
            // dismissed.
            if (v.getId() == R.id.tv_complete) {
                if (listener != null) {
                    CharSequence stringBuilder = nameInput.getText();
                    listener.onComplete(stringBuilder == null ? "" : stringBuilder.toString(), nameInput);
                    dismissAllowingStateLoss();
                }

            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "1e285755c26458ce757229a2f96271ab", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "1e285755c26458ce757229a2f96271ab", new Class[]{Bundle.class}, Void.TYPE);
            return;
        } else {
            super.onCreate(savedInstanceState);

            // No title bar and a transparent style, so only the editing layout is visible.
            setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, R.style.view_edit_reply_transparent);
        }

    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4ed99b551fa2fd53f4ee4f42e15dc115", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4ed99b551fa2fd53f4ee4f42e15dc115", new Class[0], Void.TYPE);
            return;
        } else {
            // Empties the content view and drops every reference. A reused instance therefore
            // needs setListener again and inflates a new layout in onActivityCreated.
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).removeAllViews();
            }
            this.decorView = null;
            this.rootView = null;
            this.tagGroup = null;
            this.closeButton = null;
            this.nameInput = null;
            this.bottomContainer = null;
            this.tagList = null;
            this.listener = null;
            super.onDetach();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, "38a2d9224a60398fc2d9ce7b90cb6574", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, redirect, false, "38a2d9224a60398fc2d9ce7b90cb6574", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        } else {
            // Resets the flag so a later show call is accepted again.
            showing = false;
            if (decorView != null) {
                // Unregisters the keyboard watcher added in onActivityCreated.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            super.onDismiss(dialog);
        }

    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0f75957c0bf66ba95736bd48ddfe2bbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0f75957c0bf66ba95736bd48ddfe2bbc", new Class[0], Void.TYPE);
            return;
        } else {
            // Compares the visible part of the window with the decor view height to decide whether
            // the keyboard covers the screen.
            Rect visibleFrame = new Rect();

            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int displayHeight = visibleFrame.bottom - visibleFrame.top;
                int decorViewHeight = decorView.getHeight();
                int offset = decorViewHeight - displayHeight - visibleFrame.top;
                // The keyboard counts as open when under 80% of the height is visible. With a
                // decor height of 2000 and a frame from 50 to 1200, displayHeight is 1150 and the
                // ratio 0.575 marks it open.
                boolean keyboardVisible = (double) displayHeight / decorViewHeight < 0.8;
                if (keyboardVisible) {
//            键盘弹起
                    if (getActivity() != null && !getActivity().isFinishing() && listener != null) {
                        // Continuing the example with a bottom bar 300 tall, top = 1150 + 50 - 300
                        // = 900 and absTop = 900 - 50 = 850.
                        int bottomHeight = bottomContainer.getMeasuredHeight();
//拿到输入框底部，减去输入框高度，剩下的就是针对输入框的偏移量
                        float top = displayHeight + visibleFrame.top - bottomHeight;
                        listener.onInputOffsetChanged(top, top - visibleFrame.top, bottomHeight);
                    }
                } else {
//                键盘收起
                    dismissAllowingStateLoss();
                }
            }

        }

    }

    /**
     * Returns -1 without showing when already added or pending. Otherwise it returns super's
     * result, or -1 when super throws; the exception is reported and the flag is reset.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, redirect, false, "3f7f99e82572de6c8e1f127aacbd1867", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, redirect, false, "3f7f99e82572de6c8e1f127aacbd1867", new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)).intValue();
        } else if (isAdded() || showing) {
            return -1;
        }
        // Raised before super.show so a second call made before the fragment is added is refused.
        showing = true;
        int res = -1;
        try {
            res = super.show(transaction, tag);
        } catch (Exception ex) {
            showing = false;
            ExceptionReporter.getInstance().report(ex);
        }
        return res;
    }

    /**
     * Same guard and error handling as the transaction variant, with no result to return.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, redirect, false, "33087b2f488032f9e41cc9bc191573d6", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, redirect, false, "33087b2f488032f9e41cc9bc191573d6", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        } else if (isAdded() || showing) {
            return;
        }
        showing = true;
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
            // Cleared so a failed attempt does not block later calls to show.
            showing = false;
            ExceptionReporter.getInstance().report(ex);
        }
    }
}
