/*
 * Shows a dialog with a message and two buttons. The three texts travel in the fragment's
 * arguments Bundle, and the two click handlers travel as plain fields. newInstance fills both.
 * onCreate applies the dialog style and closes a copy restored from saved state. onCreateView
 * inflates the layout, and onViewCreated reads each text through getContent and attaches a handler
 * only where one was given. Each of the five methods first asks PatchProxy.isSupport about a
 * redirect and, if it agrees, returns the result of PatchProxy.accessDispatch instead of running
 * its own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class InfoErrorDialogFragment extends DialogFragment{
    /**
     * Nothing in this class assigns it; each method copies it into a local before its PatchProxy
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("3e0ec41f90fc1f543c383fda93e4f409");
    }

    /**
     * newInstance and getContent must use the same key string, or that text falls back to empty.
     */
    private static final String KEY_MAIN_CONTENT = "main_content";

    private static final String KEY_LEFT_CONTENT = "left_content";

    private static final String KEY_RIGHT_CONTENT = "right_content";

    /**
     * Null when the caller passes null or on a recreated copy; onViewCreated then leaves this
     * button without a click handler.
     */
    private View.OnClickListener mLeftOnClickListener;

    private View.OnClickListener mRightOnClickListener;

    public static InfoErrorDialogFragment newInstance(String mainContent, String leftContent, View.OnClickListener leftOnClickListener, String rightContent, View.OnClickListener rightOnClickListener){
        Object[] objArr = {mainContent, leftContent, leftOnClickListener, rightContent, rightOnClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // For this static factory the redirect is dispatched with a null target, and its fragment
        // is returned in place of the one built below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5a39e40c11cdff5f7c0bccd344352079", 4611686018427387904L)) {
            return (InfoErrorDialogFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5a39e40c11cdff5f7c0bccd344352079");
        }
        InfoErrorDialogFragment infoErrorDialogFragment = new InfoErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MAIN_CONTENT, mainContent);
        bundle.putString(KEY_LEFT_CONTENT, leftContent);
        bundle.putString(KEY_RIGHT_CONTENT, rightContent);
        // Listeners can't go in the Bundle, so they are kept as fields. A copy the system
        // recreates through the no-arg constructor has them null, so it closes itself in onCreate.
        infoErrorDialogFragment.mLeftOnClickListener = leftOnClickListener;
        infoErrorDialogFragment.mRightOnClickListener = rightOnClickListener;
        // Only the texts go into the arguments, which the framework keeps when it recreates the
        // fragment.
        infoErrorDialogFragment.setArguments(bundle);
        return infoErrorDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "146855aff7f93c9b45cbaad359318d9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "146855aff7f93c9b45cbaad359318d9a");
            return;
        }
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built, because the dialog only picks it up
        // when it is created.
        this.setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
        // A recreated copy lost its button listeners; the page that showed it loads again and shows
        // a new one if the load still fails.
        if (savedInstanceState != null) {
            // The state-loss variant avoids an exception when the dismiss is committed after the
            // activity's state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Inflates without attaching to the container, since the dialog fragment places the
        // returned view itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c1148bbf6db3bdc05652b29ddcefda2a", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c1148bbf6db3bdc05652b29ddcefda2a") : inflater.inflate(Paladin.resolve(R.layout.yoda_fragment_infoerrordialog), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c93233354a450161e61f297bc6db188", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c93233354a450161e61f297bc6db188");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.yoda_infoerror_content)).setText(getContent(KEY_MAIN_CONTENT));
        Button buttonLeft = (Button) view.findViewById(R.id.yoda_infoerror_button_left);
        buttonLeft.setText(getContent(KEY_LEFT_CONTENT));
        // With no listener the button still shows its text, but a click does nothing, and nothing
        // here closes the dialog.
        if (mLeftOnClickListener != null) {
            buttonLeft.setOnClickListener(mLeftOnClickListener);
        }
        Button buttonRight = (Button) view.findViewById(R.id.yoda_infoerror_button_right);
        buttonRight.setText(getContent(KEY_RIGHT_CONTENT));
        if (mRightOnClickListener != null) {
            buttonRight.setOnClickListener(mRightOnClickListener);
        }
    }

    private String getContent(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns "" when there is no arguments Bundle or no string under the key. For example,
        // newInstance("msg", null, l, "OK", r) stores null under KEY_LEFT_CONTENT, so
        // getContent(KEY_LEFT_CONTENT) gives "".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "782e892f48baf0ac3418754145d43721", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "782e892f48baf0ac3418754145d43721") : getArguments() != null ? getArguments().getString(key) != null ? getArguments().getString(key) : "" : "";
    }
}
