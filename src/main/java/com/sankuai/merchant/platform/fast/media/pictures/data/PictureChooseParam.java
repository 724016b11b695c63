/*
 * Holds the options for picking images from the camera or album: how many to pick, which types to
 * skip, whether to crop and to what size, compression, output size, and nested extra params. The
 * constructor sets defaults, with the sizes equal to the screen width. fromUri then overrides
 * single fields from URI query parameters, each parsed in its own try block, so a bad value resets
 * only that field to its default. Instances cross component boundaries through writeToParcel and
 * the Parcel constructor, which read the fields back in exactly the order they were written.
 * isFinish is stored inverted: 0 means finish and 1 means stay.
 */
package com.sankuai.merchant.platform.fast.media.pictures.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageFileUtils;
import unnamed.ListUtils;

/**
 * 选择相册、裁剪配置等
 */
@Keep
public class PictureChooseParam implements Parcelable {

    public static final int DEFAULT_COMPRESSION_RATE = 50;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3133764156828870085L);
    }

    /**
     * Read once when the class initialises and used as the default for clip width, clip height and
     * size.
     */
    public static final int DEFAULT_SIZE = ImageFileUtils.getScreenWidth();

    //相机、相册
    public boolean useCamera; //默认值为false

    //点击相册出来的界面是否展示相机按钮
    public boolean showCameraOnAlbum;

    /**
     * Accessed through isFinish() and setFinish(boolean), which both translate between this int
     * and a boolean.
     */
    public int isFinish; //默认值为0 finish 传1 时不finish

    /**
     * Defaults to an empty string and is never set by fromUri. It is only set through the setter
     * or the parcel.
     */
    public String handlerId;

    /**
     * Defaults to 1, and isSingle reports true only for exactly 1. fromUri accepts any integer,
     * including 0 or negative values.
     */
    public int maxNum;

    public ArrayList<String> ignoreImageTypes;

    public boolean needClip;

    public int clipWidth;

    public int clipHeight;

    public int compression;

    public int size;

    /**
     * Null unless set. It is written as a nested parcelable, so a null value round-trips as null.
     */
    public PictureOtherParam otherParams;

    public PictureChooseParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1840306)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1840306);
            return;
        }
        isFinish = 0;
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
     * A null URI or null query-name set returns with every field unchanged. A missing or empty
     * parameter also leaves its field unchanged, whether that is the default or a value set
     * earlier. Only a parse failure resets a field to its constructor default; for example,
     * maxNum=abc throws NumberFormatException and maxNum becomes 1.
     */
    public void fromUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 15725950)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 15725950);
            return;
        }
        if (uri == null) {
            return;
        }
        if (uri.getQueryParameterNames() == null) {
            return;
        }
        try {
            // Collects repeated keys, so ?ignoreImageTypes=gif&ignoreImageTypes=webp gives both
            // values, replacing the whole list. An empty result keeps the previous list.
            List<String> list = uri.getQueryParameters("ignoreImageTypes");
            if (!ListUtils.isEmpty(list)) {
                ignoreImageTypes = new ArrayList<>(list);
            }
        } catch (Exception e) {
            ignoreImageTypes = new ArrayList<>();
        }
        try {
            String str = uri.getQueryParameter("maxNum");
            if (!TextUtils.isEmpty(str)) {
                maxNum = Integer.parseInt(str);
            }
        } catch (Exception e) {
            maxNum = 1;
        }
        try {
            String str = uri.getQueryParameter("clipHeight");
            if (!TextUtils.isEmpty(str)) {
                clipHeight = Integer.parseInt(str);
            }
        } catch (Exception e) {
            clipHeight = DEFAULT_SIZE;
        }
        try {
            String str = uri.getQueryParameter("clipWidth");
            if (!TextUtils.isEmpty(str)) {
                clipWidth = Integer.parseInt(str);
            }
        } catch (Exception e) {
            clipWidth = DEFAULT_SIZE;
        }
        try {
            String str = uri.getQueryParameter("compression");
            if (!TextUtils.isEmpty(str)) {
                // No range check is applied; any parsable integer, including a negative one, is
                // stored as is.
                compression = Integer.parseInt(str);
            }
        } catch (Exception e) {
            compression = DEFAULT_COMPRESSION_RATE;
        }
        try {
            String str = uri.getQueryParameter("size");
            if (!TextUtils.isEmpty(str)) {
                size = Integer.parseInt(str);
            }
        } catch (Exception e) {
            size = DEFAULT_SIZE;
        }
        try {
            String str = uri.getQueryParameter("needClip");
            if (!TextUtils.isEmpty(str)) {
                // Boolean.parseBoolean never throws; it returns true only for "true" in any case.
                // needClip=1 therefore sets false, and the catch branch never runs.
                needClip = Boolean.parseBoolean(str);
            }
        } catch (Exception e) {
            needClip = false;
        }
        try {
            String str = uri.getQueryParameter("useCamera");
            if (!TextUtils.isEmpty(str)) {
                useCamera = Boolean.parseBoolean(str);
            }
        } catch (Exception e) {
            useCamera = false;
        }
        try {
            String str = uri.getQueryParameter("showCameraOnAlbum");
            if (!TextUtils.isEmpty(str)) {
                // Any present value other than "true" turns this off, so showCameraOnAlbum=yes
                // overrides the default true with false.
                showCameraOnAlbum = Boolean.parseBoolean(str);
            }
        } catch (Exception e) {
            showCameraOnAlbum = true;
        }
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getCompression() {
        return compression;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public ArrayList<String> getIgnoreImageTypes() {
        return ignoreImageTypes;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public PictureOtherParam getOtherParams() {
        return otherParams;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns true when the stored flag is 0, which is the default.
     */
    public boolean isFinish() {
        return isFinish == 0;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public boolean isShowCameraOnAlbum() {
        return showCameraOnAlbum;
    }

    public boolean isSingle() {
        return maxNum == 1;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    /**
     * Maps true to 0 and false to 1, the inverse encoding that isFinish() reads back.
     */
    public void setFinish(boolean finish) {
        if (PatchProxy.isSupport(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11809070)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11809070);
            return;
        }
        if (finish) {
            isFinish = 0;
        } else {
            isFinish = 1;
        }
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setIgnoreImageTypes(ArrayList<String> ignoreImageTypes) {
        this.ignoreImageTypes = ignoreImageTypes;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public void setOtherParams(PictureOtherParam otherParams) {
        this.otherParams = otherParams;
    }

    public void setShowCameraOnAlbum(boolean showCameraOnAlbum) {
        this.showCameraOnAlbum = showCameraOnAlbum;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    /**
     * The field order here is a contract with the Parcel constructor. Adding, removing or
     * reordering a write needs the same change there, or every later field reads the wrong bytes.
     * Booleans are written as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 15073895)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 15073895);
            return;
        }
        dest.writeString(this.handlerId);
        dest.writeInt(this.maxNum);
        dest.writeStringList(this.ignoreImageTypes);
        dest.writeByte(this.needClip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.clipWidth);
        dest.writeInt(this.clipHeight);
        dest.writeInt(this.compression);
        dest.writeInt(this.size);
        dest.writeByte(this.useCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCameraOnAlbum ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isFinish);
        dest.writeParcelable(this.otherParams, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A byte is true when it is non-zero.
     */
    public PictureChooseParam(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 8499009)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 8499009);
            return;
        }
        this.isFinish = 0;
        this.handlerId = in.readString();
        this.maxNum = in.readInt();
        this.ignoreImageTypes = in.createStringArrayList();
        this.needClip = in.readByte() != 0;
        this.clipWidth = in.readInt();
        this.clipHeight = in.readInt();
        this.compression = in.readInt();
        this.size = in.readInt();
        this.useCamera = in.readByte() != 0;
        this.showCameraOnAlbum = in.readByte() != 0;
        this.isFinish = in.readInt();
        // The class loader of PictureOtherParam is passed so the nested parcelable's class can be
        // found when it is rebuilt.
        this.otherParams = in.readParcelable(PictureOtherParam.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR. Parcels and Bundles use it to rebuild instances
     * through the Parcel constructor.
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
