package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one share carries: title, text, link and image, and the share SDK's options for it.
 */
public class ShareBaseBean implements Parcelable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    /** Whether imageUrl names a local file (an image share) rather than a web image. */
    public boolean localImage;
    /** The title used on the WeChat moments channel. */
    public String wxTimeLineTitle;
    /** The WeChat mini program shared instead of the link, when both are set. */
    public String miniProgramId;
    public String miniProgramPath;

    public ShareBaseBean(String title, String content) {
        this(title, content, null, null);
    }

    public ShareBaseBean(String title, String content, String url) {
        this(title, content, url, null);
    }

    public ShareBaseBean(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    protected ShareBaseBean(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
        localImage = in.readInt() != 0;
        wxTimeLineTitle = in.readString();
        miniProgramId = in.readString();
        miniProgramPath = in.readString();
    }

    public static final Creator<ShareBaseBean> CREATOR = new Creator<ShareBaseBean>() {
        @Override
        public ShareBaseBean createFromParcel(Parcel in) {
            return new ShareBaseBean(in);
        }

        @Override
        public ShareBaseBean[] newArray(int size) {
            return new ShareBaseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(localImage ? 1 : 0);
        dest.writeString(wxTimeLineTitle);
        dest.writeString(miniProgramId);
        dest.writeString(miniProgramPath);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    // The share SDK's short names for the same fields, as its callers use them.

    public String p0() {
        return url;
    }

    public void r1(String url) {
        this.url = url;
    }

    public void m1(String title) {
        this.title = title;
    }

    public void I0(String content) {
        this.content = content;
    }

    public void R0(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void S0(boolean localImage) {
        this.localImage = localImage;
    }

    public void u1(String wxTimeLineTitle) {
        this.wxTimeLineTitle = wxTimeLineTitle;
    }

    public void T0(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void V0(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }
}
