/*
 * Adapts a SwiperItemView for the MSC swiper. It reports position and size from the native content
 * view, measured in the coordinates of the view's wrapping parent. The left and top getters and
 * the edge getters all route through getParentLeft and getParentTop, so the reported position
 * follows the wrapper, not the item inside it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.swiper.SwiperItemView;

public class SwiperItemAdapter extends SwiperAdapterBase<SwiperItemView> {

    static {
        com.meituan.android.paladin.a.c(1275990198124399133L);
    }

    /**
     * The content view's own left is used when it has no parent or sits directly in a ViewPager.
     * Otherwise the enclosing container's left is used, because that container is what the pager
     * moves.
     */
    private int getParentLeft() {
        if (contentView.getParent() == null || contentView.getParent() instanceof ViewPager) {
            return contentView.getLeft();
        }
        return ((View) contentView.getParent()).getLeft();
    }

    /**
     * Uses the same parent rule as getParentLeft, applied to the vertical position.
     */
    private int getParentTop() {
        if (contentView.getParent() == null || contentView.getParent() instanceof ViewPager) {
            return contentView.getTop();
        }
        return ((View) contentView.getParent()).getTop();
    }

    public SwiperItemAdapter(ReactContext context, int viewId, String path) {
        super(context, viewId, path);
    }

    @Override
    public int getBottomEdge() {
        // For example, a wrapper top of 100 and a content height of 50 give a bottom edge of 150.
        return getPosY() + getHeight2();
    }

    @Override
    public int getPosX() {
        return getParentLeft();
    }

    @Override
    public int getRightEdge() {
        // The width comes from the content view, not from the parent whose left edge is used for
        // the position.
        return getPosX() + getWidth2();
    }

    @Override
    public int getPosY() {
        return getParentTop();
    }

    @Override
    public SwiperItemView createNativeView(Context context) {
        return new SwiperItemView(context);
    }

    @Override
    public int getHeight2() {
        return contentView.getHeight();
    }

    @Override
    public int getWidth2() {
        return contentView.getWidth();
    }

    @Override
    public void layoutView() {

    }

    @Override
    public void beforeDraw(Canvas canvas) {
        super.beforeDraw(canvas);
    }


    @Override
    public int getLeft() {
        return getParentLeft();
    }

    @Override
    public int getTop() {
        return getParentTop();
    }

    @Override
    public void onBeforeLayout() {
        super.onBeforeLayout();
    }
}
