/*
 * A full-screen dialog fragment for entering a search keyword. onCreateView inflates
 * biz_mt_search, focuses the input and asks ViewUtils6 to bring up the keyboard. It then wires
 * three handlers: Enter passes the typed text to the registered OnSearchListener, a watcher
 * enlarges the text once something is typed, and a cancel button dismisses the dialog. search()
 * shows the fragment under TAG through the hosting activity's support fragment manager. Without a
 * listener, releasing Enter is not consumed and no search happens.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ViewUtils6;

/**
 * 整体搜索相关的页面
 */
public class MTSearchView extends DialogFragment {

    /**
     * The tag under which search() adds the fragment to the fragment manager.
     */
    public static final String TAG = "search";
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText mSearchText;
    public View mCancelSearch;
    public OnSearchListener mOnSearchListener;
    /**
     * Set to true by the constructor. If set to false before onCreateView runs, the dialog window
     * gets FLAG_ALT_FOCUSABLE_IM.
     */
    public boolean mSystemKeyboard;

    static {
        a.c(2441883502796180378L);
    }

    public interface OnSearchListener {
        void onSearch(String keyWord);
    }

    public MTSearchView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12465464)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12465464);
            return;
        }
        // Uses no title and the Theme_Light_NoTitleBar theme, which gives the dialog its
        // full-screen look.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        mSystemKeyboard = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 5704745)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 5704745);
        }
        View rootView = inflater.inflate(a.d(R.layout.biz_mt_search), container, false);

        if (!mSystemKeyboard)
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mSearchText = (EditText) rootView.findViewById(R.id.search_content);
        mCancelSearch = rootView.findViewById(R.id.search_cancel);

        // Focus is requested before the keyboard call so the keyboard attaches to this field.
        mSearchText.requestFocus();
        ViewUtils6.showKeyboardDelayed(mSearchText);

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only real key events with KEYCODE_ENTER count. Soft-keyboard editor actions that
                // arrive with a null event return false and keep their default handling.
                boolean ok = (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (ok) {
                    // ACTION_DOWN is consumed so the press does nothing else, and the search runs
                    // on ACTION_UP, so one Enter press gives one onSearch call.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (null != mOnSearchListener) {
                            // The text is passed as typed, including empty or whitespace-only
                            // input.
                            mOnSearchListener.onSearch(mSearchText.getEditableText().toString());
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // getDimensionPixelSize rounds to whole pixels. The field uses sp_15 while empty,
                // when the hint shows, and sp_20 once it holds text.
                if (s == null || s.length() == 0) {
                    mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
                } else {
                    mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_20));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isVisible check keeps a dismiss from running when the dialog is not showing.
                // dismissAllowingStateLoss also works after state has been saved.
                if (isVisible()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        // A transparent window background lets the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.biz_transparent);
        return rootView;
    }

    public void search() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14903630)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14903630);
            return;
        }
        // Does nothing when getActivity() is null or the activity is finishing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            show(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops Enter from triggering a search.
     */
    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }
}
