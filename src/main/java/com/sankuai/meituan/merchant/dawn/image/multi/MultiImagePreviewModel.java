/*
 * Holds one image in a multi-image preview: its source Uri, the Uri currently shown, crop and
 * rotate settings, resource data, a map of resource data and a checked flag. It is Parcelable, so
 * writeToParcel and the Parcel constructor must handle fields in the same order: original Uri,
 * preview Uri, crop model, resource data, resource map, then checked as a byte. Adding or
 * reordering a field on one side only would shift every later read.
 */
package com.sankuai.meituan.merchant.dawn.image.multi;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;

import java.util.HashMap;

public class MultiImagePreviewModel implements Parcelable {

    public Uri originalUri;
    public Uri previewUri;
    public DawnImageCropRotateModel cropModel;
    //resource数据
    public ResourceData resourceData;
    public HashMap<String, ResourceData> resourceMap;
    //选中状态
    public boolean checked;

    static {
        b.a(-6292277310034296889L);
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single instances and arrays of this
     * model from a Parcel, as when it travels in an Intent or Bundle.
     */
    public static final Parcelable.Creator<MultiImagePreviewModel> CREATOR = new Parcelable.Creator<MultiImagePreviewModel>() {
        @Override
        public MultiImagePreviewModel createFromParcel(Parcel source) {
            return new MultiImagePreviewModel(source);
        }

        @Override
        public MultiImagePreviewModel[] newArray(int size) {
            return new MultiImagePreviewModel[size];
        }
    };


    public MultiImagePreviewModel(Uri originalUri) {
        this.checked = false;
        this.originalUri = originalUri;
        // The preview starts out as the original until setPreviewUri replaces it.
        this.previewUri = originalUri;
    }

    public MultiImagePreviewModel(Parcel source) {
        this.checked = false;
        this.originalUri = source.readParcelable(Uri.class.getClassLoader());
        this.previewUri = source.readParcelable(Uri.class.getClassLoader());
        this.cropModel = source.readParcelable(DawnImageCropRotateModel.class.getClassLoader());
        this.resourceData = source.readParcelable(ResourceData.class.getClassLoader());
        // The ResourceData class loader lets the map's Parcelable values be rebuilt when the map
        // is read back.
        this.resourceMap = source.readHashMap(ResourceData.class.getClassLoader());

        // One byte encodes checked: 1 reads as true and any other value as false, matching the 1
        // or 0 written by writeToParcel.
        this.checked = source.readByte() == 1;
    }

    public Uri getOriginalUri() {
        return originalUri;
    }

    public Uri getPreviewUri() {
        return previewUri;
    }

    public void setPreviewUri(Uri previewUri) {
        this.previewUri = previewUri;
    }

    public DawnImageCropRotateModel getCropModel() {
        return cropModel;
    }

    public void setCropModel(DawnImageCropRotateModel cropModel) {
        this.cropModel = cropModel;
    }

    public ResourceData getResourceData() {
        return resourceData;
    }

    public void setResourceData(ResourceData resourceData) {
        this.resourceData = resourceData;
    }

    public HashMap<String, ResourceData> getResourceMap() {
        return resourceMap;
    }

    public void setResourceMap(HashMap<String, ResourceData> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags of 0 request no special write behaviour; null fields are written as null markers
        // and come back as null in the Parcel constructor.
        dest.writeParcelable(originalUri, 0);
        dest.writeParcelable(previewUri, 0);
        dest.writeParcelable(cropModel, 0);
        dest.writeParcelable(resourceData, 0);
        dest.writeMap(resourceMap);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

}
