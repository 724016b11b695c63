/*
 * Describes one image, held either as an AppealPic or as a local file URI with a rotation,
 * together with an upload state, an integer code and an image type. Each constructor fills only
 * its own subset of fields. The rest stay null or 0 until their setters are called.
 */
package com.sankuai.merchant.food.comment;

import android.net.Uri;

import com.sankuai.merchant.food.comment.data.AppealPic;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class ImageData {
    private AppealPic mPic;
    private Uri mLocalFileUri;//文件在本地的地址
    private UploadState mCurrentState;//上传状态
    private int mRotedDegree;

    public AppealPic getPic() {
        return mPic;
    }

    public void setPic(AppealPic pic) {
        this.mPic = pic;
    }

    public Uri getLocalFileUri() {
        return mLocalFileUri;
    }

    public void setLocalFileUri(Uri localFileUri) {
        mLocalFileUri = localFileUri;
    }

    public UploadState getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(UploadState currentState) {
        mCurrentState = currentState;
    }

    public enum UploadState {
        PENNDING,
        UPLOAING,
        SUCCEED,
        FAILED
    }

    public ImageType getImageType() {
        return mImageType;
    }

    public void setImageType(ImageType imageType) {
        mImageType = imageType;
    }

    /**
     * No constructor sets this, so it is null until setImageType is called.
     */
    private ImageType mImageType;

    public enum ImageType {
        NORMAL,
        DELETE
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    private int mCode;

    public ImageData(int code, AppealPic pic, UploadState state) {
        mCode = code;
        this.mPic = pic;
        mCurrentState = state;
    }

    /**
     * The only constructor that sets a local URI and a rotation; the other two leave mRotedDegree
     * at 0 and mLocalFileUri null.
     */
    public ImageData(int code, Uri localFileUri, UploadState state, int rotedDegree) {
        mCode = code;
        mLocalFileUri = localFileUri;
        mCurrentState = state;
        mRotedDegree = rotedDegree;

    }

    public ImageData(int code, UploadState state) {
        mCode = code;
        mCurrentState = state;
    }

    public int getRotedDegree() {
        return mRotedDegree;
    }

    public void setRotedDegree(int rotedDegree) {
        mRotedDegree = rotedDegree;
    }
}
