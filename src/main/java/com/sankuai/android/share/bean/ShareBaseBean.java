package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PTCustomConfigLoader;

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
    /** The business the share belongs to (its cid). */
    public String businessId;
    /** The custom share configuration the page asked for, if any. */
    public CustomConfig customConfig;
    /** Channel name to the bubble text shown on that channel's icon. */
    public HashMap<String, String> bubbleMap;
    /** The extra image channels, in panel order; customChannels gives each key's title, tag and icon URL. */
    public List<String> customChannelKeys;
    public HashMap<String, String[]> customChannels;
    /** The tag and icon URL of the single image channel shown when there are no channel keys. */
    public String customChannelTag;
    public String customChannelIconUrl;
    /** The custom config ids that found a configuration, with the loader of each, or the one loader. */
    public ArrayList<String> customConfigIds;
    public HashMap<String, PTCustomConfigLoader> customConfigLoaders;
    public PTCustomConfigLoader customConfigLoader;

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

    public String getBusinessId() {
        return businessId;
    }

    public CustomConfig getCustomConfig() {
        return customConfig;
    }

    public HashMap<String, String> getBubbleMap() {
        return bubbleMap;
    }

    public void setBubbleMap(HashMap<String, String> bubbleMap) {
        this.bubbleMap = bubbleMap;
    }

    public List<String> getCustomChannelKeys() {
        return customChannelKeys;
    }

    public String getCustomChannelTitle(String key) {
        return customChannelPart(key, 0);
    }

    public String getCustomChannelTag(String key) {
        return customChannelPart(key, 1);
    }

    public String getCustomChannelIconUrl(String key) {
        return customChannelPart(key, 2);
    }

    private String customChannelPart(String key, int index) {
        String[] parts = customChannels != null ? customChannels.get(key) : null;
        return parts != null && parts.length > index ? parts[index] : null;
    }

    public String getCustomChannelTag() {
        return customChannelTag;
    }

    public String getCustomChannelIconUrl() {
        return customChannelIconUrl;
    }

    public void setCustomConfigIds(ArrayList<String> customConfigIds) {
        this.customConfigIds = customConfigIds;
    }

    public void setCustomConfigLoaders(HashMap<String, PTCustomConfigLoader> customConfigLoaders) {
        this.customConfigLoaders = customConfigLoaders;
    }

    public void setCustomConfigLoader(PTCustomConfigLoader customConfigLoader) {
        this.customConfigLoader = customConfigLoader;
    }

    /** The link being shared. */
    public String getShareUrl() {
        return url;
    }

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

    public String b() {
        return content;
    }

    public void a(String content) {
        this.content = content;
    }

    public String d() {
        return imageUrl;
    }
}
