/*
 * Adds progress, cancel and added-image notifications to the ActionListener callbacks.
 */
package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

public interface UgcCreatorCallback extends ActionListener {

    void onProgress2(int progress);

    void onCancel2();

    void onImageAdded(ImageData imageData);
}
