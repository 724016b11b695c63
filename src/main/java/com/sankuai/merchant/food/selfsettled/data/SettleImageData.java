/*
 * Tracks one image through an upload: its local Uri, an int code, the rotation recorded when it
 * was taken, its current UploadState and, once set, the SettleUploadImage result. All state
 * changes through setters; nothing here moves the state forward by itself.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.selfsettled.data.SettleUploadImage;

import android.net.Uri;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class SettleImageData {

    private UploadState mCurrentState;
    private Uri mLocalFileUri;
    private int mCode;

    //被拍下来的时候照片的角度
    private int mRotedDegree = 0;
    private SettleUploadImage mPic;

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

    public UploadState getmCurrentState() {
        return mCurrentState;
    }

    public void setmCurrentState(UploadState mCurrentState) {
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

    public SettleImageData(int mCode, Uri mLocalFileUri, UploadState mCurrentState, int mRotedDegree) {
        this.mCode = mCode;
        this.mLocalFileUri = mLocalFileUri;
        this.mCurrentState = mCurrentState;
        this.mRotedDegree = mRotedDegree;
    }

    /**
     * Leaves mLocalFileUri and mPic null and mRotedDegree at its initializer of 0; neither
     * constructor sets mPic, so getmPic returns null until setmPic runs.
     */
    public SettleImageData(int mCode, UploadState mCurrentState) {
        this.mCode = mCode;
        this.mCurrentState = mCurrentState;
    }


    /**
     * Four states with no transition rules here; whoever calls setmCurrentState decides their
     * order.
     */
    public enum UploadState {
        PENNDING,
        UPLOAING, SUCCEED, FAILED
    }
}
