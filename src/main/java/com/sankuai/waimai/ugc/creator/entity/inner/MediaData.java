/*
 * Base model for an image or video item. It holds paths, identifiers, size, dimensions, metadata
 * and the selected and valid flags, and it can be parcelled and sorted. Equality and hashing look
 * only at mediaType, identifier and remoteId, so two entries with different paths or sizes still
 * count as the same item. compareTo orders by timestamp with the newest first. The Parcel layout
 * written by writeToParcel must match the read order in MediaData(Parcel), and subclasses such as
 * ImageData append their fields after it.
 */
package com.sankuai.waimai.ugc.creator.entity.inner;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaData implements Parcelable, Comparable<MediaData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(430182981682948084L);
    }

    /**
     * This field is written to and read from the Parcel twice, in the third and ninth slots.
     */
    public String imageId;

    // 实体类型。image、video
    public int mediaType;

    // 本地文件路径
    public String localPath;

    // 远端图片Url或视频Url
    public String uploadUrl;

    // 图片或是视频的标识符,用来判断两个图片或是视频是否相同
    public String identifier;

    // 资源文件大小
    public long fileSize;

    // 图片或是视频的宽
    public int width;

    // 图片或是视频的高
    public int height;

    // 图片或是视频的展示名字
    public String displayName;

    // 图片或是视频的文件类型
    public String mimeType;

    // 图片或是视频的时间戳
    public long timestamp;

    // 图片的来源
    public int sourceType;

    // 图片或视频的远端id
    public String remoteId;

    // 图片或是视频展示的内容子类型
    public int subType;

    // Android Q 及以上使用的资源标识符
    public String assetIdentifier;

    // 是否被选中
    public boolean selected;

    // 资源是否有效
    public boolean valid;

    /**
     * Sets the defaults to not selected and valid. Every other field stays 0 or null, so mediaType
     * must be set by the caller or a subclass.
     */
    public MediaData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1048308)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1048308);
            return;
        }
        selected = false;
        valid = true;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 10007558)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 10007558);
        }
        // Objects are equal if they are the same reference or have matching mediaType, identifier
        // and remoteId. TextUtils.equals treats two nulls as equal, so two items of the same type
        // with null identifiers and null remoteIds are equal.
        if (this == o) return true;
        if (!(o instanceof MediaData)) return false;
        MediaData mediaData = (MediaData) o;
        if (mediaType != mediaData.mediaType) {
            return false;
        }
        if (!TextUtils.equals(identifier, mediaData.identifier)) {
            return false;
        }
        return TextUtils.equals(remoteId, mediaData.remoteId);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11439439)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11439439);
        }
        // Mixes the same three fields that equals uses and skips null strings, so equal objects
        // get equal hashes. Example: mediaType 1 with both strings null gives 31.
        int result = mediaType * 31;
        if (identifier != null) {
            result = result * 31 + identifier.hashCode();
        }
        return remoteId != null ? result * 31 + remoteId.hashCode() : result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6072226)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6072226);
            return;
        }
        // MediaData(Parcel) mirrors this sequence slot by slot, and ImageData appends its data
        // after assetIdentifier. A new field must therefore go at the same position in both
        // methods, or every later read shifts.
        dest.writeInt(this.mediaType);
        dest.writeString(this.localPath);
        dest.writeString(this.imageId);
        dest.writeString(this.identifier);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.fileSize);
        dest.writeString(this.imageId);
        dest.writeInt(this.sourceType);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.timestamp);
        dest.writeString(this.remoteId);
        dest.writeInt(this.subType);
        // Booleans travel as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.assetIdentifier);
    }

    /**
     * fileSize is taken as an int and widened to long. sourceType and subType are set to 0, while
     * uploadUrl, imageId, remoteId and assetIdentifier stay null.
     */
    public MediaData(int mediaType, String identifier, String localPath, int fileSize, int width, int height,
            String displayName, String mimeType, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mediaType), identifier, localPath, new Integer(fileSize),
                new Integer(width), new Integer(height), displayName, mimeType, new Long(timestamp)}, this,
                changeQuickRedirect, 13939105)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mediaType), identifier, localPath, new Integer(fileSize),
                    new Integer(width), new Integer(height), displayName, mimeType, new Long(timestamp)}, this,
                    changeQuickRedirect, 13939105);
            return;
        }
        selected = false;
        valid = true;
        this.mediaType = mediaType;
        this.identifier = identifier;
        this.localPath = localPath;
        this.fileSize = fileSize;
        this.width = width;
        this.height = height;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.timestamp = timestamp;

        this.sourceType = 0;
        this.subType = 0;
    }

    public MediaData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 13745182)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 13745182);
            return;
        }
        // These values are overwritten by the selected and valid bytes read further down.
        this.selected = false;
        this.valid = true;
        this.mediaType = in.readInt();
        this.localPath = in.readString();
        this.imageId = in.readString();
        this.identifier = in.readString();
        this.uploadUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.fileSize = in.readLong();
        // Reading the second imageId slot keeps the later fields aligned with writeToParcel, and
        // it replaces the value read earlier.
        this.imageId = in.readString();
        this.sourceType = in.readInt();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.timestamp = in.readLong();
        this.remoteId = in.readString();
        this.subType = in.readInt();
        this.selected = in.readByte() != 0;
        this.valid = in.readByte() != 0;
        this.assetIdentifier = in.readString();
    }


    @Override
    public int compareTo(MediaData o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 14993032)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 14993032);
        }
        // The arguments are reversed, so larger timestamps sort first. Example: with this at 100
        // and o at 200, the result is 1, which places this after o.
        return Long.compare(o.timestamp, timestamp);
    }

    /**
     * Produces a plain MediaData; subclasses with extra fields supply their own CREATOR.
     */
    public static final Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
        public MediaData createFromParcel(Parcel source) {
            return new MediaData(source);
        }

        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
