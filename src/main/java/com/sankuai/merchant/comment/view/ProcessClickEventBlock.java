/*
 * Provides the reply input bar and the server calls for replying to and deleting floor replies on
 * a comment detail screen. Callers first pass the hosting activity and feedback through
 * setActivityAndFeedback. They then call showReplyInput to reveal the bar for a target reply, or
 * confirmDeleteReply to ask before deleting one. The send button validates the text and restarts a
 * submit loader keyed by its callbacks' hash code, and the delete dialog's confirm button does the
 * same with the delete callbacks. Both loaders show a shared progress bar while running and report
 * success to the listener stored with the request.
 */
package com.sankuai.merchant.comment.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.comment.dianping.DPCommentDetailActivity;
import com.sankuai.merchant.comment.loader.FloorReplyDeleteLoader;
import com.sankuai.merchant.comment.loader.FloorReplySubmitLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;

public class ProcessClickEventBlock extends LinearLayout implements View.OnClickListener {
   /**
    * Created by setFloatProgressBarVisibility on its first call and reused afterwards; it stays
    * null while the context is not an Activity.
    */
   private ProgressBar floatProgressBar;
   /**
    * When a patch is installed here, each guarded method below hands its arguments to
    * PatchProxy.accessDispatch and skips its own body, returning the dispatched value where it has
    * one.
    */
   public static ChangeQuickRedirect patchRedirect;
   public EditText replyInput;
   public TextView sendButton;

   /**
    * Set by showReplyInput and cleared after a successful submit; validateAndSubmit starts no
    * request while it is null.
    */
   public ReplyInfo targetReply;

   /**
    * Supplies the feedback id for both submit and delete requests, so it must be set through
    * setActivityAndFeedback before either loader is created.
    */
   public FullyFeedback feedback;

   /**
    * Receives the locally built reply after a successful submit, with a null view argument.
    */
   public FloorReplyBlock.ReplyClickListener replySubmitListener;

   /**
    * Kept between the dialog and the delete loader, because the delete callbacks read it when
    * building the request and again when reporting success.
    */
   public ReplyInfo replyToDelete;

   public FloorReplyBlock.ReplyDeleteListener deleteListener;

   /**
    * Owns the LoaderManager that runs both requests and is the context of the delete dialog.
    */
   public DPCommentDetailActivity activity;

