/*
 * Hosts a bottom text-entry dialog for naming a picture, with an optional grid of tag shortcuts
 * that append their text to the name. Callers configure it through the chained setters, which
 * store values for initView and also push them into the views if those already exist. Once the
 * activity exists, the dialog listens for global layout changes on the activity's decor view to
 * tell when the soft keyboard is up. It reports the input container's position to the callback
 * while the keyboard is shown, and dismisses itself once the keyboard goes away. Typed text passes
 * through a character filter and a length filter, and onDetach drops every view and callback
 * reference.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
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
import android.text.InputFilter;
import android.text.Spanned;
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

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ItemViewHolder;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.WindowUtils;

import java.util.List;

/**
 * The isReadyShow and isKeyboardShow flags are reset in onDismiss, so one instance can be shown
 * again after it closes.
 */
public class PictureEditingView extends DialogFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both the full-width and the ASCII parentheses are accepted by isInputValid(char) before any
     * letter or CJK check.
     */
    public static final String VALID_SYMBOL = "（）()";
    public static final int DEFAULT_TEXT_LIMIT = 15;
    /**
     * Built once in the constructor; getPictureNameEditFilter pairs it with a new length filter on
     * each text change.
     */
    public InputFilter ILLEGAL_CHAR_FILTER;
    /**
     * Maximum name length in chars, read by the text watcher on each change.
     */
    public int mMaxLimit;
    public String mEtHint;
    public String mPicName;
    public List<String> mTagList;
    /**
     * Set before super.show and cleared in onDismiss or when show throws; it blocks a second show
     * while the first transaction is still pending and isAdded is still false.
     */
    public boolean isReadyShow;
    /**
     * Becomes true only after a layout pass finds the keyboard shown, so the first layout with the
     * keyboard hidden does not dismiss the dialog.
     */
    public boolean isKeyboardShow;
    public View mDecorView;
    public View mContentView;
    public Group mTagGroup;
    public ImageView mImageClose;
    public EditText mEtPictureName;
    public ConstraintLayout mPicEtContainer;
    public RecyclerView mTagRecyclerView;
    public PictureEditingCallback mCallBack;

    static {
        PaladinResources.register("152ec893c1941488012770424a0a0bee");
    }

    public PictureEditingView() {
        // As in most methods of this class, when PatchProxy.isSupport reports a redirect, the call
        // goes to PatchProxy.accessDispatch and the local body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8963572)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8963572);
            return;
        }
        this.ILLEGAL_CHAR_FILTER = new IllegalCharFilter();
        this.mMaxLimit = DEFAULT_TEXT_LIMIT;
        this.isReadyShow = false;
        this.isKeyboardShow = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5694935)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5694935);
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.view_edit_reply_transparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10012868)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10012868);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // A content view that already exists and still has a parent is detached and reused,
        // keeping its text; otherwise, for example after onDetach has cleared it, a fresh layout
        // is inflated and wired up.
        if (this.mContentView != null && (this.mContentView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.mContentView.getParent()).removeView(this.mContentView);
        } else {
            this.mContentView = LayoutInflater.from(getContext()).inflate(PaladinResources.getLayout(R.layout.merchant_view_picture_editing), null);
            initView(this.mContentView);
        }
        // The view must already be free of any parent here, which is why the branch above removes
        // it first.
        getDialog().setContentView(this.mContentView);
        if (getActivity() != null) {
            this.mDecorView = getActivity().getWindow().getDecorView();
            // Registered on the activity's decor view, not the dialog's, so the visible-frame
            // check sees the activity window; onDismiss removes it.
            this.mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    private void initView(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15450111)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15450111);
            return;
        }
        View blankView = view.findViewById(R.id.view_blank);
        this.mPicEtContainer = (ConstraintLayout) view.findViewById(R.id.view_bottom_container);
        this.mEtPictureName = (EditText) view.findViewById(R.id.et_picture_name);
        this.mImageClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView textView = (TextView) view.findViewById(R.id.tv_complete);
        this.mTagRecyclerView = (RecyclerView) view.findViewById(R.id.rv_tag);
        this.mTagGroup = (Group) view.findViewById(R.id.group_list);
        // Four tags per row; the decoration below gives each cell a right and bottom gap of the
        // dp_10 dimension.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        this.mTagRecyclerView.setLayoutManager(gridLayoutManager);
        this.mTagRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View itemView, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, itemView, parent, state);
                rect.right = PictureEditingView.this.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                rect.bottom = PictureEditingView.this.getResources().getDimensionPixelOffset(R.dimen.dp_10);
            }
        });
        // On API 28 and above, the field takes focus as soon as the view is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.mEtPictureName.requestFocus();
        }
        // Runs after the fields above are bound, so a tag list given before the view existed is
        // applied now.
        setTagAdapter();
        this.mEtPictureName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null && charSequence.length() > 0 && PictureEditingView.this.mEtPictureName != null) {
                    // The filters are set again on every non-empty change, so a setMaxLimit call
                    // takes effect on the next edit; ILLEGAL_CHAR_FILTER drops any insertion that
                    // contains a disallowed char.
                    PictureEditingView.this.mEtPictureName.setFilters(PictureEditingView.this.getPictureNameEditFilter(PictureEditingView.this.mMaxLimit));
                    // With the default limit of 15, typing the 15th char shows the toast; the
                    // length filter keeps the text from going past the limit.
                    if (charSequence.length() >= PictureEditingView.this.mMaxLimit && PictureEditingView.this.isAdded()) {
                        ToastUtils2.show(WindowUtils.findActivity(PictureEditingView.this.getContext()), PictureEditingView.this.getString(R.string.picture_et_max_length_toast), false, view);
                    }
                    // Moves the cursor to the end, which keeps it after text appended by a tag
                    // click.
                    PictureEditingView.this.mEtPictureName.setSelection(charSequence.length());
                }
            }
        });
        // Hint and name are applied only when non-empty, so values set to null or "" before the
        // view existed leave the layout's defaults.
        if (!TextUtils.isEmpty(this.mEtHint)) {
            this.mEtPictureName.setHint(this.mEtHint);
        }
        if (!TextUtils.isEmpty(this.mPicName)) {
            this.mEtPictureName.setText(this.mPicName);
        }
        // Blank area, close icon and complete button are all routed to onClick.
        blankView.setOnClickListener(this);
        this.mImageClose.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    /**
     * Returns without effect until initView has bound the views, so calling setTagList early is
     * harmless.
     */
    private void setTagAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9482709)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9482709);
        } else if (this.mTagGroup == null || this.mTagRecyclerView == null || this.mEtPictureName == null) {
        } else {
            if (!ListUtils.isEmpty(this.mTagList)) {
                // The tag group is hidden when the list is null or
                // empty.
                this.mTagGroup.setVisibility(View.VISIBLE);
                this.mTagRecyclerView.setAdapter(new BaseListAdapter<String>(PaladinResources.getLayout(R.layout.merchant_view_recy_tag_item), this.mTagList) {
                    @Override
                    protected void bindItemView(ItemViewHolder itemViewHolder, final String item, int position) {
                        super.bindItemView(itemViewHolder, item, position);
                        itemViewHolder.setText(R.id.tag_name, item);
                        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Appends the tag to the current text; the result goes through
                                // setText and so through the watcher and filters, which can reject
                                // it.
                                StringBuffer buffer = new StringBuffer().append(!TextUtils.isEmpty(PictureEditingView.this.mEtPictureName.getText()) ? PictureEditingView.this.mEtPictureName.getText() : "").append(item);
                                PictureEditingView.this.mEtPictureName.setText(buffer);
                                if (PictureEditingView.this.mCallBack != null) {
                                    PictureEditingView.this.mCallBack.onTagClick(view);
                                }
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the grid at eight tags: with 10 tags, getItemCount returns 8.
                        return PictureEditingView.this.mTagList.size() > 8 ? 8 : PictureEditingView.this.mTagList.size();
                    }
                });
                return;
            }
            this.mTagGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Example: decor height 2000, visible frame top 60 and bottom 1200 give a visible height of
     * 1140; 1140 / 2000 = 0.57 is below 0.8, so the keyboard counts as shown.
     */
    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13971535)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13971535);
            return;
        }
        Rect rect = new Rect();
        if (this.mDecorView != null) {
            this.mDecorView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom - rect.top;
            int height = this.mDecorView.getHeight();
            int top = rect.top;
            boolean keyboardVisible;
            // the keyboard is taken as shown when less than 80% of the window is visible
            if ((double) visibleHeight / height < 0.8) {
                keyboardVisible = true;
            } else {
                keyboardVisible = false;
            }
            // While the keyboard is shown, every layout pass reports again, so the callback can
            // receive the same values many times.
            if (keyboardVisible) {
                this.isKeyboardShow = true;
                if (!(getActivity() == null || getActivity().isFinishing() || this.mCallBack == null)) {
                    int measuredHeight = this.mPicEtContainer.getMeasuredHeight();
                    // Continuing the example with a container height of 300: containerTop = 1140 +
                    // 60 - 300 = 900, and the offset passed is 900 - 60 = 840.
                    float containerTop = visibleHeight + top - measuredHeight;
                    this.mCallBack.onKeyboardLayout(containerTop, containerTop - top, measuredHeight);
                }
            } else if (this.isKeyboardShow) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, changeQuickRedirect, 1792419)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, changeQuickRedirect, 1792419)).intValue();
        } else if (isAdded() || this.isReadyShow) {
            return -1;
        } else {
            this.isReadyShow = true;
            try {
                return super.show(transaction, tag);
            } catch (Exception e) {
                this.isReadyShow = false;
                return -1;
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, 8420847)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, 8420847);
        } else if (!isAdded() && !this.isReadyShow) {
            this.isReadyShow = true;
            try {
                // Any exception from showing is swallowed, and isReadyShow is cleared so a later
                // show can try again.
                super.show(manager, tag);
            } catch (Exception e) {
                this.isReadyShow = false;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, 7878829)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, 7878829);
            return;
        }
        // Clearing both flags before the superclass call lets a later show go through, and stops a
        // leftover layout pass from dismissing again.
        this.isReadyShow = false;
        this.isKeyboardShow = false;
        if (this.mDecorView != null) {
            this.mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9588406)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9588406);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3883816)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3883816);
            return;
        }
        // The keyboard is hidden before the dialog is removed, while the edit field still holds a
        // window token.
        hideSoftInput();
        super.dismissAllowingStateLoss();
    }

    private void hideSoftInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2917751)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2917751);
        } else if (getActivity() != null && !getActivity().isFinishing() && getActivity().getWindow() != null) {
            // Skipped when the activity is gone or finishing, and when no input manager is
            // returned.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.mEtPictureName.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5670341)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5670341);
            return;
        }
        if (view.getId() == R.id.view_blank) {
            dismissAllowingStateLoss();
        }
        // The close icon dismisses first and then notifies the callback with the icon view.
        if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
            if (this.mCallBack != null) {
                this.mCallBack.onCloseClick(this.mImageClose);
            }
        }
        // With no callback set, the complete button does nothing and the dialog stays open;
        // otherwise the text is reported (null becomes "") before dismissing.
        if (view.getId() == R.id.tv_complete && this.mCallBack != null) {
            Editable text = this.mEtPictureName.getText();
            this.mCallBack.onComplete(text == null ? "" : text.toString(), this.mEtPictureName);
            dismissAllowingStateLoss();
        }
    }

    public PictureEditingView setTagList(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 15665913)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 15665913);
        }
        this.mTagList = list;
        // Rebuilds the adapter at once when the views exist; an empty or null list hides the tag
        // group.
        setTagAdapter();
        return this;
    }

    /**
     * Read on the next text change, so a later call applies from the next edit on. The constructor
     * sets it to DEFAULT_TEXT_LIMIT.
     */
    public PictureEditingView setMaxLimit(@IntRange(from = 1) int maxLimit) {
        this.mMaxLimit = maxLimit;
        return this;
    }

    /**
     * onDetach clears this, so it has to be set again before the same instance is shown after
     * detaching.
     */
    public PictureEditingView setCallBack(PictureEditingCallback pictureEditingCallback) {
        this.mCallBack = pictureEditingCallback;
        return this;
    }

    public PictureEditingView setPicEditHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, 5989828)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, 5989828);
        }
        // A null hint shows as empty in a live view, but the stored null makes initView skip the
        // hint later.
        if (this.mEtPictureName != null) {
            this.mEtPictureName.setHint(hint == null ? "" : hint);
        }
        this.mEtHint = hint;
        return this;
    }

    /**
     * Same pattern as setPicEditHint: a live view gets the text at once, and the stored value is
     * used when the view is built later.
     */
    public PictureEditingView setPicName(String picName) {
        if (PatchProxy.isSupport(new Object[]{picName}, this, changeQuickRedirect, 2375534)) {
            return (PictureEditingView) PatchProxy.accessDispatch(new Object[]{picName}, this, changeQuickRedirect, 2375534);
        }
        if (this.mEtPictureName != null) {
            this.mEtPictureName.setText(picName == null ? "" : picName);
        }
        this.mPicName = picName;
        return this;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12205806)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12205806);
            return;
        }
        // Empties the content view, then drops every view and callback reference, so a later
        // onActivityCreated inflates a new layout.
        if (this.mContentView instanceof ViewGroup) {
            ((ViewGroup) this.mContentView).removeAllViews();
        }
        this.mDecorView = null;
        this.mContentView = null;
        this.mTagGroup = null;
        this.mImageClose = null;
        this.mEtPictureName = null;
        this.mPicEtContainer = null;
        this.mTagRecyclerView = null;
        this.mCallBack = null;
        super.onDetach();
    }

    /**
     * Returns a new array each time: the shared illegal-char filter first, then a length filter
     * with the given limit.
     */
    public InputFilter[] getPictureNameEditFilter(int maxLength) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, 6986025)) {
            return (InputFilter[]) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, 6986025);
        }
        return new InputFilter[]{this.ILLEGAL_CHAR_FILTER, new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * Implemented by the caller and set with setCallBack; every call is made only when a callback
     * is present.
     */
    public interface PictureEditingCallback {
        void onCloseClick(View view);

        void onComplete(String text, View view);

        /**
         * containerTop is the screen y of the input container's top above the keyboard, offset is
         * that y minus the visible frame's top, and containerHeight is the container's measured
         * height.
         */
        void onKeyboardLayout(float containerTop, float offset, int containerHeight);

        void onTagClick(View view);
    }

    /**
     * Checks one char at a time and stops at the first bad one, so "ab c" fails on the space; an
     * empty string passes.
     */
    public boolean isInputValid(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 13325272)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 13325272)).booleanValue();
        }
        for (char c : str.toCharArray()) {
            if (!isInputValid(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts the listed parentheses, any letter or digit (Latin included), and chars from the CJK
     * and punctuation blocks checked in isChineseChar; a lone surrogate half matches none of
     * these.
     */
    public boolean isInputValid(char c) {
        if (PatchProxy.isSupport(new Object[]{new Character(c)}, this, changeQuickRedirect, 3442171)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Character(c)}, this, changeQuickRedirect, 3442171)).booleanValue();
        } else if (VALID_SYMBOL.indexOf(c) != -1) {
            return true;
        } else {
            if (Character.isLetterOrDigit(c)) {
                return true;
            }
            if (isChineseChar(c)) {
                return true;
            }
            return false;
        }
    }

    private boolean isChineseChar(char c) {
        if (PatchProxy.isSupport(new Object[]{new Character(c)}, this, changeQuickRedirect, 848689)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Character(c)}, this, changeQuickRedirect, 848689)).booleanValue();
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides ideographs, the accepted blocks also include general punctuation, CJK symbols
        // and punctuation, and half-width and full-width forms, so a char such as the ideographic
        // comma passes.
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    private class IllegalCharFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IllegalCharFilter() {
            if (PatchProxy.isSupport(new Object[]{PictureEditingView.this}, this, changeQuickRedirect, 13679456)) {
                PatchProxy.accessDispatch(new Object[]{PictureEditingView.this}, this, changeQuickRedirect, 13679456);
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, 9309342)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, 9309342);
            } else if (!PictureEditingView.this.isInputValid(source.toString())) {
                return "";
            } else {
                return source;
            }
        }
    }
}
