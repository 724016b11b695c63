/*
 * Tracks one image through an upload: a code, the local file Uri, a rotation in degrees, the
 * uploaded result and a State. The full constructor fills everything but the result. The short one
 * leaves the Uri null, the rotation 0 and the result null. No transitions are enforced, so any
 * caller may set any state at any time.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SettleImageData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Uri mLocalFileUri;
    private int mCode;

    /**
     * Null until setmPic is called; neither constructor sets it.
     */
    private SettleUploadImage mPic;

    private int mRotedDegree;

    public int getmRotedDegree() {
        return mRotedDegree;
    }

    public void setmRotedDegree(int mRotedDegree) {
        this.mRotedDegree = mRotedDegree;
    }

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    private State mCurrentState;

    public Uri getmLocalFileUri() {
        return mLocalFileUri;
    }

    public void setmLocalFileUri(Uri mLocalFileUri) {
        this.mLocalFileUri = mLocalFileUri;
    }

    public SettleUploadImage getmPic() {
        return mPic;
    }

    public void setmPic(SettleUploadImage mPic) {
        this.mPic = mPic;
    }

    public State getmCurrentState() {
        return mCurrentState;
    }

    public void setmCurrentState(State mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public SettleImageData(int mCode, Uri mLocalFileUri, State mCurrentState, int mRotedDegree) {
        this.mCode = mCode;
        this.mLocalFileUri = mLocalFileUri;
        this.mCurrentState = mCurrentState;
        this.mRotedDegree = mRotedDegree;
    }

    /**
     * For entries without a local file: the Uri stays null and the rotation stays 0.
     */
    public SettleImageData(int mCode, State mCurrentState) {
        this.mCode = mCode;
        this.mCurrentState = mCurrentState;
    }

    /**
     * The four states are declared in this order, and nothing here limits which one may follow
     * another.
     */
    public enum State {
        PENNDING,
        UPLOAING,
        SUCCEED,
        FAILED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
