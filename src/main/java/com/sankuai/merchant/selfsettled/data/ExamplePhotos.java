package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The example photos of one kind of upload, with the instructions shown above them.
 */
@Keep
public class ExamplePhotos {
    private List<String> instruction;
    private List<ImageInfo> photos;

    public List<String> getInstruction() {
        return instruction;
    }

    public List<ImageInfo> getPhotos() {
        return photos;
    }

    /** One example photo: its address and caption. */
    @Keep
    public static class ImageInfo {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
