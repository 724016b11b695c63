package unnamed;

/**
 * 在 {@link ScrollOffset} 的基础上提供直接设置滚动偏移的能力
 */
public interface ScrollOffsetController extends ScrollOffset {
    /**
     * 直接设置横向滚动偏移
     */
    void setScrollLeftDirect(double x);

    /**
     * 直接设置纵向滚动偏移
     */
    void setScrollTopDirect(double y);
}
