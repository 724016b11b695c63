/*
 * Callback contract for edits to a mixed image and video list: images are replaced as a whole
 * list, while videos are inserted, replaced or removed by index.
 */
package unnamed;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.util.List;

public interface MediaListChangeListener {
    void setImages(List<ImageData> imageDataList);

    void insertVideo(int index, VideoData videoData);

    void replaceVideo(int index, VideoData videoData);

    void removeImage(int index);

    void removeVideo(int index);
}
