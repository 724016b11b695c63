/*
 * Plain data holder for photo-picking options that also inherits handlerId from BaseRequest. It
 * stores maximum count, camera use, compression, size limit and clipping settings exactly as set,
 * with no checks between them, so unset ints read as 0 and unset booleans as false. clipWidth and
 * clipHeight sit beside needClip, but nothing here ties them to it or requires them to be set when
 * needClip is true.
 */
package com.sankuai.merchant.platform.base.component.jsBridge.customaction.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class PhotoParams  extends BaseRequest{
    // 选择图片上限
    private int maxNum;
    // 是否打开相机
    private boolean useCamera;
    // 图片压缩质量
    private int compression;
    // 图片大小限制
    private int size;
    // 是否需要裁剪
    private boolean needClip;
    // 裁剪宽高
    private int clipWidth;
    private int clipHeight;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }
}
