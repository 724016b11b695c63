package com.meituan.doraemon.component.imagepicker.model;

import android.net.Uri;

import java.util.List;

/**
 * What a preview task shows: the images, the one to start at, and the event flags of the preview
 * screen (0 for all of them).
 */
public class PreviewImage {
    private final int event;
    private final int index;
    private final List<Uri> previewSource;

    public PreviewImage(int event, int index, List<Uri> previewSource) {
        this.event = event;
        this.index = index;
        this.previewSource = previewSource;
    }

    public int getEvent() {
        return event;
    }

    public int getIndex() {
        return index;
    }

    public List<Uri> getPreviewSource() {
        return previewSource;
    }
}
