package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

import java.util.List;

/**
 * Told by the album page when the images it holds change.
 */
public interface MediaEventListener2 extends ActionListener {
    void onImagesChanged(List<ImageData> images);
}
