package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.sankuai.android.share.interfaces.IShareBase;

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

    /** The extra parameters handed through to the shared page (a JSON text). */
    public String extraParameters;
    /** The channels the share panel offers, as the channels' bits ({@link IShareBase.ShareType#getChannelId()}). */
    public int channelFlags;
    /** Whether the share goes through the system share. */
    public boolean systemShare;
    /** Whether a poster is shared, and whether it is drawn from the poster template with a QR code. */
    public boolean posterShare;
    public boolean posterTemplate;
    public boolean showQrCode;
    public PosterConfig posterConfig;
    /** The channel the share goes to, when the caller chose one. */
    public IShareBase.ShareType shareType;
    /** The text of the share panel's button. */
    public String btnText;
    /** The mini program's cover image, its type (release, test, preview), and whether it shares with a ticket. */
    public String miniProgramImageUrl;
    public int miniProgramType;
    public boolean withShareTicket;
    /** The card template of a mini-program share, its texts, and where the share comes from. */
    public int shareTemplate;
    public MiniProgramBaseBean miniProgramBean;
    public String shareSource;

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
        businessId = in.readString();
        extraParameters = in.readString();
        channelFlags = in.readInt();
        systemShare = in.readInt() != 0;
        posterShare = in.readInt() != 0;
        posterTemplate = in.readInt() != 0;
        showQrCode = in.readInt() != 0;
        posterConfig = in.readParcelable(PosterConfig.class.getClassLoader());
        String type = in.readString();
        shareType = type == null ? null : IShareBase.ShareType.valueOf(type);
        btnText = in.readString();
        miniProgramImageUrl = in.readString();
        miniProgramType = in.readInt();
        withShareTicket = in.readInt() != 0;
        shareTemplate = in.readInt();
        miniProgramBean = (MiniProgramBaseBean) in.readSerializable();
        shareSource = in.readString();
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
        dest.writeString(businessId);
        dest.writeString(extraParameters);
        dest.writeInt(channelFlags);
        dest.writeInt(systemShare ? 1 : 0);
        dest.writeInt(posterShare ? 1 : 0);
        dest.writeInt(posterTemplate ? 1 : 0);
        dest.writeInt(showQrCode ? 1 : 0);
        dest.writeParcelable(posterConfig, flags);
        dest.writeString(shareType == null ? null : shareType.name());
        dest.writeString(btnText);
        dest.writeString(miniProgramImageUrl);
        dest.writeInt(miniProgramType);
        dest.writeInt(withShareTicket ? 1 : 0);
        dest.writeInt(shareTemplate);
        dest.writeSerializable(miniProgramBean);
        dest.writeString(shareSource);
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

    /** Sets the cid of the page that shares, which the bean carries as its business id. */
    public void H0(String cid) {
        this.businessId = cid;
    }

    public void O0(String extraParameters) {
        this.extraParameters = extraParameters;
    }

    public void G0(int channelFlags) {
        this.channelFlags = channelFlags;
    }

    public void Q0(boolean systemShare) {
        this.systemShare = systemShare;
    }

    public void N0(boolean posterShare) {
        this.posterShare = posterShare;
    }

    public void e1(boolean posterTemplate) {
        this.posterTemplate = posterTemplate;
    }

    public void D0(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    public void d1(PosterConfig posterConfig) {
        this.posterConfig = posterConfig;
    }

    public void j1(IShareBase.ShareType shareType) {
        this.shareType = shareType;
    }

    public void f1(String btnText) {
        this.btnText = btnText;
    }

    public void X0(String miniProgramImageUrl) {
        this.miniProgramImageUrl = miniProgramImageUrl;
    }

    public void W0(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void t1(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public void l1(int shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public void U0(MiniProgramBaseBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public void k1(String shareSource) {
        this.shareSource = shareSource;
    }
}