   /**
    * All three constructors run initViews, so the block starts hidden whether it is built in code
    * or inflated from XML.
    */
   public ProcessClickEventBlock(Context context) {
      super(context);
      if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8ac33a66dd10c04dde10211d8f1af27c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8ac33a66dd10c04dde10211d8f1af27c", new Class[]{Context.class}, Void.TYPE);
      } else {
         initViews();
      }
   }

   public ProcessClickEventBlock(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9f86328a2e0199b3f31d268ac7dd9240", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9f86328a2e0199b3f31d268ac7dd9240", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
      } else {
         initViews();
      }
   }

   public ProcessClickEventBlock(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8af7c68100f6809945c4ac0b76b0504b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8af7c68100f6809945c4ac0b76b0504b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
      } else {
         initViews();
      }
   }


   private void initViews() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b69f6a965b8706453873394b9f0291cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b69f6a965b8706453873394b9f0291cb", new Class[0], Void.TYPE);
         return;
      }

      // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
      // which lets the findViewById calls below reach them.
      LayoutInflater.from(getContext()).inflate(R.layout.comment_floor_reply_input_block, this, true);
      // Stays hidden until showReplyInput makes it visible.
      setVisibility(GONE);

      replyInput = (EditText) findViewById(R.id.input_et);
      sendButton = (TextView) findViewById(R.id.send_relay_btn);

      sendButton.setOnClickListener(this);
      // Clickability guards against double sends: validateAndSubmit turns it off when a request
      // starts, and handleSubmitResult turns it back on.
      sendButton.setClickable(true);
   }

   /**
    * Shows or hides a progress bar laid over the activity's content area, inflating it there on
    * the first call. If the context is not an Activity and no bar exists yet, the call does
    * nothing.
    */
   public void setFloatProgressBarVisibility(int visibility){
      if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "2c7d1b1554dbd9354c6ef19f353e516c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "2c7d1b1554dbd9354c6ef19f353e516c", new Class[]{Integer.TYPE}, Void.TYPE);
         return;
      }

      if (floatProgressBar != null){
         floatProgressBar.setVisibility(visibility);
      } else if(getContext() instanceof Activity){
         // 首次调用时把进度条加载到 Activity 的内容布局中
         FrameLayout contentLayout = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
         ((Activity) getContext()).getLayoutInflater().inflate(R.layout.comment_progress_bar, contentLayout, true);
         // The lookup runs in the content layout rather than in this view, because that is where
         // the bar was inflated.
         floatProgressBar = (ProgressBar) contentLayout.findViewById(R.id.float_progress_bar);
         floatProgressBar.setVisibility(visibility);
      }
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f160776ca12ccd4b521cfa07a8c4308f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f160776ca12ccd4b521cfa07a8c4308f", new Class[]{View.class}, Void.TYPE);
         return;
      }
      // The keyboard is hidden after every send tap, including taps rejected by validation; the
      // boolean from validateAndSubmit is not used here.
      if (view.getId() == R.id.send_relay_btn) {
         validateAndSubmit();
         if (replyInput != null){
            ColorParser.hideSoftInput(replyInput);
         }
      }
   }

   /**
    * 验证输入内容并提交
    */
   private boolean validateAndSubmit() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "909905b9d05ef581d7db4cd409ccd269", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
         return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "909905b9d05ef581d7db4cd409ccd269", new Class[0], Boolean.TYPE)).booleanValue();
      }

      String content = replyInput.getText().toString();
      if (TextUtils.isEmpty(content)) {
         ToastUtils2.showToast(getContext(), "回复内容不能为空");
         return false;
      }

      // Length counts UTF-16 chars, so 500 characters pass and 501 show the toast. A string of
      // only spaces is not empty, so it passes the first check.
      if (content.length() > 500) {
         ToastUtils2.showToast(getContext(), "评价内容不能超过500字");
         return false;
      }

      // With no target reply, input that passes validation still returns true but starts no
      // request.
      if (targetReply != null) {
         sendButton.setClickable(false);
         // restartLoader replaces any loader under this id and calls onCreateLoader again, so each
         // send builds a fresh request.
         activity.getSupportLoaderManager().restartLoader(submitLoaderCallbacks.hashCode(),
            null, submitLoaderCallbacks);
      }

      return true;
   }

   public void setActivityAndFeedback(DPCommentDetailActivity activity, FullyFeedback feedback){
      this.activity = activity;
      this.feedback = feedback;
   }

   /**
    * 显示回复输入框
    * @param targetReply 输入框所回复的目标回复
    */
   public void showReplyInput(final ReplyInfo targetReply, FloorReplyBlock.ReplyClickListener replySubmitListener) {
      if (PatchProxy.isSupport(new Object[]{targetReply, replySubmitListener}, this, patchRedirect, false, "a806344e402a417f87a3ef09bd6e96e4", 4611686018427387904L, new Class[]{ReplyInfo.class, FloorReplyBlock.ReplyClickListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{targetReply, replySubmitListener}, this, patchRedirect, false, "a806344e402a417f87a3ef09bd6e96e4", new Class[]{ReplyInfo.class, FloorReplyBlock.ReplyClickListener.class}, Void.TYPE);
         return;
      }
      setVisibility(VISIBLE);
      this.replySubmitListener = replySubmitListener;
      // The hint is the floor_input_hint format string filled with the target reply's user name.
      replyInput.setHint(getResources().getString(R.string.floor_input_hint, targetReply.getUserName()));
      replyInput.requestFocus();

      ColorParser.showSoftInput(replyInput);
      // A later call replaces the target, so a send goes to whichever reply was shown last.
      this.targetReply = targetReply;
   }

   /**
    * Submit callbacks, whose hashCode serves as the loader id. Their private fields keep the reply
    * built at creation so it can be completed when the server answers.
    */
   public LoaderManager.LoaderCallbacks<ApiResponse<ReplyInfo>> submitLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<ReplyInfo>>() {
      private String content;
      private ReplyInfo newReply;

      @Override
      public Loader<ApiResponse<ReplyInfo>> onCreateLoader(int id, Bundle args) {
         if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "88e3f790259e91d7faf0cb55024ba488", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "88e3f790259e91d7faf0cb55024ba488", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
         }

         setFloatProgressBarVisibility(VISIBLE);
         // The input is read again at loader creation; this text goes both into the request and
         // into the local copy later handed to the listener.
         content = replyInput.getText().toString();
         // The local copy gets the same content and feedback id the server receives, plus a fixed
         // author name and the target's name and id. Only its reply id is missing until the
         // response arrives.
         newReply = new ReplyInfo();
         newReply.setContent(content);
         newReply.setFeedbackId(feedback.getFeedbackId());
         newReply.setUserName("商家");
         newReply.setFollowUserName(targetReply.getUserName());
         newReply.setFollowId(targetReply.getReplyId());
         return new FloorReplySubmitLoader(getContext(), targetReply.getReplyId(), feedback.getFeedbackId(), content);
      }

      @Override
      public void onLoadFinished(Loader<ApiResponse<ReplyInfo>> loader, ApiResponse<ReplyInfo> result) {
         handleSubmitResult(loader, result);
      }

      /**
       * 处理提交结果
       */
      public void handleSubmitResult(Loader<ApiResponse<ReplyInfo>> loader, ApiResponse<ReplyInfo> result) {
         if (PatchProxy.isSupport(new Object[]{loader, result}, this, patchRedirect, false, "6c4ffdedb77341ffc1363acd31a24335", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, result}, this, patchRedirect, false, "6c4ffdedb77341ffc1363acd31a24335", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
            return;
         }
         // Hiding progress, destroying the loader and re-enabling the button happen on every
         // outcome, so a failure leaves the typed text in place for another try.
         setFloatProgressBarVisibility(GONE);
         // Destroying by the same hashCode id that started the loader means the next send creates
         // a new loader rather than finding this finished one.
         activity.getSupportLoaderManager().destroyLoader(submitLoaderCallbacks.hashCode());
         sendButton.setClickable(true);
         // Success needs both the success flag and non-null data, because the new reply id is
         // copied from that data.
         if (result.isSuccess() && result.getData() != null) {
            // After clearing targetReply, a further send starts no request until showReplyInput
            // sets a new target.
            ProcessClickEventBlock.this.targetReply = null;
            newReply.setReplyId(result.getData().getReplyId());
            replySubmitListener.onClick(null, newReply);
            replyInput.getText().clear();
            content = null;
         } else {
            // On failure, the toast text comes from getErrorMsg given a default text, and the
            // listener is not called.
            ToastUtils2.showToast(getContext(), result.getErrorMsg("回复失败"));
         }
      }

      @Override
      public void onLoaderReset(Loader<ApiResponse<ReplyInfo>> loader) {
         if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "1889401a4a30459fe7fd9f511696ef71", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "1889401a4a30459fe7fd9f511696ef71", new Class[]{Loader.class}, Void.TYPE);
            return;
         }
         // On reset the loader is only stopped; no view state is changed here.
         loader.stopLoading();
      }
   };

   /**
    * Asks for confirmation in a non-cancelable dialog, and only the positive button starts the
    * delete request. The listener and reply are stored on fields first because the delete
    * callbacks read them later.
    */
   public void confirmDeleteReply(final ReplyInfo replyToDelete, FloorReplyBlock.ReplyDeleteListener deleteListener) {
      if (PatchProxy.isSupport(new Object[]{replyToDelete, deleteListener}, this, patchRedirect, false, "a6d43c63a35e31140d923e1998b8bff9", 4611686018427387904L, new Class[]{ReplyInfo.class, FloorReplyBlock.ReplyDeleteListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{replyToDelete, deleteListener}, this, patchRedirect, false, "a6d43c63a35e31140d923e1998b8bff9", new Class[]{ReplyInfo.class, FloorReplyBlock.ReplyDeleteListener.class}, Void.TYPE);
         return;
      }
      this.deleteListener = deleteListener;
      MTAlertDialog.Builder builder = new MTAlertDialog.Builder(activity);
      builder.setMessage("删除此条回复");
      this.replyToDelete = replyToDelete;
      builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(final DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "51fb5b314aee50ccb7bcb3bece2011fe", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
               PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "51fb5b314aee50ccb7bcb3bece2011fe", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
               return;
            }
            // Taps arriving while the activity is finishing, or after it is gone, are ignored
            // without dismissing the dialog, so no loader is started on a closing activity.
            if(dialog == null || activity == null || activity.isFinishing()){
               return;
            }
            dialog.dismiss();
            activity.getSupportLoaderManager().restartLoader(deleteLoaderCallbacks.hashCode(), null, deleteLoaderCallbacks);
         }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "171ee62b282dd9ea90567e9d8d9c806b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
               PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "171ee62b282dd9ea90567e9d8d9c806b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
               return;
            }
            if(dialog == null || activity == null || activity.isFinishing()){
               return;
            }
            dialog.dismiss();
         }
      });
      // With cancelable off, the dialog closes only through one of its two buttons.
      builder.setCancelable(false);
      builder.showWithBackStack(false);

   }


   /**
    * Delete callbacks, keyed by their own hashCode in the same way the submit callbacks are keyed
    * by theirs.
    */
   public LoaderManager.LoaderCallbacks<ApiResponse<String>> deleteLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<String>>() {
      @Override
      public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
         if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "121a734e6da0f26ffe3b97896b807d34", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "121a734e6da0f26ffe3b97896b807d34", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
         }
         setFloatProgressBarVisibility(VISIBLE);
         // The request uses the feedback id and the id of replyToDelete, both read from fields set
         // before the dialog's confirm button restarted this loader.
         return new FloorReplyDeleteLoader(getContext(), feedback.getFeedbackId(), replyToDelete.getReplyId(), 1);
      }

      @Override
      public void onLoadFinished(Loader<ApiResponse<String>> loader, ApiResponse<String> result) {
         handleDeleteResult(loader, result);
      }

      public void handleDeleteResult(Loader<ApiResponse<String>> loader, ApiResponse<String> result) {
         if (PatchProxy.isSupport(new Object[]{loader, result}, this, patchRedirect, false, "5124b4d1575619e415da32d2fac5a36b", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, result}, this, patchRedirect, false, "5124b4d1575619e415da32d2fac5a36b", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
            return;
         }
         setFloatProgressBarVisibility(GONE);
         activity.getSupportLoaderManager().destroyLoader(deleteLoaderCallbacks.hashCode());
         // A failed response shows a toast built by getErrorMsg with a default text and returns
         // without calling the listener.
         if (!result.isSuccess()) {
            ToastUtils2.showToast(getContext(), result.getErrorMsg("删除失败"));
            return;
         }
         // Success passes the same replyToDelete object stored at confirmation, with a null view
         // argument; the field is not cleared afterwards.
         deleteListener.onDelete(null, replyToDelete);
      }

      @Override
      public void onLoaderReset(Loader<ApiResponse<String>> loader) {
         if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "32bcec5b24d5aee2258578003107fbe2", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "32bcec5b24d5aee2258578003107fbe2", new Class[]{Loader.class}, Void.TYPE);
            return;
         }
         loader.stopLoading();
      }
   };
}
