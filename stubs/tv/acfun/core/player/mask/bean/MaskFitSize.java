// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: the size, in pixels, that a mask is scaled to so that it fits the display.
package tv.acfun.core.player.mask.bean;

public final class MaskFitSize {
    public final int width;
    public final int height;

    public MaskFitSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "MaskFitSize(width=" + width + ", height=" + height + ")";
    }
}
