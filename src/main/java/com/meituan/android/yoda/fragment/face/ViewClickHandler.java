/*
 * Click listener for the positive button of the general error dialog in
 * FaceDetectionSubFragment2$2. It stores the callback, the request string and the error when
 * created. On click, it passes them with the view to onErrorActionClick, which dismisses the
 * dialog, opens errorActionJumpURL and reports the error to the parent's listener.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FaceDetectionSubFragment2$2 callback;
    private final String str;
    /**
     * This is the same Error object the dialog was built for, already marked with
     * YODErrorUserInteractionKey 1, so the listener receives that mark.
     */
    private final com.meituan.android.yoda.retrofit.Error error;

    public ViewClickHandler(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, String str, com.meituan.android.yoda.retrofit.Error error) {
        this.callback = faceDetectionSubFragment2$2;
        this.str = str;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, String str, com.meituan.android.yoda.retrofit.Error error) {
        // Unless PatchProxy redirects, a new listener is made for each dialog, so each shown error
        // keeps its own str and error.
        return !PatchProxy.isSupport(new Object[]{faceDetectionSubFragment2$2, str, error}, null, changeQuickRedirect, true, "143cb2f5bcaea6a489547032aeca1b6b", 4611686018427387904L) ? new ViewClickHandler(faceDetectionSubFragment2$2, str, error) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{faceDetectionSubFragment2$2, str, error}, null, changeQuickRedirect, true, "143cb2f5bcaea6a489547032aeca1b6b");
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ce88951b1c7748bbd2fd1f7a149a764b", 4611686018427387904L)) {
            FaceDetectionSubFragment2$2.onErrorActionClick(this.callback, this.str, this.error, view);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ce88951b1c7748bbd2fd1f7a149a764b");
        }
    }
}
