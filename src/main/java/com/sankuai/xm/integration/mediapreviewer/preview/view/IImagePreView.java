/*
 * Declares the single hook for attaching tap and long-press callbacks to an image preview.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.view;

public interface IImagePreView {
    void setMultiTouchListener(ImagePreViewListener listener);
}
