/*
 * Base for selectors notified of position changes; passes null up to BaseSelector.
 */
package unnamed;

/**
 * 选中位置变化时得到通知的基类
 */
public abstract class AbstractSelectorBase extends BaseSelector {

    public abstract void onPositionChanged(int position);

    protected AbstractSelectorBase() {
        super(null);
    }

}
