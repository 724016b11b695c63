package dianping.com.nvlinker.stub;

/**
 * Told a Horn config type's new content; success is false when nothing could be had.
 */
public interface IHornCallback {
    void onChanged(boolean success, String result);
}
