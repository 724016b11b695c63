/*
 * Supplies, per section and item index, the drawables, selectable and enabled flags, bounds and
 * header and footer heights a custom sectioned drawing pass asks for; section-only queries take
 * just the section number.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 用于自定义绘制的提供化工具
 */
public interface DrawableProvider {
    boolean isItemSelectable(int section, int index);

    boolean isSectionEnabled(int section, int index);

    Drawable getItemDrawable(int section, int index);

    Drawable getSectionDrawable(int section);

    Drawable getSectionHeaderDrawable(int section);

    Drawable getSeparatorDrawable(int section, int index);

    /**
     *  获取item的 四大界
     */
    Rect getItemBounds(int section, int index);

    /**
     * 获取section的四大界
     */
    Rect getSectionBounds(int section, int index);


    /**
     * 获取section的 头部高度
     */
    float getSectionHeaderHeight(int section);

    /**
     * 获取Section的底部高度
     */
    float getSectionFooterHeight(int section);


}
