/*
 * Receives a list of selected PicassoPhotoInfo results together with an isOriginChecked flag.
 */
package unnamed;

import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;

import java.util.List;

public interface PhotoSelectCallback {
    void onPhotosSelected(List<PicassoPhotoInfo> results, boolean isOriginChecked);
}
