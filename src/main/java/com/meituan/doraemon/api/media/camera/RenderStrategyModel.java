package com.meituan.doraemon.api.media.camera;

import com.dianping.video.videofilter.gpuimage.Rotation;

/**
 * What OpenGlUtils.updateCoordinates needs to place one frame on a canvas: the two sizes, how the
 * frame is turned and mirrored, and whether it is cropped to fill or fitted inside.
 */
public class RenderStrategyModel {

    public enum ScaleType {
        /** Fills the canvas, cutting off what overflows. */
        CENTER_CROP,
        /** Shows the whole frame, leaving bands where the ratios differ. */
        FIT_CENTER
    }

    private int canvasWidth;
    private int canvasHeight;
    private int frameWidth;
    private int frameHeight;
    private Rotation frameRotation = Rotation.NORMAL;
    /** The frame's pixels are already turned by frameRotation. */
    private boolean frameIsRotated;
    /** frameRotation is to be applied when drawing. */
    private boolean frameNeedRotate;
    private boolean flipHorizonal;
    private boolean flipVertical;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public Rotation getFrameRotation() {
        return frameRotation;
    }

    public void setFrameRotation(Rotation frameRotation) {
        this.frameRotation = frameRotation == null ? Rotation.NORMAL : frameRotation;
    }

    public boolean isFrameIsRotated() {
        return frameIsRotated;
    }

    public void setFrameIsRotated(boolean frameIsRotated) {
        this.frameIsRotated = frameIsRotated;
    }

    public boolean isFrameNeedRotate() {
        return frameNeedRotate;
    }

    public void setFrameNeedRotate(boolean frameNeedRotate) {
        this.frameNeedRotate = frameNeedRotate;
    }

    public boolean isFlipHorizonal() {
        return flipHorizonal;
    }

    public void setFlipHorizonal(boolean flipHorizonal) {
        this.flipHorizonal = flipHorizonal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
