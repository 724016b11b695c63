/*
 * Holds the settings of a large preview screen, with getters and setters, and carries them between
 * Android components in a Parcel. The no-argument constructor turns on the header, footer, dot
 * display and continuous preview; every other boolean starts false, every string null and every
 * int 0. writeToParcel and the Parcel constructor must handle the same 22 fields in the same order
 * and with the same types, because a Parcel is read back by position; a new field must be added at
 * the same place in both. CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.dianping.bizcomponent.preview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LargePreviewConfigModel implements Parcelable {

    /**
     * Defaults for a newly built config; the Parcel constructor does not use them and takes every
     * value from the parcel instead.
     */
    public LargePreviewConfigModel() {
        needHeaderView = true;
        needFooterView = true;
        enableShowDot = true;
        isPreviewContinuous = true;
    }

    /**
     * Each boolean is read back from one byte, and any nonzero byte means true; a string written
     * as null comes back as null.
     */
    public LargePreviewConfigModel(Parcel in) {
        needHeaderView = in.readByte() != 0;
        needFooterView = in.readByte() != 0;
        enablePhotoAlbum = in.readByte() != 0;
        photoAlbumLink = in.readString();
        enableVideoAlbum = in.readByte() != 0;
        videoAlbumLink = in.readString();
        enableShowDot = in.readByte() != 0;
        enableShowTitle = in.readByte() != 0;
        headerModuleKey = in.readString();
        footerModuleKey = in.readString();
        leftModuleKey = in.readString();
        rightModuleKey = in.readString();
        resourceLoaderModuleKey = in.readString();
        leadingBoundaryText = in.readString();
        trailingBoundaryText = in.readString();
        playCurrentVideoAutomaticallyWhenPresented = in.readByte() != 0;
        isPreviewContinuous = in.readByte() != 0;
        extraInfo = in.readString();
        extraInfoForAndroid = in.readString();
        currentIndex = in.readInt();
        panelLayoutResId = in.readInt();
        backgroundColor = in.readString();
    }


    /**
     * The order in which fields are declared is not the parcel order; only writeToParcel and the
     * Parcel constructor fix that order.
     */
    private boolean needHeaderView;

    private boolean needFooterView;
    private boolean enablePhotoAlbum;
    private boolean enableVideoAlbum;

    private String photoAlbumLink;

    private String videoAlbumLink;

    private boolean enableShowDot;
    private boolean enableShowTitle;

    /**
     * Stored and parcelled as a plain int with no range check; it is 0 unless set.
     */
    private int currentIndex;


    private String headerModuleKey;
    private String footerModuleKey;
    private String leftModuleKey;
    private String rightModuleKey;
    private String resourceLoaderModuleKey;

    /**
     * Stays 0 when never set; this class only stores it and parcels it.
     */
    private int panelLayoutResId;
    /**
     * Kept as a raw String and not parsed here; it is null unless set.
     */
    private String backgroundColor;

    /**
     * 头部文案
     */
    private String leadingBoundaryText;

    /**
     * 尾部文案
     */
    private String trailingBoundaryText;


    private boolean playCurrentVideoAutomaticallyWhenPresented;

    /**
     * True by default; the getter isPreviewContinuous and the setter setPreviewContinuous both act
     * on this field.
     */
    private boolean isPreviewContinuous;

    private String extraInfo;

    private String extraInfoForAndroid;

    public boolean isNeedHeaderView() {
        return needHeaderView;
    }

    public void setNeedHeaderView(boolean needHeaderView) {
        this.needHeaderView = needHeaderView;
    }

    public boolean isNeedFooterView() {
        return needFooterView;
    }

    public void setNeedFooterView(boolean needFooterView) {
        this.needFooterView = needFooterView;
    }

    public boolean isEnablePhotoAlbum() {
        return enablePhotoAlbum;
    }

    public void setEnablePhotoAlbum(boolean enablePhotoAlbum) {
        this.enablePhotoAlbum = enablePhotoAlbum;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getPhotoAlbumLink() {
        return photoAlbumLink;
    }

    public void setPhotoAlbumLink(String photoAlbumLink) {
        this.photoAlbumLink = photoAlbumLink;
    }

    public boolean isEnableVideoAlbum() {
        return enableVideoAlbum;
    }

    public void setEnableVideoAlbum(boolean enableVideoAlbum) {
        this.enableVideoAlbum = enableVideoAlbum;
    }

    public String getVideoAlbumLink() {
        return videoAlbumLink;
    }

    public void setVideoAlbumLink(String videoAlbumLink) {
        this.videoAlbumLink = videoAlbumLink;
    }

    public boolean isEnableShowDot() {
        return enableShowDot;
    }

    public void setEnableShowDot(boolean enableShowDot) {
        this.enableShowDot = enableShowDot;
    }

    public boolean isEnableShowTitle() {
        return enableShowTitle;
    }

    public void setEnableShowTitle(boolean enableShowTitle) {
        this.enableShowTitle = enableShowTitle;
    }

    public String getHeaderModuleKey() {
        return headerModuleKey;
    }

    public void setHeaderModuleKey(String headerModuleKey) {
        this.headerModuleKey = headerModuleKey;
    }

    public String getFooterModuleKey() {
        return footerModuleKey;
    }

    public void setFooterModuleKey(String footerModuleKey) {
        this.footerModuleKey = footerModuleKey;
    }

    public String getLeftModuleKey() {
        return leftModuleKey;
    }

    public void setLeftModuleKey(String leftModuleKey) {
        this.leftModuleKey = leftModuleKey;
    }

    public String getRightModuleKey() {
        return rightModuleKey;
    }

    public void setRightModuleKey(String rightModuleKey) {
        this.rightModuleKey = rightModuleKey;
    }

    public String getResourceLoaderModuleKey() {
        return resourceLoaderModuleKey;
    }

    public void setResourceLoaderModuleKey(String resourceLoaderModuleKey) {
        this.resourceLoaderModuleKey = resourceLoaderModuleKey;
    }

    public String getLeadingBoundaryText() {
        return leadingBoundaryText;
    }

    public void setLeadingBoundaryText(String leadingBoundaryText) {
        this.leadingBoundaryText = leadingBoundaryText;
    }

    public String getTrailingBoundaryText() {
        return trailingBoundaryText;
    }

    public void setTrailingBoundaryText(String trailingBoundaryText) {
        this.trailingBoundaryText = trailingBoundaryText;
    }

    public boolean isPlayCurrentVideoAutomaticallyWhenPresented() {
        return playCurrentVideoAutomaticallyWhenPresented;
    }

    public void setPlayCurrentVideoAutomaticallyWhenPresented(boolean playCurrentVideoAutomaticallyWhenPresented) {
        this.playCurrentVideoAutomaticallyWhenPresented = playCurrentVideoAutomaticallyWhenPresented;
    }

    public boolean isPreviewContinuous() {
        return isPreviewContinuous;
    }

    public void setPreviewContinuous(boolean previewContinuous) {
        isPreviewContinuous = previewContinuous;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfoForAndroid() {
        return extraInfoForAndroid;
    }

    public void setExtraInfoForAndroid(String extraInfoForAndroid) {
        this.extraInfoForAndroid = extraInfoForAndroid;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getPanelLayoutResId() {
        return panelLayoutResId;
    }

    public void setPanelLayoutResId(int panelLayoutResId) {
        this.panelLayoutResId = panelLayoutResId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Each boolean is written as the byte 1 or 0, and
     * backgroundColor is written last, matching the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (needHeaderView ? 1 : 0));
        parcel.writeByte((byte) (needFooterView ? 1 : 0));
        parcel.writeByte((byte) (enablePhotoAlbum ? 1 : 0));
        parcel.writeString(photoAlbumLink);
        parcel.writeByte((byte) (enableVideoAlbum ? 1 : 0));
        parcel.writeString(videoAlbumLink);
        parcel.writeByte((byte) (enableShowDot ? 1 : 0));
        parcel.writeByte((byte) (enableShowTitle ? 1 : 0));
        parcel.writeString(headerModuleKey);
        parcel.writeString(footerModuleKey);
        parcel.writeString(leftModuleKey);
        parcel.writeString(rightModuleKey);
        parcel.writeString(resourceLoaderModuleKey);
        parcel.writeString(leadingBoundaryText);
        parcel.writeString(trailingBoundaryText);
        parcel.writeByte((byte) (playCurrentVideoAutomaticallyWhenPresented ? 1 : 0));
        parcel.writeByte((byte) (isPreviewContinuous ? 1 : 0));
        parcel.writeString(extraInfo);
        parcel.writeString(extraInfoForAndroid);
        parcel.writeInt(currentIndex);
        parcel.writeInt(panelLayoutResId);
        parcel.writeString(backgroundColor);

    }

    /**
     * Needed for a Parcelable to be rebuilt: createFromParcel hands off to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<LargePreviewConfigModel> CREATOR = new Creator<LargePreviewConfigModel>() {
        @Override
        public LargePreviewConfigModel createFromParcel(Parcel in) {
            return new LargePreviewConfigModel(in);
        }

        @Override
        public LargePreviewConfigModel[] newArray(int size) {
            return new LargePreviewConfigModel[size];
        }
    };


}
