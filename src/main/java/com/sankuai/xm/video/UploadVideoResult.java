/*
 * Holds the outcome of a video upload: either a success with the uploaded video and cover URLs and
 * result code 0, or a failure with a code and a message. The two argument constructors fill
 * separate sets of fields, so the fields the chosen constructor does not set stay null. The
 * setters let a caller fill in or change any field afterwards.
 */
package com.sankuai.xm.video;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频上传结果信息类
 */
public class UploadVideoResult {
    /**
     * Redirect checked by PatchProxy in both argument constructors. Only when it declines do they
     * assign fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1184532009292523696L);
    }
    /**
     * 请求结果码
     */
    public int mResCode;

    /**
     * 请求信息
     */
    public String mMessage;

    /**
     * 视频上传成功后返回的url
     */
    public String mVideoUrl;

    /**
     * 视频封面上传成功后返回的url
     */
    public String mThumbUrl;

    /**
     * Leaves mResCode at 0, the same code the success constructor sets, and leaves every string
     * null.
     */
    public UploadVideoResult() {
    }

    /**
     * 不带resCode的构造函数
     *
     * @param videoUrl
     * @param thumbUrl
     */
    public UploadVideoResult(String videoUrl, String thumbUrl) {
        // If the redirect handles this call, the constructor returns before any field is assigned,
        // so all fields keep their defaults.
        if (PatchProxy.isSupport(new Object[]{videoUrl, thumbUrl}, this, changeQuickRedirect, 8468396)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl, thumbUrl}, this, changeQuickRedirect, 8468396);
            return;
        }
        // 0 is the code this constructor uses for success, and mMessage stays null.
        this.mResCode = 0;
        this.mVideoUrl = videoUrl;
        this.mThumbUrl = thumbUrl;
    }

    /**
     * 带resCode的时候的构造函数
     *
     * @param resCode
     * @param message
     */
    public UploadVideoResult(int resCode, String message) {
        if (PatchProxy.isSupport(new Object[]{resCode, message}, this, changeQuickRedirect, 11268642)) {
            PatchProxy.accessDispatch(new Object[]{resCode, message}, this, changeQuickRedirect, 11268642);
            return;
        }
        // mVideoUrl and mThumbUrl are left null here, so the URL getters return null on an object
        // built this way unless a setter fills them.
        this.mResCode = resCode;
        this.mMessage = message;
    }

    /**
     * get method
     *
     * @return
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * get method
     *
     * @return
     */
    public int getResCode() {
        return mResCode;
    }

    /**
     * get method
     *
     * @return
     */
    public String getThumbUrl() {
        return mThumbUrl;
    }

    /**
     * get method
     *
     * @return
     */
    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * set method
     *
     * @param message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * set method
     *
     * @param resCode
     */
    public void setResCode(int resCode) {
        this.mResCode = resCode;
    }

    /**
     * set method
     *
     * @param url
     */
    public void setThumbUrl(String url) {
        this.mThumbUrl = url;
    }

    /**
     * set method
     *
     * @param url
     */
    public void setVideoUrl(String url) {
        this.mVideoUrl = url;
    }


}
