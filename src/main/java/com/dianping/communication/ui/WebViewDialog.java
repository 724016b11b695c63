/*
 * A dialog fragment that shows a web page taken from the "url" argument, with ok and cancel
 * buttons, and keeps an integer "agreementCode" argument. onCreateView logs a view event, creates
 * an AgreementPresenter with this fragment as its view, wires the buttons and loads the page. Ok
 * logs a click and passes agreementCode to presenter.a. Cancel and the back key finish the host
 * activity instead of only closing the dialog. The presenter can reach back through close, which
 * dismisses, and error, which shows a toast. onStart makes the dialog non-cancelable and sizes it
 * to the full screen width and four fifths of the height.
 */
package com.dianping.communication.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianping.communication.view.IBusinessDialogView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AgreementPresenter;
import unnamed.ToastUtils5;

public class WebViewDialog extends DialogFragment implements IBusinessDialogView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the arguments in onCreateView; stays 0 when no arguments are given.
     */
    public int agreementCode;
    public AgreementPresenter presenter;
    public String url;

    static {
        com.meituan.android.paladin.a.c(3286513445575104073L);
    }

    @Override // com.dianping.communication.view.IBusinessDialogView
    public void close() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3471352)) {
            PatchProxy.accessDispatch(args, this, redirect, 3471352);
        } else {
            dismiss();
        }
    }

    @Override // com.dianping.communication.view.IBusinessDialogView
    public void error(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4164883)) {
            PatchProxy.accessDispatch(args, this, redirect, 4164883);
        } else {
            ToastUtils5.showDefault(getActivity(), message);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] args = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6969270)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 6969270);
        }
        String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
        // Logs a view event on the "cbg" channel each time the view is created, keyed by this
        // fragment's page-info key.
        Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, "b_cbg_4jzjhsme_mv", null, "c_klntexcw");
        // Created here, not in a constructor, so a recreated view gets a presenter bound to this
        // fragment again.
        this.presenter = new AgreementPresenter(this);
        View inflate = LayoutInflater.from(getActivity()).inflate(com.meituan.android.paladin.a.d(R.layout.dialog_fragment_webview), viewGroup, false);
        inflate.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String pageInfoKey = AppUtil.generatePageInfoKey(this);
                Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_fx4lx96n_mc", null, "c_klntexcw");
                WebViewDialog webViewDialog = WebViewDialog.this;
                // Nothing here dismisses the dialog; any closing has to come through the presenter
                // calling close or error.
                webViewDialog.presenter.a(webViewDialog.agreementCode);
            }
        });
        inflate.findViewById(R.id.cacel).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Guards against a detached fragment, where getActivity returns null. In that case
                // the click is neither logged nor acted on.
                if (WebViewDialog.this.getActivity() != null) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(this);
                    Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_cbg_e4z2z3gn_mc", null, "c_klntexcw");
                    WebViewDialog.this.getActivity().finish();
                }
            }
        });
        WebView webView = (WebView) inflate.findViewById(R.id.webview);
        // Without arguments the WebView stays blank and url stays null. An empty or missing "url"
        // also skips loading while agreementCode is still read.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.url = arguments.getString("url");
            this.agreementCode = arguments.getInt("agreementCode");
            if (!TextUtils.isEmpty(this.url)) {
                webView.loadUrl(this.url);
            }
        }
        return inflate;
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16429450)) {
            PatchProxy.accessDispatch(args, this, redirect, 16429450);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Non-cancelable, so the back key and outside touches no longer dismiss the dialog by
            // default. The key listener below takes over the back key instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Acts only on the down event of the back key, so one press finishes the
                    // activity once. Other keys are passed on.
                    if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    if (WebViewDialog.this.getActivity() != null) {
                        WebViewDialog.this.getActivity().finish();
                    }
                    return true;
                }
            });
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The window is sized only when the activity is present. For example, a 1080×1920
            // display gives a 1080×1536 dialog, since 1920 × 4 / 5 = 1536.
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(displayMetrics.widthPixels, (displayMetrics.heightPixels * 4) / 5);
                }
            }
        }
    }
}
