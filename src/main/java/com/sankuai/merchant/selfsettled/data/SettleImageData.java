/*
 * Holds the data for one image slot: an integer code for the slot, a local Uri used to show the
 * picture, its rotation in degrees, the image record returned by the server, and a State. It is a
 * plain mutable holder with getters and setters and no logic of its own. The @Keep annotation
 * keeps the class and its members from being stripped or renamed when the app is shrunk.
 */
package com.sankuai.merchant.selfsettled.data;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SettleImageData {
    public static ChangeQuickRedirect changeQuickRedirect;

    //图片标识
    private int mCode;

    //本地回显图片
    private Uri mLocalFileUri;

    /**
     * Rotation in degrees. Only the four-argument constructor or the setter gives it a value;
     * otherwise it stays 0.
     */
    private int mRotedDegree;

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

    //后台返回的图片数据
    private SettleUploadImage mPic;

    /**
     * One of the four State values. Both constructors set it, and setmCurrentState replaces it.
     */
    private State mCurrentState;

    public State getmCurrentState() {
        return mCurrentState;
    }

    public void setmCurrentState(State mCurrentState) {
        this.mCurrentState = mCurrentState;
    }


    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public int getmRotedDegree() {
        return mRotedDegree;
    }

    public void setmRotedDegree(int mRotedDegree) {
        this.mRotedDegree = mRotedDegree;
    }

    public SettleImageData(int mCode, Uri fileUri, State mCurrentState, int degree) {
        this.mCode = mCode;
        this.mLocalFileUri = fileUri;
        this.mCurrentState = mCurrentState;
        this.mRotedDegree = degree;
    }

    /**
     * Leaves the Uri and the server image null and the rotation at 0. The setters fill them in
     * later.
     */
    public SettleImageData(int mCode, State mCurrentState) {
        this.mCode = mCode;
        this.mCurrentState = mCurrentState;
    }

    /**
     * The four states a slot can be in. Callers move between them with setmCurrentState.
     */
    public enum State {
        PENNDING,
        UPLOAING,
        SUCCEED,
        FAILED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
