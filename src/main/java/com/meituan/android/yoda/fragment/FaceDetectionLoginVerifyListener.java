/*
 * Sits in front of the face-detection login fragment's own mFragmentSwitchListener, returning the
 * fragment to idle before passing each event on. List and fragment switches pass straight through.
 * A verify response logs its cost, writes two statistics events and shows a success dialog, and it
 * forwards the response 2000 ms later on the main handler. Errors write the same system-check
 * event and then show a retry/cancel dialog, leave the error to the fragment, or show a
 * single-button error dialog. That dialog's handler jumps to the configured URL and notifies the
 * listener.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DurationTracker;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FaceDetectionLoginVerifyListener implements FragmentSwitchListener {
  // Robust hot-patch hook
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The fragment whose maps feed the statistics and whose listener, dialog builder, handler and
   * camera are used; it must be non-null.
   */
  public final FaceDetectionLoginFragment fragment;
  /**
   * Start time in milliseconds, subtracted from the current time for the cost log; for example, a
   * start of 1000 with a current time of 3500 logs cost = 2500.
   */
  public final long verifyStartTime;
  /**
   * Page key passed to every Statistics write made here.
   */
  public final String pageInfoKey;

  public FaceDetectionLoginVerifyListener(FaceDetectionLoginFragment fragment, long verifyStartTime, String pageInfoKey) {
    this.fragment = fragment;
    this.verifyStartTime = verifyStartTime;
    this.pageInfoKey = pageInfoKey;
  }
  
  /**
   * The fragment goes idle before the switch is forwarded; with no listener set, the event is
   * dropped.
   */
  @Override
  public void onListSwitch(String requestCode, int type, @Nullable Bundle bundle) {
    Object[] args = new Object[3];
    args[0] = requestCode;
    args[1] = Integer.valueOf(type);
    args[2] = bundle;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905");
      return;
    } 
    this.fragment.idle();
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onListSwitch(requestCode, type, bundle); 
  }
  
  /**
   * Same handling as onListSwitch, forwarded as onFragmentSwitch.
   */
  @Override
  public void onFragmentSwitch(String requestCode, int type, @Nullable Bundle bundle) {
    Object[] args = new Object[3];
    args[0] = requestCode;
    args[1] = Integer.valueOf(type);
    args[2] = bundle;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4");
      return;
    } 
    this.fragment.idle();
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onFragmentSwitch(requestCode, type, bundle); 
  }
  
  /**
   * Order matters: statistics are written first, then the fragment goes idle and shows the success
   * dialog, and only after a 2000 ms delay is the response forwarded, so the listener hears of
   * success after the dialog has been up for two seconds.
   */
  @Override
  public void onYodaResponse(String requestCode, String responseCode) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = responseCode;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c");
      return;
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("onYodaResponse: verify success, cost = ");
    stringBuilder.append(System.currentTimeMillis() - this.verifyStartTime);
    Log.d("jdoe_yoda", stringBuilder.toString());
    // The model-view event passes the fragment's valLabMap itself, with no copy.
    Statistics.getChannel("techportal").writeModelView(this.pageInfoKey, "b_usqw4ety", this.fragment.valLabMap, "c_qbkemhd7");
    long duration = DurationTracker.getDuration();
    // Copies of valLabMap and customMap are made so the custom entries added here do not change
    // the fragment's own maps.
    Map params = new HashMap(this.fragment.valLabMap);
    Map<Object, Object> custom = new HashMap<Object, Object>(this.fragment.customMap);
    // custom carries the DurationTracker duration, the fragment's requestCode and action, the
    // library version, and getType() as method, for example 109 from FaceDetectionLoginFragment2.
    custom.put("duration", Long.valueOf(duration));
    custom.put("requestCode", this.fragment.mRequestCode);
    custom.put("action", this.fragment.mAction);
    custom.put("yodaVersion", ResourceUtils.getYodaVersion());
    custom.put("method", this.fragment.getType());
    params.put("custom", custom);
    Statistics.getChannel("techportal").writeSystemCheck(this.pageInfoKey, "b_ht1sxyz4", params, "c_qbkemhd7");
    this.fragment.idle();
    this.fragment.verifySuccessDialog("核验成功");
    this.fragment.mMainHandler.postDelayed(() -> forwardYodaResponse(requestCode, responseCode), 2000L);
  }
  
  /**
   * Runs from the delayed post; the listener is read and null-checked only when the delay ends,
   * not when the response arrived.
   */
  private void forwardYodaResponse(String requestCode, String responseCode) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = responseCode;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "ced138bec32f26c212f103ddf8f93f28", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "ced138bec32f26c212f103ddf8f93f28");
      return;
    } 
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onYodaResponse(requestCode, responseCode); 
  }
  
  /**
   * Requires mFragmentSwitchListener to be set, because it is called here without a null check.
   */
  @Override
  public void onCancel(String requestCode) {
    Object[] args = new Object[1];
    args[0] = requestCode;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd");
      return;
    } 
    this.fragment.idle();
    this.fragment.mFragmentSwitchListener.onCancel(requestCode);
  }
  
  /**
   * The system-check event is written before any dialog decision, so every error is counted
   * whichever branch follows.
   */
  @Override
  public void onError(String requestCode, Error error) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = error;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b");
      return;
    } 
    long duration = DurationTracker.getDuration();
    Map params = new HashMap(this.fragment.valLabMap);
    Map<Object, Object> custom = new HashMap<Object, Object>(this.fragment.customMap);
    custom.put("duration", Long.valueOf(duration));
    custom.put("requestCode", this.fragment.mRequestCode);
    custom.put("action", this.fragment.mAction);
    custom.put("yodaVersion", ResourceUtils.getYodaVersion());
    custom.put("method", this.fragment.getType());
    params.put("custom", custom);
    Statistics.getChannel("techportal").writeSystemCheck(this.pageInfoKey, "b_ht1sxyz4", params, "c_qbkemhd7");
    this.fragment.idle();
    // Refreshable errors get a retry button and a cancel button, handled by postAction and
    // onCancelAction; verifyFlowBlock stays true until one is pressed.
    if (this.fragment.processErrorWithRefresh(requestCode, error)) {
      this.fragment.verifyFlowBlock = true;
      if (this.fragment.mBuilder != null) {
        if (this.fragment.mBuilder.isShowing())
          this.fragment.mBuilder.dismiss(); 
        this.fragment.mBuilder.setMessage(error.message, 17.0F).setTitleVisibility(8)
          .setPositiveButton("再试一次", 17, view -> postAction(view))
          .setNegativeButton(this.fragment.cancelActionTitle, 17, view -> onCancelAction(requestCode, view)).show();
      } 
    } else if (!this.fragment.processError(requestCode, error, true)) {
      this.fragment.verifyFlowBlock = true;
      if (this.fragment.mBuilder != null) {
        if (this.fragment.mBuilder.isShowing())
          this.fragment.mBuilder.dismiss(); 
        // YODErrorUserInteractionKey is set to 1 only when the builder exists, on the Error later
        // forwarded by onErrorAction.
        error.YODErrorUserInteractionKey = 1;
        this.fragment.mBuilder.setMessage(error.message, 17.0F).setTitleVisibility(8)
          .setNegativeButton(this.fragment.errorActionTitle, 17, view -> onErrorAction(requestCode, error, view))
          .setNotCancelable().show();
      } 
    } 
  }
  
  /**
   * Retry defers the restart to the main handler rather than running it inside the click.
   */
  private void postAction(View view) {
    Object[] args = new Object[1];
    args[0] = view;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "0d88d63f3c49fd83de636afe6a727933", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "0d88d63f3c49fd83de636afe6a727933");
      return;
    } 
    this.fragment.mMainHandler.post(() -> stopPreviewAndInfo());
  }
  
  /**
   * Dismiss, unblock, stop the preview, then call info(); the preview is stopped before the new
   * info request, so the next attempt starts from a stopped camera.
   */
  private void stopPreviewAndInfo() {
    Object[] args = new Object[0];
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "d24ec0caf56da0b681bfa38cbd72616d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "d24ec0caf56da0b681bfa38cbd72616d");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.mCameraManager.stopPreview();
    this.fragment.info();
  }
  
  /**
   * Cancel button: it dismisses the dialog, clears verifyFlowBlock, jumps to cancelActionJumpURL,
   * and then calls onCancel on the listener with no null check.
   */
  private void onCancelAction(String requestCode, View view) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = view;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "c44d546d516c6c59c18762b637090f12", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "c44d546d516c6c59c18762b637090f12");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.jumpUrl(this.fragment.cancelActionJumpURL);
    this.fragment.mFragmentSwitchListener.onCancel(requestCode);
  }
  
  /**
   * Error button: the same dismissal and unblock, then a jump to errorActionJumpURL, and the error
   * is forwarded only when a listener is set.
   */
  private void onErrorAction(String requestCode, Error error, View view) {
    Object[] args = new Object[3];
    args[0] = requestCode;
    args[1] = error;
    args[2] = view;
    FaceDetectionLoginVerifyListener self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginVerifyListener.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "4c02d39ee71caddc4056ed553ec5c6ae", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "4c02d39ee71caddc4056ed553ec5c6ae");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.jumpUrl(this.fragment.errorActionJumpURL);
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onError(requestCode, error); 
  }
}
