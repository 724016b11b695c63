/*
 * Image item that extends MediaData with optional live-photo video data and converts itself into
 * two output shapes. Every constructor sets mediaType to 1, and the Ugc converter writes the same
 * value. Parcel transport appends livePhotoData after the base fields. This means writeToParcel
 * and ImageData(Parcel) depend on MediaData writing and reading its own fields first, in matching
 * order.
 */
package com.sankuai.waimai.ugc.creator.entity.inner;

import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.LivePhotoData;
import com.sankuai.waimai.ugc.creator.entity.OutputImageData;
import com.sankuai.waimai.ugc.creator.entity.UgcOutputImageData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

public class ImageData extends MediaData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1405229050144024527L);
    }

    // 动态图独有数据 包含视频的属性
    public LivePhotoData livePhotoData;

    /**
     * Sets mediaType to 1 after the implicit base constructor has set selected to false and valid
     * to true.
     */
    public ImageData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14317542)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14317542);
            return;
        }
        mediaType = 1;
    }

    /**
     * Builds the older output shape. imageId, path, size and upload URL copy straight across,
     * while localIdentifier depends on sourceType: when sourceType is 1 it takes the upload URL,
     * otherwise the identifier. Example: sourceType 1 with uploadUrl u gives localIdentifier u.
     */
    public OutputImageData toOutputImageData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12041460)) {
            return (OutputImageData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12041460);
        }
        OutputImageData outputData = new OutputImageData();
        outputData.imageId = imageId;
        outputData.imagePath = this.localPath;
        outputData.size = this.fileSize;
        outputData.uploadUrl = this.uploadUrl;
        if(sourceType == 1){
            outputData.localIdentifier = uploadUrl;
        } else {
            outputData.localIdentifier = identifier;
        }
        return outputData;
    }

    public UgcOutputImageData toUgcOutputImageData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11256654)) {
            return (UgcOutputImageData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11256654);
        }
        UgcOutputImageData outputData = new UgcOutputImageData();
        outputData.mediaType = 1;
        // localIdentifier uses assetIdentifier only when the reselect config is on, the device
        // runs API 29 (Q) or later, and assetIdentifier is non-empty. If any of these fails,
        // identifier is used instead; for example, an API 28 device always gets identifier.
        if (HornConfigCenter.getInstance().isMediaReselectEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !TextUtils.isEmpty(assetIdentifier)) {
            outputData.localIdentifier = assetIdentifier;
        } else {
            outputData.localIdentifier = identifier;
        }
        outputData.localPath = localPath;
        outputData.fileSize = fileSize;
        outputData.width = width;
        outputData.height = height;
        // A live photo needs all three conditions: selected, valid, and a non-null livePhotoData.
        // livePhotoData is assigned even when the flag is false. The output receives the same
        // LivePhotoData object rather than a copy.
        outputData.isLivePhoto = selected && valid && livePhotoData != null;
        outputData.livePhotoData = livePhotoData;
        // 动态图 複用videoCoverPath字段
        if (outputData.isLivePhoto) {
            outputData.videoCoverPath = outputData.localPath;
        }
        return outputData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 1134852)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 1134852);
            return;
        }
        // The base fields must be written first because ImageData(Parcel) calls super(in) before
        // reading livePhotoData. writeParcelable records the class name, so a null livePhotoData
        // comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.livePhotoData, flags);
    }

    /**
     * fileSize arrives as an int, so only values within int range reach the long field. The base
     * constructor starts sourceType and subType at 0.
     */
    public ImageData(String identifier, String localPath, int fileSize, int width, int height, String displayName,
            String mimeType, long timestamp) {
        super(1, identifier, localPath, fileSize, width, height, displayName, mimeType, timestamp);
        if (PatchProxy.isSupport(new Object[]{identifier, localPath, new Integer(fileSize), new Integer(width),
                new Integer(height), displayName, mimeType, new Long(timestamp)}, this, changeQuickRedirect, 9383370)) {
            PatchProxy.accessDispatch(
                    new Object[]{identifier, localPath, new Integer(fileSize), new Integer(width), new Integer(height),
                            displayName, mimeType, new Long(timestamp)}, this, changeQuickRedirect, 9383370);
            return;
        }
    }

    public ImageData(Parcel in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 2710537)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 2710537);
            return;
        }
        // Reads the value that writeToParcel wrote last, using LivePhotoData's class loader to
        // locate its CREATOR.
        this.livePhotoData = in.readParcelable(LivePhotoData.class.getClassLoader());
    }

    /**
     * A separate CREATOR makes a Parcel holding an ImageData come back as an ImageData with
     * livePhotoData, not as a plain MediaData.
     */
    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel source) {
            return new ImageData(source);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
