/*
 * Holds one comment image for upload: either a CommentPictures object or a local file Uri with a
 * rotation, plus an int code, an upload State and an ImageType. Every constructor sets the code
 * and state; which of picture, Uri and rotation get set depends on the constructor used, and none
 * sets the image type.
 */
package com.sankuai.merchant.comment;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.comment.data.CommentPictures;

@Keep
public class ImageData {
    /**
     * Patch hook read by PatchProxy; each nested enum has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 评论图片的状态机
     */
    public enum State {
        /**
         * 等待上传
         */
        PENNDING,
        /**
         * 正在上传
         */
        UPLOAING,
        /**
         * 上传成功
         */
        SUCCEED,
        /**
         * 上传失败
         */
        FAILED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ImageType {
        NORMAL, DELETE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public CommentPictures getPic() {
        return mPic;
    }

    public void setPic(CommentPictures mPic) {
        this.mPic = mPic;
    }

    public Uri getLocalFileUri() {
        return mLocalFileUri;
    }

    public void setLocalFileUri(Uri mLocalFileUri) {
        this.mLocalFileUri = mLocalFileUri;
    }

    public State getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(State mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public ImageType getImageType() {
        return mImageType;
    }

    public void setImageType(ImageType mImageType) {
        this.mImageType = mImageType;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    private CommentPictures mPic;
    private Uri mLocalFileUri;
    private int mCode;
    /**
     * Null until setImageType is called, since no constructor assigns it.
     */
    private ImageType mImageType;
    private State mCurrentState;

    /**
     * For an existing CommentPictures; the Uri stays null and the rotation 0.
     */
    public ImageData(int code, CommentPictures picture, State state) {
        this.mCode = code;
        this.mPic = picture;
        this.mCurrentState = state;
    }

    /**
     * For a local file; mPic stays null and rotationDegree is stored as given, with no range
     * check.
     */
    public ImageData(int code, Uri localFileUri, State state, int rotationDegree) {
        this.mCode = code;
        this.mLocalFileUri = localFileUri;
        this.mCurrentState = state;
        this.mRotedDegree = rotationDegree;
    }

    /**
     * Sets only code and state; picture and Uri stay null, rotation 0.
     */
    public ImageData(int code, State state) {
        this.mCode = code;
        this.mCurrentState = state;
    }

    /**
     * Stays 0 unless the Uri constructor or setRotedDegree sets it.
     */
    private int mRotedDegree;

    public int getRotedDegree() {
        return mRotedDegree;
    }

    public void setRotedDegree(int mRotedDegree) {
        this.mRotedDegree = mRotedDegree;
    }
}
