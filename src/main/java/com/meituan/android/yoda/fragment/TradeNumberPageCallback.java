/*
 * Handles the reply to the page-info request that TradeNumberFragment.loadData sends. Each path
 * first hides the fragment's progress. A reply whose data parses as a String schedules a keyboard
 * call on the fragment's edit field 300 ms later. Any other reply either goes to processError,
 * when it carries a status-0 error, or produces a network-error toast, and transport errors go
 * straight to processError.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TradeNumberPageCallback implements YodaResultCallback<YodaResult> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Kept for the callback's lifetime; every handler calls back into this fragment.
   */
  public final TradeNumberFragment fragment;
  
  public TradeNumberPageCallback(TradeNumberFragment paramTradeNumberFragment) {
    this.fragment = paramTradeNumberFragment;
  }
  
  private void hideKeyboard() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1433f11ebbf92dffd74b6ad47ac902ff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1433f11ebbf92dffd74b6ad47ac902ff");
      return;
    } 
    // Reads the field through the static accessor because editText is private to the fragment.
    ViewUtils.handleKeyboard(TradeNumberFragment.getEditText(this.fragment));
  }
  
  @Override
  public void onSuccess(String paramString, @NonNull YodaResult paramYodaResult) {
    if (PatchProxy.isSupport(new Object[] { paramString, paramYodaResult }, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { paramString, paramYodaResult }, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474");
      return;
    } 
    this.fragment.hideProgress();
    // A non-null parse of the result as a String counts as success.
    if (this.fragment.parseData(paramYodaResult, String.class) != null) {
      this.fragment.postDelayed(this::hideKeyboard, 300L);
      return;
    } 
    // Only status 0 with an error attached goes to processError; any other result that did not
    // parse, such as status 0 with a null error, falls through to the toast.
    if (paramYodaResult.status == 0 && paramYodaResult.error != null) {
      this.fragment.processError(paramString, paramYodaResult.error, false);
      return;
    } 
    // No toast is shown once the activity is finishing.
    if (!this.fragment.isActivityFinishing())
      ResourceUtils.showToast(this.fragment.getActivity(), R.string.yoda_error_net); 
  }
  
  @Override
  public void onError(String paramString, @NonNull Error paramError) {
    if (PatchProxy.isSupport(new Object[] { paramString, paramError }, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { paramString, paramError }, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff");
      return;
    } 
    this.fragment.hideProgress();
    // Passes false as processError's last argument, as the status-0 branch in onSuccess does.
    this.fragment.processError(paramString, paramError, false);
  }
}
