// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: how a mask frame request ended.
package tv.acfun.core.player.mask.model;

public enum ResultCode {
    /** A mask frame was found and loaded. */
    SUCCESS,
    /** The mask is to be cleared. */
    CLEAN_MASK
}
