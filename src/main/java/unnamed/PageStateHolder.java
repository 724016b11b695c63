package unnamed;

/**
 * Per-page readiness and failure checks, plus the controls that show the load result and the load
 * progress.
 */
public interface PageStateHolder {

    /**
     * 当前 Page 是否就绪
     *
     * @param index 当前 Page
     * @return true 就绪，false 未就绪
     */
    boolean isPageReady(int index);

    /**
     * 当前 Page 加载失败
     *
     * @param index 当前 Page
     * @return true 加载失败，false 非加载失败
     */
    boolean isPageFailed(int index);

    /**
     * 用于展示加载结果的控件
     *
     * @return 展示加载结果的控件
     */
    ViewFilter getPrimaryData();

    /**
     * 用于展示加载过程的控件
     *
     * @return 展示加载过程的控件
     */
    ViewFilter getSecondaryData();

}
