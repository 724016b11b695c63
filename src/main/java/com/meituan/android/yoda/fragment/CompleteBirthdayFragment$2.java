/*
 * Callback for the fragment's page-info request, created in CompleteBirthdayFragment.info(). On
 * success it schedules a step that focuses the birthday field and opens the soft keyboard. On
 * failure it hands the error back to the fragment's processError. It reads the fragment's
 * package-private mBirthdayEditText, so that field must stay visible within the package.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CompleteBirthdayFragment$2 implements YodaResultCallback<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning fragment; every callback reaches the UI and error handling through it.
     */
    public final CompleteBirthdayFragment fragment;

    public CompleteBirthdayFragment$2(CompleteBirthdayFragment completeBirthdayFragment) {
        this.fragment = completeBirthdayFragment;
    }

    @Override
    public void onSuccess(String str, @NonNull YodaResult yodaResult) {
        Object[] objArr = {str, yodaResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // local body is skipped; every method below starts with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a");
            return;
        }
        // Focus the birthday input shortly after the page info has loaded
        this.fragment.postDelayed(this::focusBirthdayInput, 300);
    }

    /**
     * Runs on the fragment's posted delay. By then onViewCreated has assigned mBirthdayEditText,
     * so it is not null here.
     */
    private void focusBirthdayInput() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a31d753c5bbbf616f3d3fc8ba9bdf02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a31d753c5bbbf616f3d3fc8ba9bdf02");
            return;
        }
        // Focus is requested first so that showSoftInput targets this field.
        this.fragment.mBirthdayEditText.requestFocus();
        InputMethodUtils.showSoftInput(this.fragment.mBirthdayEditText);
    }

    @Override
    public void onError(String str, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {str, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301");
            return;
        }
        // Unlike the verify error path, this passes false and ignores the returned flag, so the
        // input is never cleared or re-enabled here.
        this.fragment.processError(str, error, false);
    }
}
