/*
 * Shows a search box as a dialog fragment. showSearch adds it to the hosting activity under the
 * tag "search". onCreateView inflates the box, gives the field focus, asks for the soft keyboard
 * and wires the listeners. Releasing an Enter key hands the typed text to the registered
 * OnSearchListener. The listener is read at that moment rather than when the view is built, so it
 * may be set before or after showing. The cancel control dismisses the fragment, and the field's
 * text size changes as it fills or empties.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;

public class MTSearchView extends DialogFragment {
    private View cancelButton;
    /**
     * Bound in onCreateView, so it is null until the fragment's view has been created.
     */
    public EditText searchContent;
    /**
     * Read on each Enter release; while it is null, a release returns false and no search is made.
     */
    public OnSearchListener listener;
    private boolean embedded;

    /**
     * Patch hook consulted by every PatchProxy guard in this class; the anonymous listeners below
     * each carry their own.
     */
    public static ChangeQuickRedirect quickRedirect;

    public MTSearchView() {
        // When PatchProxy reports a patch for this method, accessDispatch runs the patched code
        // and the original body is skipped. Each method below opens with the same guard, keyed by
        // its own identifier string.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0b2491787a23c4720c7d76cfffe777dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0b2491787a23c4720c7d76cfffe777dd", new Class[0], Void.TYPE);
            return;
        }
        // Set in the constructor so the style is already in place when the dialog is created;
        // onCreateView later makes the window background transparent.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        embedded = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "4f47763e35f06556ae7079bbcc24992f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "4f47763e35f06556ae7079bbcc24992f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.biz_mt_search, container, false);
        if (!embedded) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        searchContent = (EditText) view.findViewById(R.id.search_content);
        cancelButton = view.findViewById(R.id.search_cancel);
        // The field takes focus before the keyboard helper is called with it.
        searchContent.requestFocus();
        ActivityStateHelper.showSoftInput(searchContent);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, quickRedirect, false, "9fb9af23ad6560be9c48424a7ff5637c", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, quickRedirect, false, "9fb9af23ad6560be9c48424a7ff5637c", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // Only Enter key events count. Editor-action callbacks that arrive with a null
                // event, and every other key, return false so default handling goes on.
                if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                // The search fires on release, not press. Pressing Enter over "tea" returns true
                // here and does nothing else, and the matching ACTION_UP then calls
                // onSearch("tea").
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    // The text is passed as typed, untrimmed and possibly empty.
                    listener.onSearch(searchContent.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, quickRedirect, false, "2959c74b52002c7d23ae1703216d6653", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, quickRedirect, false, "2959c74b52002c7d23ae1703216d6653", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // COMPLEX_UNIT_PX matches the pixel value from
                // getDimensionPixelSize. The field uses the smaller size while empty and switches
                // to the larger one once any text is entered.
                if (s != null && s.length() != 0) {
                    searchContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_20));
                } else {
                    searchContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "94804a29ab1df314efdb0500db3ae8b8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "94804a29ab1df314efdb0500db3ae8b8", new Class[]{View.class}, Void.TYPE);
                } else if (!isVisible()) {
                    return;
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        // Only the inflated layout's own drawing shows over the transparent window.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.biz_transparent);
        return view;
    }

    public void showSearch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "708bd00dd569be4f7254c7e11675188a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "708bd00dd569be4f7254c7e11675188a", new Class[0], Void.TYPE);
        } else if (getActivity() == null || getActivity().isFinishing()) {
        } else {
            // show adds this same instance to the manager, so call it only while the instance is
            // not already added.
            show(getActivity().getSupportFragmentManager(), "search");
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the field's full text each time Enter is released in the search field.
     */
    public interface OnSearchListener {
        void onSearch(String name);
    }
}
