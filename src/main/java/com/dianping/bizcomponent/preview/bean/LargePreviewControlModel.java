/*
 * Carries preview display options between Android components by flattening them into a Parcel: a
 * position index, eight on/off flags, text and link strings, a layout resource int and two color
 * strings. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together. Both constructors first apply the same defaults: loading shown, extraInfo set, header
 * and footer colors "#FFFFFF". Both constructors, createFromParcel and writeToParcel first offer
 * the call to PatchProxy and skip their own body when it takes the call.
 */
package com.dianping.bizcomponent.preview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LargePreviewControlModel implements Parcelable {
    /**
     * Factory the Android Parcelable mechanism uses to rebuild instances. It is assigned in the
     * static block below, right after the b.a call.
     */
    public static final Creator<LargePreviewControlModel> CREATOR;
    /**
     * Starts as null because nothing in this class assigns it. It is passed to each
     * PatchProxy.isSupport check here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fe4b41b0902ea8fc77b7a35d54e04cae");

        CREATOR = new Creator<LargePreviewControlModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public LargePreviewControlModel createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "f7747966c9373f5c145195057838eb2a", 4611686018427387904L)) {
                    return (LargePreviewControlModel) PatchProxy.accessDispatch(objArr, this, redirect, false, "f7747966c9373f5c145195057838eb2a");
                }
                return new LargePreviewControlModel(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public LargePreviewControlModel[] newArray(int size) {
                return new LargePreviewControlModel[size];
            }
        };
    }

    /**
     * Written and read as a plain int with no range check in this class.
     */
    public int currentposition;
    public boolean enableAutoPlay;
    public boolean enableContinuous;
    public boolean enableShowDot;
    public boolean enableShowTitle;
    public boolean enableVideoAlbum;
    public boolean enableindex;
    public boolean enablePhotoAlbum;
    public String videoAlbumLink;
    public String mixedList;
    public String photoAlbumLink;
    public String leadingBoundaryText;
    public String trailingBoundaryText;
    public String previewExtraInfo;
    public String extraInfo;
    public int panelLayoutResI;

    public String groupMainKey;

    public String headerTvColor;
    public String footerTvColor;


    /**
     * Fields not set here keep Java defaults: currentposition and panelLayoutResI are 0, the
     * enable flags are false and the other strings are null.
     */
    public LargePreviewControlModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy takes the call it replaces the whole constructor body, so none of the
        // defaults below are applied.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f2a395eada32fd2fe38d92068c1dc731", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, redirect, false, "f2a395eada32fd2fe38d92068c1dc731");
            return;
        }

        this.showDefaultLoading = true;
        this.extraInfo = "extraInfo";
        this.headerTvColor = "#FFFFFF";
        this.footerTvColor = "#FFFFFF";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel written in any
     * other layout would shift every later value into the wrong field.
     */
    public LargePreviewControlModel(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, redirect, false, "786ef248c1fbe37523b4dc2e6b7a6b41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "786ef248c1fbe37523b4dc2e6b7a6b41");
            return;
        }

        // These mirror the no-arg constructor, but each of the four is overwritten by a read
        // further down.
        this.showDefaultLoading = true;
        this.extraInfo = "extraInfo";
        this.headerTvColor = "#FFFFFF";
        this.footerTvColor = "#FFFFFF";

        this.currentposition = parcel.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true. For example,
        // enableindex true is written as 1, and 1 != 0 gives true again.
        this.enableindex = parcel.readByte() != 0;
        this.enableShowDot = parcel.readByte() != 0;
        this.enableShowTitle = parcel.readByte() != 0;
        this.enablePhotoAlbum = parcel.readByte() != 0;
        this.enableVideoAlbum = parcel.readByte() != 0;
        this.enableContinuous = parcel.readByte() != 0;
        this.enableAutoPlay = parcel.readByte() != 0;
        // showDefaultLoading is the last flag read even though it is declared further down,
        // because the reads follow writeToParcel's order, not declaration order.
        this.showDefaultLoading = parcel.readByte() != 0;

        // A string comes back null when null was written, since Parcel.writeString accepts null.
        this.videoAlbumLink = parcel.readString();
        this.mixedList = parcel.readString();
        this.photoAlbumLink = parcel.readString();
        this.leadingBoundaryText = parcel.readString();
        this.trailingBoundaryText = parcel.readString();
        this.previewExtraInfo = parcel.readString();
        this.extraInfo = parcel.readString();
        // This int sits between two runs of strings, so moving it on one side only would shift
        // groupMainKey and both color strings.
        this.panelLayoutResI = parcel.readInt();
        this.groupMainKey = parcel.readString();
        this.headerTvColor = parcel.readString();
        this.footerTvColor = parcel.readString();
    }

    /**
     * Has no initializer of its own; both constructors set it to true. A new instance therefore
     * shows default loading unless setShowDefaultLoading(false) is called or the parcel carries a
     * 0 byte.
     */
    public boolean showDefaultLoading;

    public boolean isShowDefaultLoading() {
        return this.showDefaultLoading;
    }

    public void setShowDefaultLoading(boolean showDefaultLoading) {
        this.showDefaultLoading = showDefaultLoading;
    }

    public int getCurrentposition() {
        return this.currentposition;
    }

    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }

    public boolean isEnableindex() {
        return this.enableindex;
    }

    public void setEnableindex(boolean enableindex) {
        this.enableindex = enableindex;
    }

    public boolean isEnableShowDot() {
        return this.enableShowDot;
    }

    public void setEnableShowDot(boolean enableShowDot) {
        this.enableShowDot = enableShowDot;
    }

    public boolean isEnableShowTitle() {
        return this.enableShowTitle;
    }

    public void setEnableShowTitle(boolean enableShowTitle) {
        this.enableShowTitle = enableShowTitle;
    }

    public boolean isEnablePhotoAlbum() {
        return this.enablePhotoAlbum;
    }

    public void setEnablePhotoAlbum(boolean enablePhotoAlbum) {
        this.enablePhotoAlbum = enablePhotoAlbum;
    }

    public boolean isEnableVideoAlbum() {
        return this.enableVideoAlbum;
    }

    public void setEnableVideoAlbum(boolean enableVideoAlbum) {
        this.enableVideoAlbum = enableVideoAlbum;
    }

    public boolean isEnableContinuous() {
        return this.enableContinuous;
    }

    public void setEnableContinuous(boolean enableContinuous) {
        this.enableContinuous = enableContinuous;
    }

    public boolean isEnableAutoPlay() {
        return this.enableAutoPlay;
    }

    public void setEnableAutoPlay(boolean enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    public String getVideoAlbumLink() {
        return this.videoAlbumLink;
    }

    public void setVideoAlbumLink(String videoAlbumLink) {
        this.videoAlbumLink = videoAlbumLink;
    }

    public String getMixedList() {
        return this.mixedList;
    }

    public void setMixedList(String mixedList) {
        this.mixedList = mixedList;
    }

    public String getPhotoAlbumLink() {
        return this.photoAlbumLink;
    }

    public void setPhotoAlbumLink(String photoAlbumLink) {
        this.photoAlbumLink = photoAlbumLink;
    }

    public String getLeadingBoundaryText() {
        return this.leadingBoundaryText;
    }

    public void setLeadingBoundaryText(String leadingBoundaryText) {
        this.leadingBoundaryText = leadingBoundaryText;
    }

    public String getTrailingBoundaryText() {
        return this.trailingBoundaryText;
    }

    public void setTrailingBoundaryText(String trailingBoundaryText) {
        this.trailingBoundaryText = trailingBoundaryText;
    }

    public String getPreviewExtraInfo() {
        return this.previewExtraInfo;
    }

    public void setPreviewExtraInfo(String previewExtraInfo) {
        this.previewExtraInfo = previewExtraInfo;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPanelLayoutResI() {
        return this.panelLayoutResI;
    }

    public void setPanelLayoutResI(int panelLayoutResI) {
        this.panelLayoutResI = panelLayoutResI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupMainKey() {
        return this.groupMainKey;
    }

    public void setGroupMainKey(String groupMainKey) {
        this.groupMainKey = groupMainKey;
    }

    public String getHeaderTvColor() {
        return this.headerTvColor;
    }

    public void setHeaderTvColor(String headerTvColor) {
        this.headerTvColor = headerTvColor;
    }

    public String getFooterTvColor() {
        return this.footerTvColor;
    }

    public void setFooterTvColor(String footerTvColor) {
        this.footerTvColor = footerTvColor;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags is boxed so PatchProxy receives both arguments as one Object array.
        Object[] objArr = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "21790a6f0d4d75f09fc1ec80c2a73333", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "21790a6f0d4d75f09fc1ec80c2a73333");
            return;
        }
        parcel.writeInt(this.currentposition);
        // Each boolean becomes byte 1 for true and 0 for false, matching the != 0 test on read.
        parcel.writeByte(this.enableindex ? (byte) 1 : 0);
        parcel.writeByte(this.enableShowDot ? (byte) 1 : 0);
        parcel.writeByte(this.enableShowTitle ? (byte) 1 : 0);
        parcel.writeByte(this.enablePhotoAlbum ? (byte) 1 : 0);
        parcel.writeByte(this.enableVideoAlbum ? (byte) 1 : 0);
        parcel.writeByte(this.enableContinuous ? (byte) 1 : 0);
        parcel.writeByte(this.enableAutoPlay ? (byte) 1 : 0);
        parcel.writeByte(this.showDefaultLoading ? (byte) 1 : 0);

        // Strings go in the same slots the constructor reads them from, and null values are
        // allowed.
        parcel.writeString(this.videoAlbumLink);
        parcel.writeString(this.mixedList);
        parcel.writeString(this.photoAlbumLink);
        parcel.writeString(this.leadingBoundaryText);
        parcel.writeString(this.trailingBoundaryText);
        parcel.writeString(this.previewExtraInfo);
        parcel.writeString(this.extraInfo);
        // Written between the strings in the same position the constructor reads it.
        parcel.writeInt(this.panelLayoutResI);
        parcel.writeString(this.groupMainKey);
        parcel.writeString(this.headerTvColor);
        parcel.writeString(this.footerTvColor);
    }
}
