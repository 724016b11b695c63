/*
 * Handles the response to the face-detection login fragment's info request by writing prompt
 * settings into that fragment or picking an error dialog. On success, the prompt map is read key
 * by key into the fragment's action, S3 parameters, image count and camera video flag. A positive
 * action then sets the camera mode and starts the preview 200 ms later on the fragment's main
 * handler. On error, one of three dialog layouts is configured. Most of its button handlers
 * dismiss it, clear the fragment's verifyFlowBlock flag, and then retry, jump to a cancel or error
 * URL, or notify the fragment's switch listener. All mutable state lives in the shared fragment,
 * so this object holds only that reference.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectionLoginInfoCallback implements YodaResultCallback<YodaResult> {
  // Robust hot-patch hook
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The fragment whose fields every handler reads and writes; it is dereferenced without checks,
   * so it must be non-null.
   */
  public final FaceDetectionLoginFragment fragment;

  public FaceDetectionLoginInfoCallback(FaceDetectionLoginFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Goes idle first, then reads the prompt, then acts on mSpecificAction, which keeps any earlier
   * value when the prompt lacks specified or data is null.
   */
  @Override
  public void onSuccess(String requestCode, @NonNull YodaResult result) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = result;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    // When a Robust patch is registered for this method, the patched body runs through
    // accessDispatch and the original body is skipped; the same guard opens every method below.
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13");
      return;
    } 
    this.fragment.idle();
    // With null data nothing is read, but the mSpecificAction check below still runs.
    if (result.data != null) {
      Map<String, Object> map = (Map<String, Object>)result.data.get("prompt");
      // A missing prompt becomes an empty object, so every has() check is false and no settings
      // change.
      JSONObject prompt = map != null ? new JSONObject(map) : new JSONObject();
      // A JSONException from any key lands in the outer catch and stops the reading, so keys after
      // the failing one keep their earlier values; for example, a non-numeric specified leaves s3,
      // returnImage and videoRecord unread.
      try {
        if (prompt.has("specified"))
          this.fragment.mSpecificAction = prompt.getInt("specified"); 
        if (prompt.has("faceAction"))
          prompt.getInt("faceAction"); 
        if (prompt.has("s3")) {
          String s3 = prompt.getString("s3");
          if (s3 != null) {
            // s3 arrives encrypted; decrypted with the first callback argument as key
            s3 = XxteaCipher.decrypt(s3, requestCode);
            // The decrypted text is parsed by Gson into an S3Parameter that replaces any earlier
            // one on the fragment.
            this.fragment.mS3Parameter = (S3Parameter)(new Gson()).fromJson(s3, S3Parameter.class);
          } 
        } 
        if (prompt.has("returnImage")) {
          // getDouble accepts fractional values and intValue truncates toward zero, so 2.7 gives
          // an image count of 2.
          Double returnImage = Double.valueOf(prompt.getDouble("returnImage"));
          this.fragment.mReturnImageCount = returnImage.intValue();
        } 
        if (prompt.has("videoRecord")) {
          int record;
          boolean videoRecord;
          // This inner catch keeps a bad videoRecord value from reaching the outer catch; a
          // non-numeric value falls back to 0, which turns recording off.
          try {
            record = prompt.getInt("videoRecord");
          } catch (Exception exception) {
            record = 0;
          } 
          // Only a positive value enables recording: 1 or 3 give true, while 0 or -1 give false.
          if (record > 0) {
            videoRecord = true;
          } else {
            videoRecord = false;
          } 
          this.fragment.mCameraManager.videoRecord = videoRecord;
        } 
      } catch (JSONException jsonException) {
        jsonException.printStackTrace();
      } 
    } 
    // A zero or negative action leaves the camera untouched, so no preview is started from here.
    if (this.fragment.mSpecificAction > 0) {
      this.fragment.mCameraManager.setWhich(this.fragment.mSpecificAction);
      // The preview start is deferred 200 ms on the main handler and runs after the camera mode
      // has been set.
      this.fragment.mMainHandler.postDelayed(() -> startLivenessPreview(), 200L);
    } 
  }
  
  /**
   * Chooses among three outcomes by asking the fragment: processErrorWithRefresh first, then
   * processError with false, and otherwise it treats the error as terminal.
   */
  @Override
  public void onError(String requestCode, @NonNull Error error) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = error;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0");
      return;
    } 
    this.fragment.idle();
    if (this.fragment.processErrorWithRefresh(requestCode, error)) {
      this.fragment.verifyFlowBlock = true;
      // The refresh dialog shows the server message with a cancel and a retry button;
      // setTitleVisibility(8) passes the value of View.GONE, which hides the title, and
      // verifyFlowBlock stays true until a button changes it.
      this.fragment.mBuilder.setMessage(error.message, 17.0F).setTitleVisibility(8)
        .setNegativeButton(this.fragment.cancelActionTitle, 17, view -> onRefreshCancelClick(requestCode, view))
        .setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, view -> onRefreshRetryClick(view))
        .setNotCancelable().show();
    } else if (this.fragment.processError(requestCode, error, false)) {
      // A queued mDialogRunnable is removed first so it does not run after this network-check
      // dialog appears.
      this.fragment.mMainHandler.removeCallbacks(this.fragment.mDialogRunnable);
      if (this.fragment.mBuilder != null) {
        // An already visible dialog is dismissed before the builder is reconfigured and shown
        // again.
        if (this.fragment.mBuilder.isShowing())
          this.fragment.mBuilder.dismiss(); 
        this.fragment.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_net_check_error_tips2), 17.0F).setTitleVisibility(8)
          .setPositiveButton("再试一次", 17, view -> onRetryClick(view))
          .setNegativeButton(this.fragment.cancelActionTitle, 17, view -> onCancelClick(requestCode, view)).show();
      } 
    } else {
      // Sets YODErrorUserInteractionKey to 1 on the same Error object that onErrorClick later
      // forwards to the listener.
      error.YODErrorUserInteractionKey = 1;
      this.fragment.verifyFlowBlock = true;
      if (this.fragment.mBuilder != null) {
        if (this.fragment.mBuilder.isShowing())
          this.fragment.mBuilder.dismiss(); 
        // Only a single error-action button is offered; its handler jumps to errorActionJumpURL.
        this.fragment.mBuilder.setMessage(error.message, 17.0F).setTitleVisibility(8)
          .setNegativeButton(this.fragment.errorActionTitle, 17, view -> onErrorClick(requestCode, error, view))
          .setNotCancelable().show();
      } 
    } 
  }
  
  /**
   * A failing startPreview is only printed, and startLivenessVerifyTime is stamped either way, so
   * the timer starts even when the preview did not.
   */
  private void startLivenessPreview() {
    Object[] args = new Object[0];
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "33db6da1ad4c48a91691825db99c2b07", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "33db6da1ad4c48a91691825db99c2b07");
      return;
    } 
    try {
      this.fragment.mCameraManager.startPreview();
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    this.fragment.startLivenessVerifyTime = System.currentTimeMillis();
  }
  
  /**
   * Cancel from the refresh dialog: it dismisses the dialog, leaves verifyFlowBlock false, jumps
   * to cancelActionJumpURL and reports onCancel to the fragment's listener if one is set.
   */
  private void onRefreshCancelClick(String requestCode, View view) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = view;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "f8df7efa918913ca4ad7c6cda7adff37", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "f8df7efa918913ca4ad7c6cda7adff37");
      return;
    } 
    this.fragment.verifyFlowBlock = true;
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.jumpUrl(this.fragment.cancelActionJumpURL);
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onCancel(requestCode); 
  }
  
  /**
   * Retry from the refresh dialog calls info() directly, keeping verifyFlowBlock true and leaving
   * the dialog as it is.
   */
  private void onRefreshRetryClick(View view) {
    Object[] args = new Object[1];
    args[0] = view;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "ddf44a3a33c8e5bc5b3cf2ce46922009", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "ddf44a3a33c8e5bc5b3cf2ce46922009");
      return;
    } 
    this.fragment.verifyFlowBlock = true;
    this.fragment.info();
  }
  
  /**
   * Retry from the network-check dialog defers the restart to the main handler instead of running
   * it inside the click.
   */
  private void onRetryClick(View view) {
    Object[] args = new Object[1];
    args[0] = view;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "0f82cdc05b8e2c39949ab866c27e0523", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "0f82cdc05b8e2c39949ab866c27e0523");
      return;
    } 
    this.fragment.mMainHandler.post(() -> restartVerify());
  }
  
  /**
   * The steps run in order: dismiss the dialog, clear verifyFlowBlock, stop the camera preview,
   * then call info(), so the new request begins with no preview running.
   */
  private void restartVerify() {
    Object[] args = new Object[0];
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "3aabc336da298cffb1f3aceef5ec23ba", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "3aabc336da298cffb1f3aceef5ec23ba");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.mCameraManager.stopPreview();
    this.fragment.info();
  }
  
  /**
   * Cancel from the network-check dialog has the same effects as the refresh-dialog cancel.
   */
  private void onCancelClick(String requestCode, View view) {
    Object[] args = new Object[2];
    args[0] = requestCode;
    args[1] = view;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "b825ee88db0336beed7979d4536203f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "b825ee88db0336beed7979d4536203f7");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.jumpUrl(this.fragment.cancelActionJumpURL);
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onCancel(requestCode); 
  }
  
  /**
   * Button of the terminal error dialog: it dismisses the dialog, clears verifyFlowBlock, jumps to
   * errorActionJumpURL and forwards the error to the listener when one is set.
   */
  private void onErrorClick(String requestCode, Error error, View view) {
    Object[] args = new Object[3];
    args[0] = requestCode;
    args[1] = error;
    args[2] = view;
    FaceDetectionLoginInfoCallback self = this;
    ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginInfoCallback.changeQuickRedirect;
    if (PatchProxy.isSupport(args, self, changeQuickRedirect, false, "df663d317b75bf33561da547c2a0e8e1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, self, changeQuickRedirect, false, "df663d317b75bf33561da547c2a0e8e1");
      return;
    } 
    this.fragment.mBuilder.dismiss();
    this.fragment.verifyFlowBlock = false;
    this.fragment.jumpUrl(this.fragment.errorActionJumpURL);
    if (this.fragment.mFragmentSwitchListener != null)
      this.fragment.mFragmentSwitchListener.onError(requestCode, error); 
  }
}
