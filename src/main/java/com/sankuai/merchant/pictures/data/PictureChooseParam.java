/*
 * Carries the options for a picture chooser. The no-arg constructor fills in defaults, and fromUri
 * overrides any of them given as query parameters of a Uri. The object moves between components as
 * a Parcelable. writeToParcel and the Parcel constructor must read and write the fields in the
 * same order, or every later field would take the wrong value.
 */
package com.sankuai.merchant.pictures.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PictureChooseParam implements Parcelable {

    /**
     * Computed once, when the class loads. It is the default and the parse-failure fallback for
     * clipHeight, clipWidth and size alike.
     */
    private static final int DEFAULT_SIZE = ImageTypeMatcher.getDefaultSize();
    /**
     * Default and parse-failure fallback for compression.
     */
    private static final int DEFAULT_COMPRESSION_RATE = 50;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String handlerId;
    /**
     * isSingle is true only when this is exactly 1. Values of 0 or below are stored as given,
     * because neither the setter nor fromUri checks the range.
     */
    private int maxNum;
    /**
     * The constructor starts this as an empty list, but setIgnoreImageTypes may store null, and
     * null also survives a trip through a Parcel.
     */
    private ArrayList<String> ignoreImageTypes;
    private boolean needClip;
    private int clipHeight;
    private int clipWidth;
    private int size;
    private int compression;
    private boolean useCamera;
    private boolean showCameraOnAlbum;

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public boolean isSingle() {
        return maxNum == 1;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public ArrayList<String> getIgnoreImageTypes() {
        return ignoreImageTypes;
    }

    public void setIgnoreImageTypes(ArrayList<String> ignoreImageTypes) {
        this.ignoreImageTypes = ignoreImageTypes;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public boolean isShowCameraOnAlbum() {
        return showCameraOnAlbum;
    }

    public void setShowCameraOnAlbum(boolean showCameraOnAlbum) {
        this.showCameraOnAlbum = showCameraOnAlbum;
    }

    /**
     * fromUri depends on these defaults, because it only changes fields whose query parameter is
     * present and non-empty.
     */
    public PictureChooseParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dac4df93faa292dc68edbe6999dc0d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dac4df93faa292dc68edbe6999dc0d0", new Class[0], Void.TYPE);
            return;
        }
        handlerId = "";
        maxNum = 1;
        ignoreImageTypes = new ArrayList<>();
        needClip = false;
        clipHeight = DEFAULT_SIZE;
        clipWidth = DEFAULT_SIZE;
        size = DEFAULT_SIZE;
        compression = DEFAULT_COMPRESSION_RATE;
        useCamera = false;
        showCameraOnAlbum = true;
    }

    /**
     * Each parameter is parsed in its own try block, so a bad value resets only that field to its
     * default and leaves the others alone. Example: "?maxNum=abc&clipWidth=300" throws
     * NumberFormatException for maxNum, which becomes 1, while clipWidth becomes 300 and every
     * other field keeps its current value.
     */
    public void fromUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "98d1a3992d9b2b67c9aa79bf4a444142", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "98d1a3992d9b2b67c9aa79bf4a444142", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        if (uri == null || uri.getQueryParameterNames() == null) return;
        try {
            // Repeated "ignoreImageTypes" parameters are collected in order into a copy. An empty
            // result keeps the current list, while an exception replaces it with an empty list
            // rather than keeping the previous one.
            List<String> ignoreArray = uri.getQueryParameters("ignoreImageTypes");
            if (!CollectionUtils2.isEmpty(ignoreArray)) {
                ignoreImageTypes = new ArrayList<>(ignoreArray);
            }
        } catch (Exception e) {
            ignoreImageTypes = new ArrayList<>();
        }

        try {
            String maxNumS = uri.getQueryParameter("maxNum");
            if (!TextUtils.isEmpty(maxNumS)) {
                // parseInt throws on non-numeric text and on values outside the int range. For
                // example, "3000000000" falls back to 1.
                maxNum = Integer.parseInt(maxNumS);
            }

        } catch (Exception e) {
            maxNum = 1;
        }

        try {
            String clipHeightS = uri.getQueryParameter("clipHeight");
            if (!TextUtils.isEmpty(clipHeightS)) {
                clipHeight = Integer.parseInt(clipHeightS);
            }
        } catch (Exception e) {
            clipHeight = DEFAULT_SIZE;
        }

        try {
            String clipWidthS = uri.getQueryParameter("clipWidth");
            if (!TextUtils.isEmpty(clipWidthS)) {
                clipWidth = Integer.parseInt(clipWidthS);
            }
        } catch (Exception e) {
            clipWidth = DEFAULT_SIZE;
        }

        try {
            String compressionS = uri.getQueryParameter("compression");
            if (!TextUtils.isEmpty(compressionS)) {
                compression = Integer.parseInt(compressionS);
            }
        } catch (Exception e) {
            compression = DEFAULT_COMPRESSION_RATE;
        }

        try {
            String sizeS = uri.getQueryParameter("size");
            if (!TextUtils.isEmpty(sizeS)) {
                size = Integer.parseInt(sizeS);
            }
        } catch (Exception e) {
            size = DEFAULT_SIZE;
        }

        try {
            String needClipS = uri.getQueryParameter("needClip");
            if (!TextUtils.isEmpty(needClipS)) {
                // Boolean.parseBoolean returns true only for "true", ignoring case. So "1" or
                // "yes" sets the field to false instead of going to the catch block.
                needClip = Boolean.parseBoolean(needClipS);
            }
        } catch (Exception e) {
            needClip = false;
        }

        try {
            String useCameraS = uri.getQueryParameter("useCamera");
            if (!TextUtils.isEmpty(useCameraS)) {
                useCamera = Boolean.parseBoolean(useCameraS);
            }
        } catch (Exception e) {
            useCamera = false;
        }
        try {
            String showCameraS = uri.getQueryParameter("showCameraOnAlbum");
            if (!TextUtils.isEmpty(showCameraS)) {
                // This default is true, so any non-empty value other than "true" turns the camera
                // entry off.
                showCameraOnAlbum = Boolean.parseBoolean(showCameraS);
            }
        } catch (Exception e) {
            showCameraOnAlbum = true;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "93dc32703870e8043fa7675022c2b3b0", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "93dc32703870e8043fa7675022c2b3b0", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The write order is handlerId, maxNum, ignoreImageTypes, needClip, clipWidth, clipHeight,
        // compression, size, useCamera, showCameraOnAlbum. Note that width comes before height
        // here, unlike the field declarations, and the Parcel constructor mirrors this order.
        dest.writeString(this.handlerId);
        dest.writeInt(this.maxNum);
        dest.writeStringList(this.ignoreImageTypes);
        // Booleans are written as a byte, 1 or 0, and read back as "!= 0".
        dest.writeByte(this.needClip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.clipWidth);
        dest.writeInt(this.clipHeight);
        dest.writeInt(this.compression);
        dest.writeInt(this.size);
        dest.writeByte(this.useCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCameraOnAlbum ? (byte) 1 : (byte) 0);
    }

    public PictureChooseParam(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b8a578b4f6b2be146fed5e2905390710", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b8a578b4f6b2be146fed5e2905390710", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.handlerId = in.readString();
        this.maxNum = in.readInt();
        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null, so a null list stays null after the round trip.
        this.ignoreImageTypes = in.createStringArrayList();
        this.needClip = in.readByte() != 0;
        this.clipWidth = in.readInt();
        this.clipHeight = in.readInt();
        this.compression = in.readInt();
        this.size = in.readInt();
        this.useCamera = in.readByte() != 0;
        this.showCameraOnAlbum = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PictureChooseParam> CREATOR = new Parcelable.Creator<PictureChooseParam>() {
        @Override
        public PictureChooseParam createFromParcel(Parcel source) {
            return new PictureChooseParam(source);
        }

        @Override
        public PictureChooseParam[] newArray(int size) {
            return new PictureChooseParam[size];
        }
    };
}
