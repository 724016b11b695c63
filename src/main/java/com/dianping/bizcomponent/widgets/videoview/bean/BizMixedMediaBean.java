/*
 * Holds one mixed-media item and carries it across Android Parcels. Its fields are a type, an id,
 * a size, thumbnail, preview, main and link URLs, the Tl value and an extra string. writeToParcel
 * writes the type as a nested Parcelable followed by eight strings, and CREATOR.createFromParcel
 * reads them back in that same sequence through the setters, so the two methods must change
 * together. The getters and setters only store and return values without checks, so any field may
 * be null.
 */
package com.dianping.bizcomponent.widgets.videoview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizMixedMediaBean implements Parcelable {

    /**
     * Public and static, and assigned nowhere in this class; the PatchProxy checks in both parcel
     * methods receive it as an argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b62b2086a3e37cbee06f87144e901587");
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public BizMixedMediaType getType() {
        return type;
    }

    public void setType(BizMixedMediaType type) {
        this.type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTl() {
        return Tl;
    }

    public void setTl(String tl) {
        Tl = tl;
    }

    public void setExtraInfo(String extraInfo){
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    // mixed media type
    private BizMixedMediaType type;
    private String Id;
    private String size;
    // video cover
    private String thumbnailUrl;
    // video preview
    private String previewImg;
    private String url;
    private String linkUrl;
    private String Tl;
    //extra param
    private String extraInfo;


    /**
     * Android rebuilds the bean through this creator, which it finds by the required public static
     * final field name CREATOR.
     */
    public static final Parcelable.Creator<BizMixedMediaBean> CREATOR = new Parcelable.Creator<BizMixedMediaBean>() {

        @Override
        public BizMixedMediaBean createFromParcel(Parcel source) {
            // When PatchProxy.isSupport reports true, the dispatched result is returned and the
            // field reads below are skipped.
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "d11c99b85c5075f2ec1f1cbc45ea9463", 4611686018427387904L)) {
                return (BizMixedMediaBean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "d11c99b85c5075f2ec1f1cbc45ea9463");
            }
            // A null source yields null rather than an empty bean.
            if (source == null) {
                return null;
            }
            BizMixedMediaBean media = new BizMixedMediaBean();

            // The type is read first, then strings in exactly the order writeToParcel wrote them;
            // reading one field out of turn shifts every later string into the wrong field. If a
            // null type was written, readParcelable gives null here.
            media.setType((BizMixedMediaType) source.readParcelable(BizMixedMediaType.class.getClassLoader()));
            media.setId(source.readString());
            media.setSize(source.readString());
            media.setThumbnailUrl(source.readString());
            media.setPreviewImg(source.readString());
            media.setUrl(source.readString());
            media.setLinkUrl(source.readString());
            media.setTl(source.readString());
            media.setExtraInfo(source.readString());
            return media;
        }

        @Override
        public BizMixedMediaBean[] newArray(int size) {
            return new BizMixedMediaBean[size];
        }

    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special content such as file descriptors in the written data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a4be7f86a1af2d404b7cb6e576653fde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a4be7f86a1af2d404b7cb6e576653fde");
            return;
        }
        // Flags are passed on to the type's own writeToParcel; the reading side mirrors this
        // order: type, Id, size, thumbnailUrl, previewImg, url, linkUrl, Tl, extraInfo.
        dest.writeParcelable(type, flags);
        dest.writeString(Id);
        dest.writeString(size);
        dest.writeString(thumbnailUrl);
        dest.writeString(previewImg);
        dest.writeString(url);
        dest.writeString(linkUrl);
        dest.writeString(Tl);
        dest.writeString(extraInfo);

    }


}
