/*
 * Callback that reports an image change with its type, success flag and image data.
 */
package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

public interface ImageListener extends ActionListener {
    void onImageChanged(int type, boolean isSucceed, ImageData imageData);
}
