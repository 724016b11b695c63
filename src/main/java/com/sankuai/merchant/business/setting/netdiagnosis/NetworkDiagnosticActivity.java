/*
 * Hosts the two-step network diagnosis flow and switches between its screens by key. It starts on
 * the "normal" screen, a DiagnosticFragment. When that screen reports a result, the text is
 * Base64-encoded and stored in diagnosticResult. The "result" screen, a
 * DiagnosticCompleteFragment, is then shown with that value as an argument. A redo from that
 * screen shows the "normal" screen again, and the activity registers itself as the callback of
 * each fragment it creates.
 */
package com.sankuai.merchant.business.setting.netdiagnosis;

import android.os.Bundle;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.StackActivity;

import unnamed.StringUtils;

public class NetworkDiagnosticActivity extends StackActivity implements DiagnosticFragment.DiagnosticCallback, DiagnosticCompleteFragment.RedoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5351043494099572139L);
    }

    public String diagnosticResult;

    @Override
    public BaseFragment createFragment(String str) {
        Object[] objArr = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = NetworkDiagnosticActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3866302)) {
            return (BaseFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3866302);
        } else if ("normal".equals(str)) {
            DiagnosticFragment diagnosticFragment = new DiagnosticFragment();
            diagnosticFragment.setOnNetworkDiagnosisCallback(this);
            return diagnosticFragment;
        } else if ("result".equals(str)) {
            Bundle bundle = new Bundle();
            bundle.putString("diagnostic_result", diagnosticResult);
            DiagnosticCompleteFragment diagnosticCompleteFragment = new DiagnosticCompleteFragment();
            diagnosticCompleteFragment.setOnNetworkDiagnosticReDoCallback(this);
            diagnosticCompleteFragment.setArguments(bundle);
            return diagnosticCompleteFragment;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = NetworkDiagnosticActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10716361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10716361);
            return;
        }
        super.onCreate(bundle);
        setTitleText("网络诊断");
        showFragment("normal");
    }

    @Override
    public void onResult(String str) {
        Object[] objArr = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = NetworkDiagnosticActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10980572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10980572);
            return;
        }
        // A null or empty result becomes "" before encoding, so the field is not null after this.
        // getBytes() uses the platform default charset, and flag 0 is Base64.DEFAULT, which
        // inserts line breaks in long output.
        diagnosticResult = Base64.encodeToString(StringUtils.defaultIfEmpty(str, "").getBytes(), 0);
        // Shown only after the field is assigned, because the result fragment reads it when it is
        // created.
        showFragment("result");
    }

    @Override
    public void onRedo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkDiagnosticActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8179789)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8179789);
        } else {
            // Returns to a fresh diagnosis screen; diagnosticResult keeps its previous value until
            // the next onResult.
            showFragment("normal");
        }
    }


}
