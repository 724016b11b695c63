/*
 * Contract for preview views that pass long presses and single taps to a listener.
 */
package com.sankuai.xm.imageloader.view;

public interface IImagePreView {

    /**
     * 支持手势，监听长按和点击事件
     */
    void setMultiTouchListener(final ImagePreViewListener listener);
}
