package com.dianping.animated.base;

/**
 * Where one frame of an animated image lies on the canvas, and how it is drawn over the frame
 * before it and left for the frame after it.
 */
public class AnimatedImageFrameInfo {

    /** How a frame's pixels are put on the canvas. */
    public enum BlendOperation {
        /** Alpha-blended over what the canvas holds. */
        BLEND_WITH_PREVIOUS,
        /** Replaces the pixels of its rectangle. */
        NO_BLEND
    }

    /** What happens to a frame's rectangle before the next frame is drawn. */
    public enum DisposalMethod {
        /** Left as drawn. */
        DISPOSE_DO_NOT,
        /** Cleared to transparent. */
        DISPOSE_TO_BACKGROUND,
        /** Put back as it was before the frame was drawn. */
        DISPOSE_TO_PREVIOUS
    }

    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final BlendOperation blendOperation;
    public final DisposalMethod disposalMethod;

    public AnimatedImageFrameInfo(int frameNumber, int xOffset, int yOffset, int width, int height,
                                  BlendOperation blendOperation, DisposalMethod disposalMethod) {
        this.frameNumber = frameNumber;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
        this.blendOperation = blendOperation;
        this.disposalMethod = disposalMethod;
    }
}
