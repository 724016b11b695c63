/*
 * Shows the outcome of a network diagnosis and lets the user act on it. Once the view exists,
 * initViews reads the result string from the fragment arguments under "diagnostic_result". When
 * that string is null or empty, initViews switches the labels to the failure state and hides the
 * copy button. The main button then either asks the host through RedoCallback to run the diagnosis
 * again, or opens an email composer with the result as the body. The copy button puts the result
 * on the clipboard. The host registers its callback with setOnNetworkDiagnosticReDoCallback, and
 * onDetach drops it.
 */
package com.sankuai.merchant.business.setting.netdiagnosis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;

import unnamed.ToastUtils;

public class DiagnosticCompleteFragment extends BaseFragment {
    /**
     * Sole recipient placed in EXTRA_EMAIL of the feedback mail.
     */
    public static final String LOG_MAIL_ADDRESS = "network.feedback@mail.example";
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView mTxtResult;
    public TextView mTxtHint;
    public Button mBtnResult;
    public TextView mCopyBtn;
    /**
     * Host callback for the redo path. It is null until setOnNetworkDiagnosticReDoCallback runs
     * and again after onDetach; while null, the redo click does nothing.
     */
    public RedoCallback mRedo;
    /**
     * Raw argument string. Whether it is empty decides both the initial labels and which branch
     * the main button takes.
     */
    public String result;

    static {
        a.c(8370745068720716944L);
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticCompleteFragment.changeQuickRedirect;
        // When a patch redirect is installed for this method, the call is dispatched there and the
        // body below is skipped. The same guard recurs across these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2708447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2708447);
            return;
        }
        // getArguments() is null for a fragment created without arguments, and this line would
        // then throw. The activity always sets them before showing this screen.
        result = getArguments().getString("diagnostic_result");
        mTxtResult = (TextView) getRootView().findViewById(R.id.diagnostic_complete_txt);
        mTxtHint = (TextView) getRootView().findViewById(R.id.diagnostic_hint);
        mBtnResult = (Button) getRootView().findViewById(R.id.diagnostic_complete_btn);
        mCopyBtn = (TextView) getRootView().findViewById(R.id.diagnostic_complete_copy_btn);
        // Only the failure case rewrites the views. For a non-empty result, the layout's own texts
        // stay as they are.
        if (TextUtils.isEmpty(result)) {
            mTxtResult.setText(getResources().getString(R.string.network_diagnostic_fail));
            mBtnResult.setText(getResources().getString(R.string.network_diagnostic_redo));
            mTxtHint.setText(getResources().getString(R.string.network_diagnostic_fail_hint));
            mCopyBtn.setVisibility(View.GONE);
        }
        mCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure toast below covers both a detached fragment with no context and a
                // missing clipboard service. Success returns early.
                if (getContext() != null) {
                    ClipboardManager clipboardManager = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                    ClipData clipData = ClipData.newPlainText("diagnosis_result", result);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.show(getContext(), "复制成功");
                        return;
                    }

                }
                ToastUtils.show(getContext(), "复制失败");
            }
        });

        mBtnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo branch: the host callback runs first, then reset() relabels the views to
                // the success state and shows the copy button. If mRedo is null, neither happens.
                if (TextUtils.isEmpty(result)) {
                    if (mRedo != null) {
                        mRedo.onRedo();
                        reset();
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{LOG_MAIL_ADDRESS});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "网络诊断反馈");
                    // Reads the argument again rather than the field; both hold the same string
                    // set in initViews.
                    intent.putExtra(Intent.EXTRA_TEXT, getArguments().getString("diagnostic_result"));
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // intent, so this check falls back to a toast instead.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.network_diagnostic_pick_one)));
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.network_diagnostic_cannot_mail));
                    }

                }
            }
        });
    }

    /**
     * Puts the views in the success state, the inverse of the failure branch in initViews. It
     * relies on initViews having bound all four views first.
     */
    private void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticCompleteFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10746525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10746525);
            return;
        }
        mCopyBtn.setVisibility(View.VISIBLE);
        mTxtResult.setText(getResources().getString(R.string.network_diagnostic_succeed));
        mBtnResult.setText(getResources().getString(R.string.network_diagnostic_send_report));
        mTxtHint.setText(getResources().getString(R.string.network_diagnostic_succeed_hint));
    }

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticCompleteFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13420238)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13420238);
            return;
        }
        super.onDetach();
        // Cleared after detaching so the fragment keeps no reference to the host. A later redo
        // click then skips its branch.
        mRedo = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DiagnosticCompleteFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4118344)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4118344);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up through getRootView(), so binding has to wait until the view has
        // been created.
        initViews();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosticCompleteFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7001299)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7001299);
        } else {
            return R.layout.diagnostic_complete_fragment;
        }
    }

    /**
     * Must be called before the user can tap redo; the activity does it while creating the
     * fragment.
     */
    public void setOnNetworkDiagnosticReDoCallback(RedoCallback callback) {
        mRedo = callback;
    }

    public interface RedoCallback {
        void onRedo();
    }


}
